/*
 * Declares the Dagger component that joins PodcastModule and SubscriptionModule into one graph and
 * hands out its objects by members injection. Each method takes an object that is already built
 * and sets its @Inject fields from that graph. Activities, fragments, views, jobs, services and
 * managers call the matching method before they read any injected field. Because the methods are
 * overloads, Java picks one by the argument's static type, so this list decides which classes get
 * their own fields filled. Dagger checks at build time that every listed type's dependencies are
 * bound in the two modules.
 */
package com.zalberex.podcast.injector;

import com.zalberex.common.dagger.CommonDaggerInjector;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.activity.BaseActivity;
import com.zalberex.podcast.activity.HomeActivity;
import com.zalberex.podcast.activity.LaunchActivity;
import com.zalberex.podcast.activity.NowPlayingActivity;
import com.zalberex.podcast.activity.RateActivity;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.analytics.PodcastAnalytics;
import com.zalberex.podcast.analytics.clarice.PodcastClarice;
import com.zalberex.podcast.api.AdmobNativeAdsApi;
import com.zalberex.podcast.api.job.GetBestEpisodesJob;
import com.zalberex.podcast.api.job.GetEpisodeJob;
import com.zalberex.podcast.api.job.GetEpisodesJob;
import com.zalberex.podcast.api.job.GetListenLaterEpisodesJob;
import com.zalberex.podcast.api.job.GetMultiplePodcastsJob;
import com.zalberex.podcast.api.job.GetPodcastJob;
import com.zalberex.podcast.api.job.GetSearchSuggestionsJob;
import com.zalberex.podcast.api.job.GetTopicEpisodesJob;
import com.zalberex.podcast.api.job.GetTopicsJob;
import com.zalberex.podcast.api.job.PopularPodcastsJob;
import com.zalberex.podcast.api.job.ResetDownloadStatusJob;
import com.zalberex.podcast.api.job.SearchJob;
import com.zalberex.podcast.api.job.SearchWithinAShowJob;
import com.zalberex.podcast.api.job.UpdateRunningDownloadsJob;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.features.home.HomeFragment;
import com.zalberex.podcast.features.listeninghistory.ListeningHistoryFragment;
import com.zalberex.podcast.features.mypodcasts.MyPodcastsFragment;
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsFragment;
import com.zalberex.podcast.fragment.BaseEpisodesFragment;
import com.zalberex.podcast.fragment.DiscoverSectionFragment;
import com.zalberex.podcast.fragment.EpisodeProfileFragment;
import com.zalberex.podcast.fragment.EpisodesFragment;
import com.zalberex.podcast.fragment.EpisodesSearchFragment;
import com.zalberex.podcast.fragment.FavoritePodcastFragment;
import com.zalberex.podcast.fragment.InterestsFragment;
import com.zalberex.podcast.fragment.KeywordFragment;
import com.zalberex.podcast.fragment.MyPodcastsSectionFragment;
import com.zalberex.podcast.fragment.NowPlayingCoverFragment;
import com.zalberex.podcast.fragment.NowPlayingFragment;
import com.zalberex.podcast.fragment.PlayerFragment;
import com.zalberex.podcast.fragment.PodcastDescriptionFragment;
import com.zalberex.podcast.fragment.PodcastProfileFragment;
import com.zalberex.podcast.fragment.PodcastsFragment;
import com.zalberex.podcast.fragment.PodcastsSearchFragment;
import com.zalberex.podcast.fragment.PopularPodcastsFragment;
import com.zalberex.podcast.fragment.SearchSectionFragment;
import com.zalberex.podcast.fragment.SearchSuggestionFragment;
import com.zalberex.podcast.fragment.SearchWithinShowFragment;
import com.zalberex.podcast.fragment.TopicEpisodesFragment;
import com.zalberex.podcast.fragment.TopicFragment;
import com.zalberex.podcast.fragment.TopicSectionFragment;
import com.zalberex.podcast.fragment.UpNextFragment;
import com.zalberex.podcast.rate.EpisodeRateImpl;
import com.zalberex.podcast.rate.RateDialog;
import com.zalberex.podcast.service.DownloadManager;
import com.zalberex.podcast.service.PodcastAppFirebaseMessagingService;
import com.zalberex.podcast.service.player.MediaNotificationManager;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.model.MusicProvider;
import com.zalberex.podcast.service.player.playback.LocalPlayback;
import com.zalberex.podcast.service.player.playback.PlaybackManager;
import com.zalberex.podcast.service.player.playback.QueueManager;
import com.zalberex.podcast.subscription.injector.SubscriptionModule;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.util.FileManager;
import com.zalberex.podcast.view.EpisodeItemView;
import com.zalberex.podcast.view.PlayerControlView;
import com.zalberex.podcast.view.PodcastView;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        PodcastModule.class,
        SubscriptionModule.class
})
public interface D2EComponent extends CommonDaggerInjector {
    // Activities
    void injectActivity(BaseActivity baseActivity);
    // Overload choice uses the static type. A HomeActivity held in a BaseActivity variable goes to
    // injectActivity(BaseActivity), which sets only the fields of BaseActivity and its
    // superclasses and leaves HomeActivity's own @Inject fields null. A new activity subclass with
    // its own @Inject fields needs its own overload here.
    void injectActivity(LaunchActivity homeActivity);
    void injectActivity(HomeActivity homeActivity);
    void injectActivity(NowPlayingActivity nowPlayingActivity);
    void injectActivity(RateActivity rateActivity);

