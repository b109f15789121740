/*
 * Fills nine package-visible fields of a PlayerService from Providers: the episode-file and
 * podcast DAOs, the IAppRate and IEpisodeRate objects, analytics, the file manager, preferences,
 * the download manager and the ads manager. create stores the providers. Each injectMembers call
 * asks every provider for a value with get() and passes it to a static setter that writes one
 * field. Nothing is cached here, so whether repeated injections share instances depends on the
 * providers.
 */
package com.zalberex.podcast.service.player;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.rate.IAppRate;
import com.zalberex.podcast.rate.IEpisodeRate;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PlayerService_MembersInjector implements MembersInjector<PlayerService> {
  /**
   * One provider per injected PlayerService field, held for the injector's lifetime.
   */
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<IAppRate> mAppRateProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<FileManager> mFileManagerProvider;

  private final Provider<PodcastPreference> mPreferencesProvider;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private final Provider<IEpisodeRate> mEpisodeRateProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  /**
   * Private; instances come only from create, which passes the providers through in the same
   * order.
   */
  private PlayerService_MembersInjector(Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider, Provider<IAppRate> mAppRateProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mAppRateProvider = mAppRateProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mFileManagerProvider = mFileManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    this.mEpisodeRateProvider = mEpisodeRateProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
  }

  /**
   * Wraps the nine providers without calling them; values are fetched only when injectMembers
   * runs.
   */
  public static MembersInjector<PlayerService> create(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider, Provider<PodcastDao> mPodcastDaoProvider,
      Provider<IAppRate> mAppRateProvider, Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider, Provider<IAdsManager> mAdsManagerProvider) {
    return new PlayerService_MembersInjector(mEpisodeFileDaoProvider, mPodcastDaoProvider, mAppRateProvider, mPodcastAnalyticsProvider, mFileManagerProvider, mPreferencesProvider, mDownloadManagerProvider, mEpisodeRateProvider, mAdsManagerProvider);
  }

  /**
   * Each provider is asked once per call, in the order the fields are declared. If a get() throws,
   * the fields after it stay unset.
   */
  @Override
  public void injectMembers(PlayerService instance) {
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMAppRate(instance, mAppRateProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMFileManager(instance, mFileManagerProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
    injectMEpisodeRate(instance, mEpisodeRateProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
  }

  /**
   * Each static setter writes one field directly with no null check, so a null value is stored as
   * is. Each can also be called alone to set a single dependency.
   */
  public static void injectMEpisodeFileDao(PlayerService instance,
      EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(PlayerService instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMAppRate(PlayerService instance, IAppRate mAppRate) {
    instance.mAppRate = mAppRate;
  }

  /**
   * Sets the same analytics type that MediaNotificationManager_MembersInjector sets on the
   * notification manager; the two injections are independent.
   */
  public static void injectMPodcastAnalytics(PlayerService instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMFileManager(PlayerService instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }

  public static void injectMPreferences(PlayerService instance,
      PodcastPreference mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMDownloadManager(PlayerService instance,
      IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }

  public static void injectMEpisodeRate(PlayerService instance, IEpisodeRate mEpisodeRate) {
    instance.mEpisodeRate = mEpisodeRate;
  }

  /**
   * Last in injectMembers, so mAdsManager is set only after every other field.
   */
  public static void injectMAdsManager(PlayerService instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }
}
