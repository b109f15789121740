/*
 * Dagger members injector for DownloadManager. It holds one provider per injected field, and on
 * each injectMembers call it takes a value from every provider and assigns the matching
 * package-private field. create builds an instance from the providers, and the static inject
 * methods let a component set single fields directly.
 */
package com.zalberex.podcast.service;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DownloadManager_MembersInjector implements MembersInjector<DownloadManager> {
  /**
   * Providers are stored instead of values, and get is called on every injectMembers. Whether each
   * call yields a new object depends on the provider's scope.
   */
  private final Provider<FileManager> mFileManagerProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<PodcastPreference> mPreferencesProvider;

  /**
   * Private, so instances come only from create.
   */
  private DownloadManager_MembersInjector(
      Provider<FileManager> mFileManagerProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastPreference> mPreferencesProvider) {
    this.mFileManagerProvider = mFileManagerProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  /**
   * Sets the fields in declaration order, calling get once per provider for this instance.
   */
  @Override
  public void injectMembers(DownloadManager instance) {
    injectMFileManager(instance, mFileManagerProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  /**
   * Builds an injector from the five providers in field order.
   */
  public static MembersInjector<DownloadManager> create(
      Provider<FileManager> mFileManagerProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastPreference> mPreferencesProvider) {
    return new DownloadManager_MembersInjector(
        mFileManagerProvider,
        mEpisodeFileDaoProvider,
        mPodcastDaoProvider,
        mPodcastAnalyticsProvider,
        mPreferencesProvider);
  }

  /**
   * Each static setter writes one field directly. This works only because the injector shares
   * DownloadManager's package and the fields are package-private.
   */
  public static void injectMFileManager(DownloadManager instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }

  public static void injectMEpisodeFileDao(
      DownloadManager instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(DownloadManager instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(
      DownloadManager instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMPreferences(DownloadManager instance, PodcastPreference mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
