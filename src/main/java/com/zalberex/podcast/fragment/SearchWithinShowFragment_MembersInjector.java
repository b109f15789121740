/*
 * Sets the two @Inject fields of SearchWithinShowFragment from Dagger providers. create stores a
 * PodcastDao provider and an IPodcastAnalytics provider. Each injectMembers call takes one value
 * from each provider and assigns it through the static helpers, which write the fragment's
 * package-visible fields directly.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchWithinShowFragment_MembersInjector implements MembersInjector<SearchWithinShowFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  /**
   * Private, so instances come only from create.
   */
  private SearchWithinShowFragment_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(SearchWithinShowFragment instance) {
    // get() is called on every injection; whether each call yields a new instance depends on the
    // provider's binding.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<SearchWithinShowFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new SearchWithinShowFragment_MembersInjector(mPodcastDaoProvider, mPodcastAnalyticsProvider);
  }

  public static void injectMPodcastDao(SearchWithinShowFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(
      SearchWithinShowFragment instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
