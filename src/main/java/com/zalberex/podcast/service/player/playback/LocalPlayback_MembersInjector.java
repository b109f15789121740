/*
 * Fills the four dependency fields of a LocalPlayback through Dagger's MembersInjector contract.
 * create stores one Provider per dependency, and each injectMembers call takes a value from every
 * provider and writes it straight into the instance's fields. The static inject methods each set
 * one field from a value the caller already holds, with no provider involved. These fields are
 * assigned from this class, so LocalPlayback must keep them visible within the package.
 */
package com.zalberex.podcast.service.player.playback;

import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LocalPlayback_MembersInjector implements MembersInjector<LocalPlayback> {
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<FileManager> mFileManagerProvider;

  private final Provider<IDownloadManager> mDownloadManagerProvider;

  /**
   * The constructor is private, so instances come only from create. The providers are stored
   * unresolved, so each value is fetched when injection runs.
   */
  private LocalPlayback_MembersInjector(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<IDownloadManager> mDownloadManagerProvider) {
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mFileManagerProvider = mFileManagerProvider;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
  }

  @Override
  public void injectMembers(LocalPlayback instance) {
    // get() is called again on every injectMembers call, so whether two instances share one object
    // depends on how each provider is scoped.
    instance.mEpisodeFileDao = mEpisodeFileDaoProvider.get();
    instance.mPodcastDao = mPodcastDaoProvider.get();
    instance.mFileManager = mFileManagerProvider.get();
    instance.mDownloadManager = mDownloadManagerProvider.get();
  }

  public static MembersInjector<LocalPlayback> create(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<FileManager> mFileManagerProvider,
      Provider<IDownloadManager> mDownloadManagerProvider) {
    return new LocalPlayback_MembersInjector(
        mEpisodeFileDaoProvider,
        mPodcastDaoProvider,
        mFileManagerProvider,
        mDownloadManagerProvider);
  }

  public static void injectMEpisodeFileDao(
      LocalPlayback instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }

  public static void injectMPodcastDao(LocalPlayback instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMFileManager(LocalPlayback instance, FileManager mFileManager) {
    instance.mFileManager = mFileManager;
  }

  public static void injectMDownloadManager(
      LocalPlayback instance, IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }
}
