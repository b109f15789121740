/*
 * Wraps PodcastModule.getClariceTracking as a Dagger Factory that throws if the module returns
 * null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.common.clarice.db.ClariceTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetClariceTrackingFactory implements Factory<ClariceTracking> {
    private final PodcastModule module;

    private PodcastModule_GetClariceTrackingFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public ClariceTracking get() {
        // Needs no providers because the module builds the event DAO itself; each call yields a
        // new ClariceTracking with a new DAO.
        return getClariceTracking(module);
    }

    public static PodcastModule_GetClariceTrackingFactory create(PodcastModule module) {
        return new PodcastModule_GetClariceTrackingFactory(module);
    }

    /** Proxies {@link PodcastModule#getClariceTracking()}. */
    public static ClariceTracking getClariceTracking(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getClariceTracking());
    }
}
