/*
 * Sets the @Inject field of GetMultiplePodcastsJob from a Provider of PodcastDao. injectMembers
 * draws one DAO from the provider per call and hands it to the static setter, which assigns the
 * package-private field directly; this is why that field cannot be private.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetMultiplePodcastsJob_MembersInjector implements MembersInjector<GetMultiplePodcastsJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private GetMultiplePodcastsJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(GetMultiplePodcastsJob instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<GetMultiplePodcastsJob> create(
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new GetMultiplePodcastsJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(
      GetMultiplePodcastsJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
