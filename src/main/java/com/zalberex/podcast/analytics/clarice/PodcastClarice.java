/*
 * Turns podcast app events (page views, downloads, playback, ratings, searches, onboarding) into
 * tracking data objects and hands each one to an injected ClariceTracking under a namespace chosen
 * per kind of event. The constructor runs injection first, because every method reads
 * mClariceTracking. Events tied to an episode attach two event objects, podcast first and then
 * episode, built from the ids. Only the download and tune-in methods pass an extra string argument
 * and return the tracker's string result; the others return nothing.
 */
package com.zalberex.podcast.analytics.clarice;

import android.content.Context;
import android.util.Log;

import com.zalberex.common.clarice.NamespaceEnum;
import com.zalberex.common.clarice.data.EventObject;
import com.zalberex.common.clarice.data.PageTrackingData;
import com.zalberex.common.clarice.data.TrackingData;
import com.zalberex.common.clarice.db.ClariceTracking;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.analytics.EpisodeFileStatus;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PodcastClarice {
    private static final String TAG = PodcastClarice.class.getCanonicalName();
    /**
     * Filled in by the application component in the constructor and null until then.
     */
    @Inject
    ClariceTracking mClariceTracking;

    public PodcastClarice(Context context) {
        PodcastApplication.component(context).injectAnalytics(this);
    }

    public void trackPageView(String screenname) {
        Log.d(TAG, "pageview " + screenname);
        PageTrackingData data = new PageTrackingData();
        data.uri = "podcast://" + screenname;
        mClariceTracking.trackEvent(NamespaceEnum.PAGEVIEW, data);
    }

    /**
     * General path for events without a dedicated method; the single attribution object is added
     * to the data before it is sent under the given namespace.
     */
    public void trackEvent(NamespaceEnum namespaceEnum,
                           String category, String action, String label, EventObject attribution) {
        TrackingData podcastTrackingData = new TrackingData();
        podcastTrackingData.category = category;
        podcastTrackingData.action = action;
        podcastTrackingData.label = label;
        podcastTrackingData.addEventObject(attribution);
        mClariceTracking.trackEvent(namespaceEnum, podcastTrackingData);
    }

    public String trackDownload(EpisodeFileStatus status, long podcastId, long episodeId, String downloader) {
        StatusTrackingData data = new StatusTrackingData();
        // status.code fills the status field, while the downloader string goes to the tracker as a
        // separate argument beside the DOWNLOAD namespace.
        data.status = status.code;
        data.addEventObject(new EventObject("podcast", podcastId));
        data.addEventObject(new EventObject("episode", episodeId));
        return mClariceTracking.trackEvent(NamespaceEnum.DOWNLOAD, downloader, data);
    }

    public String trackTuneIn(String lifecycle, long podcastId, long episodeId, int state, int progress) {
        PodcastTuneInTrackingData data = new PodcastTuneInTrackingData();
        // The plugin name is fixed, so every tune-in sent from here carries the same plugin; state
        // and progress are copied as given.
        data.plugin = "EpisodePlugin";
        data.state = state;
        data.progress = progress;
        data.addEventObject(new EventObject("podcast", podcastId));
        data.addEventObject(new EventObject("episode", episodeId));
        return mClariceTracking.trackEvent(NamespaceEnum.TUNEIN, lifecycle, data);
    }

    /**
     * Track ratings
     */
    public void trackEpisodeRating(long podcastId, long episodeId, List<RatingAnswer> answers, String impact, int episode_completion, int episode_duration) {
        // The impact argument is stored under the field strategy, and answers is assigned as the
        // same list object, not a copy.
        RatingTrackingData data = new RatingTrackingData();
        data.episode_completion = episode_completion;
        data.strategy = impact;
        data.episode_duration = episode_duration;
        data.answers = answers;
        data.addEventObject(new EventObject("podcast", podcastId));
        data.addEventObject(new EventObject("episode", episodeId));
        mClariceTracking.trackEvent(NamespaceEnum.REVIEW, data);
    }

    /**
     * Track rating dismiss
     */
    public void trackEpisodeRatingDismiss(long podcastId, long episodeId, String impact, int episode_completion, int episode_duration) {
        // Same fields as a rating except the answers; the record type carries the discarded flag,
        // and it still goes under the REVIEW namespace.
        RatingTrackingDismissData data = new RatingTrackingDismissData();
        data.episode_completion = episode_completion;
        data.episode_duration = episode_duration;
        data.strategy = impact;
        data.addEventObject(new EventObject("podcast", podcastId));
        data.addEventObject(new EventObject("episode", episodeId));
        mClariceTracking.trackEvent(NamespaceEnum.REVIEW, data);
    }

    /**
     * Track search
     */
    public void trackPodcastSearch(String search) {
        // The search term travels in value; only the action separates this from the episode
        // searches below.
        TrackingData data = new TrackingData();
        data.category = "search";
        data.action = "search-podcast";
        data.label = "search";
        data.value = search;
        mClariceTracking.trackEvent(NamespaceEnum.SEARCH, data);
    }

    public void trackEpisodeSearch(String search) {
        TrackingData data = new TrackingData();
        data.category = "search";
        data.action = "search-episode";
        data.label = "search";
        data.value = search;
        mClariceTracking.trackEvent(NamespaceEnum.SEARCH, data);
    }

    /**
     * Shares action search-episode with trackEpisodeSearch, so only the label profile tells the
     * two apart.
     */
    public void trackPodcastEpisodeSearch(String search) {
        TrackingData data = new TrackingData();
        data.category = "search";
        data.action = "search-episode";
        data.label = "profile";
        data.value = search;
        mClariceTracking.trackEvent(NamespaceEnum.SEARCH, data);
    }

    public void trackOnboardingLink(String action, String screen, long seconds, Map<String, String> attribution) {
        TrackingData data = new TrackingData();
        data.category = "onboarding";
        data.action = action;
        data.label = screen;
        // Seconds become text, so 42 is sent as "42"; attribution is attached as a map rather than
        // as event objects.
        data.value = String.valueOf(seconds);
        data.attribution = attribution;
        mClariceTracking.trackEvent(NamespaceEnum.ONBOARDING, data);
    }
}
