/*
 * Callbacks for ad clicks, closes, failed loads and successful loads.
 */
package com.zalberex.podcast.ads;

public interface IAdsListener {
    void onAdClicked();
    void onAdClosed();
    void onAdFail();
    void onAdLoaded();
}
