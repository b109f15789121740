/*
 * Fills the mFileManager field of a QueueManager from a FileManager provider: create wraps the
 * provider, and each injectMembers call asks it for a FileManager and passes that to the static
 * injectMFileManager, which callers may also use directly.
 */
package com.zalberex.podcast.service.player.playback;

import com.zalberex.podcast.util.FileManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class QueueManager_MembersInjector implements MembersInjector<QueueManager> {
  private final Provider<FileManager> mFileManagerProvider;

  private QueueManager_MembersInjector(Provider<FileManager> mFileManagerProvider) {
    this.mFileManagerProvider = mFileManagerProvider;
  }

  public static MembersInjector<QueueManager> create(Provider<FileManager> mFileManagerProvider) {
    return new QueueManager_MembersInjector(mFileManagerProvider);
  }

  @Override
  public void injectMembers(QueueManager instance) {
    injectMFileManager(instance, mFileManagerProvider.get());
  }

  public static void injectMFileManager(QueueManager instance, FileManager mFileManager) {
    // This is a direct field write, so mFileManager must stay reachable from this package rather
    // than private.
    instance.mFileManager = mFileManager;
  }
}
