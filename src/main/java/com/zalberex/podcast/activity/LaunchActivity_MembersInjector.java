/*
 * Fills the dependency fields of a LaunchActivity from ten providers stored at construction.
 * create builds the injector, and injectMembers then calls get() once on every provider and writes
 * each result straight into the activity. Base-class fields go first, through
 * BaseActivity_MembersInjector, then LaunchActivity's own seven fields through the static setters.
 * Two of the providers supply PodcastDao, for the separate fields podcastDao and mPodcastDao, and
 * each is asked on its own.
 */
package com.zalberex.podcast.activity;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.rate.IEpisodeRate;
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow;
import com.zalberex.podcast.util.SubscriptionPromotionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IEpisodeRate> mEpisodeRateProvider;

  private final Provider<PodcastPreference> podcastPreferenceProvider;

  /**
   * This provider and mPodcastDaoProvider have the same type, so the compiler cannot tell them
   * apart. Swapping them at a call to create still compiles and sends each dao to the other field.
   */
  private final Provider<PodcastDao> podcastDaoProvider;

  private final Provider<ISubscriptionFlow> subscriptionFlowProvider;

  private final Provider<SubscriptionPromotionManager> subscriptionPromotionManagerProvider;

  /**
   * Whether this dao and the one for podcastDao are the same object depends only on the two
   * providers passed to create.
   */
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider;

  /**
   * Keeps the providers as given without calling get(), so making the injector builds none of the
   * dependencies.
   */
  private LaunchActivity_MembersInjector(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<PodcastPreference> podcastPreferenceProvider,
      Provider<PodcastDao> podcastDaoProvider,
      Provider<ISubscriptionFlow> subscriptionFlowProvider,
      Provider<SubscriptionPromotionManager> subscriptionPromotionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider) {
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mEpisodeRateProvider = mEpisodeRateProvider;
    this.podcastPreferenceProvider = podcastPreferenceProvider;
    this.podcastDaoProvider = podcastDaoProvider;
    this.subscriptionFlowProvider = subscriptionFlowProvider;
    this.subscriptionPromotionManagerProvider = subscriptionPromotionManagerProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mSubscriptionAnalyticsProvider = mSubscriptionAnalyticsProvider;
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // Fields are set in constructor-parameter order. A get() that throws stops injection at that
    // point and leaves every later field unset.
    BaseActivity_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMEpisodeRate(instance, mEpisodeRateProvider.get());
    injectPodcastPreference(instance, podcastPreferenceProvider.get());
    injectPodcastDao(instance, podcastDaoProvider.get());
    injectSubscriptionFlow(instance, subscriptionFlowProvider.get());
    injectSubscriptionPromotionManager(instance, subscriptionPromotionManagerProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMSubscriptionAnalytics(instance, mSubscriptionAnalyticsProvider.get());
  }

  /**
   * Position is all that ties each provider to its field. This matters most for the two PodcastDao
   * providers, fifth and eighth in the list.
   */
  public static MembersInjector<LaunchActivity> create(
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IEpisodeRate> mEpisodeRateProvider,
      Provider<PodcastPreference> podcastPreferenceProvider,
      Provider<PodcastDao> podcastDaoProvider,
      Provider<ISubscriptionFlow> subscriptionFlowProvider,
      Provider<SubscriptionPromotionManager> subscriptionPromotionManagerProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<ISubscriptionAnalytics> mSubscriptionAnalyticsProvider) {
    return new LaunchActivity_MembersInjector(
        mAdsManagerProvider, 
        mPodcastAnalyticsProvider, 
        mEpisodeRateProvider, 
        podcastPreferenceProvider, 
        podcastDaoProvider, 
        subscriptionFlowProvider, 
        subscriptionPromotionManagerProvider, 
        mPodcastDaoProvider, 
        mSubscriptionManagerProvider, 
        mSubscriptionAnalyticsProvider);
  }

  /**
   * Each static setter writes a LaunchActivity field directly and overwrites any earlier value, so
   * these fields must stay non-private for this class to compile.
   */
  public static void injectPodcastPreference(LaunchActivity instance,
      PodcastPreference podcastPreference) {
    instance.podcastPreference = podcastPreference;
  }

  public static void injectPodcastDao(LaunchActivity instance, PodcastDao podcastDao) {
    instance.podcastDao = podcastDao;
  }

  public static void injectSubscriptionFlow(LaunchActivity instance,
      ISubscriptionFlow subscriptionFlow) {
    instance.subscriptionFlow = subscriptionFlow;
  }

  public static void injectSubscriptionPromotionManager(LaunchActivity instance,
      SubscriptionPromotionManager subscriptionPromotionManager) {
    instance.subscriptionPromotionManager = subscriptionPromotionManager;
  }

  /**
   * Sets mPodcastDao, which is separate from podcastDao set by injectPodcastDao, so a caller must
   * pick the setter for the field it means.
   */
  public static void injectMPodcastDao(LaunchActivity instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMSubscriptionManager(LaunchActivity instance,
      ISubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  public static void injectMSubscriptionAnalytics(LaunchActivity instance,
      ISubscriptionAnalytics mSubscriptionAnalytics) {
    instance.mSubscriptionAnalytics = mSubscriptionAnalytics;
  }
}
