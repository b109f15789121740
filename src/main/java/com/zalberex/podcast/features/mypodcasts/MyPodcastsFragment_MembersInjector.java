/*
 * Fills the six dependency fields of a MyPodcastsFragment from Dagger providers. A component
 * obtains an injector through create and then calls injectMembers on a fragment instance. That
 * method asks every provider for a value and hands it to a matching static setter, which writes
 * straight into the fragment's field. The static setters are public, so one field can also be set
 * without touching the others.
 */
package com.zalberex.podcast.features.mypodcasts;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MyPodcastsFragment_MembersInjector implements MembersInjector<MyPodcastsFragment> {
  /**
   * Each provider field is final and set once in the constructor. A provider is asked again on
   * every injectMembers call, so each fragment gets whatever that provider's binding returns at
   * that moment; no value is cached in this injector.
   */
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<PodcastPreference> mPreferencesProvider;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  /**
   * Private, so create is the only way to build an injector. Arguments are stored without null
   * checks, so a null provider only shows up later, as a NullPointerException when injectMembers
   * calls get on it.
   */
  private MyPodcastsFragment_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(MyPodcastsFragment instance) {
    // Fields are filled in this fixed order with one get per provider. If a provider throws, the
    // fields after it stay unset on that instance.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<MyPodcastsFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<IDownloadManager> mDownloadManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new MyPodcastsFragment_MembersInjector(mPodcastDaoProvider, mPreferencesProvider, mDownloadManagerProvider, mSubscriptionManagerProvider, mAdsManagerProvider, mPodcastAnalyticsProvider);
  }

  /**
   * Assigns the field directly, so the fragment's field must be non-private and reachable from
   * this package. Passing null simply stores null.
   */
  public static void injectMPodcastDao(MyPodcastsFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPreferences(MyPodcastsFragment instance, PodcastPreference mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMDownloadManager(MyPodcastsFragment instance,
      IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }

  public static void injectMSubscriptionManager(MyPodcastsFragment instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  public static void injectMAdsManager(MyPodcastsFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }

  public static void injectMPodcastAnalytics(MyPodcastsFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
