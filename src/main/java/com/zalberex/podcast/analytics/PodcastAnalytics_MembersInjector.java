/*
 * Fills the three dependency fields of a PodcastAnalytics object, a PodcastClarice, a PodcastDao
 * and a PodcastPreference, from providers held by this injector. injectMembers asks each provider
 * for a value on every call and hands it to the matching static setter, which writes the field
 * directly; the setters are also usable on their own without an injector.
 */
package com.zalberex.podcast.analytics;

import com.zalberex.podcast.analytics.clarice.PodcastClarice;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.PodcastDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastAnalytics_MembersInjector implements MembersInjector<PodcastAnalytics> {
  private final Provider<PodcastClarice> mPodcastClariceProvider;

  private final Provider<PodcastDao> mPodcastDaoProvider;

  private final Provider<PodcastPreference> mPodcastPreferenceProvider;

  /**
   * Private, so instances come only from create.
   */
  private PodcastAnalytics_MembersInjector(
      Provider<PodcastClarice> mPodcastClariceProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<PodcastPreference> mPodcastPreferenceProvider) {
    this.mPodcastClariceProvider = mPodcastClariceProvider;
    this.mPodcastDaoProvider = mPodcastDaoProvider;
    this.mPodcastPreferenceProvider = mPodcastPreferenceProvider;
  }

  @Override
  public void injectMembers(PodcastAnalytics instance) {
    // Each get() here runs once per injected instance, in the order clarice, dao, preference.
    injectMPodcastClarice(instance, mPodcastClariceProvider.get());
    injectMPodcastDao(instance, mPodcastDaoProvider.get());
    injectMPodcastPreference(instance, mPodcastPreferenceProvider.get());
  }

  public static MembersInjector<PodcastAnalytics> create(
      Provider<PodcastClarice> mPodcastClariceProvider,
      Provider<PodcastDao> mPodcastDaoProvider,
      Provider<PodcastPreference> mPodcastPreferenceProvider) {
    return new PodcastAnalytics_MembersInjector(
        mPodcastClariceProvider, mPodcastDaoProvider, mPodcastPreferenceProvider);
  }

  /**
   * Assigns the field directly, so PodcastAnalytics must keep mPodcastClarice, mPodcastDao and
   * mPodcastPreference visible to this package.
   */
  public static void injectMPodcastClarice(
      PodcastAnalytics instance, PodcastClarice mPodcastClarice) {
    instance.mPodcastClarice = mPodcastClarice;
  }

  public static void injectMPodcastDao(PodcastAnalytics instance, PodcastDao mPodcastDao) {
    instance.mPodcastDao = mPodcastDao;
  }

  public static void injectMPodcastPreference(
      PodcastAnalytics instance, PodcastPreference mPodcastPreference) {
    instance.mPodcastPreference = mPodcastPreference;
  }
}
