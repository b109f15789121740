/*
 * Sits between a MediaSession, a QueueManager and a Playback. Session commands arrive through the
 * inner MediaSessionCallback and become play, pause, stop, skip and seek requests on the Playback.
 * The Playback reports back through the Callback methods this class implements. A play request
 * resolves the queue's current item to an Episode and its stored EpisodeFile, which give the start
 * offset and block files marked failed. Each state change is rebuilt into a PlaybackStateCompat
 * for the service callback, which also hears when playback starts, stops or needs a notification.
 * When an episode completes, the class updates listening counters and then advances the queue or
 * stops.
 */
package com.zalberex.podcast.service.player.playback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.StreamState;
import com.zalberex.podcast.service.player.model.MusicProvider;
import com.zalberex.podcast.service.player.utils.MediaIDHelper;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import javax.inject.Inject;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Manage the interactions among the container service, the queue manager and the actual playback.
 */
public class PlaybackManager implements Playback.Callback {

    /**
     * updatePlaybackState sends these action ids to the session and onCustomAction matches them
     * again, so both sides must use these constants.
     */
    private static final String CUSTOM_ACTION_BACK_10_SECONDS
            = "back_10_seconds";
    private static final String CUSTOM_ACTION_FORWARD_30_SECONDS = "forward_30_seconds";
    @Inject
    IPodcastAnalytics mPodcastAnalytics;
    @Inject
    PodcastPreference mPreferences;
    @Inject
    EpisodeFileDao mEpisodeFileDao;
    private PlaybackServiceCallback mServiceCallback;
    private MediaSessionCallback mMediaSessionCallback;
    private Playback mPlayback;
    private MusicProvider mMusicProvider;
    /**
     * Holds the queue position that every play, skip and state update reads.
     */
    private QueueManager mQueueManager;
    /**
     * The episode most recently handed to the Playback by handlePlayRequest. It stays set after a
     * pause or stop, and only handlePlayRequest replaces it.
     */
    private Episode mCurrentEpisode;

    public PlaybackManager(Context context, PlaybackServiceCallback serviceCallback,
                           MusicProvider musicProvider,
                           QueueManager queueManager, Playback playback) {
        mMusicProvider = musicProvider;
        mServiceCallback = serviceCallback;
        mQueueManager = queueManager;
        mMediaSessionCallback = new MediaSessionCallback();
        mPlayback = playback;
        // Registering this object as the Playback's callback routes completion, status, error and
        // media-id events back into this manager.
        mPlayback.setCallback(this);
        mCurrentEpisode = null;
        // Field injection runs last, so the injected analytics, preferences and DAO are null until
        // this call. Nothing earlier in the constructor may use them.
        PodcastApplication.component(context).injectManager(this);
    }

