/*
 * Sets the three injected fields of a BaseActivity, the ads manager, analytics and episode rate,
 * from Dagger providers. create stores the providers; injectMembers calls get() on each once per
 * call, in that order, and passes the value to a static method that assigns one field. The static
 * setters can also be used alone, and they store whatever they are given, null included.
 */
package com.zalberex.podcast.activity;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.rate.IEpisodeRate;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IEpisodeRate> mEpisodeRateProvider;

  private BaseActivity_MembersInjector(Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider) {
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mEpisodeRateProvider = mEpisodeRateProvider;
  }

  /**
   * The values replace any earlier ones, so injecting the same activity again overwrites all three
   * fields.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectMAdsManager(instance, mAdsManagerProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMEpisodeRate(instance, mEpisodeRateProvider.get());
  }

  public static MembersInjector<BaseActivity> create(Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider) {
    return new BaseActivity_MembersInjector(mAdsManagerProvider, mPodcastAnalyticsProvider, mEpisodeRateProvider);
  }

  public static void injectMAdsManager(BaseActivity instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }

  public static void injectMPodcastAnalytics(BaseActivity instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMEpisodeRate(BaseActivity instance, IEpisodeRate mEpisodeRate) {
    instance.mEpisodeRate = mEpisodeRate;
  }
}
