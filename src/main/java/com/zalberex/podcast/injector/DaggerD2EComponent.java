/*
 * Builds the app's dependency graph from two modules, PodcastModule and SubscriptionModule, and
 * fills the fields of jobs, activities, fragments, views, services and helper objects handed to
 * it. A caller gets a Builder, supplies both modules and calls build(), which constructs
 * D2EComponentImpl. That constructor wraps six module factories in DoubleCheck, so the database,
 * download manager, podcast analytics, file manager, ads manager and episode rater are each
 * created once per component on first use and then shared. Every other dependency, such as DAOs,
 * preferences and the subscription manager, is requested from its module method again at each
 * injection. Each public inject method passes its argument to a private method that writes fields
 * through the matching MembersInjector, except two overloads that set nothing.
 */
package com.zalberex.podcast.injector;

import com.zalberex.common.clarice.api.job.SendClariceJob;
import com.zalberex.common.clarice.api.job.SendClariceJob_MembersInjector;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.PodcastApplication_MembersInjector;
import com.zalberex.podcast.activity.BaseActivity;
import com.zalberex.podcast.activity.BaseActivity_MembersInjector;
import com.zalberex.podcast.activity.HomeActivity;
import com.zalberex.podcast.activity.HomeActivity_MembersInjector;
import com.zalberex.podcast.activity.LaunchActivity;
import com.zalberex.podcast.activity.LaunchActivity_MembersInjector;
import com.zalberex.podcast.activity.NowPlayingActivity;
import com.zalberex.podcast.activity.NowPlayingActivity_MembersInjector;
import com.zalberex.podcast.activity.RateActivity;
import com.zalberex.podcast.activity.RateActivity_MembersInjector;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.AdsManager_MembersInjector;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.analytics.PodcastAnalytics;
import com.zalberex.podcast.analytics.PodcastAnalytics_MembersInjector;
import com.zalberex.podcast.analytics.clarice.PodcastClarice;
import com.zalberex.podcast.analytics.clarice.PodcastClarice_MembersInjector;
import com.zalberex.podcast.api.AdmobNativeAdsApi;
import com.zalberex.podcast.api.AdmobNativeAdsApi_MembersInjector;
import com.zalberex.podcast.api.job.GetBestEpisodesJob;
import com.zalberex.podcast.api.job.GetBestEpisodesJob_MembersInjector;
import com.zalberex.podcast.api.job.GetEpisodeJob;
import com.zalberex.podcast.api.job.GetEpisodeJob_MembersInjector;
import com.zalberex.podcast.api.job.GetEpisodesJob;
import com.zalberex.podcast.api.job.GetEpisodesJob_MembersInjector;
import com.zalberex.podcast.api.job.GetListenLaterEpisodesJob;
import com.zalberex.podcast.api.job.GetListenLaterEpisodesJob_MembersInjector;
import com.zalberex.podcast.api.job.GetMultiplePodcastsJob;
import com.zalberex.podcast.api.job.GetMultiplePodcastsJob_MembersInjector;
import com.zalberex.podcast.api.job.GetPodcastJob;
import com.zalberex.podcast.api.job.GetPodcastJob_MembersInjector;
import com.zalberex.podcast.api.job.GetSearchSuggestionsJob;
import com.zalberex.podcast.api.job.GetSearchSuggestionsJob_MembersInjector;
import com.zalberex.podcast.api.job.GetTopicEpisodesJob;
import com.zalberex.podcast.api.job.GetTopicEpisodesJob_MembersInjector;
import com.zalberex.podcast.api.job.GetTopicsJob;
import com.zalberex.podcast.api.job.GetTopicsJob_MembersInjector;
import com.zalberex.podcast.api.job.PopularPodcastsJob;
import com.zalberex.podcast.api.job.PopularPodcastsJob_MembersInjector;
import com.zalberex.podcast.api.job.ResetDownloadStatusJob;
import com.zalberex.podcast.api.job.ResetDownloadStatusJob_MembersInjector;
import com.zalberex.podcast.api.job.SearchJob;
import com.zalberex.podcast.api.job.SearchJob_MembersInjector;
import com.zalberex.podcast.api.job.SearchWithinAShowJob;
import com.zalberex.podcast.api.job.UpdateRunningDownloadsJob;
import com.zalberex.podcast.api.job.UpdateRunningDownloadsJob_MembersInjector;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.dao.PodcastDao_MembersInjector;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.db.PodcastDatabase;
import com.zalberex.podcast.features.home.HomeFragment;
import com.zalberex.podcast.features.home.HomeFragment_MembersInjector;
import com.zalberex.podcast.features.listeninghistory.ListeningHistoryFragment;
import com.zalberex.podcast.features.listeninghistory.ListeningHistoryFragment_MembersInjector;
import com.zalberex.podcast.features.mypodcasts.MyPodcastsFragment;
import com.zalberex.podcast.features.mypodcasts.MyPodcastsFragment_MembersInjector;
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsFragment;
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsFragment_MembersInjector;
import com.zalberex.podcast.fragment.BaseEpisodesFragment;
import com.zalberex.podcast.fragment.BaseEpisodesFragment_MembersInjector;
import com.zalberex.podcast.fragment.DiscoverSectionFragment;
import com.zalberex.podcast.fragment.DiscoverSectionFragment_MembersInjector;
import com.zalberex.podcast.fragment.EpisodeProfileFragment;
import com.zalberex.podcast.fragment.EpisodeProfileFragment_MembersInjector;
import com.zalberex.podcast.fragment.EpisodesFragment;
import com.zalberex.podcast.fragment.EpisodesFragment_MembersInjector;
import com.zalberex.podcast.fragment.EpisodesSearchFragment;
import com.zalberex.podcast.fragment.EpisodesSearchFragment_MembersInjector;
import com.zalberex.podcast.fragment.FavoritePodcastFragment;
import com.zalberex.podcast.fragment.FavoritePodcastFragment_MembersInjector;
import com.zalberex.podcast.fragment.InterestsFragment;
import com.zalberex.podcast.fragment.InterestsFragment_MembersInjector;
import com.zalberex.podcast.fragment.KeywordFragment;
import com.zalberex.podcast.fragment.KeywordFragment_MembersInjector;
import com.zalberex.podcast.fragment.MyPodcastsSectionFragment;
import com.zalberex.podcast.fragment.MyPodcastsSectionFragment_MembersInjector;
import com.zalberex.podcast.fragment.NowPlayingCoverFragment;
import com.zalberex.podcast.fragment.NowPlayingCoverFragment_MembersInjector;
import com.zalberex.podcast.fragment.NowPlayingFragment;
import com.zalberex.podcast.fragment.NowPlayingFragment_MembersInjector;
import com.zalberex.podcast.fragment.PlayerFragment;
import com.zalberex.podcast.fragment.PlayerFragment_MembersInjector;
import com.zalberex.podcast.fragment.PodcastDescriptionFragment;
import com.zalberex.podcast.fragment.PodcastDescriptionFragment_MembersInjector;
import com.zalberex.podcast.fragment.PodcastProfileFragment;
import com.zalberex.podcast.fragment.PodcastProfileFragment_MembersInjector;
import com.zalberex.podcast.fragment.PodcastsFragment;
import com.zalberex.podcast.fragment.PodcastsFragment_MembersInjector;
import com.zalberex.podcast.fragment.PodcastsSearchFragment;
import com.zalberex.podcast.fragment.PodcastsSearchFragment_MembersInjector;
import com.zalberex.podcast.fragment.PopularPodcastsFragment;
import com.zalberex.podcast.fragment.PopularPodcastsFragment_MembersInjector;
import com.zalberex.podcast.fragment.SearchSectionFragment;
import com.zalberex.podcast.fragment.SearchSectionFragment_MembersInjector;
import com.zalberex.podcast.fragment.SearchSuggestionFragment;
import com.zalberex.podcast.fragment.SearchSuggestionFragment_MembersInjector;
import com.zalberex.podcast.fragment.SearchWithinShowFragment;
import com.zalberex.podcast.fragment.SearchWithinShowFragment_MembersInjector;
import com.zalberex.podcast.fragment.TopicEpisodesFragment;
import com.zalberex.podcast.fragment.TopicEpisodesFragment_MembersInjector;
import com.zalberex.podcast.fragment.TopicFragment;
import com.zalberex.podcast.fragment.TopicFragment_MembersInjector;
import com.zalberex.podcast.fragment.TopicSectionFragment;
import com.zalberex.podcast.fragment.TopicSectionFragment_MembersInjector;
import com.zalberex.podcast.fragment.UpNextFragment;
import com.zalberex.podcast.fragment.UpNextFragment_MembersInjector;
import com.zalberex.podcast.rate.EpisodeRateImpl;
import com.zalberex.podcast.rate.EpisodeRateImpl_MembersInjector;
import com.zalberex.podcast.rate.IEpisodeRate;
import com.zalberex.podcast.rate.RateDialog;
import com.zalberex.podcast.rate.RateDialog_MembersInjector;
import com.zalberex.podcast.service.DownloadManager;
import com.zalberex.podcast.service.DownloadManager_MembersInjector;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.service.PodcastAppFirebaseMessagingService;
import com.zalberex.podcast.service.PodcastAppFirebaseMessagingService_MembersInjector;
import com.zalberex.podcast.service.player.MediaNotificationManager;
import com.zalberex.podcast.service.player.MediaNotificationManager_MembersInjector;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.PlayerService_MembersInjector;
import com.zalberex.podcast.service.player.model.MusicProvider;
import com.zalberex.podcast.service.player.model.MusicProvider_MembersInjector;
import com.zalberex.podcast.service.player.playback.LocalPlayback;
import com.zalberex.podcast.service.player.playback.LocalPlayback_MembersInjector;
import com.zalberex.podcast.service.player.playback.PlaybackManager;
import com.zalberex.podcast.service.player.playback.PlaybackManager_MembersInjector;
import com.zalberex.podcast.service.player.playback.QueueManager;
import com.zalberex.podcast.service.player.playback.QueueManager_MembersInjector;
import com.zalberex.podcast.subscription.injector.SubscriptionModule;
import com.zalberex.podcast.subscription.injector.SubscriptionModule_ProvideRevenueCatAnalyticsFactory;
import com.zalberex.podcast.subscription.injector.SubscriptionModule_ProvideSubscriptionAnalyticsFactory;
import com.zalberex.podcast.subscription.injector.SubscriptionModule_ProvideSubscriptionFlowFactory;
import com.zalberex.podcast.subscription.injector.SubscriptionModule_ProvideSubscriptionManagerFactory;
import com.zalberex.podcast.subscription.injector.SubscriptionModule_ProvideSubscriptionViewModelFactory;
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.util.Connectivity_MembersInjector;
import com.zalberex.podcast.util.FileManager;
import com.zalberex.podcast.util.FileManager_MembersInjector;
import com.zalberex.podcast.util.SubscriptionPromotionManager;
import com.zalberex.podcast.view.EpisodeItemView;
import com.zalberex.podcast.view.EpisodeItemView_MembersInjector;
import com.zalberex.podcast.view.PlayerControlView;
import com.zalberex.podcast.view.PlayerControlView_MembersInjector;
import com.zalberex.podcast.view.PodcastView;
import com.zalberex.podcast.view.PodcastView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Its only way in is builder(). The private constructor blocks instances, so the class serves
 * purely as a holder for Builder and the component implementation.
 */