    // Fragments
    void injectFragment(PodcastsFragment podcastsFragment);
    // Each fragment listed here gets its own fields and those it inherits from its superclasses. A
    // fragment type missing from this list falls back to the nearest listed supertype, and if it
    // has none, a call with it does not compile.
    void injectFragment(UpNextFragment upNextQueueFragment);
    void injectFragment(ListeningHistoryFragment listeningHistoryFragment);
    void injectFragment(NowPlayingFragment nowPlayingFragment);
    void injectFragment(NowPlayingCoverFragment nowPlayingCoverFragment);
    void injectFragment(PopularPodcastsFragment popularPodcastsFragment);
    void injectFragment(PlayerFragment playerFragment);
    void injectFragment(PodcastDescriptionFragment podcastDescriptionFragment);
    void injectFragment(HomeFragment homeFragment);
    void injectFragment(MyPodcastsFragment myPodcastsFragment);
    void injectFragment(DiscoverSectionFragment discoverSectionFragment);
    void injectFragment(SearchSectionFragment discoverSectionFragment);
    void injectFragment(KeywordFragment discoverSectionFragment);
    void injectFragment(SearchSuggestionFragment discoverSectionFragment);
    void injectFragment(SearchWithinShowFragment discoverSectionFragment);
    void injectFragment(MyPodcastsSectionFragment myPodcastsSectionFragment);
    void injectFragment(PrivatePodcastsFragment privatePodcastsFragment);
    void injectFragment(PodcastsSearchFragment podcastsFragment);
    void injectFragment(FavoritePodcastFragment favoritePodcastFragment);
    void injectFragment(TopicFragment topicFragment);
    void injectFragment(EpisodesSearchFragment episodesFragment);
    void injectFragment(EpisodesFragment episodesFragment);
    void injectFragment(EpisodeProfileFragment episodeProfileFragment);
    void injectFragment(PodcastProfileFragment podcastProfileFragment);
    void injectFragment(TopicEpisodesFragment topicEpisodesFragment);
    void injectFragment(TopicSectionFragment topicEpisodesFragment);
    void injectFragment(InterestsFragment interestsFragment);
    // A fragment that extends BaseEpisodesFragment but has no overload above resolves to this one,
    // and receives only the fields declared in BaseEpisodesFragment and its superclasses.
    void injectFragment(BaseEpisodesFragment baseEpisodesFragment);


    // Views
    void injectView(PodcastView podcastView);
    // Views created by the framework from a layout cannot receive constructor injection, so they
    // fill their fields through these methods instead.
    void injectView(EpisodeItemView episodeItemView);
    void injectView(PlayerControlView playerControlView);

    //Analytics
    void injectAnalytics(PodcastAnalytics podcastAnalytics);
    void injectAnalytics(PodcastClarice podcastClarice);

    //Managers
    void injectManager(PlaybackManager playbackManager);
    void injectManager(MediaNotificationManager mediaNotificationManager);

    // DownloadManager, like AdsManager, FileManager, PodcastAnalytics, PodcastClarice and
    // EpisodeRateImpl, is built with new inside PodcastModule. Dagger does not set fields on
    // objects that a @Provides method constructs, so any @Inject fields of these classes are
    // filled only when the object calls its method here.
    void injectService(DownloadManager downloadManager);
    void injectService(PlayerService playerService);
    void injectService(PodcastAppFirebaseMessagingService podcastAppFirebaseMessagingService);


    //Database
    void injectDao(PodcastDao podcastDao);
    // The DAOs are also constructed in PodcastModule, from the application and the shared
    // PodcastDatabase, so this call is what sets any further injected fields on them.
    void injectDao(TopicDao topicDao);

    void injectQueueManager(QueueManager queueManager);

    //Jobs
    void injectJob(GetBestEpisodesJob getBestEpisodesJob);
    // Each job object must be passed to its own overload before it uses an injected field. Each
    // overload injects only the fields of its exact job class and that class's superclasses.
    void injectJob(GetListenLaterEpisodesJob getBestEpisodesJob);
    void injectJob(GetEpisodesJob getEpisodesJob);
    void injectJob(GetSearchSuggestionsJob getSearchSuggestionsJob);
    void injectJob(SearchJob searchJob);
    void injectJob(SearchWithinAShowJob searchWithinAShowJob);
    void injectJob(PopularPodcastsJob popularPodcastsJob);
    void injectJob(GetPodcastJob getPodcastsJob);
    void injectJob(GetMultiplePodcastsJob getPodcastsJob);
    void injectJob(UpdateRunningDownloadsJob resetDownloadStatusJob);
    void injectJob(ResetDownloadStatusJob resetDownloadStatusJob);
    void injectJob(GetTopicEpisodesJob getTopicEpisodesJob);
    void injectJob(GetTopicsJob getTopicEpisodesJob);
    void injectJob(GetEpisodeJob getEpisodeJob);

    //APIs
    void injectApi(AdmobNativeAdsApi admobNativeAdsApi);

    //App
    void injectApplication(PodcastApplication podcastsApplication);

    // Utils
    void injectConnectivity(Connectivity connectivity);

    // Managers
    void injectAdsManager(AdsManager adsManager);

    // RATE
    void injectRater(EpisodeRateImpl episodeRater);
    void injectFileManager(FileManager fileManager);
    void injectRateDialog(RateDialog rateDialog);

    // Provider
    void injectProvider(MusicProvider musicProvider);

    // Playback
    void injectPlayback(LocalPlayback localPlayback);

}
