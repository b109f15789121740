/*
 * Wraps PodcastModule.getPodcastAnalytics as a Dagger Factory that throws if the module returns
 * null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.analytics.IPodcastAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetPodcastAnalyticsFactory implements Factory<IPodcastAnalytics> {
    private final PodcastModule module;

    private PodcastModule_GetPodcastAnalyticsFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public IPodcastAnalytics get() {
        // Each call constructs a new PodcastAnalytics; the @Singleton binding yields one shared
        // instance only if the component caches this factory's result.
        return getPodcastAnalytics(module);
    }

    public static PodcastModule_GetPodcastAnalyticsFactory create(PodcastModule module) {
        return new PodcastModule_GetPodcastAnalyticsFactory(module);
    }

    /** Proxies {@link PodcastModule#getPodcastAnalytics()}. */
    public static IPodcastAnalytics getPodcastAnalytics(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getPodcastAnalytics());
    }
}
