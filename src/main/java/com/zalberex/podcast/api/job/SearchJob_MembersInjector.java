/*
 * Dagger members injector that supplies SearchJob's PodcastDao. injectMembers takes one DAO from
 * the provider on each call and assigns it through the static injectMPodcastDao, which writes
 * SearchJob's package-visible mPodcastDao field directly. create is the only way to build an
 * instance, since the constructor is private.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchJob_MembersInjector implements MembersInjector<SearchJob> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private SearchJob_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  @Override
  public void injectMembers(SearchJob instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static MembersInjector<SearchJob> create(Provider<PodcastDao> mPodcastDaoProvider) {
    return new SearchJob_MembersInjector(mPodcastDaoProvider);
  }

  public static void injectMPodcastDao(SearchJob instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
