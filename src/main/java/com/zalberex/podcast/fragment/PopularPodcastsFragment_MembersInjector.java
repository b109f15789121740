/*
 * Fills a PopularPodcastsFragment's injected fields from four providers. injectMembers first hands
 * the PodcastDao, ads manager and subscription manager to the base-class setters in
 * PodcastsFragment_MembersInjector, then sets this class's own mPodcastDao from a second
 * PodcastDao provider.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PopularPodcastsFragment_MembersInjector implements MembersInjector<PopularPodcastsFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  /**
   * Feeds only the mPodcastDao declared in PopularPodcastsFragment; mPodcastDaoProvider goes to
   * the base-class setter.
   */
  private final Provider<PodcastDao> mPodcastDaoProvider2;

  private PopularPodcastsFragment_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider2) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mPodcastDaoProvider2 = mPodcastDaoProvider2;
  }

  @Override
  public void injectMembers(PopularPodcastsFragment instance) {
    // Each provider's get() is called once per injection, and the base-class fields are set before
    // the subclass field.
    PodcastsFragment_MembersInjector.injectMPodcastDao(instance, mPodcastDaoProvider.get());
    PodcastsFragment_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    PodcastsFragment_MembersInjector.injectMSubscriptionManager(
        instance, mSubscriptionManagerProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider2.get());
  }

  public static MembersInjector<PopularPodcastsFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider2) {
    return new PopularPodcastsFragment_MembersInjector(
        mPodcastDaoProvider,
        mAdsManagerProvider,
        mSubscriptionManagerProvider,
        mPodcastDaoProvider2);
  }

  /**
   * Static, and assigns the package-private field directly, which works because the injector
   * shares the fragment's package.
   */
  public static void injectMPodcastDao(
      PopularPodcastsFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
