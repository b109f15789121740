/*
 * Wraps PodcastModule.getDatabase as a Dagger Factory that throws if the module returns null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.data.db.PodcastDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetDatabaseFactory implements Factory<PodcastDatabase> {
    private final PodcastModule module;

    private PodcastModule_GetDatabaseFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public PodcastDatabase get() {
        // Each call constructs a new PodcastDatabase; one shared instance exists only if the
        // component caches this factory's result for the @Singleton binding.
        return getDatabase(module);
    }

    public static PodcastModule_GetDatabaseFactory create(PodcastModule module) {
        return new PodcastModule_GetDatabaseFactory(module);
    }

    /** Proxies {@link PodcastModule#getDatabase()}. */
    public static PodcastDatabase getDatabase(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getDatabase());
    }
}
