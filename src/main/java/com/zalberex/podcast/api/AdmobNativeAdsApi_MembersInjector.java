/*
 * Sets the analytics field of AdmobNativeAdsApi from a provider. injectMembers fetches a value
 * from the provider on each call and writes it through the static injectMPodcastAnalytics, which
 * callers holding a ready value can use directly. The constructor is private, so create is the
 * only way to get an instance.
 */
package com.zalberex.podcast.api;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AdmobNativeAdsApi_MembersInjector implements MembersInjector<AdmobNativeAdsApi> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private AdmobNativeAdsApi_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(AdmobNativeAdsApi instance) {
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<AdmobNativeAdsApi> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new AdmobNativeAdsApi_MembersInjector(mPodcastAnalyticsProvider);
  }

  public static void injectMPodcastAnalytics(AdmobNativeAdsApi instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
