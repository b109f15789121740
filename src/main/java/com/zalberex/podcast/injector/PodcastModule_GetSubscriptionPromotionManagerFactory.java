/*
 * Builds a SubscriptionPromotionManager from five dependencies: the subscription manager, the
 * episode-file DAO, preferences, the subscription flow and subscription analytics. create()
 * captures the module and one Provider per dependency. Each get() pulls a value from every
 * provider in that fixed order and passes them to the static getSubscriptionPromotionManager. That
 * method forwards them to the module and rejects a null result through checkNotNullFromProvides.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow;
import com.zalberex.podcast.util.SubscriptionPromotionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PodcastModule_GetSubscriptionPromotionManagerFactory implements Factory<SubscriptionPromotionManager> {
  private final PodcastModule module;

  /**
   * Providers are held instead of values, so each dependency is resolved at get() time rather than
   * when the factory is created.
   */
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  private final Provider<EpisodeFileDao> episodeFileDaoProvider;

  private final Provider<PodcastPreference> podcastPreferenceProvider;

  private final Provider<ISubscriptionFlow> iSubscriptionFlowProvider;

  private final Provider<ISubscriptionAnalytics> iSubscriptionAnalyticsProvider;

  private PodcastModule_GetSubscriptionPromotionManagerFactory(PodcastModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider,
      Provider<EpisodeFileDao> episodeFileDaoProvider,
      Provider<PodcastPreference> podcastPreferenceProvider,
      Provider<ISubscriptionFlow> iSubscriptionFlowProvider,
      Provider<ISubscriptionAnalytics> iSubscriptionAnalyticsProvider) {
    this.module = module;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.episodeFileDaoProvider = episodeFileDaoProvider;
    this.podcastPreferenceProvider = podcastPreferenceProvider;
    this.iSubscriptionFlowProvider = iSubscriptionFlowProvider;
    this.iSubscriptionAnalyticsProvider = iSubscriptionAnalyticsProvider;
  }

  @Override
  public SubscriptionPromotionManager get() {
    // Arguments must follow the module method's parameter order, and this order also fixes which
    // provider is asked first.
    return getSubscriptionPromotionManager(module, subscriptionManagerProvider.get(), episodeFileDaoProvider.get(), podcastPreferenceProvider.get(), iSubscriptionFlowProvider.get(), iSubscriptionAnalyticsProvider.get());
  }

  public static PodcastModule_GetSubscriptionPromotionManagerFactory create(PodcastModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider,
      Provider<EpisodeFileDao> episodeFileDaoProvider,
      Provider<PodcastPreference> podcastPreferenceProvider,
      Provider<ISubscriptionFlow> iSubscriptionFlowProvider,
      Provider<ISubscriptionAnalytics> iSubscriptionAnalyticsProvider) {
    return new PodcastModule_GetSubscriptionPromotionManagerFactory(module, subscriptionManagerProvider, episodeFileDaoProvider, podcastPreferenceProvider, iSubscriptionFlowProvider, iSubscriptionAnalyticsProvider);
  }

  /**
   * Static, so a caller that already holds resolved dependencies can build the manager without
   * creating a factory or providers.
   */
  public static SubscriptionPromotionManager getSubscriptionPromotionManager(
      PodcastModule instance, ISubscriptionManager subscriptionManager, EpisodeFileDao episodeFileDao,
      PodcastPreference podcastPreference, ISubscriptionFlow iSubscriptionFlow,
      ISubscriptionAnalytics iSubscriptionAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.getSubscriptionPromotionManager(subscriptionManager, episodeFileDao, podcastPreference, iSubscriptionFlow, iSubscriptionAnalytics));
  }
}
