/*
 * Keeps a media-style notification in step with the player service's media session and uses it to
 * hold the service in the foreground. The constructor binds a MediaControllerCompat to the
 * service's session token. startNotification reads the current metadata and playback state,
 * registers a controller callback and this receiver for the notification's broadcast actions, and
 * posts the first notification. From then on the callback rebuilds the notification on each
 * playback-state or metadata change, and a STOPPED state tears everything down through
 * stopNotification and the service's stopAndRemove. The mStarted flag makes start and stop each
 * run their work once per cycle.
 */
package com.zalberex.podcast.service.player;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.media.session.MediaButtonReceiver;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.activity.HomeActivity;
import com.zalberex.podcast.activity.NowPlayingActivity;
import com.zalberex.podcast.analytics.IPodcastAnalytics;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaNotificationManager extends BroadcastReceiver {

    /**
     * Broadcast actions for the notification's buttons; onReceive acts on pause and play.
     */
    public static final String ACTION_PAUSE = "com.evolve.podcast.pause";
    public static final String ACTION_PLAY = "com.evolve.podcast.play";
    public static final String ACTION_PREV = "com.evolve.podcast.prev";
    public static final String ACTION_NEXT = "com.evolve.podcast.next";
    public static final String ACTION_STOP_CASTING = "com.evolve.podcast.stop_cast";

    /**
     * Fixed IDs mean every rebuild replaces the same notification instead of adding another.
     */
    private static final String CHANNEL_ID = "media_playback_channel";
    private static final int NOTIFICATION_ID = 412;
    private static final int REQUEST_CODE = 100;

    private final PlayerService mService;
    private MediaSessionCompat.Token mSessionToken;
    private MediaControllerCompat mController;
    private MediaControllerCompat.TransportControls mTransportControls;

    private PlaybackStateCompat mPlaybackState;
    private MediaMetadataCompat mMetadata;

    private final NotificationManagerCompat mNotificationManager;

    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private final PendingIntent mPreviousIntent;
    private final PendingIntent mNextIntent;

    private final int mNotificationColor;

    /**
     * True between a successful startNotification and stopNotification; prevents registering the
     * callback and receiver twice.
     */
    private boolean mStarted = false;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    public MediaNotificationManager(PlayerService service) throws RemoteException {
        mService = service;
        // Injection runs first, so mPodcastAnalytics is set before any controller callback can
        // fire.
        PodcastApplication.component(service).injectManager(this);

        // Binds mController and mTransportControls to the service's current session; mStarted is
        // still false, so no callback is registered yet.
        updateSessionToken();

        mNotificationColor = service.getResources()
                .getColor(R.color.colorPrimary);

        mNotificationManager = NotificationManagerCompat.from(service);

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action and request
        // code. Android 12 and later require a mutability flag, so FLAG_MUTABLE is added there.
        int pendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlag |= PendingIntent.FLAG_MUTABLE;
        }

        // Play and pause share REQUEST_CODE but differ by action, so they stay two distinct
        // PendingIntents. setPackage limits the broadcast to this app.
        final String pkg = service.getPackageName();
        mPauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg), pendingIntentFlag);
        mPlayIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg), pendingIntentFlag);
        int pendingBackgroundIntentFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingBackgroundIntentFlag = PendingIntent.FLAG_MUTABLE;
        }
        // Skip buttons target the service directly rather than onReceive. Each has its own request
        // code, which is part of a PendingIntent's identity, so the two do not replace each other.
        mNextIntent = PendingIntent.getService(service, 101, service.getForwardIntent(), pendingBackgroundIntentFlag);
        mPreviousIntent = PendingIntent.getService(service, 102, service.getBackwardIntent(), pendingBackgroundIntentFlag);
        // Clears any notification this app still has posted before the first one is built.
        mNotificationManager.cancelAll();
    }

    /**
     * Does nothing once started. If metadata or playback state is still null, createNotification
     * returns null: nothing is registered and mStarted stays false, so a later call can try again.
     */
    public void startNotification() {
        if (!mStarted) {
            mMetadata = mController.getMetadata();
            mPlaybackState = mController.getPlaybackState();

            Notification notification = createNotification();
            if (notification != null) {
                mController.registerCallback(mCb);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                filter.addAction(ACTION_STOP_CASTING);

                // Android 13 and later need an explicit export flag. RECEIVER_NOT_EXPORTED keeps
                // other apps from delivering these actions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mService.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mService.registerReceiver(this, filter);
                }

                // The manager is marked started only after the notification is shown;
                // stopNotification checks this flag before undoing the registrations.
                startForegroundService(notification);
                mStarted = true;
            }
        }
    }

    /**
     * On Android 12 and later, startForeground with the media-playback type is called only while
     * the service is not yet foreground; otherwise notify with the same ID updates the
     * notification in place. Earlier versions call startForeground every time, which also replaces
     * the notification with that ID.
     */
    private void startForegroundService(Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (isServiceRunningInForeground(mService, PlayerService.class)) {
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            } else {
                mService.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }

        } else {
            mService.startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Scans the services reported by ActivityManager, with Integer.MAX_VALUE as the limit so none
     * are cut off. Returns true only for an entry whose class name matches and whose foreground
     * flag is set.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        //noinspection deprecation
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()) && service.foreground) {
                return true;
            }
        }
        return false;
    }

    public void stopNotification() {
        if (mStarted) {
            // Cleared before teardown, so startNotification can run again even if the receiver
            // turns out not to be registered.
            mStarted = false;
            mController.unregisterCallback(mCb);
            try {
                mNotificationManager.cancel(NOTIFICATION_ID);
                // The notification is cancelled before unregistering, so it is gone even when
                // unregisterReceiver throws.
                mService.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                // unregisterReceiver throws IllegalArgumentException when the
                // receiver is not registered.
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Timber.i("Received intent with action %s", action);
        // Pause and play are forwarded to the session's transport controls. Any other action, the
        // skip ones included, is logged and ignored.
        switch (action) {
            case ACTION_PAUSE:
                mTransportControls.pause();
                break;
            case ACTION_PLAY:
                mTransportControls.play();
                break;
            default:
                Timber.w("Unknown intent ignored. Action= %s", action);
        }
    }

    /**
     * Rebuilds the controller only when the token changed: from null to non-null, or to a
     * different token. The old controller's callback is removed first so it stops delivering
     * updates. The new controller gets the callback only when started, since startNotification
     * registers it otherwise. The same token means no work.
     */
    private void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = mService.getSessionToken();
        if ((mSessionToken == null && freshToken != null) || (mSessionToken != null && !mSessionToken.equals(freshToken))) {
            if (mController != null) {
                mController.unregisterCallback(mCb);
            }
            mSessionToken = freshToken;
            if (mSessionToken != null) {
                mController = new MediaControllerCompat(mService, mSessionToken);
                mTransportControls = mController.getTransportControls();
                if (mStarted) {
                    mController.registerCallback(mCb);
                }
            }
        }
    }

    /**
     * HomeActivity goes on the back stack under NowPlayingActivity, so Back from now playing lands
     * on home. SINGLE_TOP reuses a now-playing screen already on top. FLAG_UPDATE_CURRENT keeps
     * one PendingIntent and refreshes its extras.
     */
    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(mService, NowPlayingActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mService);
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlag |= PendingIntent.FLAG_MUTABLE;
        }
        return stackBuilder.addNextIntentWithParentStack(new Intent(mService, HomeActivity.class)).addNextIntent(openUI).getPendingIntent(REQUEST_CODE, pendingIntentFlag);
    }

    /**
     * Registered only while started; each change rebuilds the notification from the cached
     * mMetadata and mPlaybackState.
     */
    private final MediaControllerCompat.Callback mCb = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Cached before the switch, so createNotification sees the newest state, even for
            // states that trigger no rebuild here.
            mPlaybackState = state;
            Timber.i("Received new playback state %s", state);
            mPodcastAnalytics.trackPlaybackStateChange(state.getState());

            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_CONNECTING:
                case PlaybackStateCompat.STATE_PAUSED:
                    Notification playingNotification = createNotification();
                    if (playingNotification != null) {
                        startForegroundService(playingNotification);
                    }
                    break;
                // The final notification is posted first; stopNotification then cancels it and
                // unregisters, and the service is told to stop. Other states, such as errors, only
                // update the cached state.
                case PlaybackStateCompat.STATE_STOPPED:
                    Notification stopNotification = createNotification();
                    if (stopNotification != null) {
                        startForegroundService(stopNotification);
                    }
                    stopNotification();
                    mService.stopAndRemove();
                    break;
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            mMetadata = metadata;
            Timber.i("Received new metadata %s", metadata);
            Notification notification = createNotification();
            if (notification != null) {
                // Metadata changes only update the posted notification and never call
                // startForeground.
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        // updateSessionToken rebinds to the service's new token and moves the callback across when
        // started.
        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            Timber.i("Session was destroyed, resetting to the new session token");
            try {
                updateSessionToken();
            } catch (RemoteException e) {
                Timber.e(e, "could not connect media controller");
            }
        }
    };

    /**
     * Returns null until both metadata and playback state are known; callers treat null as nothing
     * to show. Which buttons appear depends on the actions the playback state advertises.
     */
    private Notification createNotification() {
        Timber.i("updateNotificationMetadata. mMetadata=%s", mMetadata);

        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mService, CHANNEL_ID);
        // Index of play/pause in the action list; it becomes 1 when a previous button is added
        // before it.
        int playPauseButtonPosition = 0;

        // If skip to previous action is enabled
        if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            notificationBuilder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_replay_10, mService.getString(R.string.button_back_30),
                    mPreviousIntent));

            // If there is a "skip to previous" button, the play/pause button will
            // be the second one. We need to keep track of it, because the MediaStyle notification
            // requires to specify the index of the buttons (actions) that should be visible
            // when in compact view.
            playPauseButtonPosition = 1;
        }

        addPlayPauseAction(notificationBuilder);
        // The compact view shows actions 0 through compactCount-1. With both skip actions:
        // previous 0, play/pause 1, next 2, so compactCount is 3. With only next it is 2, and with
        // neither it is 1.
        int compactCount = playPauseButtonPosition + 1;

        // If skip to next action is enabled
        if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            notificationBuilder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_forward_30, mService.getString(R.string.button_forward_30),
                    mNextIntent));
            compactCount = playPauseButtonPosition + 2;
        }

        MediaDescriptionCompat description = mMetadata.getDescription();

        Bitmap art = null;
        // Art is looked up only when the description has an icon URI; otherwise the large icon
        // stays null.
        if (description.getIconUri() != null) {
            // Fall back to the app artwork when the description carries no bitmap
            art = description.getIconBitmap();
            if (art == null) {
                art = BitmapFactory.decodeResource(mService.getResources(), R.drawable.launcher_podcast);
            }
        }

        // A missing subtitle becomes an empty sub-text rather than null.
        String subtitle = "";
        if(description.getSubtitle() != null){
            subtitle = description.getSubtitle().toString();
        }

        // Builds [0, 1, ..., compactCount-1], for example [0, 1, 2] when all three buttons are
        // present.
        int[] compactShow = new int[compactCount];
        for (int i = 0; i < compactCount; i++) {
            compactShow[i] = i;
        }

        // setMediaSession links the style to the session token. The delete intent sends
        // ACTION_STOP as a media button to the session when the notification is dismissed.
        notificationBuilder
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(compactShow)
                    .setMediaSession(mSessionToken))
                .setColor(mNotificationColor)
                .setSmallIcon(R.drawable.icon)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setWhen(0)
                .setContentIntent(createContentIntent())
                .setSubText(subtitle)
                .setContentTitle(description.getTitle())
                .setContentText("") // add empty content text for a larger title
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(mService,
                        PlaybackStateCompat.ACTION_STOP))
                .setLargeIcon(art);

        // FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of letting the
        // system delay it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        }

        setNotificationPlaybackState(notificationBuilder);
        return notificationBuilder.build();
    }

    /**
     * Only STATE_PLAYING gets a pause button; paused, buffering, connecting and every other state
     * get play. The chosen PendingIntent broadcasts to onReceive.
     */
    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        Timber.i("updatePlayPauseAction");
        String label;
        int icon;
        PendingIntent intent;
        if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = mService.getString(R.string.button_pause);
            icon = R.drawable.media_controller_pause_white;
            intent = mPauseIntent;
        } else {
            label = mService.getString(R.string.button_play);
            icon = R.drawable.media_controller_play_white;
            intent = mPlayIntent;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    /**
     * Ongoing only while playing, so a paused notification can be swiped away, which fires the
     * delete intent.
     */
    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
        builder.setOngoing(mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    /**
     * Runs on every build; creating a channel that already exists does not reset the user's
     * importance setting.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationManager notificationManager =
                (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);

        // The user-visible name of the channel.
        CharSequence name = "Media playback";
        // The user-visible description of the channel.
        String description = "Media playback controls";

        // IMPORTANCE_LOW shows the notification without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

        // Configure the notification channel.
        mChannel.setDescription(description);

        mChannel.setShowBadge(false);

        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(mChannel);
    }
}
