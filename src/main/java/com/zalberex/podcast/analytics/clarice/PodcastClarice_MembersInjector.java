/*
 * Sets the ClariceTracking field of PodcastClarice from a provider. injectMembers asks the
 * provider for a value on every call and writes it through the static injectMClariceTracking,
 * which can also be called directly with a ready value. The constructor is private, so instances
 * come only from create.
 */
package com.zalberex.podcast.analytics.clarice;

import com.zalberex.common.clarice.db.ClariceTracking;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastClarice_MembersInjector implements MembersInjector<PodcastClarice> {
  private final Provider<ClariceTracking> mClariceTrackingProvider;

  private PodcastClarice_MembersInjector(Provider<ClariceTracking> mClariceTrackingProvider) {
    this.mClariceTrackingProvider = mClariceTrackingProvider;
  }

  @Override
  public void injectMembers(PodcastClarice instance) {
    injectMClariceTracking(instance, mClariceTrackingProvider.get());
  }

  public static MembersInjector<PodcastClarice> create(
      Provider<ClariceTracking> mClariceTrackingProvider) {
    return new PodcastClarice_MembersInjector(mClariceTrackingProvider);
  }

  public static void injectMClariceTracking(PodcastClarice instance,
      ClariceTracking mClariceTracking) {
    instance.mClariceTracking = mClariceTracking;
  }
}
