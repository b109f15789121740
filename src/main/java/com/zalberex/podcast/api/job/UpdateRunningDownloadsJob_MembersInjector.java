/*
 * Dagger members injector that sets UpdateRunningDownloadsJob's download manager. create wraps the
 * provider, and injectMembers fetches one IDownloadManager on each call and passes it to the
 * static injectMDownloadManager. That method assigns the job's mDownloadManager field directly,
 * which requires the field to be reachable from this package.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.service.IDownloadManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class UpdateRunningDownloadsJob_MembersInjector implements MembersInjector<UpdateRunningDownloadsJob> {
  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private UpdateRunningDownloadsJob_MembersInjector(Provider<IDownloadManager> mDownloadManagerProvider) {
    this.mDownloadManagerProvider = mDownloadManagerProvider;
  }

  @Override
  public void injectMembers(UpdateRunningDownloadsJob instance) {
    // Each injection calls get() anew, so whether jobs share a manager depends on the provider's
    // scope.
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
  }

  public static MembersInjector<UpdateRunningDownloadsJob> create(Provider<IDownloadManager> mDownloadManagerProvider) {
    return new UpdateRunningDownloadsJob_MembersInjector(mDownloadManagerProvider);
  }

  public static void injectMDownloadManager(UpdateRunningDownloadsJob instance, IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }
}
