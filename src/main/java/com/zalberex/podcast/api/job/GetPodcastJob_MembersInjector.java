/*
 * Sets the @Inject PodcastDao field of GetPodcastJob. injectMembers takes one instance from the
 * provider per call and passes it to the static setter, which writes the package-private field
 * directly, so that field must not be private.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetPodcastJob_MembersInjector implements MembersInjector<GetPodcastJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private GetPodcastJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(GetPodcastJob instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<GetPodcastJob> create(Provider<PodcastDao> mPodcastDaoProvider) {
    return new GetPodcastJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(GetPodcastJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
