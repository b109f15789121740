/*
 * Sets AdsManager.mSubscriptionManager from a Provider. create wraps the provider, and
 * injectMembers asks it for a value on each call and writes that value through
 * injectMSubscriptionManager, which can also be used on its own with a ready instance.
 */
package com.zalberex.podcast.ads;

import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AdsManager_MembersInjector implements MembersInjector<AdsManager> {
  private final Provider<ISubscriptionManager> mSubscriptionManagerProvider;

  private AdsManager_MembersInjector(Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
  }

  @Override
  public void injectMembers(AdsManager instance) {
    injectMSubscriptionManager(instance, mSubscriptionManagerProvider.get());
  }

  public static MembersInjector<AdsManager> create(
      Provider<ISubscriptionManager> mSubscriptionManagerProvider) {
    return new AdsManager_MembersInjector(mSubscriptionManagerProvider);
  }

  public static void injectMSubscriptionManager(AdsManager instance,
      ISubscriptionManager mSubscriptionManager) {
    // A direct field write from another class, which only works because the field is not private.
    instance.mSubscriptionManager = mSubscriptionManager;
  }
}
