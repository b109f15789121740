/*
 * Supplies the analytics, preference and episode-file DAO fields of a PlaybackManager through
 * Dagger's MembersInjector contract. create keeps one Provider per dependency. injectMembers
 * resolves all three and assigns them directly, while the static inject methods each assign one
 * field from a given value.
 */
package com.zalberex.podcast.service.player.playback;

import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PlaybackManager_MembersInjector implements MembersInjector<PlaybackManager> {
  private final Provider<IPodcastAnalytics> mPodcastAnalyticsProvider;

  private final Provider<PodcastPreference> mPreferencesProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  /**
   * The constructor is private, so create is the only way to obtain an injector.
   */
  private PlaybackManager_MembersInjector(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    this.mPodcastAnalyticsProvider = mPodcastAnalyticsProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
  }

  @Override
  public void injectMembers(PlaybackManager instance) {
    // These are direct writes to package-visible fields, so PlaybackManager cannot make them
    // private while this class assigns them. Each call takes fresh values from the providers.
    instance.mPodcastAnalytics = mPodcastAnalyticsProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    instance.mEpisodeFileDao = mEpisodeFileDaoProvider.get();
  }

  public static MembersInjector<PlaybackManager> create(
      Provider<IPodcastAnalytics> mPodcastAnalyticsProvider,
      Provider<PodcastPreference> mPreferencesProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    return new PlaybackManager_MembersInjector(
        mPodcastAnalyticsProvider,
        mPreferencesProvider,
        mEpisodeFileDaoProvider);
  }

  public static void injectMPodcastAnalytics(
      PlaybackManager instance, IPodcastAnalytics mPodcastAnalytics) {
    instance.mPodcastAnalytics = mPodcastAnalytics;
  }

  public static void injectMPreferences(
      PlaybackManager instance, PodcastPreference mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMEpisodeFileDao(
      PlaybackManager instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }
}
