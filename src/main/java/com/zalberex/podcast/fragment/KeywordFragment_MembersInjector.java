/*
 * Sets KeywordFragment's two injected fields, mTopicDao and mPodcastAnalytics, from Dagger
 * providers. The constructor is private, so instances come only from create. injectMembers calls
 * get on each provider for every fragment it injects. The static inject methods assign one field
 * directly, without an injector instance.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.TopicDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class KeywordFragment_MembersInjector implements MembersInjector<KeywordFragment> {
  private final Provider<TopicDao> mTopicDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private KeywordFragment_MembersInjector(
      Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mTopicDaoProvider = mTopicDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  @Override
  public void injectMembers(KeywordFragment instance) {
    // The DAO is assigned before the analytics field. Both must be set before KeywordFragment's
    // onViewCreated reads them.
    injectMTopicDao(instance, mTopicDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  public static MembersInjector<KeywordFragment> create(
      Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new KeywordFragment_MembersInjector(mTopicDaoProvider, mPodcastAnalyticsProvider);
  }

  public static void injectMTopicDao(KeywordFragment instance, TopicDao mTopicDao) {
    instance.mTopicDao = mTopicDao;
  }

  public static void injectMPodcastAnalytics(
      KeywordFragment instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
