/*
 * Fills PodcastDescriptionFragment's one @Inject field. injectMembers takes a value from the
 * provider and writes it into the package-visible mPodcastDao, and injectMPodcastDao lets that
 * field be set directly.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastDescriptionFragment_MembersInjector implements MembersInjector<PodcastDescriptionFragment> {
  private final Provider<PodcastDao> mPodcastDaoProvider;

  private PodcastDescriptionFragment_MembersInjector(Provider<PodcastDao> mPodcastDaoProvider) {
    this.mPodcastDaoProvider = mPodcastDaoProvider;
  }

  public static MembersInjector<PodcastDescriptionFragment> create(Provider<PodcastDao> mPodcastDaoProvider) {
    return new PodcastDescriptionFragment_MembersInjector(mPodcastDaoProvider);
  }

  @Override
  public void injectMembers(PodcastDescriptionFragment instance) {
    // The provider is asked on every call, not once when the injector is built.
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
  }

  public static void injectMPodcastDao(PodcastDescriptionFragment instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }
}
