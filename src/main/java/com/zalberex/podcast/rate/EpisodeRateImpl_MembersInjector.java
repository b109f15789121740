/*
 * Dagger members injector that fills the package-visible mEpisodeFileDao field of EpisodeRateImpl.
 * create wraps a provider, and injectMembers asks that provider for a DAO and writes it into the
 * given instance through the static injectMEpisodeFileDao.
 */
package com.zalberex.podcast.rate;

import com.zalberex.podcast.data.dao.EpisodeFileDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EpisodeRateImpl_MembersInjector implements MembersInjector<EpisodeRateImpl> {
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private EpisodeRateImpl_MembersInjector(Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
  }

  @Override
  public void injectMembers(EpisodeRateImpl instance) {
    // A new get on the provider happens for each instance injected.
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
  }

  public static MembersInjector<EpisodeRateImpl> create(
      Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    return new EpisodeRateImpl_MembersInjector(mEpisodeFileDaoProvider);
  }

  public static void injectMEpisodeFileDao(
      EpisodeRateImpl instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }
}
