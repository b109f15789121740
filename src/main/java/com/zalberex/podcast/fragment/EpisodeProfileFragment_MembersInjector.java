/*
 * Dagger members injector that fills the fragment's six @Inject fields. It holds one Provider per
 * field, and injectMembers asks each provider for a value and writes it straight into the
 * fragment's package-visible field. Instances come only from the static create factory; the static
 * inject methods also let a single field be set on its own.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EpisodeProfileFragment_MembersInjector implements MembersInjector<EpisodeProfileFragment> {
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<FileManager> mFileManagerProvider;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  /**
   * Private so create is the only way in; the providers are stored unchanged and only queried
   * during injectMembers.
   */
  private EpisodeProfileFragment_MembersInjector(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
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

  public static MembersInjector<EpisodeProfileFragment> create(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider) {  
      return new EpisodeProfileFragment_MembersInjector(
		  mEpisodeFileDaoProvider,
		  mPodcastDaoProvider,
		  mPodcastAnalyticsProvider,
		  mFileManagerProvider,
		  mDownloadManagerProvider,
		  mAdsManagerProvider);
  }

  /**
   * A fresh get() is made on each provider for every call, so whatever each provider yields is
   * assigned at that moment; the six assignments are independent and their order does not matter.
   */
  @Override
  public void injectMembers(EpisodeProfileFragment instance) {  
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMFileManager(instance, mFileManagerProvider.get());
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
  }

  /**
   * Direct field writes, possible because the fragment's fields have package access and this class
   * is in the same package.
   */
  public static void injectMEpisodeFileDao(EpisodeProfileFragment instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(EpisodeProfileFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastAnalytics(EpisodeProfileFragment instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMFileManager(EpisodeProfileFragment instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }

  public static void injectMDownloadManager(EpisodeProfileFragment instance, IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }

  public static void injectMAdsManager(EpisodeProfileFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }
}
