/*
 * Decides when to ask the user to rate an episode once most of it has been heard, keeping
 * per-episode state and a global ignore count in the default SharedPreferences. appResumed checks
 * the live playback position, and playerStopped checks the stored episode-file progress. Both call
 * showDialog once progress passes 80% of the duration. showDialog asks canPrompt, records the
 * prompt time and, if the remote-config flag is on, posts an EpisodeRateEvent on the default
 * EventBus. markDialogIgnored and markDialogComplete are the callbacks that stop further prompts,
 * globally or for a single episode.
 */
package com.zalberex.podcast.rate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.data.model.IEpisode;
import com.zalberex.podcast.event.EpisodeRateEvent;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class EpisodeRateImpl implements IEpisodeRate {
    /**
     * Global count of ignored dialogs, shared by all episodes; once it reaches MAX_IGNORE,
     * canPrompt refuses every episode.
     */
    private static String PREF_DIALOG_IGNORED = "PREF_DIALOG_IGNORED";

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    private static int MAX_IGNORE = 3;

    /**
     * 300,000 ms, five minutes: the minimum gap canPrompt requires after the last recorded prompt
     * for the same episode.
     */
    private static long PROMPT_DELAY = 1000 * 60 * 5;
    private static String PROMPT_TIME_SUFFIX = "_PROMPT_TIME";
    private static String COMPLETE_SUFFIX = "_COMPLETE";

    private SharedPreferences mPreferences;

    public EpisodeRateImpl(Application application) {

        Context context = application.getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Injection runs inside the constructor, so mEpisodeFileDao is filled in before any other
        // method of this instance is called.
        PodcastApplication.component(context).injectRater(this);
    }

    /**
     * The string value is the label carried by the posted event; the enum has a single strategy.
     */
    public enum EpisodeRatePopupStrategy {
        /**
         * Pop up the rate dialog on completation of episode.
         */
        POPUP_STRATEGY_ON_COMPLETION("pop-up-on-almost-completed");

        private final String value;

        EpisodeRatePopupStrategy(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public void appResumed() {

        PlayerService playerService = PlayerService.getInstance();

        if (playerService != null && playerService.isPlaying()) {
            EpisodeStatus episodeStatus = playerService.getCurrentState();

            // A stored episode file is required below; episodes without one never lead to a prompt
            // from this path.
            EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episodeStatus.getEpisode().audio_url);
            int progress = playerService.getPlaybackManager().getPlayback().getCurrentStreamPosition();
            int totalDuration = episodeStatus.getDuration();

            int playbackState = playerService.getPlaybackManager().getPlayback().getState();
            // Stopped and paused states count here as well as playing, so only the remaining
            // states block the check.
            boolean isPlaying = playbackState == PlaybackStateCompat.STATE_PLAYING
                    || playbackState == PlaybackStateCompat.STATE_STOPPED
                    || playbackState == PlaybackStateCompat.STATE_PAUSED;


            if (episodeFile != null && isPlaying) {
                // The position is compared in the same units as the duration; with a duration of
                // 3,600,000 the threshold is 2,880,000, and a zero duration never prompts.
                if (totalDuration > 0 && progress > totalDuration * 0.8) {
                    showDialog(episodeStatus.getEpisode());
                }
            }
        }
    }

    @Override
    public void playerStopped() {
        PlayerService playerService = PlayerService.getInstance();
        if (playerService != null) {
            EpisodeStatus episodeStatus = playerService.getCurrentState();
            if (episodeStatus.getEpisode() == null) {
                return;
            }
            // The progress is read from the stored episode file
            EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episodeStatus.getEpisode().audio_url);
            if (episodeFile != null) {
                if (episodeStatus.getDuration() > 0 && episodeFile.progress > episodeStatus.getDuration() * 0.8) {
                    showDialog(episodeStatus.getEpisode());
                }
            }
        }
    }

    private static String getEpisodePreferencePrefix(IEpisode episode) {
        // Builds keys such as "EPISODE_RATE_12_34" for podcast 12, episode 34, which the
        // prompt-time and complete suffixes are then appended to.
        return "EPISODE_RATE_" + episode.getPodcastId() + "_" + episode.getId();
    }

    @Override
    public void markDialogIgnored() {
        SharedPreferences.Editor edit = mPreferences.edit();
        int val = mPreferences.getInt(PREF_DIALOG_IGNORED, 0);
        // Adds one to the shared count; three calls in total are enough to stop all future episode
        // prompts.
        edit.putInt(PREF_DIALOG_IGNORED, val + 1).apply();
    }

    @Override
    public void markDialogComplete(IEpisode episode) {
        SharedPreferences.Editor edit = mPreferences.edit();
        String completePref = getEpisodePreferencePrefix(episode) + COMPLETE_SUFFIX;
        edit.putBoolean(completePref, true);
        edit.apply();
    }

    private void showDialog(IEpisode episode) {
        if (!canPrompt(episode)) return;

        String promptTimePref = getEpisodePreferencePrefix(episode) + PROMPT_TIME_SUFFIX;
        long now = System.currentTimeMillis();

        SharedPreferences.Editor edit = mPreferences.edit();
        // The prompt time is stored even when the remote flag turns out to be off, so canPrompt's
        // delay and completion logic moves on either way.
        edit.putLong(promptTimePref, now);
        edit.apply();
        // Post the rate event only when it is enabled in remote config
        boolean popupStrategy = FirebaseRemoteConfig.getInstance()
                .getBoolean("episode_rate_enabled");

        // FirebaseRemoteConfig.getBoolean returns false for a key it has no value for, and in that
        // case no event is posted.
        if (popupStrategy) {
            EventBus.getDefault().post(new EpisodeRateEvent(episode, EpisodeRatePopupStrategy.POPUP_STRATEGY_ON_COMPLETION));
        }


    }

    private boolean canPrompt(IEpisode episode) {
        String promptTimePref = getEpisodePreferencePrefix(episode) + PROMPT_TIME_SUFFIX;
        String completePref = getEpisodePreferencePrefix(episode) + COMPLETE_SUFFIX;

        long now = System.currentTimeMillis();
        long lastPromptTime = mPreferences.getLong(promptTimePref, 0);
        // True when no prompt time has ever been stored for this episode.
        boolean hasTime = lastPromptTime == 0;
        boolean isDone = mPreferences.getBoolean(completePref, false);

        int ignores = mPreferences.getInt(PREF_DIALOG_IGNORED, 0);
        // The global ignore limit is checked before the per-episode state and before anything is
        // written.
        if (ignores >= MAX_IGNORE) return false;

        // A second eligible call marks the episode complete, but isDone was read earlier, so that
        // call can still return true if more than five minutes have passed since the first prompt.
        // Every call after that returns false, which caps prompts at two per episode.
        if (!hasTime) {
            markDialogComplete(episode);
        }

        // On the first call lastPromptTime is 0, so the time condition holds.
        return
                !isDone &&
                        lastPromptTime < now - PROMPT_DELAY;
    }
}
