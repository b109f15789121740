/*
 * Fills the five injected fields of a PlayerControlView from providers. create stores the
 * providers, and each injectMembers call takes a value from every provider and assigns it through
 * the static inject methods, which write the package-visible fields directly.
 */
package com.zalberex.podcast.view;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow;
import com.zalberex.podcast.util.ISleepTimer;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class PlayerControlView_MembersInjector implements MembersInjector<PlayerControlView> {
  private final Provider<ISubscriptionFlow> subscriptionFlowProvider;

  private final Provider<ISleepTimer> mSleepTimerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private PlayerControlView_MembersInjector(
      Provider<ISubscriptionFlow> subscriptionFlowProvider,
      Provider<ISleepTimer> mSleepTimerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.subscriptionFlowProvider = subscriptionFlowProvider;
    this.mSleepTimerProvider = mSleepTimerProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  /**
   * get() runs on every call, so whether views share instances depends on the providers' scope.
   * The values are assigned in the order listed, before onFinishInflate uses them.
   */
  @Override
  public void injectMembers(PlayerControlView instance) {
    injectSubscriptionFlow(instance, subscriptionFlowProvider.get());
    injectMSleepTimer(instance, mSleepTimerProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
  }

  /**
   * Holds the providers unchanged; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<PlayerControlView> create(
      Provider<ISubscriptionFlow> subscriptionFlowProvider,
      Provider<ISleepTimer> mSleepTimerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {  
    return new PlayerControlView_MembersInjector(
        subscriptionFlowProvider,
        mSleepTimerProvider,
        mPodcastAnalyticsProvider,
        mEpisodeFileDaoProvider,
        subscriptionManagerProvider);
  }

  /**
   * Each static method sets exactly one field and needs no injector instance, so a single
   * dependency can be assigned on its own.
   */
  public static void injectSubscriptionFlow(PlayerControlView instance,
      ISubscriptionFlow subscriptionFlow) {
    instance.subscriptionFlow = subscriptionFlow;
  }

  public static void injectMSleepTimer(PlayerControlView instance,
      ISleepTimer mSleepTimer) {
    instance.mSleepTimer = mSleepTimer;
  }

  public static void injectMPodcastAnalytics(PlayerControlView instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMEpisodeFileDao(PlayerControlView instance,
      EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectSubscriptionManager(PlayerControlView instance,
      ISubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }
}
