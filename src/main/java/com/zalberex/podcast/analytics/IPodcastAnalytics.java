/*
 * Declares the analytics calls made across the app for screen views, searches, playback,
 * favorites, the listen-later list, topics, sharing, ads, notifications, rating prompts, crashes
 * and launch. Every method returns void, so a caller gets nothing back and cannot tell whether an
 * event was recorded. Arguments are plain ids, counts and strings, an Android Activity, a
 * Throwable, or the app's Episode, IEpisode, Podcast, SearchSuggestion and RatingAnswer models.
 * Many methods take no arguments at all, so the event they stand for is fixed by which method is
 * called.
 */
package com.zalberex.podcast.analytics;

import android.app.Activity;

import com.zalberex.podcast.analytics.clarice.RatingAnswer;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.IEpisode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.data.model.SearchSuggestion;

import java.util.List;
import java.util.Map;

public interface IPodcastAnalytics {
    /**
     * Takes the status as an EpisodeFileStatus, whose code field supplies a lowercase string for
     * it, together with the file URL.
     */
    void trackDownload(EpisodeFileStatus status, String fileURL);

    void trackInstall(String application);

    void trackPageview(String page);

    void trackPodcastSearch(String query);

    void trackPodcastEpisodeSearch(String query);

    void trackEpisodeSearch(String query);

    /**
     * Argument order is action, label, category, then a numeric value and an extras map; all three
     * leading parameters are String, so the compiler cannot catch them being passed in a different
     * order.
     */
    void trackOnboarding(String action, String label, String category,
                         long value, Map<String, String> extras);

    /**
     * Both lifecycle calls take the Activity itself rather than a name or id.
     */
    void trackActivityStart(Activity activity);

    void trackActivityStop(Activity activity);

    /**
     * Play, stop, resume and pause all take the Episode and an int position, giving the four calls
     * the same shape.
     */
    void trackPlayEpisode(Episode episode, int position);

    void trackStopEpisode(Episode episode, int position);

    void trackResumeEpisode(Episode episode, int position);

    void trackPauseEpisode(Episode episode, int position);

    void trackPlayError(Episode episode);

    /**
     * Overload of trackPlayError that also carries an int state, the same kind of argument
     * trackPlaybackStateChange takes.
     */
    void trackPlayError(Episode episode, int stateArg);

    void trackPlayingHeartbeat();


    void trackFavoriteCount(int count);

    void trackFavoriteAdd(long id);

    void trackFavoriteRemove(long id);

    void trackFavoriteGrid();

    void trackListenLaterCount(int count);

    /**
     * Listen-later calls take showId before episodeId, while trackStartListening and
     * trackStopListening take episodeId first; every id is a long, so a swapped pair still
     * compiles.
     */
    void trackListenLaterAdded(long showId, long episodeId);

    void trackListenLaterRemoved(long showId, long episodeId);

    void trackListenLaterCompleted(long showId, long episodeId);

    void trackStartListening(long episodeId, long showId, long startTimeStamp);

    /**
     * Adds an end timestamp and a float rating to the ids that trackStartListening takes with a
     * start timestamp.
     */
    void trackStopListening(long episodeId, long showId, long endTimeStamp, float rating);

    void trackCompleted(long showId, long episodeId);

    void trackCurrentMusicIsNull(long episodeId);

    void trackPageviewTopics();

    void trackTopicTabDisplayed(String name);

    void trackSubtopicSearch();

    void trackSubtopicTap(String keyword);

    void trackSubtopicKeywordTap(String keyword);

    void trackViewedGrid();

    void trackViewedGridSearch();

    void trackSubtopicTapPlay();

    void trackSubtopicTapStop();

    void trackTapContinueGrid();

    void trackTapMoreInfoGrid();

    void trackViewedMyPodcasts() ;

    void trackShareEpisode(long episodeId);

    void trackSharePodcast(long podcastId);

    void trackSubtopicTapShareEpisode(long episodeId);

    void trackSubtopicTapAddListenLaterEpisode(long episodeId);

    void trackSubtopicTapRemoveListenLaterEpisode(long episodeId);

    void trackSelectEpisodeSearch();

    void trackSelectShowSearch();

    void trackListenFromBestOf(long showId, long episodeId);

    void trackPlaybackStateChange(int stateArg);

    void trackBestOfAddListenLater(Podcast Podcast);

    void trackBestOfPlay(Podcast Podcast);

    void trackSelectBestOf(Podcast Podcast);

    void trackSeachPodcastEpisodeTap(Podcast Podcast);

    void trackDidSeachPodcastEpisode(Podcast Podcast);

    void trackProfileTapFavoritePodcast(long showId);

    void trackProfileTapUnfavoritePodcast(long showId);

    void trackNowPlayingTapStop();

    void trackNowPlayingTapPlay();

    void trackNowPlayingTapShareEpisode(long episodeId);

    void trackSnackbarViewTap();

    void trackSearchSuggestionTap(SearchSuggestion suggestion);

    void trackNativeAdClick();

    void trackInterstitialAdClick();

    void trackListeningHistoryTap();

    void trackListeningHistorySubscribeClick();

    void trackListeningHistorySeeAllFeaturesClick();

    void trackPushNotificationsGranted();

    void trackPushNotificationsNotGranted();

    void trackNotificationReceived();

    void trackNotificationOpened();

    void trackNotificationTapStop();

    void trackNotificationTapPlay();

    void trackAppInfoTap();

    void trackPageviewPopular();

    void trackPageviewFavorite();

    void trackPageviewListenLater();

    void trackListenLaterTapPlay();

    void trackListenLaterTapStop();

    void trackSearchTap();

    void trackSearchTapPlay();

    void trackSearchTapStop();

    void trackSearchTapFavoritePodcast(long showId);

    void trackSearchTapUnfavoritePodcast(long showId);

    void trackSearchTapShareEpisode(long episodeId);

    void trackSearchTapAddListenLaterEpisode(long episodeId);

    void trackSearchTapRemoveListenLaterEpisode(long episodeId);

    void trackSearchEpisodeTapPlay();

    void trackSearchEpisodeTapStop();

    void trackPlayerBarTapPlay();

    void trackPlayerBarTapStop();

    void trackProfileTapSharePodcast(long showId);

    void trackProfileTapAddListenLaterEpisode(long episodeId);

    void trackProfileTapRemoveListenLaterEpisode(long episodeId);

    void trackPageviewPodcastProfileAllEpisodes();

    void trackPageviewPodcastProfileBestEpisodes();

    void trackPodcastProfileOpen();

    void trackEpisodeProfileOpen();

    void trackEpisodeSearchProfileOpen();

    void trackOpenProfileFromListenLater();

    void trackEpisodeProfileTapShareEpisode(long episodeId);

    void trackEpisodeProfileTapAddListenLaterEpisode(long episodeId);

    void trackEpisodeProfileTapRemoveListenLaterEpisode(long episodeId);

    void trackEpisodeProfileTapPlay();

    void trackEpisodeProfileTapStop();

    void trackRateAttempedRating();

    void trackRateRemind();

    void trackRateDecline();

    void trackRatePrompt();

    void trackAmplitudePlay();

    /**
     * Dismissal of the episode rating carries a reason string, rating and tap count;
     * trackEpisodeRating below takes the same rating and tap count plus chosen answers and
     * feedback.
     */
    void trackEpisodeRatingDismiss(IEpisode episode, String reason, int rating,
                                   int taps);

    void trackCrash(Throwable throwable);

    void tackLaunch();

    void trackEpisodeRating(IEpisode episode, List<RatingAnswer> selectedAnswers,
                            String feedback, int rating, int tapCount);
}
