/*
 * Fills the injected fields of RateActivity for Dagger from six providers, and get() is called on
 * each provider every time injection runs. The three base class fields are set first through
 * BaseActivity_MembersInjector, then this class's own two DAOs and mAnalytics. The static inject
 * methods write the fields directly, so those fields cannot be private.
 */
package com.zalberex.podcast.activity;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.rate.IEpisodeRate;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RateActivity_MembersInjector implements MembersInjector<RateActivity> {
  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IEpisodeRate> mEpisodeRateProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  /**
   * A second IPodcastAnalytics provider: this one feeds RateActivity's mAnalytics, while
   * mPodcastAnalyticsProvider feeds the base class field.
   */
  private final Provider<IPodcastAnalytics> mAnalyticsProvider;

  private RateActivity_MembersInjector(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IPodcastAnalytics> mAnalyticsProvider) {
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mEpisodeRateProvider = mEpisodeRateProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  @Override
  public void injectMembers(RateActivity instance) {
    BaseActivity_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMEpisodeRate(instance, mEpisodeRateProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
  }

  /**
   * The only way to build this injector, since the constructor is private; the arguments must
   * follow the order of the constructor parameters.
   */
  public static MembersInjector<RateActivity> create(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IPodcastAnalytics> mAnalyticsProvider) {
    return new RateActivity_MembersInjector(
        mAdsManagerProvider,
        mPodcastAnalyticsProvider,
        mEpisodeRateProvider,
        mPodcastDaoProvider,
        mEpisodeFileDaoProvider,
        mAnalyticsProvider);
  }

  /**
   * Used by injectMembers and also callable by a component on its own.
   */
  public static void injectMPodcastDao(RateActivity instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMEpisodeFileDao(RateActivity instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMAnalytics(RateActivity instance, IPodcastAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }
}
