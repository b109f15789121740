/*
 * Supplies a Connectivity object with its analytics, preference and download-manager dependencies.
 * create() captures three Providers, and injectMembers() draws one value from each, in field
 * order, and stores it through the matching static inject method. The static methods also let
 * callers set a single field without any providers.
 */
package com.zalberex.podcast.util;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.service.IDownloadManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Connectivity_MembersInjector implements MembersInjector<Connectivity> {
  private final Provider<IPodcastAnalytics> mSimpleRadioAnalyticsProvider;

  private final Provider<PodcastPreference> mSimpleRadioPreferenceProvider;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private Connectivity_MembersInjector(
      Provider<IPodcastAnalytics> mSimpleRadioAnalyticsProvider,
      Provider<PodcastPreference> mSimpleRadioPreferenceProvider,
      Provider<IDownloadManager> mDownloadManagerProvider) {
    this.mSimpleRadioAnalyticsProvider = mSimpleRadioAnalyticsProvider;
    this.mSimpleRadioPreferenceProvider = mSimpleRadioPreferenceProvider;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
  }

  public static MembersInjector<Connectivity> create(
      Provider<IPodcastAnalytics> mSimpleRadioAnalyticsProvider,
      Provider<PodcastPreference> mSimpleRadioPreferenceProvider,
      Provider<IDownloadManager> mDownloadManagerProvider) {
    return new Connectivity_MembersInjector(
        mSimpleRadioAnalyticsProvider, mSimpleRadioPreferenceProvider, mDownloadManagerProvider);
  }

  @Override
  public void injectMembers(Connectivity instance) {
    // Each provider is queried once per injection, so injecting the same object twice can leave
    // different instances in its fields if the providers do not cache.
    injectMSimpleRadioAnalytics(instance, mSimpleRadioAnalyticsProvider.get());
    injectMSimpleRadioPreference(instance, mSimpleRadioPreferenceProvider.get());
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
  }

  public static void injectMSimpleRadioAnalytics(Connectivity instance,
      IPodcastAnalytics mSimpleRadioAnalytics) {
    // Direct assignment to a field visible in this package; the previous value is replaced without
    // checks.
    instance.mSimpleRadioAnalytics = mSimpleRadioAnalytics;
  }

  public static void injectMSimpleRadioPreference(Connectivity instance,
      PodcastPreference mSimpleRadioPreference) {
    instance.mSimpleRadioPreference = mSimpleRadioPreference;
  }

  public static void injectMDownloadManager(Connectivity instance,
      IDownloadManager mDownloadManager) {
    // Follows the same pattern for the download manager; it does not check whether the other two
    // fields were set first.
    instance.mDownloadManager = mDownloadManager;
  }
}
