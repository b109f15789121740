/*
 * Fills the three injected fields of PodcastsFragment from Dagger providers. create builds an
 * injector that holds one provider per field, and injectMembers calls get on each one and assigns
 * the result directly. The static inject methods take an instance and a value, so subclass
 * injectors can set these same fields without holding this class.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastsFragment_MembersInjector implements MembersInjector<PodcastsFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private PodcastsFragment_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
  }

  public static MembersInjector<PodcastsFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    return new PodcastsFragment_MembersInjector(mPodcastDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider);
  }

  @Override
  public void injectMembers(PodcastsFragment instance) {
    // Each injectMembers call asks the providers again, so whether the fragment gets a shared or a
    // fresh instance depends on how each provider was bound.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
  }

  public static void injectMPodcastDao(PodcastsFragment instance, PodcastDao mPodcastDao) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMAdsManager(PodcastsFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }

  public static void injectMSubscriptionManager(PodcastsFragment instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }
}
