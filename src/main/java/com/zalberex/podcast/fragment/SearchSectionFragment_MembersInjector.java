/*
 * Fills a SearchSectionFragment's analytics field: injectMembers takes one IPodcastAnalytics from
 * the held provider and writes it into the fragment through the static helper. Instances are made
 * only through create, because the constructor is private.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchSectionFragment_MembersInjector
    implements MembersInjector<SearchSectionFragment> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private SearchSectionFragment_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(SearchSectionFragment instance) {
    // A fresh provider lookup happens on each call.
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<SearchSectionFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new SearchSectionFragment_MembersInjector(mPodcastAnalyticsProvider);
  }

  /**
   * This writes straight to the protected field, which is reachable because both classes share a
   * package.
   */
  public static void injectMPodcastAnalytics(
      SearchSectionFragment instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
