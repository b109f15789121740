/*
 * Fills a NowPlayingActivity's fields. create stores four providers, and injectMembers calls get()
 * once on each, setting the three base-class fields through BaseActivity_MembersInjector before
 * the activity's own mPodcastDao.
 */
package com.zalberex.podcast.activity;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.rate.IEpisodeRate;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NowPlayingActivity_MembersInjector implements MembersInjector<NowPlayingActivity> {
  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IEpisodeRate> mEpisodeRateProvider;

  /**
   * The only provider for a field declared in NowPlayingActivity; the other three serve fields set
   * through BaseActivity_MembersInjector.
   */
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private NowPlayingActivity_MembersInjector(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<PodcastDao> mPodcastDaoProvider) {
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mEpisodeRateProvider = mEpisodeRateProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(NowPlayingActivity instance) {
    // If a get() throws, the sequence stops and later fields stay unset, with mPodcastDao, set
    // last, always among them.
    BaseActivity_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMEpisodeRate(instance, mEpisodeRateProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<NowPlayingActivity> create(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new NowPlayingActivity_MembersInjector(
        mAdsManagerProvider, 
        mPodcastAnalyticsProvider, 
        mEpisodeRateProvider, 
        mPodcastDaoProvider);
  }

  /**
   * Writes the activity's package-visible field directly and replaces any earlier value, including
   * with null.
   */
  public static void injectMPodcastDao(NowPlayingActivity instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
