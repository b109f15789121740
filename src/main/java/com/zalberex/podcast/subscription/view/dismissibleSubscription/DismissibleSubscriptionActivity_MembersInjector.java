/*
 * Fills the two injectable fields of DismissibleSubscriptionActivity. Used as a MembersInjector,
 * injectMembers() pulls one value from each Provider. The static inject methods write the fields
 * directly; the component calls them with values it obtains itself, bypassing the providers.
 * Because of these direct writes, the fields must be visible from this package.
 */
package com.zalberex.podcast.subscription.view.dismissibleSubscription;

import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DismissibleSubscriptionActivity_MembersInjector implements MembersInjector<DismissibleSubscriptionActivity> {
  private final Provider<ISubscriptionViewModel> mSubscriptionViewModelProvider;

  private final Provider<ISubscriptionAnalytics> subscriptionAnalyticsProvider;

  private DismissibleSubscriptionActivity_MembersInjector(
      Provider<ISubscriptionViewModel> mSubscriptionViewModelProvider,
      Provider<ISubscriptionAnalytics> subscriptionAnalyticsProvider) {
    this.mSubscriptionViewModelProvider = mSubscriptionViewModelProvider;
    this.subscriptionAnalyticsProvider = subscriptionAnalyticsProvider;
  }

  public static MembersInjector<DismissibleSubscriptionActivity> create(
      Provider<ISubscriptionViewModel> mSubscriptionViewModelProvider,
      Provider<ISubscriptionAnalytics> subscriptionAnalyticsProvider) {
    return new DismissibleSubscriptionActivity_MembersInjector(mSubscriptionViewModelProvider, subscriptionAnalyticsProvider);
  }

  @Override
  public void injectMembers(DismissibleSubscriptionActivity instance) {
    injectMSubscriptionViewModel(instance, mSubscriptionViewModelProvider.get());
    injectSubscriptionAnalytics(instance, subscriptionAnalyticsProvider.get());
  }

  public static void injectMSubscriptionViewModel(DismissibleSubscriptionActivity instance,
      ISubscriptionViewModel mSubscriptionViewModel) {
    // Overwrites any earlier value; no null check is made here.
    instance.mSubscriptionViewModel = mSubscriptionViewModel;
  }

  public static void injectSubscriptionAnalytics(DismissibleSubscriptionActivity instance,
      ISubscriptionAnalytics subscriptionAnalytics) {
    instance.subscriptionAnalytics = subscriptionAnalytics;
  }
}
