/*
 * Fills a TopicEpisodesFragment's injected fields from seven providers. Fields declared higher in
 * the fragment's hierarchy are set through the static setters of
 * BaseEpisodesFragment_MembersInjector and EpisodesSearchFragment_MembersInjector, and only the
 * topic DAO is set by this class's own setter. create is the only way to build an instance. Each
 * injectMembers call pulls one object from every provider and assigns it straight into the
 * fragment.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TopicEpisodesFragment_MembersInjector
    implements MembersInjector<TopicEpisodesFragment> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  /**
   * A second analytics provider, separate from mPodcastAnalyticsProvider, which feeds the
   * analytics field set through the search fragment's setter; the two fields get the same object
   * only if the providers share one.
   */
  private final Provider<IPodcastAnalytics> mSearchPodcastAnalyticsProvider;

  private final Provider<TopicDao> mTopicDaoProvider;

  private TopicEpisodesFragment_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IPodcastAnalytics> mSearchPodcastAnalyticsProvider,
      Provider<TopicDao> mTopicDaoProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mSearchPodcastAnalyticsProvider = mSearchPodcastAnalyticsProvider;
    this.mTopicDaoProvider = mTopicDaoProvider;
  }

  /**
   * The constructor is private, so this factory is the only entry point; the arguments must stay
   * in the same order as the constructor's parameters.
   */
  public static MembersInjector<TopicEpisodesFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IPodcastAnalytics> mSearchPodcastAnalyticsProvider,
      Provider<TopicDao> mTopicDaoProvider) {
    return new TopicEpisodesFragment_MembersInjector(mPodcastAnalyticsProvider, mPodcastDaoProvider, mEpisodeFileDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider, mSearchPodcastAnalyticsProvider, mTopicDaoProvider);
  }

  @Override
  public void injectMembers(TopicEpisodesFragment instance) {
  // Provider.get() runs once per field on every injection. Whether repeated injections share
  // instances depends on how each provider is scoped, not on this class.
  BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
  BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, mPodcastDaoProvider.get());
  BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
  BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
  BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
  // The search-level analytics field takes its value from its own provider, not from
  // mPodcastAnalyticsProvider used on the first line.
  EpisodesSearchFragment_MembersInjector.injectMPodcastAnalytics(instance, mSearchPodcastAnalyticsProvider.get());
  injectMTopicDao(instance, mTopicDaoProvider.get());
  }

  /**
   * Static and public so it can be called without an injector instance, the same way this class
   * calls the other injectors' setters. It assigns the field directly with no null check.
   */
  public static void injectMTopicDao(TopicEpisodesFragment instance, TopicDao mTopicDao) {
    instance.mTopicDao = mTopicDao;
  }
}
