/*
 * Sets four fields of a ListeningHistoryFragment from Dagger providers. create stores the
 * providers, and injectMembers pulls one value from each provider per call. The values are
 * assigned through static inject methods, which can also be used alone. The fields are written
 * directly, so they cannot be private in the fragment.
 */
package com.zalberex.podcast.features.listeninghistory;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ListeningHistoryFragment_MembersInjector implements MembersInjector<ListeningHistoryFragment> {
  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  /**
   * Only reachable through create, so the four providers are always supplied together in this
   * order.
   */
  private ListeningHistoryFragment_MembersInjector(
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  /**
   * The parameter order matches the constructor and differs from HomeFragment's injector, so
   * callers must pass providers by position in this order.
   */
  public static MembersInjector<ListeningHistoryFragment> create(
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new ListeningHistoryFragment_MembersInjector(mSubscriptionManagerProvider, mPodcastDaoProvider, mEpisodeFileDaoProvider, mPodcastAnalyticsProvider);
  }

  /**
   * The subscription manager is set first and analytics last. If a provider's get throws, the
   * fields after it keep their earlier values.
   */
  @Override
  public void injectMembers(ListeningHistoryFragment instance) {
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  /**
   * Plain field assignment with no check, so repeated injection or a null argument simply
   * overwrites the field.
   */
  public static void injectMSubscriptionManager(ListeningHistoryFragment instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  public static void injectMPodcastDao(ListeningHistoryFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMEpisodeFileDao(ListeningHistoryFragment instance,
      EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastAnalytics(ListeningHistoryFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
