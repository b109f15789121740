/*
 * Dagger members injector for the full-screen player fragment: injectMembers asks the wrapped
 * provider for a PodcastDao on each call and assigns it to mPodcastDao through the static
 * injectMPodcastDao, which callers can also use with a DAO they already hold.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NowPlayingFragment_MembersInjector
    implements MembersInjector<NowPlayingFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private NowPlayingFragment_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  public static MembersInjector<NowPlayingFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new NowPlayingFragment_MembersInjector(mPodcastDaoProvider);
  }

  @Override
  public void injectMembers(NowPlayingFragment instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static void injectMPodcastDao(
      NowPlayingFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
