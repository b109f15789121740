/*
 * Wraps PodcastModule.getAdsManager as a Dagger Factory; both get() and the static method call the
 * module and throw if it returns null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.ads.IAdsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetAdsManagerFactory implements Factory<IAdsManager> {
    private final PodcastModule module;

    private PodcastModule_GetAdsManagerFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public IAdsManager get() {
        // Nothing is cached here: each call invokes the module again and builds a new AdsManager,
        // so the @Singleton scope must be kept by whatever wraps this factory.
        return getAdsManager(module);
    }

    public static PodcastModule_GetAdsManagerFactory create(PodcastModule module) {
        return new PodcastModule_GetAdsManagerFactory(module);
    }

    /** Proxies {@link PodcastModule#getAdsManager()}. */
    public static IAdsManager getAdsManager(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getAdsManager());
    }
}
