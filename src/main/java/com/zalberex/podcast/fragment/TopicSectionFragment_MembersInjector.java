/*
 * Fills the three @Inject fields of TopicSectionFragment from Dagger providers. create stores the
 * providers, and injectMembers asks each provider for a value once per call and writes it through
 * the static setters, which assign the fields directly.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.dao.TopicDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TopicSectionFragment_MembersInjector implements MembersInjector<TopicSectionFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<TopicDao> mTopicDaoProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private TopicSectionFragment_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider,
      Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mTopicDaoProvider = mTopicDaoProvider;
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
  }

  public static MembersInjector<TopicSectionFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider, Provider<TopicDao> mTopicDaoProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider) {
    return new TopicSectionFragment_MembersInjector(mPodcastDaoProvider, mTopicDaoProvider, mPodcastAnalyticsProvider);
  }

  /**
   * Values are taken from the providers at injection time, so whether fragments share an instance
   * depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(TopicSectionFragment instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMTopicDao(instance, mTopicDaoProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  }

  /**
   * The static setters can fill one field without a MembersInjector instance.
   */
  public static void injectMPodcastDao(TopicSectionFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMTopicDao(TopicSectionFragment instance, TopicDao mTopicDao) {
    instance.mTopicDao = mTopicDao;
  }

  public static void injectMPodcastAnalytics(TopicSectionFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
