/*
 * Wraps PodcastModule.getEpisodesFileDao as a Dagger Factory that takes the database from a
 * provider and throws if the module returns null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.db.PodcastDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PodcastModule_GetEpisodesFileDaoFactory implements Factory<EpisodeFileDao> {
    private final PodcastModule module;
    /**
     * Holds the provider rather than a database, so the database is requested only when get() runs
     * and comes from whatever caching the component applies to that binding.
     */
    private final Provider<PodcastDatabase> databaseProvider;

    private PodcastModule_GetEpisodesFileDaoFactory(PodcastModule module, Provider<PodcastDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public EpisodeFileDao get() {
        // Asks the provider on every call, so each DAO is new but receives whichever database the
        // provider hands out.
        return getEpisodesFileDao(module, databaseProvider.get());
    }

    public static PodcastModule_GetEpisodesFileDaoFactory create(PodcastModule module, Provider<PodcastDatabase> databaseProvider) {
        return new PodcastModule_GetEpisodesFileDaoFactory(module, databaseProvider);
    }

    /** Proxies {@link PodcastModule#getEpisodesFileDao(PodcastDatabase)}. */
    public static EpisodeFileDao getEpisodesFileDao(PodcastModule instance, PodcastDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.getEpisodesFileDao(database));
    }
}
