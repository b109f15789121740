/*
 * A Dagger members injector that assigns GetEpisodeJob's package-private DAO field from a
 * provider. create builds it, and injectMembers pulls a DAO from the provider on each call and
 * hands it to the static setter.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetEpisodeJob_MembersInjector implements MembersInjector<GetEpisodeJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private GetEpisodeJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(GetEpisodeJob instance) {
    // A new provider get() runs on each injection, so sharing depends on the binding's scope.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<GetEpisodeJob> create(Provider<PodcastDao> mPodcastDaoProvider) {
    return new GetEpisodeJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(GetEpisodeJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
