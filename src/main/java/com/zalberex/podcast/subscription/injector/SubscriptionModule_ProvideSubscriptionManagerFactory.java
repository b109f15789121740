/*
 * Turns SubscriptionModule.provideSubscriptionManager() into a Factory.
 * DaggerSubscriptionComponent calls the static helper each time it builds a view model.
 */
package com.zalberex.podcast.subscription.injector;

import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionModule_ProvideSubscriptionManagerFactory implements Factory<ISubscriptionManager> {
  private final SubscriptionModule module;

  private SubscriptionModule_ProvideSubscriptionManagerFactory(SubscriptionModule module) {
    this.module = module;
  }

  @Override
  public ISubscriptionManager get() {
    return provideSubscriptionManager(module);
  }

  public static SubscriptionModule_ProvideSubscriptionManagerFactory create(
      SubscriptionModule module) {
    return new SubscriptionModule_ProvideSubscriptionManagerFactory(module);
  }

  /**
   * No caching happens here: every call invokes the module again, and a null return is rejected
   * with NullPointerException.
   */
  public static ISubscriptionManager provideSubscriptionManager(SubscriptionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionManager());
  }
}
