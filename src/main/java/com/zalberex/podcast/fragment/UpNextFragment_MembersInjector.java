/*
 * Dagger members injector that fills UpNextFragment's @Inject fields from nine providers, calling
 * get() on each one every time injectMembers runs. Superclass fields come first: five through
 * BaseEpisodesFragment_MembersInjector and one through EpisodesFragment_MembersInjector, then the
 * three fields this class declares. UpNextFragment declares its own mPodcastAnalytics, so that
 * field and the base-class analytics field of the same name are set separately from two providers.
 * Preferences are handled the same way, with mPodcastPreferences and mPreferences each coming from
 * its own provider. The static inject methods assign fields directly, so those fields must be
 * visible within the package.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class UpNextFragment_MembersInjector implements MembersInjector<UpNextFragment> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<PodcastPreference> mPodcastPreferencesProvider;

  private final Provider<PodcastPreference> mPreferencesProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider2;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until injectMembers calls them.
   */
  private UpNextFragment_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastPreference> mPodcastPreferencesProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider2,
      Provider<IDownloadManager> mDownloadManagerProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mPodcastPreferencesProvider = mPodcastPreferencesProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mPodcastAnalyticsProvider2 = mPodcastAnalyticsProvider2;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
  }

  @Override
  public void injectMembers(UpNextFragment instance) {
    // Base-class fields are injected before subclass fields, following the class hierarchy from
    // the top down.
    BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, mPodcastDaoProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    EpisodesFragment_MembersInjector.injectMPodcastPreferences(instance, mPodcastPreferencesProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    // This sets the mPodcastAnalytics declared in UpNextFragment from the second analytics
    // provider, apart from the base-class field set above.
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider2.get());
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
  }

  /**
   * This is the public way to build the injector; the constructor is private, and the providers
   * must be passed in the same order as the fields are injected.
   */
  public static MembersInjector<UpNextFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastPreference> mPodcastPreferencesProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider2,
      Provider<IDownloadManager> mDownloadManagerProvider) {
    return new UpNextFragment_MembersInjector(mPodcastAnalyticsProvider, mPodcastDaoProvider, mEpisodeFileDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider, mPodcastPreferencesProvider, mPreferencesProvider, mPodcastAnalyticsProvider2, mDownloadManagerProvider);
  }

  public static void injectMPreferences(UpNextFragment instance, PodcastPreference mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMPodcastAnalytics(UpNextFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMDownloadManager(UpNextFragment instance,
      IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }
}
