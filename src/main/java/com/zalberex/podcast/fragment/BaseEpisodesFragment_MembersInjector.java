/*
 * Fills five dependency fields of a BaseEpisodesFragment from providers given at creation. create
 * builds the injector, since the constructor is private. injectMembers then asks each provider for
 * a value once per call and passes it to a static setter that writes the field directly. The
 * setters are public and static, so other code can also set one field without building an
 * injector. The provider instances themselves are kept for the injector's whole life.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseEpisodesFragment_MembersInjector implements MembersInjector<BaseEpisodesFragment> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  /**
   * Only reachable through create, which passes the five providers straight through in the same
   * order.
   */
  private BaseEpisodesFragment_MembersInjector(Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider, Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
  }

  @Override
  public void injectMembers(BaseEpisodesFragment instance) {
    // get() runs again on every injectMembers call, so whether two fragments end up sharing one
    // object depends on how each provider is bound. Fields are filled in the fixed order
    // analytics, podcast DAO, file DAO, ads, subscriptions.
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
  }

  public static MembersInjector<BaseEpisodesFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider, Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    return new BaseEpisodesFragment_MembersInjector(mPodcastAnalyticsProvider, mPodcastDaoProvider, mEpisodeFileDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider);
  }

  public static void injectMPodcastAnalytics(BaseEpisodesFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    // The field is assigned directly rather than through a setter, so it must stay visible to this
    // package. Renaming it or making it private breaks this line.
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMPodcastDao(BaseEpisodesFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMEpisodeFileDao(BaseEpisodesFragment instance,
      EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMAdsManager(BaseEpisodesFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }

  public static void injectMSubscriptionManager(BaseEpisodesFragment instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }
}
