/*
 * Wraps PodcastModule.getEpisodeRate as a Dagger Factory that throws if the module returns null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.rate.IEpisodeRate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetEpisodeRateFactory implements Factory<IEpisodeRate> {
    private final PodcastModule module;

    private PodcastModule_GetEpisodeRateFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public IEpisodeRate get() {
        // Each call builds a new EpisodeRateImpl; a single shared instance for the @Singleton
        // binding depends on caching done around this factory.
        return getEpisodeRate(module);
    }

    public static PodcastModule_GetEpisodeRateFactory create(PodcastModule module) {
        return new PodcastModule_GetEpisodeRateFactory(module);
    }

    /** Proxies {@link PodcastModule#getEpisodeRate()}. */
    public static IEpisodeRate getEpisodeRate(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getEpisodeRate());
    }
}