    public Playback getPlayback() {
        return mPlayback;
    }

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mMediaSessionCallback;
    }

    /**
     * Handle a request to play music
     */
    public void handlePlayRequest() {
        Timber.i("handlePlayRequest: mState=%s", mPlayback.getState());
        if (null != mQueueManager) {
            // The current queue item decides what plays. If there is no item, or no Episode can be
            // resolved for it, the request does nothing.
            MediaSessionCompat.QueueItem currentMusic
                    = mQueueManager.getCurrentMusic();
            Episode episode = null;
            int startFrom = 0;
            EpisodeFile episodeFile = null;
            if (currentMusic != null
                    && currentMusic.getDescription() != null) {
                String mediaId = MediaIDHelper.extractMusicIDFromMediaID(currentMusic
                        .getDescription().getMediaId());
                if (mediaId != null) {
                    episode = mMusicProvider.getEpisodeForMusicID(mediaId);
                    if (episode != null) {
                        episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);
                        if (episodeFile != null) {
                            // The resume offset comes from the stored file record. An episode with
                            // no record starts at 0.
                            startFrom = episodeFile.progress;
                        }
                    }
                }
            }
            // This skips the request when the same episode is already playing. Example: with
            // episode A playing, a request for A does nothing; with A paused, or with B requested,
            // playback goes ahead.
            if (currentMusic != null && episode != null &&
                    (!episode.equals(mCurrentEpisode) || !mPlayback.isPlaying())) {
                // The service instance is checked for null in both branches, so nothing is
                // broadcast without it.
                PlayerService service = PlayerService.getInstance();
                // BUFFERING is broadcast unless a file record exists and has failed. That failed
                // case broadcasts UNKNOWN_ERROR.
                if (service != null && (episodeFile == null
                        || episodeFile.status != EpisodeFile.Status.FAIL)) {
                    service.getCurrentState().setEpisode(episode, StreamState.BUFFERING);
                    service.sendBroadcast();
                } else {
                    if (service != null) {
                        service.getCurrentState()
                                .setEpisode(episode, StreamState.UNKNOWN_ERROR);
                        service.sendBroadcast();
                    }
                }
                // Do not try to play a file whose download failed
                if ((episodeFile == null) ||
                        episodeFile.status != EpisodeFile.Status.FAIL) {
                    mPlayback.play(currentMusic, startFrom);
                    mServiceCallback.onPlaybackStart();
                    mCurrentEpisode = episode;
                }
            }
        }
    }

    /**
     * Handle a request to pause music
     */
    public void handlePauseRequest() {
        Timber.i("handlePauseRequest: mState=%s", mPlayback.getState());
        // Pause acts only while playing. In any other state it neither touches the Playback nor
        // calls onPlaybackStop.
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mServiceCallback.onPlaybackStop();
        }
    }

    /**
     * Handle a request to stop music
     *
     * @param withError Error message in case the stop has an unexpected cause. The error
     *                  message will be set in the PlaybackState and will be visible to
     *                  MediaController clients.
     */
    public void handleStopRequest(String withError) {
        Timber.i("handleStopRequest: mState=%s error=%s", mPlayback.getState(), withError);
        // stop(true) asks the Playback to notify its listeners. The state is then republished, and
        // a non-null withError turns it into an error state.
        mPlayback.stop(true);
        mServiceCallback.onPlaybackStop();
        updatePlaybackState(withError);
    }

    /**
     * Update the current media player state, optionally showing an error message.
     *
     * @param error if not null, error message to present to the user.
     */
    public void updatePlaybackState(String error) {
        Timber.i("updatePlaybackState, playback state=%s", mPlayback.getState());
        // The position stays unknown unless the Playback reports that it is connected.
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        if (mPlayback != null && mPlayback.isConnected()) {
            position = mPlayback.getCurrentStreamPosition();
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getAvailableActions());

        Context context = PodcastApplication.getInstance();

        // Both seek buttons are added on every update, whatever the state, and onCustomAction
        // handles them.
        stateBuilder.addCustomAction(CUSTOM_ACTION_BACK_10_SECONDS,
                context.getString(R.string.button_back_30), R.drawable.ic_replay_10);

        stateBuilder.addCustomAction(CUSTOM_ACTION_FORWARD_30_SECONDS,
                context.getString(R.string.button_forward_30),
                R.drawable.ic_forward_30);

        setCustomAction(stateBuilder);

        // If there is an error message, send it to the playback state:
        int state = mPlayback.getState();
        if (error != null) {
            // Error states are really only supposed to be used for errors that cause playback to
            // stop unexpectedly and persist until the user takes action to fix it.
            stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error);
            // Any non-null error, even an empty string, overrides the Playback's own state.
            state = PlaybackStateCompat.STATE_ERROR;
        }
        // The reported speed is always 1.0. The elapsedRealtime timestamp lets clients extrapolate
        // the position from the moment this state was built.
        stateBuilder.setState(state, position, 1.0f, SystemClock.elapsedRealtime());

        // Set the activeQueueItemId if the current index is valid.
        MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
        if (currentMusic != null) {
            stateBuilder.setActiveQueueItemId(currentMusic.getQueueId());
        }

        mServiceCallback.onPlaybackStateUpdated(stateBuilder.build());

        // Notifications are requested only for playing or paused states, so stop, buffering and
        // error updates never ask for one here.
        if (state == PlaybackStateCompat.STATE_PLAYING ||
                state == PlaybackStateCompat.STATE_PAUSED) {
            mServiceCallback.onNotificationRequired();
        }
    }

    private void setCustomAction(PlaybackStateCompat.Builder stateBuilder) {
        MediaSessionCompat.QueueItem currentMusic = mQueueManager.getCurrentMusic();
        if (currentMusic == null) {
            return;
        }
        currentMusic.getDescription().getMediaId();
    }

    private long getAvailableActions() {
        long actions;
        // On API 33 and later the skip-to-previous and skip-to-next actions are left out. Earlier
        // versions advertise them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            actions = PlaybackStateCompat.ACTION_PLAY |
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        } else {
            actions = PlaybackStateCompat.ACTION_PLAY |
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        // Pause is offered only while playing, so a paused session lists play but not pause.
        if (mPlayback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        }
        return actions;
    }

    /**
     * Implementation of the Playback.Callback interface
     */
    @Override
    public void onCompletion() {
        // The media player finished playing the current song, so we go ahead
        // and start the next.
        String mediaId = mPlayback.getCurrentMediaId();
        // The hierarchy part of the finished media id shows which list the episode was played
        // from. It is compared with the listen-later marker below.
        String episodeId = MediaIDHelper.getHierarchy(mediaId);
        Episode episode = mMusicProvider.getEpisodeForMusicID(
                MediaIDHelper.extractMusicIDFromMediaID(mediaId));
        EpisodeFile episodeFile = null;
        // If no Episode is found, analytics are skipped and episodeFile stays null. The counters,
        // the completion signal and the queue advance still run.
        if (episode != null) {
            episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);
            mPodcastAnalytics
                    .trackCompleted(episode.podcast, episode.getId());
        }

        UserAttributes.Builder ub = new UserAttributes.Builder();
        JSONObject jsonObject = new JSONObject();
        if ("__BY_LISTEN_LATER__".equals(episodeId)) {
            // send in only if episode from listen later
            // A episode that is completed listening. It is no longer
            // in listen later
            if (episode != null)
                mPodcastAnalytics.trackListenLaterCompleted(episode.podcast, episode.getId());
            // The flag is cleared on this object before it is passed to
            // signalEpisodeListenComplete below, so that call already sees the cleared value.
            if (episodeFile != null)
                episodeFile.upNext = false;
            // The returned count is sent both as an Intercom attribute and in the Amplitude JSON.
            int times = mPreferences.increaseListenLaterCompleteCount();
            ub.withCustomAttribute("episodes_listened_from_listen_later", times);
            try {
                jsonObject.put("episodes_listened_from_listen_later", times);
            } catch (Throwable ignore) {}
        }

        int n = mPreferences.increaseCompleteEpisodesCount();
        ub.withCustomAttribute("episodes_listened", n);
        Intercom.client().updateUser(ub.build());
        try {
            jsonObject.put("episodes_listened", n);
            // Amplitude receives the listen-later count only when that branch ran, together with
            // the total count.
            AmplitudeTracker.INSTANCE.updateAmplitudeUser(jsonObject);
        } catch (Throwable ignore) {}

        // This runs before the queue moves, while episodeFile still refers to the finished
        // episode. It is null when no Episode or file record was found.
        mEpisodeFileDao.signalEpisodeListenComplete(episodeFile);
        // Example: at item 2 of 3, the skip succeeds and item 3 starts from its stored progress.
        // At the last item, the skip fails, playback stops without an error and COMPLETED is
        // broadcast.
        if (mQueueManager.skipQueuePosition(1)) {
            handlePlayRequest();
            mQueueManager.updateMetadata();
        } else {
            // If skipping was not possible, we stop and release the resources:
            handleStopRequest(null);
            PlayerService service = PlayerService.getInstance();
            if (service != null) {
                service.sendBroadcast(StreamState.COMPLETED);
            }
        }
    }

    /**
     * Rebuilds the queue around whatever media id the Playback currently holds.
     */
    public void updateQueue() {
        mQueueManager.setQueueFromMusic(getPlayback().getCurrentMediaId());
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        // The reported state is ignored, because updatePlaybackState reads the current state back
        // from the Playback.
        updatePlaybackState(null);
    }

    @Override
    public void onError(String error) {
        updatePlaybackState(error);
    }

    /**
     * When the Playback reports a new media id, the whole queue is rebuilt around it, which also
     * republishes metadata.
     */
    @Override
    public void setCurrentMediaId(String mediaId) {
        Timber.i("setCurrentMediaId%s", mediaId);
        mQueueManager.setQueueFromMusic(mediaId);
    }

    public void setSpeed(float speed) {
        mPlayback.setPlaybackSpeed(speed);
    }

    /**
     * Receives this manager's outcomes: start and stop come from the request handlers, while state
     * updates and notification requests come from updatePlaybackState.
     */
    public interface PlaybackServiceCallback {

        void onPlaybackStart();

        void onNotificationRequired();

        void onPlaybackStop();

        void onPlaybackStateUpdated(PlaybackStateCompat newState);
    }

    /**
     * Translates MediaSession commands into the handle methods and QueueManager moves above.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            Timber.i("play");
            // With no current item, the miss is logged and tracked, and a random queue is set
            // before play is attempted anyway.
            if (mQueueManager.getCurrentMusic() == null) {
                Timber.e(new RuntimeException("MediaSessionCallback's onPlay() when " +
                        "currentMusic == null"));
                if (mCurrentEpisode != null) {
                    Timber.e(new RuntimeException("currentMusic == null when mCurrentEpisode = " + mCurrentEpisode.pk));
                    mPodcastAnalytics.trackCurrentMusicIsNull(mCurrentEpisode.pk);
                }
                mQueueManager.setRandomQueue();
            }
            handlePlayRequest();
        }

        @Override
        public void onSkipToQueueItem(long queueId) {
            Timber.i("OnSkipToQueueItem:%s", queueId);
            // This only moves the queue and republishes metadata. It does not call
            // handlePlayRequest.
            mQueueManager.setCurrentQueueItem(queueId);
            mQueueManager.updateMetadata();
        }

        @Override
        public void onSeekTo(long position) {
            Timber.d("onSeekTo:%s", position);
            // The long position is narrowed to int because Playback.seekTo takes an int.
            mPlayback.seekTo((int) position);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            Timber.i("playFromMediaId mediaId:%s extras=%s", mediaId, extras);
            mQueueManager.setQueueFromMusic(mediaId);
            handlePlayRequest();
        }

        @Override
        public void onPause() {
            Timber.i("pause. current state=%s", mPlayback.getState());
            handlePauseRequest();
        }

        @Override
        public void onStop() {
            Timber.i("stop. current state=%s", mPlayback.getState());
            handleStopRequest(null);
        }

        @Override
        public void onSkipToNext() {
            Timber.i("skipToNext");
            if (mQueueManager.skipQueuePosition(1)) {
                handlePlayRequest();
            } else {
                // A failed skip stops playback with an error message, which updatePlaybackState
                // turns into STATE_ERROR for controllers.
                handleStopRequest("Cannot skip");
            }
            // Metadata is republished whether or not the skip worked.
            mQueueManager.updateMetadata();
        }

        @Override
        public void onSkipToPrevious() {
            // skipQueuePosition clamps to index 0, so previous on the first item reselects that
            // item, if it is playable, instead of failing.
            if (mQueueManager.skipQueuePosition(-1)) {
                handlePlayRequest();
            } else {
                handleStopRequest("Cannot skip");
            }
            mQueueManager.updateMetadata();
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            super.onCustomAction(action, extras);
            // Unknown action names fall through and are ignored after the base class call.
            if (action.equals(CUSTOM_ACTION_BACK_10_SECONDS)) {
                getPlayback().backward();
            } else if (action.equals(CUSTOM_ACTION_FORWARD_30_SECONDS)) {
                getPlayback().forward();
            }
        }
    }
}
