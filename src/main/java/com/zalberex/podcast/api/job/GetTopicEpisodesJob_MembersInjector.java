/*
 * Sets the @Inject PodcastDao field of GetTopicEpisodesJob. injectMembers takes one DAO from the
 * provider per call and passes it to the static setter. The setter writes the package-private
 * field directly, so that field must stay non-private.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetTopicEpisodesJob_MembersInjector
    implements MembersInjector<GetTopicEpisodesJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private GetTopicEpisodesJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(GetTopicEpisodesJob instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<GetTopicEpisodesJob> create(
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new GetTopicEpisodesJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(GetTopicEpisodesJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
