// Stand-in for Google Mobile Ads (play-services-ads, not servable): the start result (no mediation adapters here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus{adapters=[]}";
    }
}
