/*
 * Supplies the three injected services of a PodcastView. injectMembers asks each stored provider
 * for an instance on every call and assigns it straight to the view's package-private field.
 * create is the only way to build an injector, since the constructor is private.
 */
package com.zalberex.podcast.view;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastView_MembersInjector implements MembersInjector<PodcastView> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private PodcastView_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(PodcastView instance) {
    // A fresh get call is made per injected view; whether views end up sharing an instance depends
    // on the provider.
    instance.mPodcastDao = mPodcastDaoProvider.get();
    instance.mAdsManager = mAdsManagerProvider.get();
    instance.mPodcastAnalytics = mPodcastAnalyticsProvider.get();
  }

  /**
   * Providers are stored as given and not called until injectMembers runs.
   */
  public static MembersInjector<PodcastView> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new PodcastView_MembersInjector(
        mPodcastDaoProvider, mAdsManagerProvider, mPodcastAnalyticsProvider);
  }

  /**
   * Sets one field directly from a ready value, bypassing the providers.
   */
  public static void injectMPodcastDao(PodcastView instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMAdsManager(PodcastView instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }

  public static void injectMPodcastAnalytics(
      PodcastView instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
