/*
 * Supplies an ISleepTimer: each get() calls the held PodcastModule's getSleepTimer(), and
 * checkNotNullFromProvides turns a null result into an exception rather than an injected null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.util.ISleepTimer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastModule_GetSleepTimerFactory implements Factory<ISleepTimer> {
  private final PodcastModule module;

  private PodcastModule_GetSleepTimerFactory(PodcastModule module) {
    this.module = module;
  }

  @Override
  public ISleepTimer get() {
    return getSleepTimer(module);
  }

  public static PodcastModule_GetSleepTimerFactory create(PodcastModule module) {
    return new PodcastModule_GetSleepTimerFactory(module);
  }

  public static ISleepTimer getSleepTimer(PodcastModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSleepTimer());
  }
}
