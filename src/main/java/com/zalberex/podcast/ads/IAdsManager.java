/*
 * Contract that AdsManager implements: user-action triggers that may request an interstitial, the
 * frequency check and show bookkeeping, native ad fetching with timed refresh, consent-gated SDK
 * startup, and lookups of the pause interstitial ad unit ids.
 */
package com.zalberex.podcast.ads;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;

public interface IAdsManager {
    void podcastPlayTrigger();

    void podcastPauseTrigger();

    void podcastBackwardTrigger();

    void podcastPlayforwardTrigger();

    void podcastFavoriteTrigger();

    void podcastListenLaterTrigger();

    void interstitialShowed();

    boolean canShowInterstitial();

    NativeAd getAdmobUnifiedNativeAd(String adUnitId);

    void startRefreshingBanners(String adUnitId);

    void stopRefreshingBanners();

    void initialize(Activity activity);

    String getAdMobPauseInterstitialAdUnit();

    String getAdMobPauseInterstitialAdUnitWhenAppLovinFails();

    String getPauseAppLovinInterstitialAdUnit();
}
