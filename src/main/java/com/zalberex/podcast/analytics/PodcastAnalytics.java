/*
 * Fans each app analytics call out to several sinks: a Google Analytics tracker, Firebase
 * Analytics, the injected mPodcastClarice recorder, and in some methods Amplitude or Intercom. The
 * constructor must finish first: it builds the tracker, runs injection for the preference, Clarice
 * and DAO fields, and sets up Firebase. Most public methods pass fixed category, action and label
 * strings to private helpers that send one GA hit plus one Firebase event. Playback and download
 * calls keep session UUIDs in fields so repeated events for the same episode share an identifier.
 * Many Firebase events are renamed with a "first_" prefix when the preference check reports the
 * event as not yet sent.
 */
package com.zalberex.podcast.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.common.api.PersonalizationAPIManager;
import com.zalberex.common.clarice.NamespaceEnum;
import com.zalberex.common.clarice.data.EventObject;
import com.zalberex.common.util.Device;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.analytics.clarice.PodcastClarice;
import com.zalberex.podcast.analytics.clarice.RatingAnswer;
import com.zalberex.podcast.analytics.clarice.TuneInState;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.IEpisode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.data.model.SearchSuggestion;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.util.CustomContinuation;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The public methods depend on the injected fields and on tracker and mFirebaseAnalytics, so none
 * of them may run before the constructor returns.
 */
public class PodcastAnalytics implements IPodcastAnalytics {

    /**
     * getName gives the fully qualified class name, and that string is the tag on every Log line
     * here.
     */
    private static final String TAG = PodcastAnalytics.class.getName();
    private static final String TRACKING_ID = "UA-00000000-0";
    /**
     * The three injected fields stay null until the constructor calls injectAnalytics, and only
     * after that point can the methods that read them run.
     */
    @Inject
    PodcastPreference mPodcastPreference;
    @Inject
    PodcastClarice mPodcastClarice;
    @Inject
    PodcastDao mPodcastDao;

    /**
     * Maps a TrackerName to its Tracker; startTracker puts the one tracker it builds under
     * APP_TRACKER.
     */
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();
    /**
     * Holds, per episode pk, the download UUID that mPodcastClarice.trackDownload returned last
     * time, so the next download event for that episode passes it back.
     */
    private HashMap<Long, String> mEpisodeDownloadUuid = new HashMap<>();
    /**
     * The pk of the episode behind the latest tune-in event; it starts at 0 and trackTuneIn
     * compares it to detect an episode change.
     */
    private long mLastPlayingEpisode;
    /**
     * The tune-in session UUID returned by mPodcastClarice for mLastPlayingEpisode; it is cleared
     * to null whenever the episode changes.
     */
    private String mLastPlayingUUID;
    /**
     * Every GA hit in this class goes through this single tracker, which startTracker creates.
     */
    private Tracker tracker;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The order matters: the tracker has to exist before any trackGAEvent call, and injection must
     * finish before anything reads the preference, Clarice or DAO. Firebase gets the same device
     * id as the GA "&uid" field, so both sinks tag users the same way.
     */
    public PodcastAnalytics(Application application) {
        startTracker(application.getApplicationContext());
        PodcastApplication.component(application).injectAnalytics(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application.getBaseContext());
        mFirebaseAnalytics.setUserId(Device.getUserDeviceId(application));
    }

    /**
     * Builds the GA tracker for TRACKING_ID, sets its "&uid" field to the device id, and registers
     * it in mTrackers.
     */
    private void startTracker(Context appContext) {
        tracker = GoogleAnalytics.getInstance(appContext).newTracker(TRACKING_ID);
        tracker.set("&uid", Device.getUserDeviceId(appContext));

        mTrackers.put(TrackerName.APP_TRACKER, tracker);
        // With advertising id collection on, hits from this tracker carry the advertising id.
        tracker.enableAdvertisingIdCollection(true);
    }


    /**
     * Sends a user-interaction event: a Log.i line, one GA hit plus a Firebase "general_event",
     * and a Clarice event in the UI_EVENT namespace that carries the optional target object.
     */
    private void trackUIEvent(String category, String action, String label, EventObject target) {
        Log.i(TAG, "trackUIEvent -> CATEGORY: " + category + " ACTION: " + action + " LABEL: "
                + label);
        trackGAEvent(category, action, label);
        mPodcastClarice.trackEvent(NamespaceEnum.UI_EVENT, category, action, label, target);
    }

    /**
     * Works like trackUIEvent, but the Clarice event goes to the NATIVE_APP_LIFECYCLE namespace
     * with a null target and nothing is written to Log.
     */
    private void trackLifecycleEvent(String category, String action, String label) {
        trackGAEvent(category, action, label);
        mPodcastClarice.trackEvent(NamespaceEnum.NATIVE_APP_LIFECYCLE, category, action, label,
                null);
    }

    /**
     * The base helper. It sends a GA event hit with these three fields and logs the same three
     * strings under the fixed Firebase name "general_event". A null label reaches both sinks as
     * null.
     */
    private void trackGAEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

