/*
 * Drives an Android player control bar from the state of a shared PlayerService. setRadioState
 * stores the latest EpisodeStatus, and updateController then switches icons, loaders and enabled
 * controls for its stream state. While playing or buffering, a CountDownTimer ticking every 100 ms
 * calls updateTimers. That method reads position and duration from the current Playback, fills the
 * seek bar and time labels, shows buffering progress and posts a PlaybackProgressEvent when the
 * whole minutes left change. Taps and seek-bar drags go to the service. The sleep timer is set
 * from a dialog and reports back through the ISleepTimerDelegate callbacks, which need the views
 * and injection done in onFinishInflate.
 */
package com.zalberex.podcast.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.event.PlaybackProgressEvent;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.service.player.StreamState;
import com.zalberex.podcast.service.player.playback.Playback;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow;
import com.zalberex.podcast.util.ISleepTimer;
import com.zalberex.podcast.util.ISleepTimer.TimerOption;
import com.zalberex.podcast.util.ISleepTimerDelegate;

import io.techery.progresshint.ProgressHintDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PlayerControlView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ISleepTimerDelegate {
    private static final String TAG = PlayerControlView.class.getName();

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    @Inject
    ISleepTimer mSleepTimer;

    @Inject
    ISubscriptionFlow subscriptionFlow;

    @Inject
    ISubscriptionManager subscriptionManager;

    @Nullable
    @BindView(R.id.player_controller_button_icon)
    ImageView mControlIcon;

    @Nullable
    @BindView(R.id.player_controller_back)
    ImageView mBackButton;

    @Nullable
    @BindView(R.id.player_controller_next)
    ImageView mForwardButton;

    @Nullable
    @BindView(R.id.player_controller_elapsed)
    TextView mElapsedTimeText;

    @Nullable
    @BindView(R.id.player_controller_total)
    TextView mTotalTimeText;

    @Nullable
    @BindView(R.id.player_controller_seekbar)
    io.techery.progresshint.addition.widget.SeekBar mSeekBar;

    @Nullable
    @BindView(R.id.player_controller_loading)
    ProgressBar mLoading;

    @Nullable
    @BindView(R.id.profile_radio_controls_holder)
    View mControlsContainer;

    @Nullable
    @BindView(R.id.profile_radio_unavailable_holder)
    View mErrorContainer;

    @Nullable
    @BindView(R.id.donut_progress)
    DonutProgress mDonutProgress;

    @Nullable
    @BindView(R.id.player_controller_speed)
    Button mSpeedButton;

    @Nullable
    @BindView(R.id.player_controller_sleep)
    Button mSleepButton;

    @Nullable
    @BindView(R.id.sleep_countdown)
    TextView mSleepCountdown;

    String mSource;

    /**
     * True while the user drags the seek bar; updateTimers then skips writing max, progress and
     * labels so timer ticks do not fight the drag.
     */
    boolean mTrackingTouch = false;

    /**
     * Whole minutes left as of the last updateTimers call, starting at 0; a PlaybackProgressEvent
     * is posted only when this value changes, not on every 100 ms tick.
     */
    int mRemainingMinutes;

    /**
     * Latest status passed to setRadioState, or null before the first one; taps on the play icon
     * are ignored and the loaders stay hidden while it is null.
     */
    private EpisodeStatus mLastState;

    /**
     * The running refresh countdown, or null; startTimer cancels any previous one first, so at
     * most one ticks at a time.
     */
    CountDownTimer mTimer;
    private Context mContext;

    /**
     * Gives the string resource for each sleep-timer option. Every option returned by
     * getTimerOptions needs an entry here, because getTexts unboxes the looked-up value.
     */
    private Map<TimerOption, Integer> sleepTimerTextMapping =
            new HashMap<TimerOption, Integer>() {{
                put(ISleepTimer.TimerOption.tenMinutes, R.string.timer_ten_mins);
                put(ISleepTimer.TimerOption.thirtyMinutes, R.string.timer_thirty_mins);
                put(ISleepTimer.TimerOption.oneHour, R.string.timer_one_hour);
                put(ISleepTimer.TimerOption.endOfEpisode, R.string.timer_end_of_episode);
                put(TimerOption.noTimer, R.string.timer_cancel);
            }};

    /**
     * Keeps the context for string lookups and injection; views are bound later, in
     * onFinishInflate.
     */
    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding and injection come first, because every following step uses bound views or
        // injected collaborators such as mSleepTimer.
        ButterKnife.bind(this);
        PodcastApplication.component(mContext).injectView(this);

        // mControlIcon and mLoading are used without null checks, so every layout using this view
        // must contain them.
        mControlIcon.setOnClickListener(this);

        // Tints the indeterminate spinner white; SRC_ATOP keeps the drawable's own transparency.
        mLoading.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(android.R.color.white),
                        PorterDuff.Mode.SRC_ATOP);
        if (mSeekBar != null) {
            // While dragging, the hint shows the progress in seconds as a time, e.g. 125 becomes
            // "2:05".
            mSeekBar.getHintDelegate().setHintAdapter(new ProgressHintDelegate.SeekBarHintAdapter() {
                @Override
                public String getHint(SeekBar seekBar, int progress) {
                    return getStringTime(progress);
                }
            });
            mSeekBar.setOnSeekBarChangeListener(this);
        }

        // Fills the labels and seek bar at once if a playback already exists, instead of waiting
        // for a state update.
        updateTimers();

        if (mForwardButton != null) {
            mForwardButton.setOnClickListener(this);
        }

        if (mBackButton != null) {
            mBackButton.setOnClickListener(this);
        }

        if (mSpeedButton != null) {
            mSpeedButton.setOnClickListener(this);

            updateSpeedButtonImage();
        }

        if (mSleepButton != null) {
            mSleepButton.setOnClickListener(this);
            // Registers this view as the delegate, so sleepTimerUpdated, sleepTimerFinished and
            // sleepTimerCancelled arrive here.
            mSleepTimer.setDelegate(this);

            // Restores the highlight when the view is inflated while a sleep timer is already
            // running.
            if (mSleepTimer.isActive()) {
                setActiveColorToSleepTimer();
            }
        }
    }

    /**
     * Works in whole seconds: duration and position are milliseconds divided by 1000. For example,
     * 3,725,000 ms and 125,400 ms give an elapsed label of "2:05" and a remaining label of
     * "1:00:00" (3600 s).
     */
    private void updateTimers() {
        Playback playback = getCurrentPlayback();
        PlayerService instance = PlayerService.getInstance();

        // With no service or no playback, the views keep whatever they showed before.
        if (playback == null || instance == null) {
            return;
        }

        int duration = instance.getCurrentState().getDuration() / 1000;
        int position = 0;
        // If the playback throws IllegalStateException, the error is logged and position stays 0.
        try {
            position = playback.getCurrentStreamPosition() / 1000;
        }catch (IllegalStateException e){
            Log.e(TAG, "updateTimers", e);
        }
        // Clamping keeps the remaining label from going negative and the progress from passing the
        // seek bar's max.
        if (position > duration) {
            position = duration;
        }

        if (mSeekBar != null) {

            if (!mTrackingTouch) {
                mElapsedTimeText.setText(getStringTime(position));
                mTotalTimeText.setText(getStringTime(duration - position));
                mSeekBar.setMax(duration);
                mSeekBar.setProgress(position);
            }

            // Secondary progress defaults to the full duration. When the episode has an audio_url,
            // it is replaced by the downloaded seconds.
            mSeekBar.setSecondaryProgress(duration);
            if (mLastState != null
                    && mLastState.getEpisode() != null
                    && mLastState.getEpisode().audio_url != null) {
                int progress = getDownloadedProgress();
                mSeekBar.setSecondaryProgress(progress);
            }
        }

        if (mLastState != null) {
            // While buffering or connecting, a percentage from 1 to 99 shows the donut. A value of
            // 0, 100 or outside that range shows the plain spinner instead.
            if (mLastState.getStreamState().equals(StreamState.BUFFERING)
                    || mLastState.getStreamState().equals(StreamState.CONNECTING)) {

                int bufferingProgress = instance.getPlaybackManager().getPlayback().getBufferingProgress();
                if(bufferingProgress > 0 && bufferingProgress < 100) {
                    mDonutProgress.setVisibility(VISIBLE);
                    mLoading.setVisibility(GONE);
                    mDonutProgress.setProgress(bufferingProgress);
                }else {
                    mDonutProgress.setVisibility(GONE);
                    mLoading.setVisibility(VISIBLE);
                }
            } else {
                mDonutProgress.setVisibility(GONE);
                mLoading.setVisibility(GONE);
            }
        } else {
            mDonutProgress.setVisibility(GONE);
            mLoading.setVisibility(GONE);
        }

        // Integer division, so 3600 s left gives 60 and 3599 s gives 59. The event carries the
        // position in seconds and the episode.
        int remainingMinutes = (duration - position) / 60;
        if (mRemainingMinutes != remainingMinutes) {

            if (mLastState != null && mLastState.getEpisode() != null) {
                EventBus.getDefault().post(new PlaybackProgressEvent(position, mLastState.getEpisode()));
            }

            mRemainingMinutes = remainingMinutes;
        }
    }

    /**
     * Turns the stored download percentage into seconds for the secondary progress. For example,
     * 600 s at downloadProgress 50 gives 300 - 2 = 298. It returns 0 when the service, its state,
     * the episode or the file record is missing.
     */
    private int getDownloadedProgress() {
        PlayerService instance = PlayerService.getInstance();

        if (instance == null || instance.getCurrentState() == null
                || mLastState == null || mLastState.getEpisode() == null) {
            return 0;
        }
        int duration = instance.getCurrentState().getDuration() / 1000;

        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(mLastState.getEpisode().audio_url);
        if (episodeFile != null) {
            // Downloaded part in seconds, kept two seconds short
            return (int) ((duration * episodeFile.downloadProgress) / 100.0) - 2;
        } else {
            return 0;
        }
    }

    /**
     * Runs the countdown for the playback time left, in milliseconds. onFinish restarts it while
     * the playback still reports time left, so the 100 ms refresh loop lasts until the stream
     * really ends.
     */
    private void startTimer() {
        stopTimer();
        Playback playback = getCurrentPlayback();
        if (playback == null) {
            return;
        }

        int remaining = playback.getDuration()
                - playback.getCurrentStreamPosition();
        mTimer = new CountDownTimer(remaining, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimers();
            }

            @Override
            public void onFinish() {
                updateTimers();

                Playback playback = getCurrentPlayback();
                if (playback == null) {
                    return;
                }

                int remaining = playback.getDuration()
                        - playback.getCurrentStreamPosition();
                if (remaining > 0) {
                    startTimer();
                }
            }
        }.start();
    }

    /**
     * Besides cancelling, it runs one last updateTimers, so the labels show the position at which
     * ticking stopped.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        updateTimers();
    }


    /**
     * Resets the view to visible controls with a hidden error holder, then applies the state.
     * UNKNOWN_ERROR swaps the two holders, PLAYING and BUFFERING start the refresh timer, and
     * PAUSED and STOPPED stop it.
     */
    private void updateController(EpisodeStatus result) {
        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(View.GONE);
        }
        if (mControlsContainer != null) {
            mControlsContainer.setVisibility(View.VISIBLE);
        }

        switch (result.getStreamState()) {
            case UNKNOWN_ERROR: {
                mLoading.setVisibility(GONE);
                mControlIcon.setVisibility(View.GONE);
                mControlIcon.setContentDescription(mContext.getString(R.string.button_stop));
                if (mErrorContainer != null) {
                    mErrorContainer.setVisibility(View.VISIBLE);
                }
                if (mControlsContainer != null) {
                    mControlsContainer.setVisibility(View.GONE);
                }
                break;
            }
            case CONNECTING:
            case BUFFERING:
                mLoading.setVisibility(View.VISIBLE);
                mControlIcon.setVisibility(View.VISIBLE);
                if(mSeekBar != null) {
                    mControlIcon.setImageResource(R.drawable.ic_player_pause);
                } else {
                    mControlIcon.setImageResource(R.drawable.media_controller_pause);
                }
                mControlIcon.setContentDescription(mContext.getString(R.string.button_pause));
                startTimer();
                break;
            case PLAYING:
                mLoading.setVisibility(GONE);
                mControlIcon.setVisibility(View.VISIBLE);
                if(mSeekBar != null) {
                    mControlIcon.setImageResource(R.drawable.ic_player_pause);
                } else {
                    mControlIcon.setImageResource(R.drawable.media_controller_pause);
                }
                mControlIcon.setContentDescription(mContext.getString(R.string.button_pause));
                startTimer();
                break;
            case PAUSED:
            case STOPPED:
                mLoading.setVisibility(GONE);
                mControlIcon.setVisibility(View.VISIBLE);
                if(mSeekBar != null) {
                    mControlIcon.setImageResource(R.drawable.ic_player_play);
                } else {
                    mControlIcon.setImageResource(R.drawable.media_controller_play);
                }
                mControlIcon.setContentDescription(mContext.getString(R.string.button_play));

                stopTimer();
                break;
        }

        // Seeking and skipping are enabled only while the service exposes a Playback.
        Boolean playbackAvailable = getCurrentPlayback() != null;
        switchEnabled(mSeekBar, playbackAvailable);
        switchEnabled(mForwardButton, playbackAvailable);
        switchEnabled(mBackButton, playbackAvailable);
    }

    /**
     * Null views are skipped, and a disabled view is drawn at half opacity.
     */
    private void switchEnabled(View v, boolean enabled) {
        if (v != null) {
            v.setEnabled(enabled);
            v.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mControlIcon) {
            // ignore the click if there is no state yet
            if (mLastState == null) {
                return;
            }

            // 1) Update the controls locally before the service responds
            EpisodeStatus localEpisodeStatus = new EpisodeStatus();

            if (mLastState.getStreamState().equals(StreamState.PLAYING)) {
                localEpisodeStatus.setEpisode(mLastState.getEpisode(), StreamState.PAUSED);
            } else {
                localEpisodeStatus.setEpisode(mLastState.getEpisode(), StreamState.BUFFERING);
            }
            updateController(localEpisodeStatus);

            // 2) Track the tap and hand the episode to the player service
            PlayerService instance = PlayerService.getInstance();
            // Whether a stop or a play tap is tracked depends on the service's isPlaying, not on
            // mLastState.
            if (instance != null && instance.isPlaying()) {
                if (mSeekBar == null) {
                    mPodcastAnalytics.trackPlayerBarTapStop();
                } else {
                    mPodcastAnalytics.trackNowPlayingTapStop();
                }
            } else {
                if (mSeekBar == null) {
                    mPodcastAnalytics.trackPlayerBarTapPlay();
                } else {
                    mPodcastAnalytics.trackNowPlayingTapPlay();
                }
            }

            // The same intent with the current episode is sent for both play and pause taps; the
            // view does not tell the service which action it expects.
            Intent playerIntent =
                    PlayerService.getPlayerIntent(getContext(), mLastState.getEpisode(),
                            PlayerTask.PlayerTaskSource.TASK_SOURCE_UNKNOWN);
            // ContextCompat uses startForegroundService on Android 8.0 and later, and startService
            // on earlier versions.
            ContextCompat.startForegroundService(getContext(), playerIntent);
        } else if (view == mBackButton) {
            onBackwardsButtonTap(view);
        } else if (view == mForwardButton) {
            onForwardButtonTap(view);
        } else if (view == mSpeedButton) {
            onSpeedButtonTap(view);
        } else if (view == mSleepButton) {
            onSleepButtonTap(view);
        }
    }

    /**
     * Entry point for state changes from outside; the status is stored before redrawing so later
     * ticks and taps see it.
     */
    public void setRadioState(EpisodeStatus episodeStatus) {
        this.mLastState = episodeStatus;
        updateController(mLastState);
    }

    /**
     * Fires for user drags and for setProgress calls from updateTimers alike; the values are
     * seconds.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mElapsedTimeText.setText(getStringTime(progress));
        mTotalTimeText.setText(getStringTime(seekBar.getMax() - progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = true;
    }

    /**
     * Converts the dragged seconds to milliseconds (90 becomes 90000) and seeks. It then clears
     * the drag flag so ticks resume updating, and tells the sleep timer the position changed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progressInMS = seekBar.getProgress() * 1000;
        Playback playback = getCurrentPlayback();
        if (playback != null) {
            playback.seekTo(progressInMS);
        }
        mTrackingTouch = false;

        mSleepTimer.userChangedPosition();
    }

    /**
     * Refreshes the labels right away instead of waiting for the next tick, then tells the sleep
     * timer the position changed.
     */
    public void onBackwardsButtonTap(View view) {
        PlayerService instance = PlayerService.getInstance();
        if (instance != null) {
            instance.backwardStream();
        }

        updateTimers();

        mSleepTimer.userChangedPosition();
    }

    public void onForwardButtonTap(View view) {
        PlayerService instance = PlayerService.getInstance();
        if (instance != null) {
            instance.forwardStream();
        }

        updateTimers();

        mSleepTimer.userChangedPosition();
    }

    /**
     * Does nothing without a service; otherwise it cycles the speed, relabels the button and tells
     * the sleep timer.
     */
    public void onSpeedButtonTap(View view) {
        PlayerService instance = PlayerService.getInstance();
        if (instance != null) {
            instance.changeSpeed();

            updateSpeedButtonImage();

            mSleepTimer.userChangedSpeed();
        }
    }


    /**
     * Sets the button text rather than an image. Whole speeds drop the decimal, so 2.0 gives "2x"
     * and 1.5 gives "1.5x". Any speed other than 1 is highlighted. mSpeedButton is not
     * null-checked, and both callers run only when that button is bound.
     */
    private void updateSpeedButtonImage() {
        PlayerService instance = PlayerService.getInstance();
        if (instance != null) {
            float currentSpeed = instance.getCurrentSpeed();
            String description = "";
            if(currentSpeed == (long) currentSpeed)
                description = String.format("%dx",(long)currentSpeed);
            else
                description = String.format("%.1fx",currentSpeed);
            mSpeedButton.setText(description);
            if (currentSpeed != 1.0f) {
                mSpeedButton.setTextColor(getResources().getColor(R.color.sleep_timer_active));
            } else {
                mSpeedButton.setTextColor(getResources().getColor(android.R.color.white));
            }
        }
    }

    public void onSleepButtonTap(View view) {
        final List<TimerOption> timerOptions = mSleepTimer.getTimerOptions();

        String[] texts = getTexts(timerOptions);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The items keep the order of timerOptions, so `which` indexes that list directly. Picking
        // any item, noTimer included, sets the active colour before setTimer; the white colour
        // comes back only through the delegate callbacks.
        builder.setTitle(R.string.timer_dialog_title)
                .setItems(texts, (dialog, which) -> {
                    setActiveColorToSleepTimer();

                    TimerOption timerOption = timerOptions.get(which);

                    mSleepTimer.setTimer(timerOption);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                });
        builder.create().show();
    }

    private void setActiveColorToSleepTimer() {
        setColorToSleepTimer(R.color.sleep_timer_active);
    }

    /**
     * Clears the countdown and paints both sleep views white.
     */
    private void setInactiveSleepTimer() {
        mSleepCountdown.setText("");
        setColorToSleepTimer(android.R.color.white);
    }

    private void setColorToSleepTimer(int color) {
        mSleepCountdown.setTextColor(getResources().getColor(color));
        mSleepButton.setTextColor(getResources().getColor(color));
    }

    /**
     * Keeps the order of the options, so dialog positions match the list indices.
     */
    private String[] getTexts(List<TimerOption> timerOptions) {
        String[] texts = new String[timerOptions.size()];

        Context context = getContext();

        int idx = 0;
        for (TimerOption option : timerOptions) {
            int textId = sleepTimerTextMapping.get(option);
            texts[idx++] = context.getString(textId);
        }
        return texts;

    }

    /**
     * Returns null when no PlayerService instance exists.
     */
    protected Playback getCurrentPlayback() {
        PlayerService instance = PlayerService.getInstance();
        if (instance != null) {
            return instance.getPlaybackManager().getPlayback();
        }

        return null;

    }

    /**
     * Takes seconds and treats negative values as 0; hours appear only when nonzero. For example,
     * 3725 gives "1:02:05" and 125 gives "2:05".
     */
    protected String getStringTime(int duration) {
        if (duration < 0) {
            duration = 0;
        }
        int hours = duration / 3600;
        int minutes = (duration - hours * 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours,
                    minutes, seconds);
        } else {
            return String.format("%d:%02d", minutes,
                    seconds);
        }
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    /**
     * timeRemaining is formatted as seconds; layouts without the sleep views ignore the callback.
     */
    @Override
    public void sleepTimerUpdated(int timeRemaining) {
        if (mSleepCountdown == null || mSleepButton == null) {
            return;
        }

        mSleepCountdown.setText(getStringTime(timeRemaining));
    }

    @Override
    public void sleepTimerFinished() {
        if (mSleepCountdown == null || mSleepButton == null) {
            return;
        }

        setInactiveSleepTimer();
    }

    @Override
    public void sleepTimerCancelled() {
        if (mSleepCountdown == null || mSleepButton == null) {
            return;
        }

        setInactiveSleepTimer();
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity, and returns null if the chain
     * holds none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


}
