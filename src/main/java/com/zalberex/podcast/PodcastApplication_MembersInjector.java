/*
 * Fills the dependency fields of a PodcastApplication from eleven Dagger providers. create builds
 * an injector that keeps the providers, and each injectMembers call asks every provider once for a
 * value and hands it to the matching static inject method, which writes one field of the instance.
 * The static methods can also be called on their own to set a single field. Nothing here checks
 * for null, so whatever a provider returns is stored as it is.
 */
package com.zalberex.podcast;

import com.zalberex.common.clarice.db.ClariceTracking;
import com.zalberex.common.clarice.db.dao.ClariceEventDao;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.rate.IAppRate;
import com.zalberex.podcast.subscription.analytics.IRevenueCatAnalytics;
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Holds no state besides the providers, so one injector can fill any number of application
 * instances.
 */
public final class PodcastApplication_MembersInjector implements MembersInjector<PodcastApplication> {
  private final Provider<PodcastPreference> mPodcastPreferenceProvider;

  private final Provider<IAppRate> mAppRateProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<ClariceEventDao> mClariceEventDaoProvider;

  private final Provider<ClariceTracking> clariceTrackerProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<FileManager> mFileManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider;

  private final Provider<IRevenueCatAnalytics> mRevenueCatAnalyticsProvider;

  /**
   * Private, so instances come only through create; each argument is stored unchanged and is not
   * called until injectMembers runs, so building the injector creates no dependency.
   */
  private PodcastApplication_MembersInjector(
      Provider<PodcastPreference> mPodcastPreferenceProvider,
      Provider<IAppRate> mAppRateProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<ClariceEventDao> mClariceEventDaoProvider,
      Provider<ClariceTracking> clariceTrackerProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider,
      Provider<IRevenueCatAnalytics> mRevenueCatAnalyticsProvider) {
    this.mPodcastPreferenceProvider = mPodcastPreferenceProvider;
    this.mAppRateProvider = mAppRateProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mClariceEventDaoProvider = mClariceEventDaoProvider;
    this.clariceTrackerProvider = clariceTrackerProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mFileManagerProvider = mFileManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mSubscriptionAnalyticsProvider = mSubscriptionAnalyticsProvider;
    this.mRevenueCatAnalyticsProvider = mRevenueCatAnalyticsProvider;
  }

  /**
   * Calls get() on the providers in field order, so if building one dependency needs another to
   * exist first, this order decides which is created first; whether get() hands back a shared or a
   * fresh object is up to each provider.
   */
  @Override
  public void injectMembers(PodcastApplication instance) {
    injectMPodcastPreference(instance, mPodcastPreferenceProvider.get());
    injectMAppRate(instance, mAppRateProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMClariceEventDao(instance, mClariceEventDaoProvider.get());
    injectClariceTracker(instance, clariceTrackerProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMFileManager(instance, mFileManagerProvider.get());
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMSubscriptionAnalytics(instance, mSubscriptionAnalyticsProvider.get());
    injectMRevenueCatAnalytics(instance, mRevenueCatAnalyticsProvider.get());
  }

  /**
   * The eleven parameters all have distinct Provider types, so passing them in the wrong order
   * fails to compile instead of wiring the wrong field.
   */
  public static MembersInjector<PodcastApplication> create(
      Provider<PodcastPreference> mPodcastPreferenceProvider,
      Provider<IAppRate> mAppRateProvider, Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<ClariceEventDao> mClariceEventDaoProvider,
      Provider<ClariceTracking> clariceTrackerProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider, Provider<PodcastDao> mPodcastDaoProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider,
      Provider<IRevenueCatAnalytics> mRevenueCatAnalyticsProvider) {
    return new PodcastApplication_MembersInjector(mPodcastPreferenceProvider, mAppRateProvider, mPodcastAnalyticsProvider, mClariceEventDaoProvider, clariceTrackerProvider, mEpisodeFileDaoProvider, mPodcastDaoProvider, mFileManagerProvider, mSubscriptionManagerProvider, mSubscriptionAnalyticsProvider, mRevenueCatAnalyticsProvider);
  }

  /**
   * Each static inject method writes straight into a field of the instance, so those fields must
   * be visible from this package; calling one twice simply overwrites the earlier value.
   */
  public static void injectMPodcastPreference(PodcastApplication instance,
      PodcastPreference mPodcastPreference) {
    instance.mPodcastPreference = mPodcastPreference;
  }

  public static void injectMAppRate(PodcastApplication instance, IAppRate mAppRate) {
    instance.mAppRate = mAppRate;
  }

  public static void injectMPodcastAnalytics(PodcastApplication instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMClariceEventDao(PodcastApplication instance,
      ClariceEventDao mClariceEventDao) {
    instance.mClariceEventDao = mClariceEventDao;
  }

  public static void injectClariceTracker(PodcastApplication instance,
      ClariceTracking clariceTracker) {
    instance.clariceTracker = clariceTracker;
  }

  public static void injectMEpisodeFileDao(PodcastApplication instance,
      EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(PodcastApplication instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMFileManager(PodcastApplication instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }

  public static void injectMSubscriptionManager(PodcastApplication instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  public static void injectMSubscriptionAnalytics(PodcastApplication instance,
      ISubscriptionAnalytics mSubscriptionAnalytics) {
    instance.mSubscriptionAnalytics = mSubscriptionAnalytics;
  }

  /**
   * Like the other setters, this one stores null unchanged if null is passed.
   */
  public static void injectMRevenueCatAnalytics(PodcastApplication instance,
      IRevenueCatAnalytics mRevenueCatAnalytics) {
    instance.mRevenueCatAnalytics = mRevenueCatAnalytics;
  }
}
