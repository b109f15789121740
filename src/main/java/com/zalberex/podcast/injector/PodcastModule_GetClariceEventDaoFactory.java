/*
 * Wraps PodcastModule.getClariceEventDao as a Dagger Factory that throws if the module returns
 * null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.common.clarice.db.dao.ClariceEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetClariceEventDaoFactory implements Factory<ClariceEventDao> {
    private final PodcastModule module;

    private PodcastModule_GetClariceEventDaoFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public ClariceEventDao get() {
        // Takes no provider for the database helper because the module fetches the helper itself,
        // so each call gives a new DAO over the one cached helper.
        return getClariceEventDao(module);
    }

    public static PodcastModule_GetClariceEventDaoFactory create(PodcastModule module) {
        return new PodcastModule_GetClariceEventDaoFactory(module);
    }

    /** Proxies {@link PodcastModule#getClariceEventDao()}. */
    public static ClariceEventDao getClariceEventDao(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getClariceEventDao());
    }
}
