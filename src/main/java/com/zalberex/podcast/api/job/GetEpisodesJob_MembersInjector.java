/*
 * A Dagger members injector for GetEpisodesJob that sets its package-private DAO field. create
 * wraps the provider, and injectMembers takes a DAO from it on every call and passes it to the
 * static setter.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetEpisodesJob_MembersInjector implements MembersInjector<GetEpisodesJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private GetEpisodesJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(GetEpisodesJob instance) {
    // A provider get() runs per injection, so DAO sharing follows the binding's scope.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<GetEpisodesJob> create(Provider<PodcastDao> mPodcastDaoProvider) {
    return new GetEpisodesJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(GetEpisodesJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
