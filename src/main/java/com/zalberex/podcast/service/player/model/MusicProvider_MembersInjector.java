/*
 * Dagger members injector that fills MusicProvider's three @Inject fields. It holds one provider
 * per field, and injectMembers draws a value from each and assigns it through the static setters.
 * The setters write the fields directly, which works because MusicProvider's fields are
 * package-visible and this class shares its package.
 */
package com.zalberex.podcast.service.player.model;

import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MusicProvider_MembersInjector implements MembersInjector<MusicProvider> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<FileManager> mFileManagerProvider;

  private MusicProvider_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<FileManager> mFileManagerProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mFileManagerProvider = mFileManagerProvider;
  }

  /**
   * Draws a fresh value from each provider on every call, in the order PodcastDao, EpisodeFileDao,
   * FileManager.
   */
  @Override
  public void injectMembers(MusicProvider instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
    injectMFileManager(instance, mFileManagerProvider.get());
  }

  /**
   * Factory used by the generated component in place of the private constructor.
   */
  public static MembersInjector<MusicProvider> create(Provider<PodcastDao> mPodcastDaoProvider,
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<FileManager> mFileManagerProvider) {
    return new MusicProvider_MembersInjector(mPodcastDaoProvider, mEpisodeFileDaoProvider, mFileManagerProvider);
  }

  public static void injectMPodcastDao(MusicProvider instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMEpisodeFileDao(MusicProvider instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMFileManager(MusicProvider instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }
}