public final class DaggerD2EComponent {
  private DaggerD2EComponent() {}

  /**
   * Each call returns a new, empty Builder with no state shared between builders. Two components
   * built from separate builders therefore hold separate DoubleCheck holders, and the module's
   * database factory runs once for each component rather than once per process.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Holds the module until build() reads it. It stays null until podcastModule(...) is called,
     * and build() rejects that state.
     */
    private PodcastModule podcastModule;

    private SubscriptionModule subscriptionModule;

    private Builder() {}

    /**
     * Preconditions.checkNotNull throws NullPointerException here for a null module, so the
     * failure shows at the call site rather than later when a provider first runs. Calling it
     * again replaces the earlier module, and returning this allows chained calls.
     */
    public Builder podcastModule(PodcastModule podcastModule) {
      this.podcastModule = Preconditions.checkNotNull(podcastModule);
      return this;
    }

    /**
     * Same rule as podcastModule(...): null is rejected at once, and a second call overwrites the
     * first module.
     */
    public Builder subscriptionModule(SubscriptionModule subscriptionModule) {
      this.subscriptionModule = Preconditions.checkNotNull(subscriptionModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the module class when a setter
     * was never called, so both modules are mandatory and none has a default. Every build() call
     * makes a fresh component from the current module references. Building twice from one builder
     * gives two components that share the module objects but not their six DoubleCheck singletons.
     */
    public D2EComponent build() {
      Preconditions.checkBuilderRequirement(podcastModule, PodcastModule.class);
      Preconditions.checkBuilderRequirement(subscriptionModule, SubscriptionModule.class);
      return new D2EComponentImpl(podcastModule, subscriptionModule);
    }
  }

  /**
   * Holds the two modules plus six lazily created shared providers. A type's dependencies are
   * resolved only when its inject method runs, so the first object injected with a shared
   * dependency is what triggers that dependency's creation.
   */
  private static final class D2EComponentImpl implements D2EComponent {
    /**
     * These six providers are assigned once in initialize() and then read by every injection that
     * needs the database, download manager, analytics, file manager, ads manager or episode rater.
     * After the first get(), each returns the same instance for the rest of this component's life.
     * They are null only during construction, before initialize() runs.
     */
    Provider<PodcastDatabase> getDatabaseProvider;

    Provider<IDownloadManager> getDownloadManagerProvider;

    Provider<IPodcastAnalytics> getPodcastAnalyticsProvider;

    Provider<FileManager> getFileManagerProvider;

    Provider<IAdsManager> getAdsManagerProvider;

    Provider<IEpisodeRate> getEpisodeRateProvider;

    /**
     * Every subscription-related dependency goes through this module. No result from it is cached
     * in this class, so the subscription manager, subscription analytics and view model each come
     * from a fresh module call at every use.
     */
    private final SubscriptionModule subscriptionModule;

    /**
     * Passed to the unscoped module factories on each call: the DAO getters, preferences, app
     * rate, the Clarice objects and the sleep timer. The scoped factories received the module only
     * once, through initialize().
     */
    private final PodcastModule podcastModule;

    private final D2EComponentImpl d2EComponentImpl = this;

    /**
     * Both module fields are assigned before initialize(). Once the constructor returns to
     * build(), every accessor and inject method therefore sees non-null modules and providers.
     * Nothing here creates a dependency yet, because the DoubleCheck wrappers defer the module
     * calls until the first get().
     */
    D2EComponentImpl(PodcastModule podcastModuleParam, SubscriptionModule subscriptionModuleParam) {

      this.podcastModule = podcastModuleParam;
      this.subscriptionModule = subscriptionModuleParam;
      initialize(podcastModuleParam, subscriptionModuleParam);

    }

    /**
     * Fetches the shared database from its DoubleCheck provider and asks the module for a
     * PodcastDao over it. This method keeps no DAO of its own, so whether two callers share one
     * DAO object depends only on the module's getPodcastDao. For example, LaunchActivity's
     * injection calls this twice, making two module calls against one database.
     */
    PodcastDao podcastDao() {
      return PodcastModule_GetPodcastDaoFactory.getPodcastDao(podcastModule, getDatabaseProvider.get());
    }

    /**
     * Follows the podcastDao() pattern: one shared database and one module call per invocation.
     * The PodcastDao, FileManager and many other injectors call this to give the episode file DAO
     * to objects that this graph also serves.
     */
    EpisodeFileDao episodeFileDao() {
      return PodcastModule_GetEpisodesFileDaoFactory.getEpisodesFileDao(podcastModule, getDatabaseProvider.get());
    }

    /**
     * Used by the topic and search-suggestion jobs and fragments. The module call repeats at every
     * use, while the database underneath stays the single DoubleCheck instance.
     */
    TopicDao topicDao() {
      return PodcastModule_GetTopicDaoFactory.getTopicDao(podcastModule, getDatabaseProvider.get());
    }

    /**
     * Builds a subscription flow around a subscription manager requested from the module at that
     * moment. Neither object is cached, so every call repeats both module calls.
     */
    ISubscriptionFlow iSubscriptionFlow() {
      return SubscriptionModule_ProvideSubscriptionFlowFactory.provideSubscriptionFlow(subscriptionModule, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
    }

    /**
     * Assembles the promotion manager from the module plus five values, evaluated left to right: a
     * subscription manager, an episode file DAO, preferences, a new subscription flow and
     * subscription analytics. The flow requests its own manager, so one call asks the module for a
     * subscription manager twice and calls getDatabaseProvider.get() once.
     */
    SubscriptionPromotionManager subscriptionPromotionManager() {
      return PodcastModule_GetSubscriptionPromotionManagerFactory.getSubscriptionPromotionManager(podcastModule, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule), episodeFileDao(), PodcastModule_GetPreferencesFactory.getPreferences(podcastModule), iSubscriptionFlow(), SubscriptionModule_ProvideSubscriptionAnalyticsFactory.provideSubscriptionAnalytics(subscriptionModule));
    }

    /**
     * Subscription analytics and the subscription manager are fetched anew for each view model.
     * Only HomeActivity's injection calls this method.
     */
    ISubscriptionViewModel iSubscriptionViewModel() {
      return SubscriptionModule_ProvideSubscriptionViewModelFactory.provideSubscriptionViewModel(subscriptionModule, SubscriptionModule_ProvideSubscriptionAnalyticsFactory.provideSubscriptionAnalytics(subscriptionModule), SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
    }

    /**
     * Runs once from the constructor and only wires providers. No module factory method is invoked
     * here, so the order of the six assignments does not decide creation order, which follows the
     * first get() on each provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PodcastModule podcastModuleParam, final SubscriptionModule subscriptionModuleParam) {
      // DoubleCheck.provider wraps the factory so that the first get() calls the module method
      // under a lock and stores the result, and later calls return the stored value. For example,
      // BaseActivity, PlayerService and EpisodeItemView all receive the same IAdsManager from
      // getAdsManagerProvider.
      this.getDatabaseProvider = DoubleCheck.provider(PodcastModule_GetDatabaseFactory.create(podcastModuleParam));
      this.getDownloadManagerProvider = DoubleCheck.provider(PodcastModule_GetDownloadManagerFactory.create(podcastModuleParam));
      this.getPodcastAnalyticsProvider = DoubleCheck.provider(PodcastModule_GetPodcastAnalyticsFactory.create(podcastModuleParam));
      this.getFileManagerProvider = DoubleCheck.provider(PodcastModule_GetFileManagerFactory.create(podcastModuleParam));
      this.getAdsManagerProvider = DoubleCheck.provider(PodcastModule_GetAdsManagerFactory.create(podcastModuleParam));
      this.getEpisodeRateProvider = DoubleCheck.provider(PodcastModule_GetEpisodeRateFactory.create(podcastModuleParam));
    }

    /**
     * Java picks each injectJob overload by the static type of its argument. A job subclass passed
     * through a variable of a listed superclass type therefore gets only that superclass's fields.
     */
    @Override
    public void injectJob(SendClariceJob job) {
      injectSendClariceJob(job);
    }

    @Override
    public void injectJob(PopularPodcastsJob job) {
      injectPopularPodcastsJob(job);
    }

    @Override
    public void injectJob(GetEpisodesJob job) {
      injectGetEpisodesJob(job);
    }

    @Override
    public void injectJob(GetBestEpisodesJob job) {
      injectGetBestEpisodesJob(job);
    }

    @Override
    public void injectJob(UpdateRunningDownloadsJob job) {
      injectUpdateRunningDownloadsJob(job);
    }

    @Override
    public void injectJob(ResetDownloadStatusJob job) {
      injectResetDownloadStatusJob(job);
    }

    @Override
    public void injectJob(GetMultiplePodcastsJob job) {
      injectGetMultiplePodcastsJob(job);
    }

    @Override
    public void injectJob(GetEpisodeJob job) {
      injectGetEpisodeJob(job);
    }

    @Override
    public void injectJob(GetListenLaterEpisodesJob job) {
      injectGetListenLaterEpisodesJob(job);
    }

    @Override
    public void injectJob(GetTopicsJob job) {
      injectGetTopicsJob(job);
    }

    @Override
    public void injectJob(GetTopicEpisodesJob job) {
      injectGetTopicEpisodesJob(job);
    }

    @Override
    public void injectJob(GetSearchSuggestionsJob job) {
      injectGetSearchSuggestionsJob(job);
    }

    @Override
    public void injectJob(GetPodcastJob job) {
      injectGetPodcastJob(job);
    }

    @Override
    public void injectJob(SearchJob job) {
      injectSearchJob(job);
    }

    /**
     * The body is empty, so a SearchWithinAShowJob passed here comes back with none of its fields
     * set by this component.
     */
    @Override
    public void injectJob(SearchWithinAShowJob job) {
    }

    /**
     * Application injection touches the analytics and file manager providers and, through the
     * DAOs, the database provider; see injectPodcastApplication for the order.
     */
    @Override
    public void injectApplication(PodcastApplication application) {
      injectPodcastApplication(application);
    }

    /**
     * Passing a LaunchActivity, HomeActivity or other subclass through a variable typed
     * BaseActivity selects this overload, which sets only the three base fields.
     */
    @Override
    public void injectActivity(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void injectActivity(LaunchActivity launchActivity) {
      injectLaunchActivity(launchActivity);
    }

    @Override
    public void injectActivity(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    @Override
    public void injectActivity(RateActivity rateActivity) {
      injectRateActivity(rateActivity);
    }

    @Override
    public void injectActivity(NowPlayingActivity nowPlayingActivity) {
      injectNowPlayingActivity(nowPlayingActivity);
    }

    @Override
    public void injectRateDialog(RateDialog rateDialog) {
      injectRateDialogMembers(rateDialog);
    }

    @Override
    public void injectConnectivity(Connectivity connectivity) {
      injectConnectivityMembers(connectivity);
    }

    @Override
    public void injectService(PlayerService playerService) {
      injectPlayerService(playerService);
    }

    /**
     * The DownloadManager given here is a different static type from the IDownloadManager that
     * getDownloadManagerProvider supplies. This method only fills the object's fields and does not
     * store it.
     */
    @Override
    public void injectService(DownloadManager downloadManager) {
      injectDownloadManager(downloadManager);
    }

    @Override
    public void injectService(PodcastAppFirebaseMessagingService podcastAppFirebaseMessagingService) {
      injectPodcastAppFirebaseMessagingService(podcastAppFirebaseMessagingService);
    }

    /**
     * Fills the EpisodeRateImpl passed in without storing it. The IEpisodeRate that activities and
     * the player service receive comes from getEpisodeRateProvider instead.
     */
    @Override
    public void injectRater(EpisodeRateImpl episodeRateImpl) {
      injectEpisodeRateImpl(episodeRateImpl);
    }

    @Override
    public void injectView(PlayerControlView playerControlView) {
      injectPlayerControlView(playerControlView);
    }

    @Override
    public void injectView(EpisodeItemView episodeItemView) {
      injectEpisodeItemView(episodeItemView);
    }

    @Override
    public void injectView(PodcastView podcastView) {
      injectPodcastView(podcastView);
    }

    @Override
    public void injectFragment(PodcastsFragment podcastsFragment) {
      injectPodcastsFragment(podcastsFragment);
    }

    @Override
    public void injectFragment(MyPodcastsFragment myPodcastsFragment) {
      injectMyPodcastsFragment(myPodcastsFragment);
    }

    @Override
    public void injectFragment(ListeningHistoryFragment listeningHistoryFragment) {
      injectListeningHistoryFragment(listeningHistoryFragment);
    }

    @Override
    public void injectFragment(PrivatePodcastsFragment privatePodcastsFragment) {
      injectPrivatePodcastsFragment(privatePodcastsFragment);
    }

    @Override
    public void injectFragment(PodcastProfileFragment podcastProfileFragment) {
      injectPodcastProfileFragment(podcastProfileFragment);
    }

    @Override
    public void injectFragment(PodcastDescriptionFragment podcastDescriptionFragment) {
      injectPodcastDescriptionFragment(podcastDescriptionFragment);
    }

    @Override
    public void injectFragment(SearchWithinShowFragment searchWithinShowFragment) {
      injectSearchWithinShowFragment(searchWithinShowFragment);
    }

    @Override
    public void injectFragment(TopicSectionFragment topicSectionFragment) {
      injectTopicSectionFragment(topicSectionFragment);
    }

    @Override
    public void injectFragment(PopularPodcastsFragment popularPodcastsFragment) {
      injectPopularPodcastsFragment(popularPodcastsFragment);
    }

    @Override
    public void injectFragment(FavoritePodcastFragment favoritePodcastFragment) {
      injectFavoritePodcastFragment(favoritePodcastFragment);
    }

    @Override
    public void injectFragment(EpisodesSearchFragment episodesSearchFragment) {
      injectEpisodesSearchFragment(episodesSearchFragment);
    }

    @Override
    public void injectFragment(HomeFragment homeFragment) {
      injectHomeFragment(homeFragment);
    }

    @Override
    public void injectFragment(EpisodeProfileFragment episodeProfileFragment) {
      injectEpisodeProfileFragment(episodeProfileFragment);
    }

    @Override
    public void injectFragment(PodcastsSearchFragment podcastsSearchFragment) {
      injectPodcastsSearchFragment(podcastsSearchFragment);
    }

    /**
     * Subclasses passed through a BaseEpisodesFragment-typed variable land here and get only the
     * five base fields, without the subclass-specific preferences, analytics or topic DAO.
     */
    @Override
    public void injectFragment(BaseEpisodesFragment baseEpisodesFragment) {
      injectBaseEpisodesFragment(baseEpisodesFragment);
    }

    @Override
    public void injectFragment(EpisodesFragment episodesFragment) {
      injectEpisodesFragment(episodesFragment);
    }

    @Override
    public void injectFragment(UpNextFragment upNextFragment) {
      injectUpNextFragment(upNextFragment);
    }

    @Override
    public void injectFragment(TopicFragment topicFragment) {
      injectTopicFragment(topicFragment);
    }

    @Override
    public void injectFragment(TopicEpisodesFragment topicEpisodesFragment) {
      injectTopicEpisodesFragment(topicEpisodesFragment);
    }

    @Override
    public void injectFragment(KeywordFragment keywordFragment) {
      injectKeywordFragment(keywordFragment);
    }

    @Override
    public void injectFragment(SearchSuggestionFragment searchSuggestionFragment) {
      injectSearchSuggestionFragment(searchSuggestionFragment);
    }

    @Override
    public void injectFragment(InterestsFragment interestsFragment) {
      injectInterestsFragment(interestsFragment);
    }

    @Override
    public void injectFragment(MyPodcastsSectionFragment myPodcastsSectionFragment) {
      injectMyPodcastsSectionFragment(myPodcastsSectionFragment);
    }

    @Override
    public void injectFragment(DiscoverSectionFragment discoverSectionFragment) {
      injectDiscoverSectionFragment(discoverSectionFragment);
    }

    @Override
    public void injectFragment(SearchSectionFragment searchSectionFragment) {
      injectSearchSectionFragment(searchSectionFragment);
    }

    @Override
    public void injectFragment(PlayerFragment playerFragment) {
      injectPlayerFragment(playerFragment);
    }

    @Override
    public void injectFragment(NowPlayingCoverFragment nowPlayingCoverFragment) {
      injectNowPlayingCoverFragment(nowPlayingCoverFragment);
    }

    @Override
    public void injectFragment(NowPlayingFragment nowPlayingFragment) {
      injectNowPlayingFragment(nowPlayingFragment);
    }

    @Override
    public void injectAdsManager(AdsManager adsManager) {
      injectAdsManagerMembers(adsManager);
    }

    @Override
    public void injectAnalytics(PodcastAnalytics podcastAnalytics) {
      injectPodcastAnalytics(podcastAnalytics);
    }

    @Override
    public void injectAnalytics(PodcastClarice podcastClarice) {
      injectPodcastClarice(podcastClarice);
    }

    /**
     * podcastDao() does not route the DAOs it obtains through this method. A PodcastDao gets its
     * app rate and episode file DAO only when a caller passes it here explicitly.
     */
    @Override
    public void injectDao(PodcastDao podcastDao) {
      injectPodcastDao(podcastDao);
    }

    /**
     * The body is empty: a TopicDao passed here gets no fields from this component.
     */
    @Override
    public void injectDao(TopicDao topicDao) {
    }

    /**
     * Fills the FileManager passed in without storing it. Other objects receive their file manager
     * from getFileManagerProvider, not from this argument.
     */
    @Override
    public void injectFileManager(FileManager fileManager) {
      injectFileManagerMembers(fileManager);
    }

    @Override
    public void injectApi(AdmobNativeAdsApi admobNativeAdsApi) {
      injectAdmobNativeAdsApi(admobNativeAdsApi);
    }

    @Override
    public void injectPlayback(LocalPlayback localPlayback) {
      injectLocalPlayback(localPlayback);
    }

    @Override
    public void injectProvider(MusicProvider musicProvider) {
      injectMusicProvider(musicProvider);
    }

    @Override
    public void injectManager(PlaybackManager playbackManager) {
      injectPlaybackManager(playbackManager);
    }

    @Override
    public void injectManager(MediaNotificationManager mediaNotificationManager) {
      injectMediaNotificationManager(mediaNotificationManager);
    }

    @Override
    public void injectQueueManager(QueueManager queueManager) {
      injectQueueManagerMembers(queueManager);
    }

    /**
     * The event DAO comes directly from the module on each call. This injection makes no call on
     * getDatabaseProvider, so it cannot be what first creates the database.
     */
    private SendClariceJob injectSendClariceJob(SendClariceJob instance) {
      SendClariceJob_MembersInjector.injectMClariceDao(instance, PodcastModule_GetClariceEventDaoFactory.getClariceEventDao(podcastModule));
      return instance;
    }

    /**
     * Like the other single-DAO jobs below, each injected job costs one getDatabaseProvider.get()
     * and one module DAO call. The first such job injected in a component is what creates the
     * database.
     */
    private PopularPodcastsJob injectPopularPodcastsJob(PopularPodcastsJob instance) {
      PopularPodcastsJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    private GetEpisodesJob injectGetEpisodesJob(GetEpisodesJob instance) {
      GetEpisodesJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    private GetBestEpisodesJob injectGetBestEpisodesJob(GetBestEpisodesJob instance) {
      GetBestEpisodesJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * Both download jobs receive the single IDownloadManager held by the provider. It is the same
     * instance that HomeActivity, PlayerService and the download-aware views and fragments get.
     */
    private UpdateRunningDownloadsJob injectUpdateRunningDownloadsJob(UpdateRunningDownloadsJob instance) {
      UpdateRunningDownloadsJob_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      return instance;
    }

    private ResetDownloadStatusJob injectResetDownloadStatusJob(ResetDownloadStatusJob instance) {
      ResetDownloadStatusJob_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      return instance;
    }

    private GetMultiplePodcastsJob injectGetMultiplePodcastsJob(GetMultiplePodcastsJob instance) {
      GetMultiplePodcastsJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    private GetEpisodeJob injectGetEpisodeJob(GetEpisodeJob instance) {
      GetEpisodeJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * Two DAOs come from two separate module calls, both over the same database instance returned
     * by the provider.
     */
    private GetListenLaterEpisodesJob injectGetListenLaterEpisodesJob(GetListenLaterEpisodesJob instance) {
      GetListenLaterEpisodesJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      GetListenLaterEpisodesJob_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      return instance;
    }

    /**
     * Topic jobs read through topicDao(), so they also share the one database even though they use
     * a different DAO type.
     */
    private GetTopicsJob injectGetTopicsJob(GetTopicsJob instance) {
      GetTopicsJob_MembersInjector.injectMTopicDao(instance, topicDao());
      return instance;
    }

    private GetTopicEpisodesJob injectGetTopicEpisodesJob(GetTopicEpisodesJob instance) {
      GetTopicEpisodesJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    private GetSearchSuggestionsJob injectGetSearchSuggestionsJob(GetSearchSuggestionsJob instance) {
      GetSearchSuggestionsJob_MembersInjector.injectMTopicDao(instance, topicDao());
      return instance;
    }

    private GetPodcastJob injectGetPodcastJob(GetPodcastJob instance) {
      GetPodcastJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    private SearchJob injectSearchJob(SearchJob instance) {
      SearchJob_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    private PodcastApplication injectPodcastApplication(PodcastApplication instance) {
      PodcastApplication_MembersInjector.injectMPodcastPreference(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      PodcastApplication_MembersInjector.injectMAppRate(instance, PodcastModule_GetAppRateFactory.getAppRate(podcastModule));
      PodcastApplication_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      PodcastApplication_MembersInjector.injectMClariceEventDao(instance, PodcastModule_GetClariceEventDaoFactory.getClariceEventDao(podcastModule));
      PodcastApplication_MembersInjector.injectClariceTracker(instance, PodcastModule_GetClariceTrackingFactory.getClariceTracking(podcastModule));
      PodcastApplication_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      PodcastApplication_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastApplication_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      PodcastApplication_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      PodcastApplication_MembersInjector.injectMSubscriptionAnalytics(instance, SubscriptionModule_ProvideSubscriptionAnalyticsFactory.provideSubscriptionAnalytics(subscriptionModule));
      PodcastApplication_MembersInjector.injectMRevenueCatAnalytics(instance, SubscriptionModule_ProvideRevenueCatAnalyticsFactory.provideRevenueCatAnalytics(subscriptionModule));
      return instance;
    }

    /**
     * The same three calls open each of the other four activity injectors, so base-class fields
     * are always written before subclass fields. All three values are shared singletons, so every
     * activity sees the same ads manager, analytics and episode rater.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseActivity_MembersInjector.injectMEpisodeRate(instance, getEpisodeRateProvider.get());
      return instance;
    }

    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      BaseActivity_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseActivity_MembersInjector.injectMEpisodeRate(instance, getEpisodeRateProvider.get());
      LaunchActivity_MembersInjector.injectPodcastPreference(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      LaunchActivity_MembersInjector.injectPodcastDao(instance, podcastDao());
      LaunchActivity_MembersInjector.injectSubscriptionFlow(instance, iSubscriptionFlow());
      LaunchActivity_MembersInjector.injectSubscriptionPromotionManager(instance, subscriptionPromotionManager());
      LaunchActivity_MembersInjector.injectMPodcastDao(instance, podcastDao());
      LaunchActivity_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      LaunchActivity_MembersInjector.injectMSubscriptionAnalytics(instance, SubscriptionModule_ProvideSubscriptionAnalyticsFactory.provideSubscriptionAnalytics(subscriptionModule));
      return instance;
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      BaseActivity_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseActivity_MembersInjector.injectMEpisodeRate(instance, getEpisodeRateProvider.get());
      HomeActivity_MembersInjector.injectMSubscriptionViewModel(instance, iSubscriptionViewModel());
      HomeActivity_MembersInjector.injectMSubscriptionAnalytics(instance, SubscriptionModule_ProvideSubscriptionAnalyticsFactory.provideSubscriptionAnalytics(subscriptionModule));
      HomeActivity_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      HomeActivity_MembersInjector.injectMPodcastDao(instance, podcastDao());
      HomeActivity_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      HomeActivity_MembersInjector.injectMPodcastPreference(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      HomeActivity_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      HomeActivity_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      return instance;
    }

    /**
     * Analytics is written into both the base mPodcastAnalytics and RateActivity's own mAnalytics.
     * Both writes read getPodcastAnalyticsProvider, so the two fields refer to one object.
     */
    private RateActivity injectRateActivity(RateActivity instance) {
      BaseActivity_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseActivity_MembersInjector.injectMEpisodeRate(instance, getEpisodeRateProvider.get());
      RateActivity_MembersInjector.injectMPodcastDao(instance, podcastDao());
      RateActivity_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      RateActivity_MembersInjector.injectMAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * Adds only a podcast DAO to the three base fields, costing one more database get() per
     * injection.
     */
    private NowPlayingActivity injectNowPlayingActivity(NowPlayingActivity instance) {
      BaseActivity_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseActivity_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseActivity_MembersInjector.injectMEpisodeRate(instance, getEpisodeRateProvider.get());
      NowPlayingActivity_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * The dialog receives the shared analytics instance, the same one the activities and player
     * service hold.
     */
    private RateDialog injectRateDialogMembers(RateDialog instance) {
      RateDialog_MembersInjector.injectMAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * mSimpleRadioAnalytics receives the shared IPodcastAnalytics and mSimpleRadioPreference the
     * module's preferences, which are requested anew on each call. mDownloadManager receives the
     * shared IDownloadManager singleton.
     */
    private Connectivity injectConnectivityMembers(Connectivity instance) {
      Connectivity_MembersInjector.injectMSimpleRadioAnalytics(instance, getPodcastAnalyticsProvider.get());
      Connectivity_MembersInjector.injectMSimpleRadioPreference(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      Connectivity_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      return instance;
    }

    /**
     * Makes nine field writes and is the only injector here that reads all six DoubleCheck
     * providers: the database through both DAOs, analytics, file manager, download manager,
     * episode rater and ads manager. Injecting the player service first therefore creates every
     * shared singleton in this component.
     */
    private PlayerService injectPlayerService(PlayerService instance) {
      PlayerService_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      PlayerService_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PlayerService_MembersInjector.injectMAppRate(instance, PodcastModule_GetAppRateFactory.getAppRate(podcastModule));
      PlayerService_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      PlayerService_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      PlayerService_MembersInjector.injectMPreferences(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      PlayerService_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      PlayerService_MembersInjector.injectMEpisodeRate(instance, getEpisodeRateProvider.get());
      PlayerService_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      return instance;
    }

    /**
     * Fills the service's fields with the shared file manager and analytics, two DAOs over the
     * shared database, and preferences from a fresh module call.
     */
    private DownloadManager injectDownloadManager(DownloadManager instance) {
      DownloadManager_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      DownloadManager_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      DownloadManager_MembersInjector.injectMPodcastDao(instance, podcastDao());
      DownloadManager_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      DownloadManager_MembersInjector.injectMPreferences(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      return instance;
    }

    /**
     * A single field is written: the shared analytics instance.
     */
    private PodcastAppFirebaseMessagingService injectPodcastAppFirebaseMessagingService(PodcastAppFirebaseMessagingService instance) {
      PodcastAppFirebaseMessagingService_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * The only field written is the episode file DAO, which costs one database get() and one
     * module call.
     */
    private EpisodeRateImpl injectEpisodeRateImpl(EpisodeRateImpl instance) {
      EpisodeRateImpl_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      return instance;
    }

    private PlayerControlView injectPlayerControlView(PlayerControlView instance) {
      PlayerControlView_MembersInjector.injectSubscriptionFlow(instance, iSubscriptionFlow());
      PlayerControlView_MembersInjector.injectMSleepTimer(instance, PodcastModule_GetSleepTimerFactory.getSleepTimer(podcastModule));
      PlayerControlView_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      PlayerControlView_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      PlayerControlView_MembersInjector.injectSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      return instance;
    }

    /**
     * Writes six fields: four shared singletons and two DAOs. Injecting N item views makes 2N
     * module DAO calls and 2N database get() calls but creates the four singletons at most once.
     * For example, 20 views give 40 DAO calls, all over one database.
     */
    private EpisodeItemView injectEpisodeItemView(EpisodeItemView instance) {
      EpisodeItemView_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      EpisodeItemView_MembersInjector.injectMPodcastDao(instance, podcastDao());
      EpisodeItemView_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      EpisodeItemView_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      EpisodeItemView_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      EpisodeItemView_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      return instance;
    }

    /**
     * Writes three fields: a podcast DAO plus the shared ads manager and analytics.
     */
    private PodcastView injectPodcastView(PodcastView instance) {
      PodcastView_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastView_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      PodcastView_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * These three calls also open the PopularPodcastsFragment, FavoritePodcastFragment and
     * PodcastsSearchFragment injectors, so those subclasses get the same base fields first.
     */
    private PodcastsFragment injectPodcastsFragment(PodcastsFragment instance) {
      PodcastsFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastsFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      PodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      return instance;
    }

    /**
     * Writes six fields. Preferences and the subscription manager come from fresh module calls,
     * while the download manager, ads manager and analytics are shared singletons.
     */
    private MyPodcastsFragment injectMyPodcastsFragment(MyPodcastsFragment instance) {
      MyPodcastsFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      MyPodcastsFragment_MembersInjector.injectMPreferences(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      MyPodcastsFragment_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      MyPodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      MyPodcastsFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      MyPodcastsFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * The subscription manager is written first, then two DAOs and the shared analytics. The order
     * has no effect on creation, since the manager is not taken from a provider.
     */
    private ListeningHistoryFragment injectListeningHistoryFragment(ListeningHistoryFragment instance) {
      ListeningHistoryFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      ListeningHistoryFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      ListeningHistoryFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      ListeningHistoryFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * Writes two fields, a fresh subscription manager and a podcast DAO.
     */
    private PrivatePodcastsFragment injectPrivatePodcastsFragment(PrivatePodcastsFragment instance) {
      PrivatePodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      PrivatePodcastsFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * Writes three fields: a podcast DAO plus the shared analytics and ads manager.
     */
    private PodcastProfileFragment injectPodcastProfileFragment(PodcastProfileFragment instance) {
      PodcastProfileFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastProfileFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      PodcastProfileFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      return instance;
    }

    /**
     * Writes only a podcast DAO.
     */
    private PodcastDescriptionFragment injectPodcastDescriptionFragment(PodcastDescriptionFragment instance) {
      PodcastDescriptionFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * Writes a podcast DAO and the shared analytics.
     */
    private SearchWithinShowFragment injectSearchWithinShowFragment(SearchWithinShowFragment instance) {
      SearchWithinShowFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      SearchWithinShowFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * The only fragment here given both a podcast DAO and a topic DAO. Both come from separate
     * module calls over the same database.
     */
    private TopicSectionFragment injectTopicSectionFragment(TopicSectionFragment instance) {
      TopicSectionFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      TopicSectionFragment_MembersInjector.injectMTopicDao(instance, topicDao());
      TopicSectionFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * PopularPodcastsFragment has its own mPodcastDao besides the one set through
     * PodcastsFragment. podcastDao() runs once for each, so the two fields are filled by separate
     * module calls.
     */
    private PopularPodcastsFragment injectPopularPodcastsFragment(PopularPodcastsFragment instance) {
      PodcastsFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastsFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      PodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      PopularPodcastsFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * Follows the three PodcastsFragment calls with the shared analytics, for four writes in all.
     */
    private FavoritePodcastFragment injectFavoritePodcastFragment(FavoritePodcastFragment instance) {
      PodcastsFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastsFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      PodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      FavoritePodcastFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * The base mPodcastAnalytics and EpisodesSearchFragment's own mPodcastAnalytics both come from
     * getPodcastAnalyticsProvider, so they hold one object.
     */
    private EpisodesSearchFragment injectEpisodesSearchFragment(EpisodesSearchFragment instance) {
      BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      EpisodesSearchFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * Writes five fields. Two are DAOs built over the shared database, and the subscription
     * manager comes from a fresh module call.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      HomeFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      HomeFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      HomeFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      HomeFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      return instance;
    }

    /**
     * Writes the same four shared singletons as EpisodeItemView: analytics, file manager, download
     * manager and ads manager, plus two DAOs.
     */
    private EpisodeProfileFragment injectEpisodeProfileFragment(EpisodeProfileFragment instance) {
      EpisodeProfileFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      EpisodeProfileFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      EpisodeProfileFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      EpisodeProfileFragment_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      EpisodeProfileFragment_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      EpisodeProfileFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      return instance;
    }

    /**
     * Writes the podcast DAO twice, once through the PodcastsFragment injector and once for
     * PodcastsSearchFragment's own field, using separate podcastDao() calls.
     */
    private PodcastsSearchFragment injectPodcastsSearchFragment(PodcastsSearchFragment instance) {
      PodcastsFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastsFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      PodcastsFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      PodcastsSearchFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastsSearchFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * These five calls also open the EpisodesSearchFragment, EpisodesFragment, UpNextFragment and
     * TopicEpisodesFragment injectors, which then add their own fields.
     */
    private BaseEpisodesFragment injectBaseEpisodesFragment(BaseEpisodesFragment instance) {
      BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      return instance;
    }

    /**
     * Adds preferences from a module call after the five base fields.
     */
    private EpisodesFragment injectEpisodesFragment(EpisodesFragment instance) {
      BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      EpisodesFragment_MembersInjector.injectMPodcastPreferences(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      return instance;
    }

    private UpNextFragment injectUpNextFragment(UpNextFragment instance) {
      BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      EpisodesFragment_MembersInjector.injectMPodcastPreferences(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      UpNextFragment_MembersInjector.injectMPreferences(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      UpNextFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      UpNextFragment_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      return instance;
    }

    /**
     * Writes four fields. A topic DAO is used here rather than a podcast DAO, and the subscription
     * manager comes from a fresh module call.
     */
    private TopicFragment injectTopicFragment(TopicFragment instance) {
      TopicFragment_MembersInjector.injectMTopicDao(instance, topicDao());
      TopicFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      TopicFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      TopicFragment_MembersInjector.injectSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      return instance;
    }

    /**
     * Makes seven writes: five base, EpisodesSearchFragment's analytics and then a topic DAO. Both
     * analytics writes receive the same shared instance.
     */
    private TopicEpisodesFragment injectTopicEpisodesFragment(TopicEpisodesFragment instance) {
      BaseEpisodesFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      BaseEpisodesFragment_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      BaseEpisodesFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      BaseEpisodesFragment_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      EpisodesSearchFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      TopicEpisodesFragment_MembersInjector.injectMTopicDao(instance, topicDao());
      return instance;
    }

    /**
     * Writes two fields, a topic DAO and the shared analytics.
     */
    private KeywordFragment injectKeywordFragment(KeywordFragment instance) {
      KeywordFragment_MembersInjector.injectMTopicDao(instance, topicDao());
      KeywordFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * Writes four fields: a topic DAO, shared analytics, the shared ads manager and a fresh
     * subscription manager.
     */
    private SearchSuggestionFragment injectSearchSuggestionFragment(SearchSuggestionFragment instance) {
      SearchSuggestionFragment_MembersInjector.injectMTopicDao(instance, topicDao());
      SearchSuggestionFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      SearchSuggestionFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      SearchSuggestionFragment_MembersInjector.injectSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      return instance;
    }

    /**
     * Writes only a fresh subscription manager and the shared ads manager. The database is not
     * touched.
     */
    private InterestsFragment injectInterestsFragment(InterestsFragment instance) {
      InterestsFragment_MembersInjector.injectSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      InterestsFragment_MembersInjector.injectMAdsManager(instance, getAdsManagerProvider.get());
      return instance;
    }

    /**
     * The three section fragments, this one and the next two, receive only the shared analytics,
     * so their injection never touches the database provider.
     */
    private MyPodcastsSectionFragment injectMyPodcastsSectionFragment(MyPodcastsSectionFragment instance) {
      MyPodcastsSectionFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    private DiscoverSectionFragment injectDiscoverSectionFragment(DiscoverSectionFragment instance) {
      DiscoverSectionFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    private SearchSectionFragment injectSearchSectionFragment(SearchSectionFragment instance) {
      SearchSectionFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * Writes a podcast DAO and the shared analytics.
     */
    private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
      PlayerFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PlayerFragment_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * The cover fragment and the now-playing fragment below each receive only a podcast DAO.
     */
    private NowPlayingCoverFragment injectNowPlayingCoverFragment(NowPlayingCoverFragment instance) {
      NowPlayingCoverFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    private NowPlayingFragment injectNowPlayingFragment(NowPlayingFragment instance) {
      NowPlayingFragment_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * Fills the AdsManager passed in with a fresh subscription manager and does not store it. The
     * IAdsManager that other objects receive comes from getAdsManagerProvider.
     */
    private AdsManager injectAdsManagerMembers(AdsManager instance) {
      AdsManager_MembersInjector.injectMSubscriptionManager(instance, SubscriptionModule_ProvideSubscriptionManagerFactory.provideSubscriptionManager(subscriptionModule));
      return instance;
    }

    /**
     * The Clarice object is requested from the module on every injection. Because this injection
     * also calls podcastDao(), filling an analytics object creates the database if nothing has
     * yet.
     */
    private PodcastAnalytics injectPodcastAnalytics(PodcastAnalytics instance) {
      PodcastAnalytics_MembersInjector.injectMPodcastClarice(instance, PodcastModule_GetPodcastClariceFactory.getPodcastClarice(podcastModule));
      PodcastAnalytics_MembersInjector.injectMPodcastDao(instance, podcastDao());
      PodcastAnalytics_MembersInjector.injectMPodcastPreference(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      return instance;
    }

    /**
     * The tracking object comes from a module call here, and PodcastApplication's injection makes
     * a separate call of its own for its tracker.
     */
    private PodcastClarice injectPodcastClarice(PodcastClarice instance) {
      PodcastClarice_MembersInjector.injectMClariceTracking(instance, PodcastModule_GetClariceTrackingFactory.getClariceTracking(podcastModule));
      return instance;
    }

    /**
     * The episode file DAO is built over the shared database, so injecting a PodcastDao can be
     * what first creates the database. App rate is requested from the module on each call.
     */
    private PodcastDao injectPodcastDao(PodcastDao instance) {
      PodcastDao_MembersInjector.injectMAppRate(instance, PodcastModule_GetAppRateFactory.getAppRate(podcastModule));
      PodcastDao_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      return instance;
    }

    /**
     * Writes two DAOs, from separate module calls over one database.
     */
    private FileManager injectFileManagerMembers(FileManager instance) {
      FileManager_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      FileManager_MembersInjector.injectMPodcastDao(instance, podcastDao());
      return instance;
    }

    /**
     * This native ads API object receives only the shared analytics instance.
     */
    private AdmobNativeAdsApi injectAdmobNativeAdsApi(AdmobNativeAdsApi instance) {
      AdmobNativeAdsApi_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * Writes two DAOs plus the shared file manager and download manager, the same singletons that
     * PlayerService and the episode views hold.
     */
    private LocalPlayback injectLocalPlayback(LocalPlayback instance) {
      LocalPlayback_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      LocalPlayback_MembersInjector.injectMPodcastDao(instance, podcastDao());
      LocalPlayback_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      LocalPlayback_MembersInjector.injectMDownloadManager(instance, getDownloadManagerProvider.get());
      return instance;
    }

    /**
     * Writes two DAOs and the shared file manager. Injecting this object creates the file manager
     * if nothing requested it earlier.
     */
    private MusicProvider injectMusicProvider(MusicProvider instance) {
      MusicProvider_MembersInjector.injectMPodcastDao(instance, podcastDao());
      MusicProvider_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      MusicProvider_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      return instance;
    }

    /**
     * Writes the shared analytics, preferences from a fresh module call and an episode file DAO.
     */
    private PlaybackManager injectPlaybackManager(PlaybackManager instance) {
      PlaybackManager_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      PlaybackManager_MembersInjector.injectMPreferences(instance, PodcastModule_GetPreferencesFactory.getPreferences(podcastModule));
      PlaybackManager_MembersInjector.injectMEpisodeFileDao(instance, episodeFileDao());
      return instance;
    }

    /**
     * The only field written is the shared analytics.
     */
    private MediaNotificationManager injectMediaNotificationManager(MediaNotificationManager instance) {
      MediaNotificationManager_MembersInjector.injectMPodcastAnalytics(instance, getPodcastAnalyticsProvider.get());
      return instance;
    }

    /**
     * The only field written is the shared file manager, which is the same instance the playback
     * and music provider objects hold.
     */
    private QueueManager injectQueueManagerMembers(QueueManager instance) {
      QueueManager_MembersInjector.injectMFileManager(instance, getFileManagerProvider.get());
      return instance;
    }
  }
}
