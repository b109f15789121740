/*
 * Fills FileManager's two DAO fields from providers. create wraps the two providers; injectMembers
 * takes one value from each provider and assigns it through the static helpers. Those helpers
 * write the package-private fields directly, which works only because both classes share this
 * package. The helpers can also be called without an injector instance.
 */
package com.zalberex.podcast.util;

import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FileManager_MembersInjector implements MembersInjector<FileManager> {
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private FileManager_MembersInjector(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider) {
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(FileManager instance) {
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<FileManager> create(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new FileManager_MembersInjector(mEpisodeFileDaoProvider, mPodcastDaoProvider);
  }

  public static void injectMEpisodeFileDao(FileManager instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(FileManager instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
