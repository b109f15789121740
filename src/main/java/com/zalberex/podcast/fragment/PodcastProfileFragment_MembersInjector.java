/*
 * Fills PodcastProfileFragment's three @Inject fields, the DAO, the analytics and the ads manager,
 * from providers held since construction. injectMembers takes one value from each provider in that
 * order and writes it into the fragment's package-visible fields; the static inject methods set
 * one field each.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastProfileFragment_MembersInjector implements MembersInjector<PodcastProfileFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private PodcastProfileFragment_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
  }

  /**
   * Only way to build an instance, since the constructor is private; the provider order here must
   * match the constructor.
   */
  public static MembersInjector<PodcastProfileFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    return new PodcastProfileFragment_MembersInjector(mPodcastDaoProvider, mPodcastAnalyticsProvider, mAdsManagerProvider);
  }

  @Override
  public void injectMembers(PodcastProfileFragment instance) {
    // Each provider is asked on every call, and the fields are assigned one after another, with no
    // check between them.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
  }

  public static void injectMPodcastDao(PodcastProfileFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(PodcastProfileFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  /**
   * Used alone, this assigns only the ads manager and leaves the other two fields as they are.
   */
  public static void injectMAdsManager(PodcastProfileFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }
}
