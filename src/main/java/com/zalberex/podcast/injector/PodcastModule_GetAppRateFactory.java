/*
 * Wraps PodcastModule.getAppRate as a Dagger Factory; each get() yields a new AppRateImpl, which
 * matches the binding having no scope.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.rate.IAppRate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetAppRateFactory implements Factory<IAppRate> {
    private final PodcastModule module;

    private PodcastModule_GetAppRateFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public IAppRate get() {
        return getAppRate(module);
    }

    public static PodcastModule_GetAppRateFactory create(PodcastModule module) {
        return new PodcastModule_GetAppRateFactory(module);
    }

    /** Proxies {@link PodcastModule#getAppRate()}. */
    public static IAppRate getAppRate(PodcastModule instance) {
        // Throws if the module returns null, because the binding is not marked nullable.
        return Preconditions.checkNotNullFromProvides(instance.getAppRate());
    }
}
