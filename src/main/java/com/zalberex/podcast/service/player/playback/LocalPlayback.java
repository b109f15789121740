package com.zalberex.podcast.service.player.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.event.DownloadProgressEvent;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.utils.MediaIDHelper;
import com.zalberex.podcast.util.FileManager;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * A class that implements local media playback using {@link android.media.MediaPlayer}
 */
public class LocalPlayback implements Playback,
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {

    // The volume we set the media player to when we lose audio focus, but are allowed to reduce
    // the volume instead of stopping playback.
    private static final float VOLUME_DUCK = 0.2f;
    // The volume we set the media player when we regain audio focus.
    private static final float VOLUME_NORMAL = 1.0f;

    // we don't have audio focus, and can't duck (play at a low volume)
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    // we don't have focus, but can play at a low volume ("ducking")
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    // we have full audio focus
    private static final int AUDIO_FOCUSED  = 2;


    /**
     * Retry interval in ms for preparing the player while the file isn't playable yet. It also
     * throttles automatic restarts.
     */
    private static int PREPARE_DELAY = 2000;

    private final Context mContext;
    private final WifiManager.WifiLock mWifiLock;
    private int mCurrentDownloadProgress;
    private volatile int mCurrentPosition;
    private volatile int mTotalDuration;
    private int mState;
    private boolean mPlayerReady;
    private boolean mPlayOnFocusGain;
    private Callback mCallback;
    private final AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;

    private volatile String mCurrentMediaId;

    private Episode mCurrentEpisode;
    private volatile boolean mAudioNoisyReceiverRegistered;

    private int mDownloadProgressAtSeek;
    private int mDownloadProgressTarget;

    private Runnable mPrepareRunnable = this::prepareMediaPlayer;
    private Handler mHandler;
    /**
     * Position in ms of a seek waiting for downloaded data, or -1 when none is pending.
     */
    private int mSeekingTo = -1;

    private float playbackSpeed = 1.0f;
    private int mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    private long mLastPlayAttempt = -1;

    @Inject IDownloadManager mDownloadManager;
    @Inject EpisodeFileDao mEpisodeFileDao;
    @Inject FileManager mFileManager;
    @Inject PodcastDao mPodcastDao;

    private final IntentFilter mAudioNoisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    private final BroadcastReceiver mAudioNoisyReceiver =
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Audio becoming noisy, such as headphones being unplugged, pauses playback
                // through the service rather than on this object directly.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    if (isPlaying()) {
                        Timber.i("ContextCompat.startForegroundService() because of ACTION_AUDIO_BECOMING_NOISY");
                        Intent i = PlayerService.getPauseIntent(mContext);
                        ContextCompat.startForegroundService(mContext, i);
                    }
                }
            }
        };

    public LocalPlayback(final Context context) {
        mContext = context;
        mAudioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.mWifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "evolve_podcast_lock");
        mState = PlaybackStateCompat.STATE_NONE;
        mPlayerReady = true;

        // Injections
        PodcastApplication.component(mContext).injectPlayback(this);

        // The handler is bound to the looper of the thread that builds this object, and prepare
        // retries run there.
        mHandler = new Handler();
    }

    @Override
    public void start() {
        // We are already started
    }

    @Override
    public void stop(boolean notifyListeners) {
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED, notifyListeners);
        // The position is read before the player is released. It comes from the player only while
        // it is playing, otherwise the last stored value.
        mCurrentPosition = getCurrentStreamPosition();
        mSeekingTo = -1;
        // Give up Audio focus
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        EventBus.getDefault().unregister(this);
        // Relax all resources
        relaxResources(true);
    }

    @Override
    public void setState(int state) {
        this.mState = state;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        // Counts as playing while a start is pending (its prepare in flight included) or a seek is
        // waiting for data. This lets pause and the noisy-audio receiver act during buffering too.
        // A prepare that pause() left in flight starts nothing, so a play request after it runs.
        return mPlayOnFocusGain || (mMediaPlayer != null && mMediaPlayer.isPlaying()) || mSeekingTo > -1;
    }

    @Override
    public int getCurrentStreamPosition() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying()
                ? mMediaPlayer.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        play(item, 0);
    }

    @Override
    public void play(MediaSessionCompat.QueueItem item, int position) {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPlayOnFocusGain = true;
        tryToGetAudioFocus();
        registerAudioNoisyReceiver();
        String mediaId = item.getDescription().getMediaId();
        boolean mediaHasChanged = !TextUtils.equals(mediaId, mCurrentMediaId);
        String episodeId = MediaIDHelper.extractMusicIDFromMediaID(item.getDescription().getMediaId());
        mCurrentEpisode = mPodcastDao.getEpisode(Long.valueOf(episodeId));

        if (mediaHasChanged) {
            mCurrentPosition = 0;
            mTotalDuration = 0;
            mCurrentMediaId = mediaId;
        }

        // The caller's position always wins. The reset above only clears the duration for a new
        // media id.
        mCurrentPosition = position;
        relaxResources(false); // release everything except MediaPlayer
        updatePlaybackState(PlaybackStateCompat.STATE_CONNECTING);

        // When no file exists yet, this schedules retries every PREPARE_DELAY until a file
        // appears.
        prepareMediaPlayer();

        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(mCurrentEpisode.audio_url);
        boolean mediaPlayerReady = mMediaPlayer != null
                && episodeFile != null && episodeFile.status == EpisodeFile.Status.READY;

        // Hold a Wifi lock, which prevents the Wifi radio from going to
        // sleep while the episode is playing.
        if (!mediaHasChanged && mediaPlayerReady) {
            mWifiLock.acquire();
        }
    }

    @Override
    public void pause() {
        if (mState == PlaybackStateCompat.STATE_PLAYING) {
            // Pause media player.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
            }
            // while paused, retain the MediaPlayer but give up audio focus
            relaxResources(false);
            giveUpAudioFocus();
        }
        updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
        unregisterAudioNoisyReceiver();
        mPlayOnFocusGain = false;
        mSeekingTo = -1;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void seekTo(int position) {
        Timber.i("seekTo called with %s", position);
        mCurrentPosition = position;
        if (mMediaPlayer == null || !mPlayerReady) {
            // If we do not have a current media player, simply update the current position
        } else {
            seekOrWait(position);
        }
    }

    @Override
    public void forward() {
        relativeSeek(30000);
    }

    @Override
    public void backward() {
        relativeSeek(-10000);
    }

    private void relativeSeek(int ms) {
        // The new position is capped at the known total duration, which stays 0 until a prepare
        // completes.
        mCurrentPosition = Math.max(0, Math.min(getCurrentStreamPosition() + ms, mTotalDuration));
        if (mMediaPlayer != null) {
            seekOrWait(mCurrentPosition);
        } else if (mSeekingTo >= 0) {
            mSeekingTo = mCurrentPosition;
        }
    }

    @Override
    public int getDuration() {
        return mTotalDuration;
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public String getCurrentMediaId() {
        return mCurrentMediaId;
    }

    /**
     * Try to get the system audio focus.
     */
    private void tryToGetAudioFocus() {
        Timber.i("tryToGetAudioFocus");
        if (mAudioFocus != AUDIO_FOCUSED) {
            int result =
                    mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // If focus is denied, mAudioFocus keeps its old value, so configMediaPlayerState()
                // won't start the player.
                mAudioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Give up the system audio focus.
     */
    private void giveUpAudioFocus() {
        Timber.i("giveUpAudioFocus");
        if (mAudioFocus == AUDIO_FOCUSED && mAudioManager.abandonAudioFocus(this)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and
     * starts/restarts it. This method starts/restarts the MediaPlayer
     * respecting the current audio focus state. So if we have focus, it will
     * play normally; if we don't have focus, it will either leave the
     * MediaPlayer paused or set it to a low volume, depending on what is
     * allowed by the current focus settings.
     */
    private void configMediaPlayerState() {
        Timber.i("configMediaPlayerState. mAudioFocus=%s", mAudioFocus);
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause,
            if (mState == PlaybackStateCompat.STATE_PLAYING) {
                pause();
            }
        } else {  // we have audio focus or may duck:
            if (mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                if (mMediaPlayer != null) mMediaPlayer.setVolume(VOLUME_DUCK, VOLUME_DUCK); // we'll be relatively quiet
            } else {
                if (mMediaPlayer != null) mMediaPlayer.setVolume(VOLUME_NORMAL,
                        VOLUME_NORMAL); // we can be loud
            }

            if (mMediaPlayer != null) {
                Timber.i("configMediaPlayerState startMediaPlayer. seeking to: %s", mCurrentPosition);
                // mPlayOnFocusGain is consumed here, so a later focus change doesn't restart a
                // player the user has paused.
                if (mPlayOnFocusGain) {
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                        // The stored speed is applied after start(), because setPlaybackSpeed()
                        // only touches a player that is playing.
                        setPlaybackSpeed(playbackSpeed);
                        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    }
                    mPlayOnFocusGain = false;
                }
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.i("onAudioFocusChange. focusChange= %s", focusChange);
        boolean shouldReset = false;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioFocus = AUDIO_FOCUSED;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mAudioFocus = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ?
                        AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

                // If we were playing when we lost focus, we need to resume playing.
                if (mState == PlaybackStateCompat.STATE_PLAYING && mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
                    shouldReset = true;
                }
                break;
            default:
                Timber.e(new RuntimeException("onAudioFocusChange: Ignoring unsupported focusChange " +
                        focusChange));
        }

        configMediaPlayerState();
        // configMediaPlayerState() may call pause(), which clears mPlayOnFocusGain. So the flag is
        // set afterwards, letting the next AUDIOFOCUS_GAIN start playback again.
        if (shouldReset) {
            mPlayOnFocusGain = true;
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Timber.i("onSeekComplete from MediaPlayer: %s", mp.getCurrentPosition());
        mCurrentPosition = mp.getCurrentPosition();
        // Clearing the targets makes getBufferingProgress() report 100 again.
        mDownloadProgressAtSeek = 0;
        mDownloadProgressTarget = 0;
    }

    /**
     * Single entry point for (re)preparing the player. mPlayerReady is false while a prepare is in
     * flight, so repeated calls from play(), onCompletion() and download events are ignored until
     * onPrepared() or onError() sets it back to true.
     */
    private synchronized void prepareMediaPlayer() {
        if (!mPlayerReady) {
            return;
        }
        mPlayerReady = false;
        createMediaPlayerIfNeeded();
        mHandler.removeCallbacks(mPrepareRunnable);
        mDownloadManager.launchUpdateRunningDownloadsJob();

        String filePath = mFileManager.getEpisodePath(mCurrentEpisode);
        if (filePath != null && !filePath.isEmpty()) {
            // The finished file is preferred. Otherwise the temp file of a running download is
            // played, so playback can start before the download completes.
            if (new File(filePath).exists()) {
                play(filePath);
                return;
            }
            String tempPath = FileManager.getTempFilePath(filePath);
            if (new File(tempPath).exists()) {
                play(tempPath);
                return;
            }
        }
        // Nothing playable yet, try again later
        mPlayerReady = true;
        mHandler.postDelayed(mPrepareRunnable, PREPARE_DELAY);
    }

    private void play(String filePath) {
        try {
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
            updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (Exception e) {
            mPlayerReady = true;
            e.printStackTrace();
            mHandler.postDelayed(mPrepareRunnable, PREPARE_DELAY);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Timber.i("onCompletion from MediaPlayer");

        PlayerService playerService = PlayerService.getInstance();
        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(mCurrentEpisode.getLink());
        if (episodeFile != null
                && (episodeFile.status == EpisodeFile.Status.DOWNLOADING
                    || episodeFile.status == EpisodeFile.Status.RETRYING
                    || episodeFile.status == EpisodeFile.Status.PENDING)) {
            Timber.i("onCompletion -> REPLAY");
            mCurrentPosition = episodeFile.progress;
            long now = System.currentTimeMillis();
            // Auto-start is re-armed at most once per half PREPARE_DELAY (1000 ms). The same
            // timestamp also throttles onEventMainThread().
            if (now - mLastPlayAttempt > (PREPARE_DELAY * 0.5)) {
                mLastPlayAttempt = now;
                mPlayOnFocusGain = true;
            }
            prepareMediaPlayer();
        } else if (episodeFile != null
                && episodeFile.status == EpisodeFile.Status.READY
                && playerService != null
                && mTotalDuration >= playerService.getCurrentState().getDuration()) { // complete file and we are at the end
            Timber.i("onCompletion -> MARK AS COMPLETE AND RESET");
            if (mCallback != null) {
                mCallback.onCompletion();
            }
        } else {
            if (mCallback != null) {
                mCallback.onError("File incomplete");
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Timber.i("onPrepared from MediaPlayer");
        // The media player is done preparing. That means we can start playing if we
        // have audio focus.
        if (mMediaPlayer == null) {
            mMediaPlayer = mp;
        }
        mPlayerReady = true;
        mHandler.removeCallbacks(mPrepareRunnable);
        mTotalDuration = mMediaPlayer.getDuration();
        Timber.i("Total duration = %s", mTotalDuration);
        // seekOrWait() sets mSeekingTo when the target isn't downloaded yet. Playback then starts
        // only once the seek can run.
        seekOrWait(mCurrentPosition);
        if (mSeekingTo < 0) {
            configMediaPlayerState();
        }
        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(mCurrentEpisode.audio_url);
        // The prepared duration is trusted as the real one only for a fully downloaded file. A
        // partial file reports a shorter length.
        if (episodeFile != null && episodeFile.status == EpisodeFile.Status.READY) {
            PlayerService playerService = PlayerService.getInstance();
            if (playerService != null) {
                playerService.getCurrentState().setRealDuration(mTotalDuration);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Timber.i("Media player error: what=%s extra=%s", what, extra);
        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(mCurrentEpisode.audio_url);
        // With no downloaded file record, or one still downloading or pending, the error is
        // treated as temporary and preparation is retried. Any other status discards the file and
        // reports the error.
        mp.reset();
        mp.release();
        mMediaPlayer = null;
        if (episodeFile == null
                || episodeFile.status == EpisodeFile.Status.DOWNLOADING
                || episodeFile.status == EpisodeFile.Status.PENDING) {
            mHandler.postDelayed(mPrepareRunnable, PREPARE_DELAY);
        } else {
            mFileManager.removeFile(episodeFile);
            if (mCallback != null) {
                mCallback.onError("MediaPlayer error " + what + " (" + extra + ")");
            }
        }
        mPlayerReady = true;
        mSeekingTo = -1;
        // Returning true also keeps MediaPlayer from calling onCompletion() after this error.
        return true; // true indicates we handled the error
    }

    /**
     * Makes sure the media player exists and has been reset. This will create
     * the media player if needed, or reset the existing media player if one
     * already exists.
     */
    private void createMediaPlayerIfNeeded() {
        Timber.i("createMediaPlayerIfNeeded. needed? %s", mMediaPlayer == null);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();

            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            // 
            // Remember that to use this, we have to declare the
            // android.permission.WAKE_LOCK permission in AndroidManifest.xml.
            mMediaPlayer.setWakeMode(mContext.getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);

            // we want the media player to notify us when it's ready preparing,
            // and when it's done playing:
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
        } else {
            // reset() returns an existing player to the idle state, which setDataSource()
            // requires.
            mMediaPlayer.reset();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Releases resources used for playback. This includes the Wifi lock
     * and possibly the MediaPlayer.
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also
     *                           be released or not
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        Timber.i("relaxResources. releaseMediaPlayer= %s", releaseMediaPlayer);

        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mMediaPlayer != null) {
            // reset() before release() stops playback and clears the data source first.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    private void registerAudioNoisyReceiver() {
        if (!mAudioNoisyReceiverRegistered) {
            mContext.registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            mContext.unregisterReceiver(mAudioNoisyReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    /**
     * Saves the requested position to the episode file record even when the seek is deferred, so
     * it outlives the player.
     */
    private void seekOrWait(int position) {
        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(mCurrentEpisode.audio_url);
        mCurrentPosition = position;

        if (episodeFile != null) {
            episodeFile.progress = position;
            mEpisodeFileDao.saveEpisodeFile(episodeFile);
        }
        if (episodeFile != null && episodeFile.status == EpisodeFile.Status.READY) {
            mSeekingTo = -1;
            mMediaPlayer.seekTo(position);
        } else { // we need to check if we can move to that position
            int to;
            if (mCurrentEpisode.getDuration(episodeFile) > 0) {
                to = (int) ((position / (mCurrentEpisode.getDuration(episodeFile)
                        * 1000.0)) * 100);
            } else {
                to = 100;
            }
            Timber.i("Seek or Wait: to %s + 2 with %s downloaded", to, mCurrentDownloadProgress);
            // Two extra percent must be downloaded beyond the target, capped at 100. In the
            // example above the seek runs once progress reaches 17.
            if (mCurrentDownloadProgress >= Math.min(to + 2, 100)) {
                mSeekingTo = -1;
                mMediaPlayer.seekTo(position);
            } else {
                // A seek that can't run yet is only kept pending (mSeekingTo) while playback is
                // wanted. A paused player just records the target.
                if (isPlaying()) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
                    mSeekingTo = position;
                }
                // Only the first deferred seek records the starting progress. Later seeks move the
                // target but keep the same baseline for getBufferingProgress().
                if (mDownloadProgressTarget == 0) {
                    mDownloadProgressAtSeek = mCurrentDownloadProgress;
                }
                mDownloadProgressTarget = to + 2;
            }
        }
    }

    @Override
    public int getBufferingProgress() {
        // Share of the gap between the progress at seek and the target that has been downloaded so
        // far. With 10 at seek, target 17 and 13 now, (13 - 10) / (17 - 10) * 100 = 42. With no
        // pending seek it reports 100.
        if (mDownloadProgressTarget > 0) {
            return Math.min((int) ((((float) mCurrentDownloadProgress - mDownloadProgressAtSeek)
                    / (mDownloadProgressTarget - mDownloadProgressAtSeek)) * 100), 100);
        }
        return 100;
    }

    @Subscribe
    public void onEventMainThread(DownloadProgressEvent event) {

        if (mCurrentEpisode != null && mCurrentEpisode.hasValidLink()
                && mCurrentEpisode.equals(event.getEpisode())) {
            mCurrentDownloadProgress = event.getProgress();
            if (mState == PlaybackStateCompat.STATE_BUFFERING
                    || mState == PlaybackStateCompat.STATE_CONNECTING) {
                // Once more than 2% has arrived, a waiting player retries preparation, at most
                // once per PREPARE_DELAY.
                long now = System.currentTimeMillis();
                if (event.getProgress() > 2 && now - mLastPlayAttempt > PREPARE_DELAY) {
                    mLastPlayAttempt = now;
                    mPlayOnFocusGain = true;
                    prepareMediaPlayer();
                }
            }
        }
        PlayerService playerService = PlayerService.getInstance();
        // When the episode duration is unknown (<= 0), it is measured from the file on disk. It is
        // then stored in the service state, the episode and the file record.
        if (mCurrentEpisode != null && mCurrentEpisode.hasValidLink()
                && playerService != null
                && mCurrentEpisode.equals(playerService.getCurrentState().getEpisode())
                && mCurrentEpisode.equals(event.getEpisode())
                && mCurrentEpisode.duration <= 0) {
            int realDuration = PlayerService
                    .getEpisodeFileDuration(mFileManager.getEpisodePath(mCurrentEpisode),
                            mCurrentEpisode);
            if (realDuration > 0) {
                playerService.getCurrentState().setDuration(realDuration);
                mCurrentEpisode.duration = realDuration / 1000;
                EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(mCurrentEpisode.audio_url);
                if (episodeFile != null) {
                    episodeFile.duration = realDuration / 1000;
                    mEpisodeFileDao.saveEpisodeFile(episodeFile);
                }
            }
        }
    }

    private void updatePlaybackState(int newState) {
        updatePlaybackState(newState, true);
    }

    private void updatePlaybackState(int newState, boolean notifyListeners) {
        // Listeners are notified only on an actual state change, and only when notifyListeners is
        // set.
        if (newState != mState) {
            mState = newState;
            if (notifyListeners && mCallback != null) {
                mCallback.onPlaybackStatusChanged(newState);
            }
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // A negative speed falls back to normal speed.
        if (speed < 0) {
            speed = 1.0f;
        }
        playbackSpeed = speed;
        // Speed is pushed to the player only while it plays, since setting a non-zero speed on a
        // paused MediaPlayer starts it. Otherwise it is applied on the next start in
        // configMediaPlayerState().
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            try {
                PlaybackParams params = mMediaPlayer.getPlaybackParams().setSpeed(speed);
                mMediaPlayer.setPlaybackParams(params);
            } catch (IllegalStateException ise) {
                Timber.e(ise, "IllegalStateException when trying to setPlaybackParams");
            }
        }
    }
}
