/*
 * Fills a FavoritePodcastFragment's injected fields under Dagger's MembersInjector contract. The
 * create factory stores four providers, and injectMembers takes one value from each. It first sets
 * the DAO, ads manager and subscription manager declared on PodcastsFragment, through that class's
 * static inject methods. It then sets the fragment's own mPodcastAnalytics.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FavoritePodcastFragment_MembersInjector implements MembersInjector<FavoritePodcastFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  /**
   * Private, so instances come only from create, which passes its arguments through in the same
   * order.
   */
  private FavoritePodcastFragment_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(FavoritePodcastFragment instance) {
    // Superclass fields are set first and this class's field last; each provider's get() is called
    // once per injection.
    PodcastsFragment_MembersInjector.injectMPodcastDao(instance, mPodcastDaoProvider.get());
    PodcastsFragment_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    PodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<FavoritePodcastFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider, Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new FavoritePodcastFragment_MembersInjector(mPodcastDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider, mPodcastAnalyticsProvider);
  }

  public static void injectMPodcastAnalytics(FavoritePodcastFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
