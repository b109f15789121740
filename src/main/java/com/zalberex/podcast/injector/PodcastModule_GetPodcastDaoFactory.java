/*
 * Wraps PodcastModule.getPodcastDao as a Dagger Factory that takes the database from a provider
 * and throws if the module returns null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.db.PodcastDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PodcastModule_GetPodcastDaoFactory implements Factory<PodcastDao> {
    private final PodcastModule module;
    /**
     * Holds the provider rather than a database, so the database is requested only when get()
     * runs, through whatever caching the component applies.
     */
    private final Provider<PodcastDatabase> databaseProvider;

    private PodcastModule_GetPodcastDaoFactory(PodcastModule module, Provider<PodcastDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PodcastDao get() {
        // Asks the provider on each call, so every PodcastDao is new but shares whichever database
        // the provider returns.
        return getPodcastDao(module, databaseProvider.get());
    }

    public static PodcastModule_GetPodcastDaoFactory create(PodcastModule module, Provider<PodcastDatabase> databaseProvider) {
        return new PodcastModule_GetPodcastDaoFactory(module, databaseProvider);
    }

    /** Proxies {@link PodcastModule#getPodcastDao(PodcastDatabase)}. */
    public static PodcastDao getPodcastDao(PodcastModule instance, PodcastDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.getPodcastDao(database));
    }
}
