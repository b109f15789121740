/*
 * Wraps PodcastModule.getClariceDatabase as a Dagger Factory that calls the module on each get()
 * and throws on a null result.
 */
package com.zalberex.podcast.injector;

import com.zalberex.common.clarice.db.ClariceDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetClariceDatabaseFactory implements Factory<ClariceDatabaseHelper> {
    private final PodcastModule module;

    private PodcastModule_GetClariceDatabaseFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public ClariceDatabaseHelper get() {
        // Repeated calls on the same module return the same helper, because the module caches it
        // in its own field rather than relying on this factory.
        return getClariceDatabase(module);
    }

    public static PodcastModule_GetClariceDatabaseFactory create(PodcastModule module) {
        return new PodcastModule_GetClariceDatabaseFactory(module);
    }

    /** Proxies {@link PodcastModule#getClariceDatabase()}. */
    public static ClariceDatabaseHelper getClariceDatabase(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getClariceDatabase());
    }
}
