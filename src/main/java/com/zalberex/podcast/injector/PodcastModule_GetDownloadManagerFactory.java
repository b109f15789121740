/*
 * Wraps PodcastModule.getDownloadManager as a Dagger Factory that throws if the module returns
 * null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.service.IDownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetDownloadManagerFactory implements Factory<IDownloadManager> {
    private final PodcastModule module;

    private PodcastModule_GetDownloadManagerFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public IDownloadManager get() {
        // Builds a new DownloadManager on every call; keeping the @Singleton binding to one
        // instance depends on the caching around this factory, not on this code.
        return getDownloadManager(module);
    }

    public static PodcastModule_GetDownloadManagerFactory create(PodcastModule module) {
        return new PodcastModule_GetDownloadManagerFactory(module);
    }

    /** Proxies {@link PodcastModule#getDownloadManager()}. */
    public static IDownloadManager getDownloadManager(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getDownloadManager());
    }
}
