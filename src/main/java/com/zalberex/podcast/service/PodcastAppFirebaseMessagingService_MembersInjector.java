/*
 * Dagger members injector that sets the analytics field of PodcastAppFirebaseMessagingService from
 * a provider each time injectMembers runs.
 */
package com.zalberex.podcast.service;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastAppFirebaseMessagingService_MembersInjector 
    implements MembersInjector<PodcastAppFirebaseMessagingService> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  /**
   * Private, so instances come only from create.
   */
  private PodcastAppFirebaseMessagingService_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  /**
   * get is called on the provider at every injection, so the scope of that provider decides
   * whether the instance is shared.
   */
  @Override
  public void injectMembers(PodcastAppFirebaseMessagingService instance) {
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<PodcastAppFirebaseMessagingService> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new PodcastAppFirebaseMessagingService_MembersInjector(mPodcastAnalyticsProvider);
  }

  /**
   * Assigns the field directly, so the service's analytics field must be visible from this
   * package.
   */
  public static void injectMPodcastAnalytics(
      PodcastAppFirebaseMessagingService instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
