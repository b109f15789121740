/*
 * Exposes SubscriptionModule.provideSubscriptionAnalytics() as a Factory. The component calls the
 * static helper directly, while get() serves code that holds a factory instance.
 */
package com.zalberex.podcast.subscription.injector;

import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionModule_ProvideSubscriptionAnalyticsFactory implements Factory<ISubscriptionAnalytics> {
  private final SubscriptionModule module;

  private SubscriptionModule_ProvideSubscriptionAnalyticsFactory(SubscriptionModule module) {
    this.module = module;
  }

  @Override
  public ISubscriptionAnalytics get() {
    return provideSubscriptionAnalytics(module);
  }

  public static SubscriptionModule_ProvideSubscriptionAnalyticsFactory create(
      SubscriptionModule module) {
    return new SubscriptionModule_ProvideSubscriptionAnalyticsFactory(module);
  }

  /**
   * Each call reaches the module again, and a null result raises NullPointerException instead of
   * being returned.
   */
  public static ISubscriptionAnalytics provideSubscriptionAnalytics(SubscriptionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionAnalytics());
  }
}
