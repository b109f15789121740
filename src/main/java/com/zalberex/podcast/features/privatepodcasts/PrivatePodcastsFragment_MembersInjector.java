/*
 * Fills the subscription-manager and DAO fields of a PrivatePodcastsFragment from two Dagger
 * providers. create builds the injector, and injectMembers pulls one value from each provider and
 * passes it to a public static setter that assigns the field directly.
 */
package com.zalberex.podcast.features.privatepodcasts;

import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrivatePodcastsFragment_MembersInjector implements MembersInjector<PrivatePodcastsFragment> {
  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private PrivatePodcastsFragment_MembersInjector(
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider) {
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(PrivatePodcastsFragment instance) {
    // The subscription manager is set before the DAO, so if its provider throws, mPodcastDao is
    // left unassigned on that instance.
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<PrivatePodcastsFragment> create(
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new PrivatePodcastsFragment_MembersInjector(mSubscriptionManagerProvider, mPodcastDaoProvider);
  }

  public static void injectMSubscriptionManager(PrivatePodcastsFragment instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  /**
   * Plain field write with no null check. The field must be visible from this package for the
   * assignment to compile.
   */
  public static void injectMPodcastDao(PrivatePodcastsFragment instance,
      PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
