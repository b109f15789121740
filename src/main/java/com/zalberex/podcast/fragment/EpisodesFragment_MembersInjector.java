/*
 * Supplies EpisodesFragment's injected fields. The class holds one Provider per field and, in
 * injectMembers, takes a value from each and assigns it. Five of those fields belong to
 * BaseEpisodesFragment and are set through that class's static injectors. mPodcastPreferences is
 * set through this class's own static method. Instances are made only through create, since the
 * constructor is private.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

public final class EpisodesFragment_MembersInjector
    implements MembersInjector<EpisodesFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, so the provider decides
   * whether fragments share an instance.
   */
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<PodcastPreference> mPodcastPreferencesProvider;

  /**
   * Private, so create is the only way to build this injector.
   */
  private EpisodesFragment_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastPreference> mPodcastPreferencesProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    this.mPodcastPreferencesProvider = mPodcastPreferencesProvider;
  }

  @Override
  public void injectMembers(EpisodesFragment instance) {
    // Base class fields are assigned first and the subclass's own field last. Each value comes
    // from a fresh get() call.
    BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(
        instance, mPodcastAnalyticsProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMPodcastDao(
        instance, mPodcastDaoProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(
        instance, mEpisodeFileDaoProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMAdsManager(
        instance, mAdsManagerProvider.get());
    BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(
        instance, mSubscriptionManagerProvider.get());
    injectMPodcastPreferences(instance, mPodcastPreferencesProvider.get());
  }

  /**
   * Factory that wraps the six providers, in the order the constructor takes them.
   */
  public static MembersInjector<EpisodesFragment> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<IAdsManager> mAdsManagerProvider,
      Provider<ISubscriptionManager> mSubscriptionManagerProvider,
      Provider<PodcastPreference> mPodcastPreferencesProvider) {
    return new EpisodesFragment_MembersInjector(mPodcastAnalyticsProvider, mPodcastDaoProvider, mEpisodeFileDaoProvider, mAdsManagerProvider, mSubscriptionManagerProvider, mPodcastPreferencesProvider);
  }

  /**
   * The annotation records the fully qualified field this method writes. Because the method is
   * static, it can be called without an injector instance.
   */
  @InjectedFieldSignature("com.zalberex.podcast.fragment.EpisodesFragment.mPodcastPreferences")
  public static void injectMPodcastPreferences(EpisodesFragment instance,
      PodcastPreference mPodcastPreferences) {
    instance.mPodcastPreferences = mPodcastPreferences;
  }
}
