/*
 * Two static checks read the active network from ConnectivityManager: whether it is connected at
 * all, and whether it is connected over Wi-Fi. Each broadcast first injects the fields from the
 * application component. Then, only if a network is connected, it asks the download manager to
 * launch the job that updates running downloads, so a lost connection does nothing.
 */
package com.zalberex.podcast.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.service.IDownloadManager;

import javax.inject.Inject;

/**
 * Network state checks, and the receiver of connectivity changes: when the connection comes back,
 * the downloads that waited for it start again.
 */
public class Connectivity extends BroadcastReceiver {

    @Inject
    IPodcastAnalytics mSimpleRadioAnalytics;

    @Inject
    PodcastPreference mSimpleRadioPreference;

    @Inject
    IDownloadManager mDownloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fields are only filled by this call, so it must run before mDownloadManager is used.
        PodcastApplication.component(context).injectConnectivity(this);
        if (hasInternetConnection(context)) {
            mDownloadManager.launchUpdateRunningDownloadsJob();
        }
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null, which both checks treat as not
        // connected.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean hasInternetConnection(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network != null && network.isConnected();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
