/*
 * Fills the two injected fields of InterestsFragment under Dagger's MembersInjector contract;
 * create stores the providers and injectMembers takes one value from each. No superclass injector
 * is called, so only these two fields are set here.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InterestsFragment_MembersInjector implements MembersInjector<InterestsFragment> {
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  private final Provider<IAdsManager> mAdsManagerProvider;

  private InterestsFragment_MembersInjector(
      Provider<ISubscriptionManager> subscriptionManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.mAdsManagerProvider = mAdsManagerProvider;
  }

  @Override
  public void injectMembers(InterestsFragment instance) {
    // InterestsFragment.onCreate uses subscriptionManager right after its injection call, so this
    // field must be filled by then.
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
    injectMAdsManager(instance, mAdsManagerProvider.get());
  }

  public static MembersInjector<InterestsFragment> create(
      Provider<ISubscriptionManager> subscriptionManagerProvider,
      Provider<IAdsManager> mAdsManagerProvider) {
    return new InterestsFragment_MembersInjector(subscriptionManagerProvider, mAdsManagerProvider);
  }

  /**
   * A plain field assignment, which works because the field is package-private and this class is
   * in the same package.
   */
  public static void injectSubscriptionManager(InterestsFragment instance,
      ISubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }

  public static void injectMAdsManager(InterestsFragment instance, IAdsManager mAdsManager) {
    instance.mAdsManager = mAdsManager;
  }
}
