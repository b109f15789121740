/*
 * Dagger members injector for RateDialog: it takes an IPodcastAnalytics provider and, in
 * injectMembers, writes the provided instance into the protected mAnalytics field.
 */
package com.zalberex.podcast.rate;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RateDialog_MembersInjector implements MembersInjector<RateDialog> {
  private final Provider<IPodcastAnalytics> mAnalyticsProvider;

  private RateDialog_MembersInjector(Provider<IPodcastAnalytics> mAnalyticsProvider) {
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  @Override
  public void injectMembers(RateDialog instance) {
    injectMAnalytics(instance, mAnalyticsProvider.get());
  }

  public static MembersInjector<RateDialog> create(Provider<IPodcastAnalytics> mAnalyticsProvider) {
    return new RateDialog_MembersInjector(mAnalyticsProvider);
  }

  /**
   * Direct field write, which works because this class is in the same package as RateDialog.
   */
  public static void injectMAnalytics(RateDialog instance, IPodcastAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }
}
