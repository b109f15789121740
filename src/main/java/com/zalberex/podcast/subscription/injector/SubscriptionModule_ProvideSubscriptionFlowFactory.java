/*
 * Adapts SubscriptionModule.provideSubscriptionFlow(ISubscriptionManager) to a Factory whose
 * manager argument comes from a Provider. The manager is not resolved at create() time but on
 * every get(), so each flow is built with whatever that provider yields at that moment.
 */
package com.zalberex.podcast.subscription.injector;

import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SubscriptionModule_ProvideSubscriptionFlowFactory implements Factory<ISubscriptionFlow> {
  private final SubscriptionModule module;

  /**
   * Source of the manager passed to the module; it is queried once per get().
   */
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  private SubscriptionModule_ProvideSubscriptionFlowFactory(SubscriptionModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.module = module;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public ISubscriptionFlow get() {
    return provideSubscriptionFlow(module, subscriptionManagerProvider.get());
  }

  public static SubscriptionModule_ProvideSubscriptionFlowFactory create(SubscriptionModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new SubscriptionModule_ProvideSubscriptionFlowFactory(module, subscriptionManagerProvider);
  }

  public static ISubscriptionFlow provideSubscriptionFlow(SubscriptionModule instance,
      ISubscriptionManager subscriptionManager) {
    // Throws NullPointerException if the module returns null for this manager.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionFlow(subscriptionManager));
  }
}
