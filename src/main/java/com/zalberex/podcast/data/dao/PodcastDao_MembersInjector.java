/*
 * Dagger members injector for PodcastDao. It holds providers for IAppRate and EpisodeFileDao, and
 * on injectMembers it gets one instance from each and assigns it to the matching package-visible
 * field. The static inject methods each set a single field and can be called on their own.
 */
package com.zalberex.podcast.data.dao;

import com.zalberex.podcast.rate.IAppRate;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastDao_MembersInjector implements MembersInjector<PodcastDao> {
  private final Provider<IAppRate> mAppRateProvider;
  private final Provider<EpisodeFileDao> mEpisodeFileDaoProvider;

  private PodcastDao_MembersInjector(
      Provider<IAppRate> mAppRateProvider, Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    this.mAppRateProvider = mAppRateProvider;
    this.mEpisodeFileDaoProvider = mEpisodeFileDaoProvider;
  }

  public static MembersInjector<PodcastDao> create(
      Provider<IAppRate> mAppRateProvider, Provider<EpisodeFileDao> mEpisodeFileDaoProvider) {
    return new PodcastDao_MembersInjector(mAppRateProvider, mEpisodeFileDaoProvider);
  }

  /**
   * Both providers are asked anew on each call, so whether instances are shared depends on how the
   * providers are scoped.
   */
  @Override
  public void injectMembers(PodcastDao instance) {
    injectMAppRate(instance, mAppRateProvider.get());
    injectMEpisodeFileDao(instance, mEpisodeFileDaoProvider.get());
  }

  public static void injectMAppRate(PodcastDao instance, IAppRate mAppRate) {
    instance.mAppRate = mAppRate;
  }

  public static void injectMEpisodeFileDao(PodcastDao instance, EpisodeFileDao mEpisodeFileDao) {
    instance.mEpisodeFileDao = mEpisodeFileDao;
  }
}
