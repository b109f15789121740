/*
 * Runs the podcast player as a media browser service that owns a MediaSessionCompat and turns
 * start intents, notification taps and media buttons into PlayerTask objects, which
 * executeRadioTask routes to play, pause, stop, seek or download checks. Actual playback is
 * delegated to a PlaybackManager over a LocalPlayback, which reports back through the
 * PlaybackServiceCallback methods; these map session states onto the shared EpisodeStatus and post
 * it as a sticky EventBus event. While playing, a Handler heartbeat saves the position every
 * second and sends analytics at most once a minute. EventBus download events restart or fail the
 * episode being loaded, and the static instance lets the intent builders see whether the service
 * is running.
 */
package com.zalberex.podcast.service.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.activity.NowPlayingActivity;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.rate.IAppRate;
import com.zalberex.podcast.rate.IEpisodeRate;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.service.player.model.MusicProvider;
import com.zalberex.podcast.service.player.playback.LocalPlayback;
import com.zalberex.podcast.service.player.playback.PlaybackManager;
import com.zalberex.podcast.service.player.playback.QueueManager;
import com.zalberex.podcast.service.player.utils.MediaIDHelper;
import com.zalberex.podcast.util.FileManager;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Service that owns the media session and performs the player actions (play, pause, stop,
 * forward, backward, ...) requested through intents or the media session callback.
 */
public class PlayerService extends MediaBrowserServiceCompat implements PlaybackManager.PlaybackServiceCallback {

    //Optional reference to the service (null if the service is not create)
    static PlayerService instance;

    public static final String EXTRA_TASK_SOURCE = "extra.task.source";
    public static final String EXTRA_SELECTED_EPISODE = "extra.selected.episode";
    /**
     * Extra key whose value is one of the ACTION_* strings; getAction maps it to a TaskAction.
     */
    public static final String CMD_NAME = "POD_CMD_NAME";
    /**
     * Intent action that sends a start intent to executeRadioTask; any other action is passed to
     * MediaButtonReceiver instead.
     */
    public static final String ACTION_CMD = "com.evolve.podcast.POD_ACTION_CMD";
    public static final String ACTION_PLAY = "com.evolve.podcast.play";

    private static final String ACTION_PAUSE = "com.evolve.podcast.pause";
    /**
     * Notification actions are tracked in analytics and then mapped to the same TaskAction
     * as the regular play and pause actions.
     */
    private static final String ACTION_NOTIFICATION_PLAY = "com.evolve.podcast.notification.play";
    private static final String ACTION_NOTIFICATION_PAUSE = "com.evolve.podcast.notification.pause";

    private static final String ACTION_CANCEL = "com.evolve.podcast.cancel";
    private static final String ACTION_FORWARD = "com.evolve.podcast.forward";
    private static final String ACTION_BACKWARD = "com.evolve.podcast.backward";
    private static final String ACTION_STOP = "com.evolve.podcast.stop";

    /**
     * Minimum gap in milliseconds between analytics heartbeats. The heartbeat runnable ticks every
     * TIMER_INTERVAL, so about one tick in sixty sends one.
     */
    public static final int HEARTBEAT_INTERVAL = 60000;

    /**
     * Speeds that changeSpeed cycles through in order; the entry at index 1 is normal speed.
     */
    private static final float[] availableSpeeds = new float[] {0.8f, 1.0f, 1.2f, 1.5f, 2.0f};


    @Inject
    PodcastDao mPodcastDao;

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    @Inject
    IDownloadManager mDownloadManager;

    @Inject
    protected IEpisodeRate mEpisodeRate;

    @Inject
    protected IAppRate mAppRate;

    @Inject
    PodcastPreference mPreferences;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @Inject
    FileManager mFileManager;

    @Inject
    protected IAdsManager mAdsManager;

    private MusicProvider mMusicProvider;
    private PlaybackManager mPlaybackManager;
    private MediaSessionCompat mSession;
    private MediaNotificationManager mMediaNotificationManager;

