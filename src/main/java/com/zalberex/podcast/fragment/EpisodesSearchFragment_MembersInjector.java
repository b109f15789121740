/*
 * Fills the dependency fields of an EpisodesSearchFragment under Dagger's MembersInjector
 * contract. The static create factory stores six providers, and injectMembers takes one value from
 * each and assigns it. The five fields declared on BaseEpisodesFragment are set first, through
 * that class's static inject methods. The fragment's own analytics field is set last, through
 * injectMPodcastAnalytics. Two separate IPodcastAnalytics providers are kept, one for each of
 * those analytics fields.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EpisodesSearchFragment_MembersInjector implements MembersInjector<EpisodesSearchFragment> {
  /**
   * Feeds the analytics field reached through BaseEpisodesFragment's injector, while
   * mPodcastAnalyticsProvider2 feeds the one reached through this class.
   */
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider2;

  /**
   * Private, so instances come only from create; each argument is stored in the field of the same
   * name.
   */
  private EpisodesSearchFragment_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider2) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mPodcastAnalyticsProvider2 = mPodcastAnalyticsProvider2;
  }

  @Override
  public void injectMembers(EpisodesSearchFragment instance) {
    // Base-class fields are set before the subclass field, so the value from
    // mPodcastAnalyticsProvider2 is the last one assigned here. Each get() is called once per
    // injection.
    BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, mPodcastDaoProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, mAdsManagerProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
    injectMPodcastAnalytics(instance, mPodcastAnalyticsProvider2.get());
  }

  public static MembersInjector<EpisodesSearchFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider, Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider2) {
    return new EpisodesSearchFragment_MembersInjector(mPodcastAnalyticsProvider, mPodcastDaoProvider, mEpisodeFileDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider, mPodcastAnalyticsProvider2);
  }

  /**
   * Public and static so a single field can be set without a provider; the direct assignment
   * compiles only because the field is not private to the fragment.
   */
  public static void injectMPodcastAnalytics(EpisodesSearchFragment instance,
      IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }
}
