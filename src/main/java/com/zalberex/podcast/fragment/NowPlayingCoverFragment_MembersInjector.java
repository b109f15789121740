/*
 * Dagger members injector for the cover fragment: create wraps a PodcastDao provider, and
 * injectMembers asks that provider for a value on each call and assigns it to the fragment's
 * mPodcastDao field through injectMPodcastDao, which can also be called directly with a given DAO.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NowPlayingCoverFragment_MembersInjector
    implements MembersInjector<NowPlayingCoverFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private NowPlayingCoverFragment_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  public static MembersInjector<NowPlayingCoverFragment> create(
      Provider<PodcastDao> mPodcastDaoProvider) {
    return new NowPlayingCoverFragment_MembersInjector(mPodcastDaoProvider);
  }

  @Override
  public void injectMembers(NowPlayingCoverFragment instance) {
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static void injectMPodcastDao(
      NowPlayingCoverFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
