/*
 * Fills the six @Inject fields of EpisodeItemView from Dagger providers. create stores one
 * provider per dependency, and injectMembers calls get() on each in a fixed order and passes the
 * result to a static setter that assigns the package-private field directly.
 */
package com.zalberex.podcast.view;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Instances are obtained only through create, because the constructor is private; the providers
 * are held final for the injector's lifetime.
 */
public final class EpisodeItemView_MembersInjector implements MembersInjector<EpisodeItemView> {
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<FileManager> mFileManagerProvider;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private EpisodeItemView_MembersInjector(Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mFileManagerProvider = mFileManagerProvider;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
  }

  /**
   * Takes the providers in the same order as the constructor, so swapping two arguments of the
   * same type would go undetected only if the types matched.
   */
  public static MembersInjector<EpisodeItemView> create(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider, Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider, Provider<FileManager> mFileManagerProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    return new EpisodeItemView_MembersInjector(mEpisodeFileDaoProvider, mPodcastDaoProvider, mPodcastAnalyticsProvider, mFileManagerProvider, mDownloadManagerProvider, mAdsManagerProvider);
  }

  /**
   * A new value is requested from each provider on every call, so each injected view receives
   * whatever its provider returns at that moment.
   */
  @Override
  public void injectMembers(EpisodeItemView instance) {
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMFileManager(instance, mFileManagerProvider.get());
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
  }

  /**
   * The static setters write fields directly, bypassing any view logic, and can be used alone to
   * set one dependency, for example in tests.
   */
  public static void injectMEpisodeFileDao(EpisodeItemView instance,
      EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(EpisodeItemView instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(EpisodeItemView instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMFileManager(EpisodeItemView instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }

  public static void injectMDownloadManager(EpisodeItemView instance,
      IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }

  public static void injectMAdsManager(EpisodeItemView instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }
}
