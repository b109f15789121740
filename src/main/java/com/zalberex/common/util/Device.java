/*
 * Static helpers that read device and build facts through a Context. They return the secure
 * ANDROID_ID setting, a version string built from resources, package info and the OS release, and
 * a source string resource.
 */
package com.zalberex.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.zalberex.common.R;

public class Device {
    public static final String TAG = Device.class.getName();

    /**
     * Get a device ID: the "android ID" of the device
     *
     * @param context Context required to get content resolver
     */
    @SuppressLint("HardwareIds")
    public static final String getUserDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    public static String getAppVersion(Context context) {
        // Stays empty when the package lookup throws, so callers get an empty string rather than
        // null.
        String appVersion = "";
        try {
            String appName = context.getResources().getString(R.string.common_version_app_name);
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVer = pInfo.versionName;
            int appBuild = pInfo.versionCode;
            String androidVer = android.os.Build.VERSION.RELEASE;

            // Joins the app name, versionName, integer versionCode and Android release. For
            // example, name Foo, version 2.1, build 57 and Android 13 give Foo\/2.1 (build 57,
            // Android 13).
            appVersion = String.format("%s\\/%s (build %d, Android %s)", appName, appVer, appBuild, androidVer);
        } catch(PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion", e);
        }
        return appVersion;
    }

    public static String getAppSource(Context context) {
        return context.getResources().getString(R.string.common_app_source);
    }
}
