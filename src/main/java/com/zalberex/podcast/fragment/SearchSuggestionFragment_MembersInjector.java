/*
 * Assigns the four injected fields of SearchSuggestionFragment from providers supplied at
 * creation. injectMembers calls each provider's get once and writes the value through a static
 * helper, in order: DAO, analytics, ads manager, subscription manager. The fields are assigned
 * directly, so they must stay non-private in the fragment.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchSuggestionFragment_MembersInjector implements MembersInjector<SearchSuggestionFragment> {
  private final Provider<TopicDao> mTopicDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private SearchSuggestionFragment_MembersInjector(Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.mTopicDaoProvider = mTopicDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public void injectMembers(SearchSuggestionFragment instance) {
    // Each provider is asked for a value once per injected fragment.
    injectMTopicDao(instance, mTopicDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
  }

  public static MembersInjector<SearchSuggestionFragment> create(
      Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new SearchSuggestionFragment_MembersInjector(mTopicDaoProvider, mPodcastAnalyticsProvider, mAdsManagerProvider, subscriptionManagerProvider);
  }

  /**
   * These static helpers let a single field be set without building an injector.
   */
  public static void injectMTopicDao(SearchSuggestionFragment instance, TopicDao mTopicDao) {
    instance.mTopicDao = mTopicDao;
  }

  public static void injectMPodcastAnalytics(SearchSuggestionFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMAdsManager(SearchSuggestionFragment instance,
      IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }

  public static void injectSubscriptionManager(SearchSuggestionFragment instance,
      ISubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }
}