    /**
     * Index into availableSpeeds; starting at 1 makes playback begin at 1.0x.
     */
    private int currentSpeedIndex = 1;

    /**
     * Last task that was not DOWNLOAD or CHECK_DOWNLOADS. Its taskSource is inherited by later
     * tasks from unknown or player sources, and its episode fills in tasks that carry none.
     */
    PlayerTask mCurrentTask;
    public EpisodeStatus mPlayingEpisodeStatus;

    public static final int TIMER_INTERVAL = 1000;
    public Runnable mHeartbeatRunnable;
    public boolean mHeartbeatEnabled = false;
    /**
     * Starts at 0, so the first heartbeat tick always passes the interval test and sends
     * analytics.
     */
    private long mLastHeartbeatMillis = 0;
    /**
     * Set by a PLAY task and cleared in onPlaybackStart, so the play ad trigger fires once per
     * PLAY request; stopRequested does the same for PAUSE in onPlaybackStop.
     */
    private boolean playRequested = false;
    private boolean stopRequested = false;
    Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.i("onCreate()");
        instance = this;

        // The same MusicProvider feeds the queue, the playback manager and the episode lookup in
        // onPlaybackStart.
        mMusicProvider = new MusicProvider(this);

        // The listener uses mSession, mMediaNotificationManager and mPlaybackManager, which are
        // assigned further down, so it must not fire before onCreate has finished.
        QueueManager queueManager = new QueueManager(mMusicProvider, new QueueManager.MetadataUpdateListener() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                mSession.setMetadata(metadata);
                mMediaNotificationManager.startNotification();
            }

            @Override
            public void onMetadataRetrieveError() {
                mPlaybackManager.updatePlaybackState(
                        getString(R.string.error_no_metadata));
            }

            @Override
            public void onCurrentQueueIndexUpdated(int queueIndex) {
                // A change of queue index immediately starts playing the new item.
                mPlaybackManager.handlePlayRequest();
            }

