/*
 * Wraps PodcastModule.getFileManager as a Dagger Factory that throws if the module returns null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.util.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetFileManagerFactory implements Factory<FileManager> {
    private final PodcastModule module;

    private PodcastModule_GetFileManagerFactory(PodcastModule module) {
        this.module = module;
    }

    @Override
    public FileManager get() {
        // Builds a new FileManager on every call; keeping the @Singleton binding to one instance
        // is left to the caching around this factory.
        return getFileManager(module);
    }

    public static PodcastModule_GetFileManagerFactory create(PodcastModule module) {
        return new PodcastModule_GetFileManagerFactory(module);
    }

    /** Proxies {@link PodcastModule#getFileManager()}. */
    public static FileManager getFileManager(PodcastModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getFileManager());
    }
}
