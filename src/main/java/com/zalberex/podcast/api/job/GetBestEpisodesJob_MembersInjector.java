/*
 * A Dagger members injector that fills GetBestEpisodesJob's package-private DAO field. create
 * wraps a provider, and injectMembers asks it for a DAO on each call and assigns it through the
 * static helper.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetBestEpisodesJob_MembersInjector
    implements MembersInjector<GetBestEpisodesJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private GetBestEpisodesJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(GetBestEpisodesJob instance) {
    // A fresh get() runs on each injection, so whether jobs share one DAO depends on the binding's
    // scope.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<GetBestEpisodesJob> create(
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new GetBestEpisodesJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(GetBestEpisodesJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
