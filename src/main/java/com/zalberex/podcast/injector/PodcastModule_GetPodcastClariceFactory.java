/*
 * Wraps PodcastModule.getPodcastClarice as a Dagger Factory that throws if the module returns
 * null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.analytics.clarice.PodcastClarice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetPodcastClariceFactory implements Factory<PodcastClarice> {
    private final PodcastModule module;

    private PodcastModule_GetPodcastClariceFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public PodcastClarice get() {
        // Each call gives a new PodcastClarice, which matches the binding having no scope, so
        // nothing needs to be cached here.
        return getPodcastClarice(module);
    }

    public static PodcastModule_GetPodcastClariceFactory create(PodcastModule module) {
        return new PodcastModule_GetPodcastClariceFactory(module);
    }

    /** Proxies {@link PodcastModule#getPodcastClarice()}. */
    public static PodcastClarice getPodcastClarice(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getPodcastClarice());
    }
}
