/*
 * Dagger members injector that fills the download manager field of ResetDownloadStatusJob. create
 * wraps a provider, and injectMembers draws one instance from it on each call and hands it to the
 * static injectMDownloadManager. That method writes mDownloadManager directly, so the job must
 * keep that field visible within this package.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.service.IDownloadManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ResetDownloadStatusJob_MembersInjector implements MembersInjector<ResetDownloadStatusJob> {
  private final Provider<IDownloadManager> mDownloadManagerProvider;

  private ResetDownloadStatusJob_MembersInjector(Provider<IDownloadManager> mDownloadManagerProvider) {
    this.mDownloadManagerProvider = mDownloadManagerProvider;
  }

  @Override
  public void injectMembers(ResetDownloadStatusJob instance) {
    // A fresh get() per injection, so the provider's scoping decides whether jobs share one
    // manager.
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
  }

  public static MembersInjector<ResetDownloadStatusJob> create(Provider<IDownloadManager> mDownloadManagerProvider) {
    return new ResetDownloadStatusJob_MembersInjector(mDownloadManagerProvider);
  }

  public static void injectMDownloadManager(ResetDownloadStatusJob instance, IDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }
}
