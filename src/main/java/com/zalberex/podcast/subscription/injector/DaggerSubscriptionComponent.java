/*
 * Assembles a SubscriptionComponent: the Builder takes the one required SubscriptionModule, and
 * build() hands it to a private implementation that fills a DismissibleSubscriptionActivity's
 * fields. Nothing is cached. Each injection asks the module's provide methods afresh through the
 * static factory helpers, so the activity's view model and its analytics field come from separate
 * provide calls.
 */
package com.zalberex.podcast.subscription.injector;

import com.zalberex.podcast.subscription.analytics.SubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.SubscriptionManager;
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSubscriptionComponent {
  /**
   * Not instantiable; components come only from builder().
   */
  private DaggerSubscriptionComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the module for its whole lifetime and resolves every dependency from it on demand.
   */
  private static final class SubscriptionComponentImpl implements SubscriptionComponent {
    private final SubscriptionModule subscriptionModule;

    private final SubscriptionComponentImpl subscriptionComponentImpl = this;

    SubscriptionComponentImpl(SubscriptionModule subscriptionModuleParam) {
      this.subscriptionModule = subscriptionModuleParam;
    }

    /**
     * Analytics is provided before the manager, matching the parameter order of
     * provideSubscriptionViewModel.
     */
    ISubscriptionViewModel iSubscriptionViewModel() {
      return SubscriptionModule_ProvideSubscriptionViewModelFactory.provideSubscriptionViewModel(
          subscriptionModule,
          SubscriptionModule_ProvideSubscriptionAnalyticsFactory.provideSubscriptionAnalytics(subscriptionModule),
          SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
    }

    @Override
    public void injectActivity(DismissibleSubscriptionActivity dismissibleSubscriptionActivity) {
      injectDismissibleSubscriptionActivity(dismissibleSubscriptionActivity);
    }

    /**
     * Sets the view model first, then a second, separately provided analytics object, and returns
     * the same instance it was given.
     */
    private DismissibleSubscriptionActivity injectDismissibleSubscriptionActivity(DismissibleSubscriptionActivity instance) {
      DismissibleSubscriptionActivity_MembersInjector.injectMSubscriptionViewModel(instance, iSubscriptionViewModel());
      DismissibleSubscriptionActivity_MembersInjector.injectSubscriptionAnalytics(instance, SubscriptionModule_ProvideSubscriptionAnalyticsFactory.provideSubscriptionAnalytics(subscriptionModule));
      return instance;
    }

    @Override
    public void injectAnalytics(SubscriptionAnalytics subscriptionAnalytics) {
    }

    @Override
    public void injectManager(SubscriptionManager subscriptionManager) {
    }
  }

  public static final class Builder {
    private SubscriptionModule subscriptionModule;

    private Builder() {
    }

    public Builder subscriptionModule(SubscriptionModule subscriptionModule) {
      // A null module is rejected here with a NullPointerException, rather than later at build
      // time.
      this.subscriptionModule = Preconditions.checkNotNull(subscriptionModule);
      return this;
    }

    public SubscriptionComponent build() {
      // Throws IllegalStateException when subscriptionModule() was never called, so a component
      // never holds a null module.
      Preconditions.checkBuilderRequirement(subscriptionModule, SubscriptionModule.class);
      return new SubscriptionComponentImpl(subscriptionModule);
    }
  }
}
