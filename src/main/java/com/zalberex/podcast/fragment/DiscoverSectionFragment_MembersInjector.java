/*
 * Sets the analytics field of a DiscoverSectionFragment from a provider, either through
 * injectMembers or the public static setter.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DiscoverSectionFragment_MembersInjector implements MembersInjector<DiscoverSectionFragment> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private DiscoverSectionFragment_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(DiscoverSectionFragment instance) {
    // get() is called anew on each injection, so sharing across fragments depends on the
    // provider's binding.
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<DiscoverSectionFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new DiscoverSectionFragment_MembersInjector(mPodcastAnalyticsProvider);
  }

  public static void injectMPodcastAnalytics(DiscoverSectionFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    // Direct field write, so the field must stay visible to this package.
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
