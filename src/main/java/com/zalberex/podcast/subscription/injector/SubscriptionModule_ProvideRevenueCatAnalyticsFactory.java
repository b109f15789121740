/*
 * Wraps SubscriptionModule.provideRevenueCatAnalytics() as a Dagger Factory. create() binds a
 * module, and both get() and the static helper call through to it on every request. A null from
 * the module fails fast.
 */
package com.zalberex.podcast.subscription.injector;

import com.zalberex.podcast.subscription.analytics.IRevenueCatAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionModule_ProvideRevenueCatAnalyticsFactory implements Factory<IRevenueCatAnalytics> {
  private final SubscriptionModule module;

  private SubscriptionModule_ProvideRevenueCatAnalyticsFactory(SubscriptionModule module) {
    this.module = module;
  }

  @Override
  public IRevenueCatAnalytics get() {
    return provideRevenueCatAnalytics(module);
  }

  public static SubscriptionModule_ProvideRevenueCatAnalyticsFactory create(
      SubscriptionModule module) {
    return new SubscriptionModule_ProvideRevenueCatAnalyticsFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive null.
   */
  public static IRevenueCatAnalytics provideRevenueCatAnalytics(SubscriptionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRevenueCatAnalytics());
  }
}
