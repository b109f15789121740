/*
 * Sets the analytics field of a MediaNotificationManager from a Provider. create wraps the
 * provider, and each injectMembers call fetches one value and hands it to the static setter.
 */
package com.zalberex.podcast.service.player;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MediaNotificationManager_MembersInjector implements MembersInjector<MediaNotificationManager> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private MediaNotificationManager_MembersInjector(Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  public static MembersInjector<MediaNotificationManager> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new MediaNotificationManager_MembersInjector(mPodcastAnalyticsProvider);
  }

  @Override
  public void injectMembers(MediaNotificationManager instance) {
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  /**
   * Writes the package-visible field directly, so it can also be used without an injector
   * instance.
   */
  public static void injectMPodcastAnalytics(MediaNotificationManager instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