        //Analytics firebase
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        // Every helper call with three strings lands under this single Firebase event name, so the
        // category, action and label params are the only way to tell the events apart.
        mFirebaseAnalytics.logEvent("general_event", params);
    }

    /**
     * Sends the same GA hit as the three-argument form, but the Firebase event takes the name
     * given as eventName instead of "general_event". For example, ("tap_lh_subscribe",
     * "listening_history", "tap", "subscribe") logs Firebase "tap_lh_subscribe".
     */
    private void trackGAEvent(String eventName, String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

        //Analytics firebase
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * The GA hit here is built with no category, action or label, and the Firebase event carries
     * an empty bundle, so eventName appears only on the Firebase side.
     */
    private void trackGAEvent(String eventName) {
        tracker.send(new HitBuilders.EventBuilder()
                .build());
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Adds a numeric value to both the GA hit and the Firebase "value" param. Playback callers
     * pass an episode id, or -1 when the episode is null.
     */
    private void trackGAEvent(String category, String action, String label, long value) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());

        //Analytics firebase
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        params.putLong("value", value);

        mFirebaseAnalytics.logEvent("general_event", params);
    }

    @Override
    public void trackActivityStart(Activity activity) {
        // The screen name stays set on the shared tracker, so later hits carry it until
        // trackActivityStop clears it. getCanonicalName returns null for anonymous or local
        // Activity classes.
        Tracker t = tracker;
        t.setScreenName(activity.getClass().getCanonicalName());
        t.send(new HitBuilders.AppViewBuilder().build());
        //Analytics firebase
        Bundle params = new Bundle();
        params.putString("name", activity.getClass().getCanonicalName());

        mFirebaseAnalytics.logEvent("start_activity", params);
    }

    /**
     * Clears the tracker's screen name but sends no GA hit; only the Firebase "stop_activity"
     * event carries the activity name.
     */
    @Override
    public void trackActivityStop(Activity activity) {
        Tracker t = tracker;
        t.setScreenName(null);
        //Analytics firebase
        Bundle params = new Bundle();
        params.putString("name", activity.getClass().getCanonicalName());

        mFirebaseAnalytics.logEvent("stop_activity", params);
    }

    /**
     * Each of these page-view wrappers passes a fixed view name to trackPageview, for example
     * "favorite" or "podcast/all".
     */
    @Override
    public void trackPageviewFavorite() {
        trackPageview("favorite");
    }

    @Override
    public void trackPageviewListenLater() {
        trackPageview("later");
    }

    @Override
    public void trackPageviewPopular() {
        trackPageview("popular");
    }

    @Override
    public void trackPageviewTopics() {
        trackPageview("topics");

        HashMap<String, Object> customAttributesHashMap = new HashMap<>();
        customAttributesHashMap.put("has_seen_discovery_topics", true);

    }

    @Override
    public void trackTopicTabDisplayed(String topicName) {
        // Records a lifecycle event with category "topic", action "tab-displayed" and the topic
        // name as label.
        trackLifecycleEvent("topic", "tab-displayed", topicName);
    }

    @Override
    public void trackPageviewPodcastProfileAllEpisodes() {
        trackPageview("podcast/all");
    }

    @Override
    public void trackPageviewPodcastProfileBestEpisodes() {

        // "first_best_tab_view" is logged only when checkMarkEventSent returns false. The page
        // view below is sent in every case.
        if (!mPodcastPreference.checkMarkEventSent("best_tab_view")) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("first_best_tab_view", params);
        }

        trackPageview("podcast/best");
    }

    /**
     * Page views go only to Clarice and to Firebase "track_page" with the view as the "name"
     * param; no GA hit is sent.
     */
    @Override
    public void trackPageview(String view) {
        mPodcastClarice.trackPageView(view);

        Bundle params = new Bundle();
        params.putString("name", view);

        mFirebaseAnalytics.logEvent("track_page", params);
    }

    /**
     * The rating-prompt callbacks each record a lifecycle event under category "irate" and differ
     * only in the action string; the label is null.
     */
    @Override
    public void trackRatePrompt() {
        trackLifecycleEvent("irate", "prompt", null);
    }

    @Override
    public void trackRateRemind() {
        trackLifecycleEvent("irate", "user-request-reminder", null);
    }

    @Override
    public void trackRateDecline() {
        trackLifecycleEvent("irate", "user-decline", null);
    }

    @Override
    public void trackRateAttempedRating() {
        trackLifecycleEvent("irate", "user-attempt-rating", null);
    }

    /**
     * The device id is stored as a Firebase user property before the install lifecycle event is
     * sent.
     */
    @Override
    public void trackInstall(String deviceId) {
        mFirebaseAnalytics.setUserProperty("device_id", deviceId);
        trackLifecycleEvent("tapstream-onboarding", "Install", null);
    }

    /**
     * Records the launch as a lifecycle state change with label "Launch".
     */
    @Override
    public void tackLaunch() {
        trackLifecycleEvent("native-app-lifecycle", "state-change", "Launch");
    }

    @Override
    public void trackDownload(EpisodeFileStatus status, String url) {
        Log.i(TAG, "trackDownload -> Status: " + status + " " + url);
        // Looks up the episode by its URL; when no episode matches, only an error is logged and
        // nothing is sent.
        Episode episode = mPodcastDao.getEpisodeByUrl(url);

        if (episode != null) {
            // On the first event for an episode the map has no entry, so a null UUID is passed.
            // Clarice's returned UUID then replaces the stored one, which chains later status
            // events for that episode.
            String episodeDownloadUUid = mEpisodeDownloadUuid.get(episode.pk);
            String newDownloadUuid = mPodcastClarice.trackDownload(status, episode.podcast,
                    episode.pk, episodeDownloadUUid);
            mEpisodeDownloadUuid.put(episode.pk, newDownloadUuid);
        } else {
            Log.e(TAG, "trackDownload -> NUll episode");
        }
    }

    @Override
    public void trackPlayEpisode(Episode episode, int position) {
        trackTuneIn(episode, TuneInState.PLAYING.code, position);
        // Playback calls pass the episode id as the GA value and -1 for a null episode.
        // trackTuneIn skips the Clarice event entirely when the episode is null.
        trackGAEvent("tunein", "play", "", (episode != null) ? episode.getId() : -1);
    }

    @Override
    public void trackAmplitudePlay() {
        // Sends an Amplitude "Play" event with no properties; callers in this class decide when a
        // play counts.
        AmplitudeTracker.INSTANCE.trackEvent("Play", null);
    }

    @Override
    public void trackResumeEpisode(Episode episode, int position) {
        // Resume sends the same GA "tunein"/"play" hit as a fresh play, but only resume also sends
        // the Amplitude play event.
        trackTuneIn(episode, TuneInState.RESUMED.code, position);
        trackGAEvent("tunein", "play", "", (episode != null) ? episode.getId() : -1);
        trackAmplitudePlay();
    }

    @Override
    public void trackPauseEpisode(Episode episode, int position) {
        // Pause and stop both send GA action "stop"; they differ only in the TuneInState code
        // passed to Clarice.
        trackTuneIn(episode, TuneInState.PAUSED.code, position);
        trackGAEvent("tunein", "stop", "", (episode != null) ? episode.getId() : -1);
    }

    @Override
    public void trackStopEpisode(Episode episode, int position) {
        trackTuneIn(episode, TuneInState.STOPPED.code, position);
        trackGAEvent("tunein", "stop", "", (episode != null) ? episode.getId() : -1);
    }

    @Override
    public void trackPlayError(Episode episode) {
        // The position comes from the running PlayerService's current playback stream; if no
        // service instance exists, 0 is used.
        PlayerService playerService = PlayerService.getInstance();
        int currentPosition = playerService != null ? playerService.getPlaybackManager().getPlayback().getCurrentStreamPosition() : 0;
        trackPlayError(episode, currentPosition);
    }

    @Override
    public void trackPlayError(Episode episode, int position) {
        // Sends the ERROR tune-in state to Clarice and writes the episode pk, or null, to the
        // Timber log; no GA or Firebase event is sent.
        trackTuneIn(episode, TuneInState.ERROR.code, position);
        Timber.i("Playback State Error - episode.id: %s", episode != null ? episode.pk : null);
    }

    /**
     * Keeps one tune-in session per episode. Example: play pk 7 (different from the stored pk)
     * resets the UUID to null, and Clarice returns U. A later pause of pk 7 passes U back. Playing
     * pk 9 then resets to null again.
     */
    private void trackTuneIn(Episode episode, int state, int position) {
        if (episode != null) {
            if (episode.pk != mLastPlayingEpisode) {
                mLastPlayingEpisode = episode.pk;
                mLastPlayingUUID = null;
            }
            // The UUID returned by Clarice is stored for the next call, so the field always holds
            // the value from the latest tune-in for the current episode.
            mLastPlayingUUID = mPodcastClarice.trackTuneIn(mLastPlayingUUID, episode.podcast,
                    episode.pk, state, position);
        }
    }

    /******************** Search ********************/

    @Override
    public void trackSearchTapFavoritePodcast(long podcastId) {
        // Each favorite tap sends three events: a GA "favorite" hit whose label names the screen,
        // a Clarice FAVORITE event naming the podcast, and the Firebase favorite event below.
        trackGAEvent("favorite", "favorite", "search-star");
        mPodcastClarice.trackEvent(NamespaceEnum.FAVORITE, null, "added", "search",
                new EventObject("podcast", podcastId));
        trackFavoriteAdd(podcastId);
    }

    @Override
    public void trackSearchTapUnfavoritePodcast(long podcastId) {
        trackGAEvent("favorite", "unfavorite", "search-star");
        mPodcastClarice.trackEvent(NamespaceEnum.FAVORITE, null, "removed", "search",
                new EventObject("podcast", podcastId));
        trackFavoriteRemove(podcastId);
    }

    @Override
    public void trackProfileTapFavoritePodcast(long podcastId) {
        // The same triple as the search version, but the labels are "profile-star" and "profile".
        trackGAEvent("favorite", "favorite", "profile-star");
        mPodcastClarice.trackEvent(NamespaceEnum.FAVORITE, null, "added", "profile",
                new EventObject("podcast", podcastId));
        trackFavoriteAdd(podcastId);
    }

    @Override
    public void trackProfileTapUnfavoritePodcast(long podcastId) {
        trackGAEvent("favorite", "unfavorite", "profile-star");
        mPodcastClarice.trackEvent(NamespaceEnum.FAVORITE, null, "removed", "profile",
                new EventObject("podcast", podcastId));
        trackFavoriteRemove(podcastId);
    }

    @Override
    public void trackProfileTapSharePodcast(long podcastId) {
        // Here the podcast id also goes in as the GA value and into the Firebase "value" param of
        // "general_event".
        trackGAEvent("share", "share-podcast", "profile", podcastId);
        mPodcastClarice.trackEvent(NamespaceEnum.SHARE, null, "share-podcast", "profile",
                new EventObject("podcast", podcastId));
        trackSharePodcast(podcastId);
    }

    @Override
    public void trackProfileTapAddListenLaterEpisode(long episodeId) {
        // The episode is loaded only to find its podcast id for the Firebase event; if the DAO
        // finds nothing, -1 is sent as the podcast id.
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "added", "profile");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "added", "profile",
                new EventObject("episode", episodeId));
        trackListenLaterAdded(episode != null ? episode.podcast : -1, episodeId);
    }

    @Override
    public void trackProfileTapRemoveListenLaterEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "removed", "profile");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "removed", "profile",
                new EventObject("episode", episodeId));
        trackListenLaterRemoved(episode != null ? episode.podcast : -1, episodeId);
    }

    @Override
    public void trackSubtopicTapAddListenLaterEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "added", "subtopic");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "added",
                "subtopic", new EventObject("episode", episodeId));
        trackListenLaterAdded(episode != null ? episode.podcast : -1, episodeId);

        // Beyond the usual events, subtopic adds update Intercom: the number returned by
        // increaseListenLaterFromSubtopicCount becomes the "count_listenlater_from_subtopic" user
        // attribute.
        UserAttributes userAttribute =
                new UserAttributes.Builder()
                        .withCustomAttribute("count_listenlater_from_subtopic",
                                mPodcastPreference.increaseListenLaterFromSubtopicCount())
                        .build();

        Intercom.client().updateUser(userAttribute);
    }

    @Override
    public void trackSubtopicTapRemoveListenLaterEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "removed", "subtopic");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "removed",
                "subtopic", new EventObject("episode", episodeId));
        trackListenLaterRemoved(episode != null ? episode.podcast : -1, episodeId);
    }

    @Override
    public void trackSubtopicTapShareEpisode(long episodeId) {
        // Episode shares follow one pattern: a GA "share"/"share-episode" hit with the screen as
        // label, a Clarice SHARE event, then the Firebase "share_episode" event.
        trackGAEvent("share", "share-episode", "subtopic");
        mPodcastClarice.trackEvent(NamespaceEnum.SHARE, null, "share-episode", "subtopic",
                new EventObject("episode", episodeId));
        trackShareEpisode(episodeId);
    }

    @Override
    public void trackSearchTapAddListenLaterEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "added", "search");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "added", "search",
                new EventObject("episode", episodeId));
        trackListenLaterAdded(episode != null ? episode.podcast : -1, episodeId);
    }

    @Override
    public void trackSearchTapRemoveListenLaterEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "removed", "search");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "removed", "search",
                new EventObject("episode", episodeId));
        trackListenLaterRemoved(episode != null ? episode.podcast : -1, episodeId);
    }

    @Override
    public void trackSearchTapShareEpisode(long episodeId) {
        trackGAEvent("share", "share-episode", "search");
        mPodcastClarice.trackEvent(NamespaceEnum.SHARE, null, "share-episode", "search",
                new EventObject("episode", episodeId));
        trackShareEpisode(episodeId);
    }

    @Override
    public void trackEpisodeProfileTapAddListenLaterEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "added", "episode-profile");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "added",
                "episode-profile", new EventObject("episode", episodeId));
        trackListenLaterAdded(episode != null ? episode.podcast : -1, episodeId);
    }

    @Override
    public void trackEpisodeProfileTapRemoveListenLaterEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        trackGAEvent("listen-later", "removed", "episode-profile");
        mPodcastClarice.trackEvent(NamespaceEnum.LISTEN_LATER, null, "removed",
                "episode-profile", new EventObject("episode", episodeId));
        trackListenLaterRemoved(episode != null ? episode.podcast : -1, episodeId);
    }

    @Override
    public void trackEpisodeProfileTapShareEpisode(long episodeId) {
        trackGAEvent("share", "share-episode", "episode-profile");
        mPodcastClarice.trackEvent(NamespaceEnum.SHARE, null, "share-episode",
                "episode-profile", new EventObject("episode", episodeId));
        trackShareEpisode(episodeId);
    }

    /**
     * Playing Bar
     */
    @Override
    public void trackPlayerBarTapPlay() {
        // Play taps from the playing bar, Listen Later and episode profile also fire the Amplitude
        // play event. The now-playing, notification, search and subtopic play taps do not.
        trackUIEvent("player", "play", "playing-bar", null);
        trackAmplitudePlay();
    }

    @Override
    public void trackPlayerBarTapStop() {
        trackUIEvent("player", "stop", "playing-bar", null);
    }

    /******************** Now Playing ********************/

    @Override
    public void trackNowPlayingTapPlay() {
        // The label tells GA and Clarice which surface the tap came from; here it is the full
        // player screen, "player".
        trackUIEvent("player", "play", "player", null);
    }

    @Override
    public void trackNowPlayingTapStop() {
        trackUIEvent("player", "stop", "player", null);
    }

    @Override
    public void trackNowPlayingTapShareEpisode(long episodeId) {
        trackGAEvent("share", "share-episode", "player");
        mPodcastClarice.trackEvent(NamespaceEnum.SHARE, null, "share-episode", "player",
                new EventObject("episode", episodeId));
        trackShareEpisode(episodeId);
    }

    /******************** Listen Later ********************/

    @Override
    public void trackListenLaterTapPlay() {
        trackUIEvent("player", "play", "listen-later", null);
        trackAmplitudePlay();
    }

    @Override
    public void trackListenLaterTapStop() {
        trackUIEvent("player", "stop", "listen-later", null);
    }


    /******************** Notification ********************/

    @Override
    public void trackNotificationTapPlay() {
        // The notification play and stop taps use label "notification" and send no Amplitude
        // event.
        trackUIEvent("player", "play", "notification", null);
    }

    @Override
    public void trackNotificationTapStop() {
        trackUIEvent("player", "stop", "notification", null);
    }

    /******************** Episode Profile ********************/
    @Override
    public void trackEpisodeProfileTapPlay() {
        trackUIEvent("player", "play", "episode-profile", null);
        trackAmplitudePlay();
    }

    @Override
    public void trackEpisodeProfileTapStop() {
        trackUIEvent("player", "stop", "episode-profile", null);
    }


    /******************** Subtopics ********************/

    @Override
    public void trackSubtopicTapPlay() {
        trackUIEvent("player", "play", "subtopic", null);
        // The value returned by increasePlayFromSubtopicCount becomes the
        // "count_play_from_subtopic" Intercom attribute, so the preference-side count and Intercom
        // move together on each subtopic play.
        UserAttributes userAttribute =
                new UserAttributes.Builder()
                        .withCustomAttribute("count_play_from_subtopic",
                                mPodcastPreference.increasePlayFromSubtopicCount())
                        .build();

        Intercom.client().updateUser(userAttribute);

    }

    @Override
    public void trackSubtopicTapStop() {
        trackUIEvent("player", "stop", "subtopic", null);
    }

    /******************** Search ********************/

    @Override
    public void trackSearchTapPlay() {
        // Search screens use two labels: "search" for these taps and "episode-search" for the
        // episode-search taps below.
        trackUIEvent("player", "play", "search", null);
    }

    @Override
    public void trackSearchTapStop() {
        trackUIEvent("player", "stop", "search", null);
    }

    @Override
    public void trackSearchEpisodeTapPlay() {
        trackUIEvent("player", "play", "episode-search", null);
    }

    @Override
    public void trackSearchEpisodeTapStop() {
        trackUIEvent("player", "stop", "episode-search", null);
    }

    @Override
    public void trackSubtopicTap(String subtopicName) {
        // Sends a UI event with the subtopic name as label and sets the Intercom boolean
        // "has_tapped_subtopic".
        trackUIEvent("topic", "tap", subtopicName, null);
        UserAttributes userAttribute =
                new UserAttributes.Builder()
                        .withCustomAttribute("has_tapped_subtopic", true)
                        .build();

        Intercom.client().updateUser(userAttribute);
    }

    @Override
    public void trackSubtopicKeywordTap(String keywordName) {
        // Sends a UI event with category "topic-keyword" and the keyword as label.
        trackUIEvent("topic-keyword", "tap", keywordName, null);
        HashMap<String, Object> customAttributesHashMap = new HashMap<>();
        customAttributesHashMap.put("has_tapped_keyword", true);
    }

    @Override
    public void trackSubtopicSearch() {
        HashMap<String, Object> customAttributesHashMap = new HashMap<>();
        customAttributesHashMap.put("has_searched_subtopic", true);
    }

    @Override
    public void trackEpisodeRating(IEpisode episode, List<RatingAnswer> answers,
                                   String source,
                                   int tabSelectedIndex, int changeScreenOptionSelected) {
        // A null episode sends nothing. Otherwise the podcast and episode ids are read through
        // IEpisode and passed to Clarice together with the answers and screen-state ints.
        if (episode != null) {
            mPodcastClarice.trackEpisodeRating(episode.getPodcastId(), episode.getId(), answers,
                    source, tabSelectedIndex, changeScreenOptionSelected);
        }
    }

    @Override
    public void trackEpisodeRatingDismiss(IEpisode episode, String source,
                                          int tabSelectedIndex, int changeScreenOptionSelected) {
        // The dismiss event follows the same null rule and carries the same screen-state values,
        // but has no answers.
        if (episode != null) {
            mPodcastClarice.trackEpisodeRatingDismiss(episode.getPodcastId(), episode.getId(),
                    source, tabSelectedIndex, changeScreenOptionSelected);
        }
    }

    @Override
    public void trackPlayingHeartbeat() {
        // Sends a GA "player"/"playing-heartbeat" hit with a null label, along with the matching
        // Firebase "general_event".
        trackGAEvent("player", "playing-heartbeat", null);
    }

    /**
     * startTracker registers a tracker under APP_TRACKER; GLOBAL_TRACKER and ECOMMERCE_TRACKER are
     * keys that the code here never fills.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /* Firebase Analytics custom events */

    /* Favorite events */
    @Override
    public void trackFavoriteAdd(long podcastId) {
        // The event name is chosen by the preference check. When
        // checkMarkEventSent("favorite_add") returns false, the event is logged as
        // "first_favorite_add"; otherwise it stays "favorite_add".
        String eventName = "favorite_add";
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);

        mFirebaseAnalytics.logEvent(eventName, params);
    }

    @Override
    public void trackFavoriteRemove(long podcastId) {

        // Removal always logs the plain name; there is no first-time variant.
        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);

        mFirebaseAnalytics.logEvent("favorite_remove", params);
    }

    @Override
    public void trackSharePodcast(long podcastId) {

        // Podcast shares carry only the podcast id in Firebase.
        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);

        mFirebaseAnalytics.logEvent("share_podcast", params);
    }

    @Override
    public void trackFavoriteCount(int count) {
        // Firebase user properties are strings, so the count is sent as text, for example 12
        // becomes "12".
        mFirebaseAnalytics.setUserProperty("count_favorites", count + "");
    }

    /* Listen Later events */
    @Override
    public void trackListenLaterAdded(long podcastId, long episodeId) {

        // The future wrapped by CustomContinuation receives the personalization API callback. This
        // method does not wait on it, so the Firebase event below is logged right after the call
        // returns.
        CompletableFuture<Object> callbackFuture = new CompletableFuture<>();
        PersonalizationAPIManager.INSTANCE.listenLaterWasAdded(
                PodcastApplication.getInstance(),
                new CustomContinuation<>(callbackFuture));

        // Follows the same first-time naming as favorites: "listen_later_add" or
        // "first_listen_later_add".
        String eventName = "listen_later_add";
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        //Track
        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);
        params.putLong(FirebaseParam.EPISODE_ID, episodeId);

        mFirebaseAnalytics.logEvent(eventName, params);
    }

    @Override
    public void trackListenLaterRemoved(long podcastId, long episodeId) {

        // Callers pass -1 as the podcast id when the episode could not be loaded.
        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);
        params.putLong(FirebaseParam.EPISODE_ID, episodeId);

        mFirebaseAnalytics.logEvent("listen_later_remove", params);
    }

    @Override
    public void trackShareEpisode(long episodeId) {

        // Only the episode id is sent; no podcast id is added.
        Bundle params = new Bundle();
        params.putLong(FirebaseParam.EPISODE_ID, episodeId);

        mFirebaseAnalytics.logEvent("share_episode", params);
    }

    @Override
    public void trackListenLaterCompleted(long podcastId, long episodeId) {

        // A completed Listen Later episode is logged with both ids and no first-time variant.
        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);
        params.putLong(FirebaseParam.EPISODE_ID, episodeId);

        mFirebaseAnalytics.logEvent("listen_later_complete", params);
    }

    @Override
    public void trackListenLaterCount(int count) {
        // Sent as a string user property, like the favorite count.
        mFirebaseAnalytics.setUserProperty("count_listen_later", count + "");
    }

    @Override
    public void trackStartListening(long podcastId, long episodeId, long startToPlay) {
        /* Tune in event */
        String eventName = "tunein_play";
        // Logs "first_tunein_play" when the preference check returns false, otherwise
        // "tunein_play".
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);
        params.putLong(FirebaseParam.EPISODE_ID, episodeId);
        // Integer division cuts off the remainder, so 12,345 becomes 12 and any value below 1000
        // becomes 0.
        params.putLong(FirebaseParam.TIME_PLAY, startToPlay / 1000);

        mFirebaseAnalytics.logEvent(eventName, params);

    }

    @Override
    public void trackCompleted(long podcastId, long episodeId) {
        // Logs "tunein_complete" with both ids; there is no first-time check.
        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);
        params.putLong(FirebaseParam.EPISODE_ID, episodeId);

        mFirebaseAnalytics.logEvent("tunein_complete", params);
    }

    @Override
    public void trackStopListening(long podcastId,
                                   long episodeId,
                                   long timeStop,
                                   float timeStopRelative) {

        Bundle params = new Bundle();
        params.putLong(FirebaseParam.PODCAST_ID, podcastId);
        params.putLong(FirebaseParam.EPISODE_ID, episodeId);
        // Like TIME_PLAY, this divides by 1000 with truncation, so 90,999 becomes 90.
        params.putLong(FirebaseParam.TIME_STOP, timeStop / 1000);

        // The relative stop point is added only when it is greater than zero; a zero or negative
        // value leaves the param out.
        if (timeStopRelative > 0)
            params.putFloat(FirebaseParam.TIME_STOP_RELATIVE, timeStopRelative);

        mFirebaseAnalytics.logEvent("tunein_stop", params);
    }

    @Override
    public void trackPodcastSearch(String query) {
        // The query goes to Firebase under "search_podcast" or "first_search_podcast", and to
        // Clarice as a podcast search.
        String eventName = "search_podcast";
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        Bundle params = new Bundle();
        params.putString(FirebaseParam.QUERY, query);
        mFirebaseAnalytics.logEvent(eventName, params);

        // Clarice
        mPodcastClarice.trackPodcastSearch(query);
        // The GA side records only that a show search happened; the query text itself does not
        // appear in the hit.
        trackGAEvent("search", "search", "show");
    }

    @Override
    public void trackEpisodeSearch(String query) {
        // Same flow as the podcast search, but with episode names and a GA label of "episode".
        String eventName = "search_episode";
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        Bundle params = new Bundle();
        params.putString(FirebaseParam.QUERY, query);
        mFirebaseAnalytics.logEvent(eventName, params);

        // Clarice
        mPodcastClarice.trackEpisodeSearch(query);
        trackGAEvent("search", "search", "episode");
    }

    @Override
    public void trackPodcastEpisodeSearch(String query) {
        // Searching within one podcast goes to Firebase and Clarice only; no GA hit is sent.
        String eventName = "search_episode_podcast";
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        Bundle params = new Bundle();
        params.putString(FirebaseParam.QUERY, query);
        mFirebaseAnalytics.logEvent(eventName, params);

        // Clarice
        mPodcastClarice.trackPodcastEpisodeSearch(query);
    }

    @Override
    public void trackSearchSuggestionTap(SearchSuggestion suggestion) {
        // Example: a suggestion in category 1 produces action "tap-episode", and the suggestion
        // name becomes the label for both Clarice and GA.
        String action = "tap";
        // category 0 is a podcast, 1 an episode; anything else keeps the plain action
        switch (suggestion.getCategory()) {
            case 0:
                action = action + "-show";
                break;
            case 1:
                action = action + "-episode";
                break;
        }

        // The Clarice event goes to the SEARCH namespace with no target object.
        mPodcastClarice.trackEvent(NamespaceEnum.SEARCH, "search-suggestion", action,
                suggestion.getName(), null);
        trackGAEvent("search-suggestion", action, suggestion.getName());
    }

    @Override
    public void trackSnackbarViewTap() {
        // Records a lifecycle event for a tap on the Listen Later snackbar "view" action.
        trackLifecycleEvent("listen-later", "view", "snack-bar");
    }

    @Override
    public void trackPodcastProfileOpen() {

        // Logs "first_show_profile_view" only when the check returns false; otherwise nothing is
        // sent.
        if (!mPodcastPreference.checkMarkEventSent("show_profile_view")) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("first_show_profile_view", params);
        }
    }

    @Override
    public void trackEpisodeProfileOpen() {
        // The Firebase event is conditional like the others, but the Amplitude "podcast_profile"
        // screen view is sent every time.
        if (!mPodcastPreference.checkMarkEventSent("slidingpanel_view")) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("first_slidingpanel_view", params);
        }
        AmplitudeTracker.INSTANCE.trackScreenView("podcast_profile");

    }

    @Override
    public void trackEpisodeSearchProfileOpen() {
        // Logs "first_slidingpanel_episode_view" only when the check returns false; otherwise
        // nothing is sent.
        if (!mPodcastPreference.checkMarkEventSent("slidingpanel_episode_view")) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("first_slidingpanel_episode_view", params);
        }
    }

    @Override
    public void trackOpenProfileFromListenLater() {
        // The event has no params; only its name changes depending on the check.
        String eventName = "go_to_show_from_listen_later";
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    @Override
    public void trackListenFromBestOf(long podcastId, long episodeId) {

        // Only the first-time event exists here: once the check returns true, this method logs
        // nothing.
        if (!mPodcastPreference.checkMarkEventSent("best_listen_from_tab")) {
            Bundle params = new Bundle();
            params.putLong(FirebaseParam.PODCAST_ID, podcastId);
            params.putLong(FirebaseParam.EPISODE_ID, episodeId);
            mFirebaseAnalytics.logEvent("first_best_listen_from_tab", params);
        }
    }

    @Override
    public void trackNativeAdClick() {
        // Ad clicks are recorded as lifecycle events under category "ads", labelled by ad type.
        trackLifecycleEvent("ads", "tap", "native-ad");
    }

    @Override
    public void trackInterstitialAdClick() {
        trackLifecycleEvent("ads", "tap", "interstitial");
    }

    @Override
    public void trackSelectEpisodeSearch() {
        // These search-tab taps go only through trackGAEvent, so they reach GA and Firebase
        // "general_event" but not Clarice.
        trackGAEvent("search", "tap", "episode");
    }

    @Override
    public void trackSelectShowSearch() {
        trackGAEvent("search", "tap", "tab-show");
    }

    @Override
    public void trackSearchTap() {
        trackGAEvent("search", "tap", "show");
    }

    @Override
    public void trackListeningHistoryTap() {
        // Sent straight to Firebase with an empty bundle; no GA hit.
        mFirebaseAnalytics.logEvent("tap_listening_history", new Bundle());
    }

    @Override
    public void trackAppInfoTap() {
        mFirebaseAnalytics.logEvent("tap_app_information", new Bundle());
    }

    @Override
    public void trackSeachPodcastEpisodeTap(Podcast podcast) {
        if (podcast != null) {
            // The label combines the name and pk, for example a podcast named "Show" with pk 42
            // gives "Show - (42)". A null podcast gives the literal "NULL - (NULL)".
            trackGAEvent("search-within-show", "tap", String.format("%s - (%s)", podcast.name, podcast.pk));
        } else {
            trackGAEvent("search-within-show", "tap", "NULL - (NULL)");
        }
    }

    @Override
    public void trackDidSeachPodcastEpisode(Podcast podcast) {
        if (podcast != null) {
            trackGAEvent("search-within-show", "search", String.format("%s - (%s)", podcast.name, podcast.pk));
        } else {
            trackGAEvent("search-within-show", "search", "NULL - (NULL)");
        }
    }

    @Override
    public void trackSelectBestOf(Podcast podcast) {
        if (podcast != null) {
            trackGAEvent("best-of", "tap", String.format("%s - (%s)", podcast.name, podcast.pk));
        } else {
            trackGAEvent("best-of", "tap", "NULL - (NULL)");
        }
    }

    @Override
    public void trackBestOfPlay(Podcast podcast) {
        if (podcast != null) {
            trackGAEvent("best-of", "play", String.format("%s - (%s)", podcast.name, podcast.pk));
        } else {
            trackGAEvent("best-of", "play", "NULL - (NULL)");
        }
    }

    @Override
    public void trackBestOfAddListenLater(Podcast podcast) {
        if (podcast != null) {
            trackGAEvent("best-of", "listen-later-added", String.format("%s - (%s)", podcast.name, podcast.pk));
        } else {
            trackGAEvent("best-of", "listen-later-added", "NULL - (NULL)");
        }
    }

    @Override
    public void trackOnboarding(String firebaseEventName, String gaAction, String queryData,
                                long queryId, Map<String, String> extras) {
        // Logs "first_onboarding_link" when the preference check returns false, otherwise
        // "onboarding_link".
        String eventName = "onboarding_link";
        if (!mPodcastPreference.checkMarkEventSent(eventName)) {
            eventName = "first_" + eventName;
        }

        Bundle params = new Bundle();
        params.putString(FirebaseParam.QUERY, queryData);
        // queryData must be non-null, because equals is called on it. "show" stores queryId as a
        // podcast id; any other value stores it as an episode id.
        if (queryData.equals("show")) {
            params.putLong(FirebaseParam.PODCAST_ID, queryId);
        } else {
            params.putLong(FirebaseParam.EPISODE_ID, queryId);
        }

        mFirebaseAnalytics.logEvent(eventName, params);
        // Clarice receives the GA action, query data, id and extras map unchanged.
        mPodcastClarice.trackOnboardingLink(gaAction, queryData, queryId, extras);
        // This call matches the value overload, so firebaseEventName becomes the GA category and
        // the Firebase "category" param of "general_event", not a Firebase event name. queryId
        // becomes the value.
        trackGAEvent(firebaseEventName, gaAction, queryData, queryId);
    }

    @Override
    public void trackCrash(Throwable throwable) {
        // Only Clarice records crashes, with the throwable's message as label; throwable must be
        // non-null, because getMessage is called on it.
        mPodcastClarice.trackEvent(NamespaceEnum.NATIVE_APP_LIFECYCLE, "crash", "die",
                throwable.getMessage(), null);
    }

    @Override
    public void trackListeningHistorySubscribeClick() {
        // The four-string overload makes "tap_lh_subscribe" the Firebase event name, while GA gets
        // category "listening_history", action "tap" and label "subscribe".
        trackGAEvent("tap_lh_subscribe", "listening_history", "tap", "subscribe");
    }

    @Override
    public void trackListeningHistorySeeAllFeaturesClick() {
        trackGAEvent("tap_lh_see_features", "listening_history", "tap", "see_features");
    }

    @Override
    public void trackNotificationReceived() {
        // Each push and grid method here uses the one-argument overload: an empty GA hit plus a
        // Firebase event with this name and no params.
        trackGAEvent("push_notification_received");
    }

    @Override
    public void trackNotificationOpened() {
        trackGAEvent("push_notification_open");
    }

    @Override
    public void trackPushNotificationsGranted() {
        trackGAEvent("push_notification_granted");
    }

    @Override
    public void trackPushNotificationsNotGranted() {
        trackGAEvent("push_notification_not_granted");
    }

    @Override
    public void trackTapMoreInfoGrid() {
        trackGAEvent("tap_more_info_grid");
    }

    @Override
    public void trackTapContinueGrid() {
        trackGAEvent("tap_continue_grid");
    }

    @Override
    public void trackViewedGridSearch() {
        trackGAEvent("viewed_grid_search");
    }

    @Override
    public void trackFavoriteGrid() {
        trackGAEvent("favorite_grid");
    }

    @Override
    public void trackViewedGrid() {
        trackGAEvent("viewed_grid");
    }

    @Override
    public void trackViewedMyPodcasts() {
        trackGAEvent("viewed_my_podcasts");
    }

    @Override
    public void trackCurrentMusicIsNull(long episodePk) {
        // The pk is turned into a string and used as the GA category, action and label, and as the
        // matching Firebase params of "current_music_null".
        trackGAEvent("current_music_null", String.valueOf(episodePk), String.valueOf(episodePk), String.valueOf(episodePk));
    }


    @Override
    public void trackPlaybackStateChange(int newState) {
        // Only writes the state name to the Timber log; nothing is sent to any analytics sink.
        String stateName;
        // values follow the PlaybackState STATE_* constants
        switch (newState) {
            case 0:
                stateName = "STATE_NONE";
                break;
            case 1:
                stateName = "STATE_STOPPED";
                break;
            case 3:
                stateName = "STATE_PLAYING";
                break;
            case 2:
                stateName = "STATE_PAUSED";
                break;
            case 6:
                stateName = "STATE_BUFFERING";
                break;
            case 8:
                stateName = "STATE_CONNECTING";
                break;
            case 7:
                stateName = "STATE_ERROR";
                break;
            default:
                // A value with no case, such as 4, is logged as its number in text, "4".
                stateName = newState + "";
        }
        Timber.i("PlaybackState changed to: %s", stateName);
    }

    /**
     * Bundle keys shared by the Firebase events above. They are package-private, so only classes
     * in this package can reference them.
     */
    public static class FirebaseParam {
        static final String PODCAST_ID = "podcast_id";
        static final String EPISODE_ID = "episode_id";
        static final String TIME_PLAY = "time_play";
        static final String TIME_STOP = "time_stop";
        static final String TIME_STOP_RELATIVE = "time_stop_relative";
        static final String QUERY = "query";
    }
}
