/*
 * Sets the @Inject PodcastDao field of PopularPodcastsJob. Each injectMembers call takes one DAO
 * from the provider and passes it to the static setter. The setter writes the package-private
 * field directly, which is why that field is not private.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PopularPodcastsJob_MembersInjector
    implements MembersInjector<PopularPodcastsJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private PopularPodcastsJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(PopularPodcastsJob instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<PopularPodcastsJob> create(Provider<PodcastDao> mPodcastDaoProvider) {
    return new PopularPodcastsJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(PopularPodcastsJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
