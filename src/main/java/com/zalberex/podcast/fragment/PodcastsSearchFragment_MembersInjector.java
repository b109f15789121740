/*
 * Fills the injected fields of PodcastsSearchFragment, both inherited and its own, from five
 * providers. injectMembers first sets the three parent fields through the parent injector's static
 * methods. It then sets the subclass's own mPodcastDao, which hides the parent field of that name,
 * and the analytics tracker. The two PodcastDao providers are separate, so the two fields hold one
 * object only if their bindings make it so.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastsSearchFragment_MembersInjector implements MembersInjector<PodcastsSearchFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  /**
   * Feeds the subclass's own mPodcastDao; mPodcastDaoProvider feeds the inherited one.
   */
  private final Provider<PodcastDao> mSearchPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private PodcastsSearchFragment_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mSearchPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mSearchPodcastDaoProvider = mSearchPodcastDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  public static MembersInjector<PodcastsSearchFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mSearchPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new PodcastsSearchFragment_MembersInjector(mPodcastDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider, mSearchPodcastDaoProvider, mPodcastAnalyticsProvider);
  }

  @Override
  public void injectMembers(PodcastsSearchFragment instance) {
    // Parent fields go first, using the parent injector's static methods rather than a parent
    // injector instance.
    PodcastsFragment_MembersInjector.injectMPodcastDao(instance, mPodcastDaoProvider.get());
    PodcastsFragment_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    PodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMPodcastDao(instance, mSearchPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  /**
   * Assigns through a PodcastsSearchFragment reference, so this sets the subclass field and not
   * the hidden parent one.
   */
  public static void injectMPodcastDao(PodcastsSearchFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(PodcastsSearchFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
