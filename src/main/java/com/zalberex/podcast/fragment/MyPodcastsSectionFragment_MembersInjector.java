/*
 * Sets MyPodcastsSectionFragment's mPodcastAnalytics from a Dagger provider. The constructor is
 * private, so instances come only from create. injectMembers calls the provider's get each time it
 * injects, and injectMPodcastAnalytics assigns the field directly without an injector instance.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MyPodcastsSectionFragment_MembersInjector implements MembersInjector<MyPodcastsSectionFragment> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private MyPodcastsSectionFragment_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(MyPodcastsSectionFragment instance) {
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<MyPodcastsSectionFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new MyPodcastsSectionFragment_MembersInjector(mPodcastAnalyticsProvider);
  }

  public static void injectMPodcastAnalytics(
      MyPodcastsSectionFragment instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
