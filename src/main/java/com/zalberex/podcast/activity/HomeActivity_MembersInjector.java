/*
 * Fills the dependency fields of a HomeActivity from eleven providers kept since construction.
 * create is the only way to get an injector, since the constructor is private, and it stores the
 * providers unchanged. Each injectMembers call asks every provider for one value and writes it
 * straight into the activity. The three fields shared with other activities go first, through
 * BaseActivity_MembersInjector, and HomeActivity's own eight fields follow through the static
 * setters below. Those setters assign the activity's fields directly, so the fields must stay
 * non-private and in this package.
 */
package com.zalberex.podcast.activity;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.rate.IEpisodeRate;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each provider is final and set once in the constructor. Whether repeated get() calls return
   * the same object depends on the provider passed in, not on this class.
   */
  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IEpisodeRate> mEpisodeRateProvider;

  private final Provider<ISubscriptionViewModel> mSubscriptionViewModelProvider;

  private final Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<FileManager> mFileManagerProvider;

  private final Provider<PodcastPreference> mPodcastPreferenceProvider;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  /**
   * Stores the providers without calling get(), so building an injector creates no dependencies;
   * nothing is built until injectMembers runs.
   */
  private HomeActivity_MembersInjector(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<ISubscriptionViewModel> mSubscriptionViewModelProvider,
      Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<PodcastPreference> mPodcastPreferenceProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mEpisodeRateProvider = mEpisodeRateProvider;
    this.mSubscriptionViewModelProvider = mSubscriptionViewModelProvider;
    this.mSubscriptionAnalyticsProvider = mSubscriptionAnalyticsProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mFileManagerProvider = mFileManagerProvider;
    this.mPodcastPreferenceProvider = mPodcastPreferenceProvider;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Base-class fields are set first, so ads, analytics and rating objects are in place before
    // HomeActivity's own fields. If any get() throws, the sequence stops and every field after it
    // is left as it was.
    BaseActivity_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMEpisodeRate(instance, mEpisodeRateProvider.get());
    injectMSubscriptionViewModel(instance, mSubscriptionViewModelProvider.get());
    injectMSubscriptionAnalytics(instance, mSubscriptionAnalyticsProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMFileManager(instance, mFileManagerProvider.get());
    injectMPodcastPreference(instance, mPodcastPreferenceProvider.get());
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
  }

  /**
   * Returns a new injector on each call. The providers are not checked, so a null provider only
   * fails with a NullPointerException when injectMembers calls get() on it.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<ISubscriptionViewModel> mSubscriptionViewModelProvider,
      Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<PodcastPreference> mPodcastPreferenceProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    return new HomeActivity_MembersInjector(
        mAdsManagerProvider, 
        mPodcastAnalyticsProvider, 
        mEpisodeRateProvider, 
        mSubscriptionViewModelProvider, 
        mSubscriptionAnalyticsProvider, 
        mEpisodeFileDaoProvider, 
        mPodcastDaoProvider, 
        mFileManagerProvider, 
        mPodcastPreferenceProvider, 
        mDownloadManagerProvider, 
        mSubscriptionManagerProvider);
  }

  /**
   * The static setters let a caller set one field without a full injector. Each one overwrites
   * whatever the field held, including with null.
   */
  public static void injectMSubscriptionViewModel(HomeActivity instance,
      ISubscriptionViewModel mSubscriptionViewModel) {
    instance.mSubscriptionViewModel = mSubscriptionViewModel;
  }

  public static void injectMSubscriptionAnalytics(HomeActivity instance,
      ISubscriptionAnalytics mSubscriptionAnalytics) {
    instance.mSubscriptionAnalytics = mSubscriptionAnalytics;
  }

  public static void injectMEpisodeFileDao(HomeActivity instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(HomeActivity instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMFileManager(HomeActivity instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }

  public static void injectMPodcastPreference(HomeActivity instance,
      PodcastPreference mPodcastPreference) {
    instance.mPodcastPreference = mPodcastPreference;
  }

  public static void injectMDownloadManager(HomeActivity instance, IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }

  public static void injectMSubscriptionManager(HomeActivity instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }
}
