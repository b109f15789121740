package com.zalberex.podcast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import timber.log.Timber;

/**
 * Follows the whole app going to the foreground and the background.
 */
public class AppLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Timber.i("App in foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Timber.i("App in background");
    }
}
