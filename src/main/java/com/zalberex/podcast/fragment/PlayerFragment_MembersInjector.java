/*
 * Fills the two @Inject fields of PlayerFragment from providers. injectMembers takes one value
 * from each provider and writes it straight into the fragment's package-visible fields, and the
 * static inject methods let each field be set on its own.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private PlayerFragment_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  /**
   * Only way to build an instance, since the constructor is private.
   */
  public static MembersInjector<PlayerFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new PlayerFragment_MembersInjector(mPodcastDaoProvider, mPodcastAnalyticsProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // Each call asks the provider anew, so every fragment injected gets whatever the provider
    // returns at that moment.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static void injectMPodcastDao(PlayerFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(
      PlayerFragment instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
