/*
 * Dagger factory that supplies a GoogleIndexer by calling the module's getGoogleIndexer. Both
 * get() and the static helper go through the same path, so a null from the module is rejected by
 * checkNotNullFromProvides in either case.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.service.indexer.GoogleIndexer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetGoogleIndexerFactory implements Factory<GoogleIndexer> {
  private final PodcastModule module;

  public PodcastModule_GetGoogleIndexerFactory(PodcastModule module) {
    this.module = module;
  }

  @Override
  public GoogleIndexer get() {
    return getGoogleIndexer(module);
  }

  public static PodcastModule_GetGoogleIndexerFactory create(PodcastModule module) {
    return new PodcastModule_GetGoogleIndexerFactory(module);
  }

  public static GoogleIndexer getGoogleIndexer(PodcastModule instance) {
    // The null check sits here so that injection fails at once rather than handing a null
    // GoogleIndexer to dependents.
    return Preconditions.checkNotNullFromProvides(instance.getGoogleIndexer());
  }
}
