// Stand-in for the AppLovin MAX SDK (the served versions lack what the app calls): app-wide SDK settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean muted;

    AppLovinSdkSettings() {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
