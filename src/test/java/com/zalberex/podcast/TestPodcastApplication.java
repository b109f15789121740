package com.zalberex.podcast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import stubs.server.StandInServer;

/**
 * The host's part of a start, before the app's own: the stand-in server answers the app's hosts,
 * the device has an id, and the manifest's install-time permissions are granted as Android grants
 * them (runtime ones, like notifications, are left to the app's request). Robolectric uses this
 * class in place of the manifest's PodcastApplication, which it extends.
 */
public class TestPodcastApplication extends PodcastApplication {

    private static StandInServer server;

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
        server();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device-1");
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
        super.onCreate();
    }
}
