/*
 * Supplies a PodcastPreference by delegating each get() to the held PodcastModule's
 * getPreferences(). The static getPreferences wraps the result in checkNotNullFromProvides, so a
 * null from the module throws instead of being injected.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.data.PodcastPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetPreferencesFactory implements Factory<PodcastPreference> {
  private final PodcastModule module;

  private PodcastModule_GetPreferencesFactory(PodcastModule module) {
    this.module = module;
  }

  @Override
  public PodcastPreference get() {
    return getPreferences(module);
  }

  public static PodcastModule_GetPreferencesFactory create(PodcastModule module) {
    return new PodcastModule_GetPreferencesFactory(module);
  }

  public static PodcastPreference getPreferences(PodcastModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getPreferences());
  }
}
