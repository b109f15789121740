/*
 * Fills five fields of a HomeFragment from Dagger providers. create stores the providers. Each
 * injectMembers call pulls one value from every provider and writes it straight into the fragment
 * through the matching static inject method. The static methods can also be called alone to set a
 * single field. Because they assign fields directly, those HomeFragment fields must be visible
 * from this package rather than private.
 */
package com.zalberex.podcast.features.home;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  /**
   * Private, so create is the only way to build an injector.
   */
  private HomeFragment_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    return new HomeFragment_MembersInjector(mPodcastDaoProvider, mPodcastAnalyticsProvider, mEpisodeFileDaoProvider, mSubscriptionManagerProvider, mAdsManagerProvider);
  }

  /**
   * Fields are written in a fixed order: DAO, analytics, episode file DAO, subscription manager,
   * then ads manager. If a provider's get throws, the fields after it are not set. Each call asks
   * the providers again, so whether instances are shared depends on how those providers are
   * scoped.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
  }

  /**
   * There is no null check, so whatever is passed, including null, replaces the current field
   * value.
   */
  public static void injectMPodcastDao(HomeFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(HomeFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMEpisodeFileDao(HomeFragment instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMSubscriptionManager(HomeFragment instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  public static void injectMAdsManager(HomeFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }
}
