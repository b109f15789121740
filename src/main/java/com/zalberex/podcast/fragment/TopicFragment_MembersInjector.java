/*
 * Sets TopicFragment's four injected fields, the topic DAO, analytics, ads manager and
 * subscription manager, from providers. create wraps the providers, and injectMembers calls each
 * static setter with a fresh get() result. Injection has to finish before TopicFragment.onCreate
 * uses subscriptionManager to register itself as an observer.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TopicFragment_MembersInjector implements MembersInjector<TopicFragment> {
  private final Provider<TopicDao> mTopicDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  private TopicFragment_MembersInjector(
      Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.mTopicDaoProvider = mTopicDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  /**
   * The constructor is private, so this is the only way to build the injector; the provider order
   * must match the constructor's parameters.
   */
  public static MembersInjector<TopicFragment> create(
      Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new TopicFragment_MembersInjector(
        mTopicDaoProvider, mPodcastAnalyticsProvider, mAdsManagerProvider, subscriptionManagerProvider);
  }

  @Override
  public void injectMembers(TopicFragment instance) {
    // The four assignments do not depend on each other, so their order does not matter. Each
    // provider is asked once per injection.
    injectMTopicDao(instance, mTopicDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
  }

  /**
   * These setters write straight into package-private fields with no null check. They can be
   * called without an injector instance.
   */
  public static void injectMTopicDao(TopicFragment instance, TopicDao mTopicDao) {
    instance.mTopicDao = mTopicDao;
  }

  public static void injectMPodcastAnalytics(
      TopicFragment instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMAdsManager(TopicFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }

  public static void injectSubscriptionManager(TopicFragment instance, ISubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }
}