            @Override
            public void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue) {
                mSession.setQueue(newQueue);
                mSession.setQueueTitle(title);
            }
        });

        LocalPlayback playback = new LocalPlayback(this);

        // The service is handed over as its own PlaybackServiceCallback, so playback changes come
        // back through onPlaybackStart, onPlaybackStop and onPlaybackStateUpdated.
        mPlaybackManager = new PlaybackManager(this, this, mMusicProvider, queueManager, playback);

        // Start a new MediaSession
        mSession = new MediaSessionCompat(this, "MusicService");
        setSessionToken(mSession.getSessionToken());
        mSession.setCallback(mPlaybackManager.getMediaSessionCallback());
        // Lets the session receive media button presses and transport controls, which reach the
        // PlaybackManager callback set just above.
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        Context context = getApplicationContext();
        int requestCode = 99;
        Intent intent = new Intent(context, NowPlayingActivity.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags | PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intent, flags);
        mSession.setSessionActivity(pi);

        // Publishes an initial state; null means no error message, unlike the error strings passed
        // elsewhere.
        mPlaybackManager.updatePlaybackState(null);

        try {
            // A RemoteException is rethrown unchecked, so the service fails to start instead of
            // running without a notification manager.
            mMediaNotificationManager = new MediaNotificationManager(this);
        } catch (RemoteException e) {
            throw new IllegalStateException("Could not create a MediaNotificationManager", e);
        }

        // The @Inject fields stay null until this line, so nothing earlier in onCreate may reach
        // the DAOs, analytics, ads or download manager.
        PodcastApplication.component(this).injectService(this);

        // Registration lets the @Subscribe download handlers below receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mPlayingEpisodeStatus = new EpisodeStatus();

        mHandler = new Handler();
        // Only builds the heartbeat runnable; it is started by onPlaybackStart or a PLAYING state.
        setupPlayingHeartbeat();

    }

    /**
     * Null before onCreate and after onDestroy or stopAndRemove.
     */
    public static PlayerService getInstance() {
        return instance;
    }

    public void updateQueue() {
        mPlaybackManager.updateQueue();
        mPlaybackManager.updatePlaybackState(null);
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        if (startIntent != null) {
            // Null when the intent has no CMD_NAME extra; the result is used only on the
            // ACTION_CMD branch.
            TaskAction action = getAction(startIntent);
            String cmd = startIntent.getAction();
            if (ACTION_CMD.equals(cmd)) {
                Episode selectedEpisode = (Episode) startIntent.getSerializableExtra(EXTRA_SELECTED_EPISODE);
                PlayerTask.PlayerTaskSource taskSource = (PlayerTask.PlayerTaskSource) startIntent.getSerializableExtra(EXTRA_TASK_SOURCE);
                // A missing source becomes UNKNOWN, which executeRadioTask then replaces with the
                // previous task's source.
                if (taskSource == null) {
                    taskSource = PlayerTask.PlayerTaskSource.TASK_SOURCE_UNKNOWN;
                }
                executeRadioTask(new PlayerTask(selectedEpisode, taskSource, action));
            } else {
                MediaButtonReceiver.handleIntent(mSession, startIntent);
            }
        }
        mMediaNotificationManager.startNotification();
        // START_STICKY asks the system to recreate the service after it is killed, then calls this
        // method with a null intent.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Timber.i("onTaskRemoved");
        // Removing the app task sends CANCEL for the current episode, which saves the position,
        // pauses and broadcasts STOPPED.
        executeRadioTask(new PlayerTask(getCurrentState().getEpisode(), PlayerTask.PlayerTaskSource.TASK_SOURCE_UNKNOWN, TaskAction.CANCEL));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null in place of the browser binder means binding yields no interface; control
        // goes through start intents and the media session.
        return null;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // A null root refuses media browser connections, so onLoadChildren never has items to
        // return.
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    private TaskAction getAction(Intent intent) {
        return getAction(intent.getStringExtra(CMD_NAME));
    }

    /**
     * A null command gives null, and any unknown non-null command gives STOP. The notification
     * cases record the tap and then fall through to the plain PLAY or PAUSE result.
     */
    private TaskAction getAction(String action) {
        if (action != null) {
            switch (action) {
                case ACTION_FORWARD:
                    return TaskAction.FORWARD;
                case ACTION_BACKWARD:
                    return TaskAction.BACKWARD;
                // No break: after tracking the tap this falls into the ACTION_PAUSE case and
                // returns PAUSE.
                case ACTION_NOTIFICATION_PAUSE:
                    mPodcastAnalytics.trackNotificationTapStop();
                case ACTION_PAUSE:
                    return TaskAction.PAUSE;
                case ACTION_STOP:
                    return TaskAction.STOP;
                case ACTION_CANCEL:
                    return TaskAction.CANCEL;
                // No break here either: the tap is tracked and the case returns PLAY.
                case ACTION_NOTIFICATION_PLAY:
                    mPodcastAnalytics.trackNotificationTapPlay();
                case ACTION_PLAY:
                    return TaskAction.PLAY;
                default:
                    return TaskAction.STOP;
            }
        }
        return null;
    }

    public EpisodeStatus getCurrentState() {
        return mPlayingEpisodeStatus;
    }

    public void sendBroadcast(StreamState state) {
        mPlayingEpisodeStatus.setState(state);
        sendBroadcast();
    }

    public void sendBroadcast() {
        // A sticky post keeps the latest status, so a subscriber that registers later gets it at
        // once; the guard covers calls made before onCreate creates the status.
        if (mPlayingEpisodeStatus == null) return;
        EventBus.getDefault().postSticky(mPlayingEpisodeStatus);
    }

    @Override
    public void onDestroy() {
        Timber.i("onDestroy()");
        EventBus.getDefault().unregister(this);
        // Playback is paused and the position saved before the notification and session are torn
        // down.
        mPlaybackManager.handleStopRequest(null);
        mMediaNotificationManager.stopNotification();
        mSession.release();
        mDownloadManager.launchResetDownloadStatusJob();
        // Clearing the static reference makes getPlayerIntent build play intents and getInstance
        // return null.
        instance = null;
    }

    @Override
    public void onPlaybackStart() {

        // Activating the session lets it receive media buttons while playing; onPlaybackStop
        // deactivates it.
        if (!mSession.isActive()) {
            mSession.setActive(true);
        }

        // Resolves the playing episode through media ID, then music ID, then MusicProvider, and
        // stores it in the current task and the status while keeping the current stream state.
        // mCurrentTask must already be set by executeRadioTask.
        String mediaID = mPlaybackManager.getPlayback().getCurrentMediaId();
        String musicId = MediaIDHelper.extractMusicIDFromMediaID(mediaID);
        Episode episode = mMusicProvider.getEpisodeForMusicID(musicId);
        mCurrentTask.episode = episode;
        mPlayingEpisodeStatus.setEpisode(episode, mPlayingEpisodeStatus.mStreamState);

        sendBroadcast();

        startPlayingHeartbeat();

        // Fires the play ad trigger only when this start follows a PLAY task.
        if (playRequested) {
            mAdsManager.podcastPlayTrigger();
            playRequested = false;
        }
    }

    @Override
    public void onPlaybackStop() {
        stopPlayingHeartbeat();

        if (stopRequested) {
            mAdsManager.podcastPauseTrigger();
            stopRequested = false;
        }

        if (mSession.isActive()) {
            mSession.setActive(false);
        }
    }
    /**
     * Saves the position into the EpisodeFile row found by the episode's audio_url. Nothing is
     * saved when there is no media ID, no music ID or no file row; the music ID is parsed with
     * Long.valueOf, which throws on a non-numeric ID.
     */
    protected void saveEpisodePosition(int position) {
        String mediaId = mPlaybackManager.getPlayback().getCurrentMediaId();
        if (mediaId != null) {
            String musicId = MediaIDHelper.extractMusicIDFromMediaID(mediaId);
            if (musicId != null) {
                Episode episode = mPodcastDao.getEpisode(Long.valueOf(musicId));
                EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);
                if (episodeFile != null) {
                    episodeFile.progress = position;
                    mEpisodeFileDao.saveEpisodeFile(episodeFile);
                }
            }
        }
    }
    @Override
    public void onNotificationRequired() {
        mMediaNotificationManager.startNotification();
    }

    @Override
    public void onPlaybackStateUpdated(PlaybackStateCompat newState) {

        // The session gets every state, including null; only the six states below also update the
        // shared status.
        mSession.setPlaybackState(newState);
        if (newState != null) {
            switch (newState.getState()) {
                // Buffering and connecting keep the heartbeat as it is; pause, error and stop end
                // it, and playing restarts it.
                case PlaybackStateCompat.STATE_BUFFERING:
                    sendStatus(StreamState.BUFFERING);
                    return;
                case PlaybackStateCompat.STATE_CONNECTING:
                    sendStatus(StreamState.CONNECTING);
                    return;
                case PlaybackStateCompat.STATE_PAUSED:
                    stopPlayingHeartbeat();
                    sendStatus(StreamState.PAUSED);
                    return;
                case PlaybackStateCompat.STATE_PLAYING:
                    startPlayingHeartbeat();
                    sendStatus(StreamState.PLAYING);
                    return;
                case PlaybackStateCompat.STATE_ERROR:
                    stopPlayingHeartbeat();
                    // The error is recorded against the episode of the last task when there is
                    // one.
                    if (mCurrentTask != null) {
                        mPodcastAnalytics.trackPlayError(mCurrentTask.episode);
                    }
                    sendStatus(StreamState.UNKNOWN_ERROR);
                    return;
                case PlaybackStateCompat.STATE_STOPPED:
                    stopPlayingHeartbeat();
                    sendStatus(StreamState.STOPPED);
                    return;
            }
        }
    }

    /**
     * Buffering and connecting count as playing, so getPlayerIntent hands out a pause intent while
     * an episode loads.
     */
    public boolean isPlaying() {
        return mPlayingEpisodeStatus.getStreamState() == StreamState.PLAYING
                || mPlayingEpisodeStatus.getStreamState() == StreamState.BUFFERING
                || mPlayingEpisodeStatus.getStreamState() == StreamState.CONNECTING;
    }

    /**
     * Falls back to isPlaying when either episode is unknown, otherwise compares IDs. With episode
     * 5 playing, asking for 7 gives false and asking with null gives true.
     */
    public boolean isPlaying(Episode episode) {
        if (episode == null || mPlayingEpisodeStatus.getEpisode() == null) {
            return isPlaying();
        }
        return mPlayingEpisodeStatus.getEpisode() != null && mPlayingEpisodeStatus.getEpisode().getId() == episode.getId()
                && (mPlayingEpisodeStatus.getStreamState() == StreamState.PLAYING || mPlayingEpisodeStatus.getStreamState() == StreamState.CONNECTING || mPlayingEpisodeStatus.getStreamState() == StreamState.BUFFERING);
    }

    /**
     * The main entrance of any action performed on the player.
     */
    public void executeRadioTask(PlayerTask task) {

        Timber.i("executeRadioTask -> %s", task);

        // Tasks from UNKNOWN or PLAYER sources take the previous task's source, so a notification
        // pause keeps the source of the task that started playback, and later media IDs are built
        // with it.
        PlayerTask previousTask = mCurrentTask;
        if (previousTask != null && (task.taskSource == PlayerTask.PlayerTaskSource.TASK_SOURCE_UNKNOWN || task.taskSource == PlayerTask.PlayerTaskSource.TASK_SOURCE_PLAYER)) {
            task.taskSource = previousTask.taskSource;
        }

        // Download tasks leave mCurrentTask alone. Other tasks are copied, so later changes to
        // mCurrentTask.episode, as in onPlaybackStart, do not touch the caller's task.
        if (!TaskAction.DOWNLOAD.equals(task.taskAction) && !TaskAction.CHECK_DOWNLOADS.equals(task.taskAction)) {
            mCurrentTask = new PlayerTask(task.episode, task.taskSource, task.taskAction);
            // An episode-less task, such as a pause from the notification, keeps the previous
            // episode.
            if (task.episode == null && previousTask != null) {
                mCurrentTask.episode = previousTask.episode;
            }
        }


        // DOWNLOAD has no case and does nothing here; SUSPEND calls an empty method, and RECONNECT
        // and CHECK_DOWNLOADS both only relaunch the running-downloads job.
        switch (task.taskAction) {
            case PLAY:
                // Set before playback starts so onPlaybackStart can fire the play ad trigger.
                playRequested = true;
                if (task.episode != null) {
                    play(task.episode, false);
                } else {
                    resumePlay();
                }
                break;
            case SUSPEND:
                suspend();
                break;
            case PAUSE:
                stopRequested = true;
                pause();
                break;
            case STOP:
                stop(true);
                break;
            case CANCEL:
                cancel();
                break;
            case REMOVE:
                remove();
                break;
            case FORWARD:
                forwardStream();
                break;
            case BACKWARD:
                backwardStream();
                break;
            case RECONNECT:
                checkIncompleteDownloads();
                break;
            case CHECK_DOWNLOADS:
                checkIncompleteDownloads();
                break;
        }
    }

    private void suspend() {

    }

    private void remove() {
        // Deletes the stored file found through the episode's link, then posts the episode on
        // EventBus for subscribers.
        Episode episode = mCurrentTask.episode;
        removeEpisodeLink(episode.getLink());
        EventBus.getDefault().post(episode);

    }

    public void removeEpisodeLink(String episodeUrl) {
        if (episodeUrl == null)
            return;

        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episodeUrl);
        mFileManager.removeEpisodeFile(episodeFile);
    }

    public PlaybackManager getPlaybackManager() {
        return mPlaybackManager;
    }

    /**
     * Decides whether a switch of episode is rated, reads saved progress, ends the current
     * episode, and then either starts the new one or reports an error.
     */
    public void play(Episode episode, boolean fromDownload) {
        //Only when a different episode was playing does the player count as stopped
        boolean doTrackStartListening = false;
        // True only when something is playing and the request differs from it or either episode is
        // unknown. With episode 3 playing, playing 3 again gives false and playing 4 gives true,
        // so playerStopped is called unless fromDownload.
        if (isPlaying() && (episode == null || mPlayingEpisodeStatus == null || mPlayingEpisodeStatus.getEpisode() == null ||
                    (episode.getId() != mPlayingEpisodeStatus.getEpisode().getId()))) {
            doTrackStartListening = true;
        }

        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);

        // The saved progress, or 0 with no file row, is only passed to analytics here.
        int startPosition = episodeFile != null ? episodeFile.progress : 0;
        stop();
        if (!fromDownload && doTrackStartListening)
            mEpisodeRate.playerStopped();


        // Plays only with a valid link and a file row that is absent or not FAIL. Otherwise the
        // playback manager is never called, so the UNKNOWN_ERROR status is broadcast directly.
        if (episode.hasValidLink() && (episodeFile == null || episodeFile.status != EpisodeFile.Status.FAIL)) {
            mPodcastAnalytics.trackPlayEpisode(episode, startPosition);
            mPodcastAnalytics.trackStartListening(episode.podcast, episode.getId(), startPosition);

            // Resets the measured duration and marks BUFFERING before the play request, so
            // isPlaying is already true while loading.
            mPlayingEpisodeStatus.setRealDuration(0);
            mPlayingEpisodeStatus.setEpisode(episode, StreamState.BUFFERING);
            // The media ID carries the current task's source, so mCurrentTask must be set before
            // play is called.
            mPlaybackManager.setCurrentMediaId(MediaIDHelper.createMediaID(episode, mCurrentTask.taskSource));
            mPlaybackManager.handlePlayRequest();
            mAppRate.appPlayEpisode(true);

        } else {
            mPlayingEpisodeStatus.setEpisode(episode, StreamState.UNKNOWN_ERROR);
            mPodcastAnalytics.trackPlayError(episode);
            mAppRate.appPlayEpisode(false);
            sendBroadcast();
        }
    }

    @Subscribe
    public void onEventMainThread(IDownloadManager.DownloadCompleteEvent event) {
        Episode episode = event.episode;
        if (episode.equals(mPlayingEpisodeStatus.getEpisode())) {
            if (mPlayingEpisodeStatus.getEpisode() != null) {
                mPlayingEpisodeStatus.getEpisode().duration = episode.duration;
            }
        }
        if (mPlayingEpisodeStatus.getEpisode() != null && mPlayingEpisodeStatus.getEpisode().equals(episode)
                && (mPlayingEpisodeStatus.getStreamState() == StreamState.CONNECTING || mPlayingEpisodeStatus.getStreamState() == StreamState.BUFFERING)) {
            play(mPlayingEpisodeStatus.getEpisode(), true);
        }
    }

    @Subscribe
    public void onEventMainThread(IDownloadManager.DownloadFailedEvent event) {
        Episode episode = event.episode;
        if (mPlayingEpisodeStatus.getEpisode() != null && mPlayingEpisodeStatus.getEpisode().equals(episode)) {
            // A failed download of the current episode becomes a playback error with this message.
            mPlaybackManager.updatePlaybackState("Download error");
        }
    }

    /**
     * Measures a local file by preparing a temporary MediaPlayer, released in finally, then
     * subtracts 1000. A 125000 reading gives 124000 and a 500 reading gives -500. A missing file
     * gives 0, and an exception is logged with the episode IDs; a failure before getDuration also
     * gives 0.
     */
    public static int getEpisodeFileDuration(String url, Episode episode) {
        int duration = 0;
        try {
            File file = new File(url);
            if (file.exists()) {
                final MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(url);
                    mp.prepare();
                    duration = mp.getDuration();
                } finally {
                    mp.release();
                }
                int streamThreshold = 1000;
                duration -= streamThreshold;
                return duration;
            } else {
                return 0;
            }
        } catch (Throwable e) {
            if (episode != null) {
                String message = "getEpisodeFileDuration. episode Id: " + episode.pk + ", podcastId: " + episode.getPodcastId() + ", audio_url: " + episode.audio_url;
                Timber.e(e, message);
            } else {
                Timber.e(e);
            }
        }
        return duration;
    }

    /**
     * Does nothing without a current episode; otherwise reissues the play request for it with the
     * current task's source.
     */
    private synchronized void resumePlay() {
        if (mPlayingEpisodeStatus.getEpisode() != null) {
            mPodcastAnalytics.trackResumeEpisode(mPlayingEpisodeStatus.getEpisode(), getPlaybackManager().getPlayback().getCurrentStreamPosition());
            mPlaybackManager.setCurrentMediaId(MediaIDHelper.createMediaID(mPlayingEpisodeStatus.getEpisode(), mCurrentTask.taskSource));
            mPlaybackManager.handlePlayRequest();
        }
    }

    /**
     * Shares the object lock with stop, resumePlay and backwardStream, so these steps do not
     * interleave across threads.
     */
    public synchronized void forwardStream() {
        mPlaybackManager.getPlayback().forward();
        mAdsManager.podcastPlayforwardTrigger();
    }

    public synchronized void backwardStream() {
        mPlaybackManager.getPlayback().backward();
        mAdsManager.podcastBackwardTrigger();
    }

    private void checkIncompleteDownloads() {
        mDownloadManager.launchUpdateRunningDownloadsJob();
    }

    public void sendStatus(StreamState state) {
        sendBroadcast(state);
    }

    /**
     * The position is tracked and saved before the pause request changes the playback.
     */
    private void pause() {
        mPodcastAnalytics.trackPauseEpisode(mPlayingEpisodeStatus.getEpisode(), getPlaybackManager().getPlayback().getCurrentStreamPosition());
        saveEpisodePosition();
        mPlaybackManager.handlePauseRequest();
    }

    /**
     * callStop adds a STOPPED broadcast after the stop.
     */
    public void stop(boolean callStop) {
        stop();
        if (callStop)
            sendStatus(StreamState.STOPPED);
    }

    /**
     * Records how far the listener got, saves the position and pauses through handlePauseRequest.
     * The completed fraction is position over duration, so 30000 of 120000 gives 0.25; a duration
     * of 0 reports -1. trackStopEpisode runs even when there is no episode.
     */
    private synchronized void stop() {
        Episode episode = getCurrentState().getEpisode();
        float currentStreamPosition = getPlaybackManager().getPlayback().getCurrentStreamPosition();

        if (episode != null) {

            if (getCurrentState().getDuration() > 0) {
                mPodcastAnalytics.trackStopListening(episode.podcast, episode.getId(), (int) currentStreamPosition, currentStreamPosition / getCurrentState().getDuration());
            } else {
                mPodcastAnalytics.trackStopListening(episode.podcast, episode.getId(), (int) currentStreamPosition, -1);
            }
        }
        mPodcastAnalytics.trackStopEpisode(episode, (int) currentStreamPosition);
        saveEpisodePosition();
        mPlaybackManager.handlePauseRequest();
    }

    public void saveEpisodePosition() {
        saveEpisodePosition(mPlaybackManager.getPlayback().getCurrentStreamPosition());
    }

    private void cancel() {
        // stop(true) already posts STOPPED; the extra sendBroadcast posts the same status again.
        stop(true);
        sendBroadcast();
    }

    /**
     * A null context falls back to the running service instance.
     */
    public static Intent getPauseIntent(Context context) {
        Timber.i("getPauseIntent");
        if (context == null) {
            context = instance;
        }
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction(ACTION_CMD);
        intent.putExtra(CMD_NAME, ACTION_PAUSE);
        return intent;
    }

    /**
     * Gives a pause intent when the service exists and either no episode is given while something
     * plays, or the given episode plays; otherwise a play intent. So one button toggles between
     * the two.
     */
    public static Intent getPlayerIntent(Context context, Episode episode, PlayerTask.PlayerTaskSource source) {
        if (instance != null && ((episode == null && instance.isPlaying()) || instance.isPlaying(episode))) {
            return getPauseIntent(context);
        } else {
            return getPlayIntent(context, episode, source);
        }
    }

    private static Intent getPlayIntent(Context context, Episode episode, PlayerTask.PlayerTaskSource source) {
        Timber.i("getPlayIntent with source: %s", source);
        Intent it = new Intent(context, PlayerService.class);
        it.setAction(ACTION_CMD);
        it.putExtra(CMD_NAME, ACTION_PLAY);
        it.putExtra(PlayerService.EXTRA_SELECTED_EPISODE, episode);
        it.putExtra(PlayerService.EXTRA_TASK_SOURCE, source);
        return it;
    }

    public Intent getForwardIntent() {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(ACTION_CMD);
        intent.putExtra(CMD_NAME, ACTION_FORWARD);
        return intent;
    }

    public Intent getBackwardIntent() {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(ACTION_CMD);
        intent.putExtra(CMD_NAME, ACTION_BACKWARD);
        return intent;
    }

    /**
     * Both STOP and PAUSE commands count as stop intents.
     */
    public static boolean isStopIntent(Intent intent) {
        return (ACTION_STOP.equals(intent.getStringExtra(CMD_NAME)) || ACTION_PAUSE.equals(intent.getStringExtra(CMD_NAME)));
    }

    private void setupPlayingHeartbeat() {
        // Each tick saves the position and sends analytics only when more than HEARTBEAT_INTERVAL
        // has passed. It reposts itself while mHeartbeatEnabled, so clearing the flag ends the
        // chain after the current tick.
        mHeartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastHeartbeatMillis > HEARTBEAT_INTERVAL) {
                    mLastHeartbeatMillis = currentTime;
                    mPodcastAnalytics.trackPlayingHeartbeat();
                }
                saveEpisodePosition();
                if (mHeartbeatEnabled) {
                    mHandler.postDelayed(this, TIMER_INTERVAL);
                }
            }
        };
    }

    public void startPlayingHeartbeat() {
        // Removing pending posts first keeps repeated starts from running two chains at once.
        stopPlayingHeartbeat();
        mHeartbeatEnabled = true;
        mHandler.postDelayed(mHeartbeatRunnable, TIMER_INTERVAL);
    }

    public void stopPlayingHeartbeat() {
        mHeartbeatEnabled = false;
        mHandler.removeCallbacks(mHeartbeatRunnable);
    }

    public void stopAndRemove() {
        stopSelf();
        // Cleared at once rather than waiting for onDestroy, so getPlayerIntent stops seeing the
        // service immediately.
        instance = null;
    }

    public void changeSpeed() {
        // Steps 1.0 to 1.2, 1.5, 2.0, 0.8 and back to 1.0, wrapping with the modulo.
        currentSpeedIndex = (currentSpeedIndex + 1) % availableSpeeds.length;
        float newSpeed = availableSpeeds[currentSpeedIndex];
        mPlaybackManager.setSpeed(newSpeed);
    }

    public float getCurrentSpeed() {
        return availableSpeeds[currentSpeedIndex];
    }

    public long millisToEpisodeEnd() {
        // Remaining media time divided by speed: a duration of 600000 at position 120000 and speed
        // 1.5 gives 480000 / 1.5 = 320000.
        return (long) (((long) getCurrentState().getDuration() - mPlaybackManager.getPlayback().getCurrentStreamPosition()) / getCurrentSpeed());
    }
}
