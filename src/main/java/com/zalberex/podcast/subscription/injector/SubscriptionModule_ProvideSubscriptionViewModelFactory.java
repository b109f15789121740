/*
 * Produces an ISubscriptionViewModel from SubscriptionModule, given an analytics object and a
 * manager. Used as a Factory, it pulls both from Providers on each get().
 * DaggerSubscriptionComponent instead calls the static helper with values it has just obtained
 * from the analytics and manager factories.
 */
package com.zalberex.podcast.subscription.injector;

import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SubscriptionModule_ProvideSubscriptionViewModelFactory implements Factory<ISubscriptionViewModel> {
  private final SubscriptionModule module;

  /**
   * Read on every get(); whether the view model gets a fresh or a shared analytics object is up to
   * this provider.
   */
  private final Provider<ISubscriptionAnalytics> subscriptionAnalyticsProvider;

  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  private SubscriptionModule_ProvideSubscriptionViewModelFactory(SubscriptionModule module,
      Provider<ISubscriptionAnalytics> subscriptionAnalyticsProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.module = module;
    this.subscriptionAnalyticsProvider = subscriptionAnalyticsProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public ISubscriptionViewModel get() {
    // Analytics is resolved before the manager, because Java evaluates arguments left to right.
    return provideSubscriptionViewModel(module, subscriptionAnalyticsProvider.get(), subscriptionManagerProvider.get());
  }

  public static SubscriptionModule_ProvideSubscriptionViewModelFactory create(
      SubscriptionModule module,
      Provider<ISubscriptionAnalytics> subscriptionAnalyticsProvider,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new SubscriptionModule_ProvideSubscriptionViewModelFactory(module, subscriptionAnalyticsProvider, subscriptionManagerProvider);
  }

  /**
   * Passes both dependencies straight to the module and throws NullPointerException if the module
   * returns null.
   */
  public static ISubscriptionViewModel provideSubscriptionViewModel(SubscriptionModule instance,
      ISubscriptionAnalytics subscriptionAnalytics, ISubscriptionManager subscriptionManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionViewModel(subscriptionAnalytics, subscriptionManager));
  }
}
