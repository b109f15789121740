package com.zalberex.podcast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.Choreographer;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.services.FDServiceSharedHandler;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.zalberex.podcast.host.HostKt;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.subscription.manager.SubscriptionManager;

import kotlin.coroutines.ContinuationInterceptor;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The host's part of a start, before the app's own: the stand-in server answers the app's hosts,
 * the device has an id, the manifest's install-time permissions are granted as Android grants
 * them (runtime ones, like notifications, are left to the app's request), and the manifest's
 * content providers are created. Robolectric uses this
 * class in place of the manifest's PodcastApplication, which it extends.
 */
public class TestPodcastApplication extends PodcastApplication {

    private static StandInServer server;
    private static volatile Throwable crash;

    /** What ended the current app on one of its threads, if anything did. */
    public static Throwable crash() {
        return crash;
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (Exception e) {
                throw new IllegalStateException("The stand-in server does not start", e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        // The system's default handler, which Crashlytics hands on to: an uncaught exception ends
        // the app, and the test with it.
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
            crash = e;
        });
        // Each test's app is a new process, but the JVM's singletons live on: the last test may have
        // left them waiting for a main looper message or a frame that Robolectric has since
        // dropped. The event bus starts anew, Compose's main dispatcher runs what it waits with, and
        // the subscription manager sets up again with this app's stored state.
        try {
            field(EventBus.class, "defaultInstance").set(null, null);
            Object compose = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
            ((Choreographer.FrameCallback) field(AndroidUiDispatcher.class, "dispatchCallback").get(compose)).doFrame(System.nanoTime());
            SubscriptionManager.INSTANCE.resetInitialization();
            // The last process's player service, and FileDownloader's download service and tasks, ended with it.
            field(PlayerService.class, "instance").set(null, null);
            if (FileDownloadHelper.getAppContext() != null) {
                Object transmit = field(FileDownloadServiceProxy.class, "handler").get(FileDownloadServiceProxy.getImpl());
                Field service = field(transmit.getClass(), "handler");
                if (service.get(transmit) != null) {
                    ((FDServiceSharedHandler) service.get(transmit)).pauseAllTasks();
                    service.set(transmit, null);
                }
                ((List<?>) field(FileDownloadList.class, "mList").get(FileDownloadList.getImpl())).clear();
                // Its callbacks wait for a main looper message that Robolectric dropped.
                ((List<?>) field(FileDownloadMessageStation.class, "disposingList").get(FileDownloadMessageStation.getImpl())).clear();
                ((Collection<?>) field(FileDownloadMessageStation.class, "waitingQueue").get(FileDownloadMessageStation.getImpl())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A new install: to the server too, whose accounts keep what earlier tests' apps synced.
        server().forgetDevice("robolectric-device-1");
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device-1");
        // The device has room in its storage (1 GB) and decodes the audio files that the app plays.
        ShadowStatFs.registerStats(getDataDir(), 262144, 262144, 262144);
        HostKt.installMediaDecoder(this);
        // It is online on mobile data.
        HostKt.setConnection(this, ConnectivityManager.TYPE_MOBILE);
        // The display's frames come at the clock's pace (an animation does not move the clock).
        ShadowChoreographer.setPaused(true);
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
        // Android creates the manifest's content providers before the application.
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers != null ? providers : new ProviderInfo[0]) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * The test's end is its process's: its jobs stop, and the running ones get 3 s to finish, so
     * that no late answer (a page of podcasts, say) is posted into the next test's app. Idle
     * consumers linger, so the wait lasts the 3 s.
     */
    @Override
    public void onTerminate() {
        // The process is gone: what its late threads throw (a late answer that reads what the system
        // has since reset) ends nothing, and the JVM only prints it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        super.onTerminate();
        Thread stop = new Thread(getJobManager()::stopAndWaitUntilConsumersAreFinished);
        stop.start();
        try {
            stop.join(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
