/*
 * A Dagger members injector that fills GetListenLaterEpisodesJob's two package-private DAO fields
 * from separate providers. create takes both providers in the same order as the constructor.
 * injectMembers pulls one instance from each provider and assigns them through the static setters,
 * which can also be called alone to set a single field.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetListenLaterEpisodesJob_MembersInjector
    implements MembersInjector<GetListenLaterEpisodesJob> {
  /**
   * Supplies the DAO that stores the fetched episodes.
   */
  private final Provider<PodcastDao> mPodcastDaoProvider;

  /**
   * Supplies the DAO that the job uses for up-next entries.
   */
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private GetListenLaterEpisodesJob_MembersInjector(
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
  }

  @Override
  public void injectMembers(GetListenLaterEpisodesJob instance) {
    // The two assignments are independent, and each provider's get() runs once per injection, so
    // sharing depends on each binding's scope.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
  }

  public static MembersInjector<GetListenLaterEpisodesJob> create(
      Provider<PodcastDao> mPodcastDaoProvider, Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    return new GetListenLaterEpisodesJob_MembersInjector(
        mPodcastDaoProvider, mEpisodeFileDaoProvider);
  }

  public static void injectMPodcastDao(
      GetListenLaterEpisodesJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMEpisodeFileDao(
      GetListenLaterEpisodesJob instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }
}
