/*
 * Decides when interstitial ads may be requested and keeps a per-ad-unit cache of native ads with
 * timed reloads. Thresholds come from Firebase Remote Config, read at construction and again on
 * ServicesReadyEvent. Show counts, the last show time and the per-trigger counters persist in the
 * default SharedPreferences. Trigger methods check config flags and the frequency cap, then post
 * ShowInterstitialAd on EventBus for a subscriber to display; that subscriber must then call
 * interstitialShowed. Native ads load through AdmobNativeAdsApi once initialize has started the
 * Mobile Ads SDK after consent, and results return as UnifiedAdResponseSuccess events that are
 * cached, announced and rescheduled.
 */
package com.zalberex.podcast.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.AdmobNativeAdsApi;
import com.zalberex.podcast.event.ServicesReadyEvent;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class AdsManager implements IAdsManager {

    private static final String TAG = AdsManager.class.getName();
    /**
     * The running interstitial count and its last show time feed the frequency cap, while the
     * favorite and listen-later counters tally user actions toward their trigger thresholds.
     */
    private static final String PREF_ADS_INTERSTITIAL_COUNT = "pref_ads_interstitial_count";
    private static final String PREF_ADS_INTERSTITIAL_FAV_COUNT = "pref_ads_interstitial_fav_count";
    private static final String PREF_ADS_INTERSTITIAL_LAST_SHOWED = "pref_ads_interstitial_last_showed";
    private static final String PREF_ADS_INTERSTITIAL_LL_COUNT = "pref_ads_interstitial_ll_count";

    /**
     * Millisecond multipliers applied to remote values given in seconds or minutes.
     */
    private static final long SECONDS_IN_MILIS = 1L * 1000L;
    private static final long MINUTE_IN_MILIS = 60L * SECONDS_IN_MILIS;

    /**
     * Firebase Remote Config
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * All of these durations are milliseconds and keep their 0 default until loadRemoteVariables
     * sets them.
     */
    private long renewalTime;
    private Context mContext;
    private long intervalTime;
    private long showCountLimit;
    private long nativeRenewalTime;
    private long refreshTime;

    /**
     * Keyed by ad unit id: the load time and the ad of the latest native ad received, and the
     * Handler that schedules its next reload.
     */
    private HashMap<String, Date> mLoadedTimes;
    private HashMap<String, NativeAd> mLoadedAds;
    private HashMap<String, Handler> mAdsHandlers;
    private AdmobNativeAdsApi mAdmobNativeAdsApi;
    private SharedPreferences mSharedPreferences;
    /**
     * Ad units requested before the Mobile Ads SDK started; they are loaded from the
     * initialization callback.
     */
    private HashSet<String> pendingAdUnits = new HashSet<>();

    /**
     * Set by the injection call in the constructor; canShowInterstitial reads it to exclude
     * premium users.
     */
    @Inject
    ISubscriptionManager mSubscriptionManager;

    /**
     * Initialize this for UMP framework initializations
     */
    private ConsentInformation consentInformation;
    private static final String FACU_PIXEL_3 = "CA422FEAFD1B755B1EEF1F46A969BB50";
    /**
     * Guards initializeMobileAdsSdk, which both consent paths in initialize can reach, so the SDK
     * is started only once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);


    public AdsManager(Application application) {
        mContext = application.getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Injection runs before anything else can call canShowInterstitial, which needs
        // mSubscriptionManager.
        PodcastApplication.component(application).injectAdsManager(this);

        loadRemoteVariables();
        mLoadedTimes = new HashMap<>();
        mLoadedAds = new HashMap<>();
        mAdsHandlers = new HashMap<>();

        //helps to be always muted for applovin
        AppLovinSdk.getInstance(application).getSettings().setMuted(true);
        // Registration makes both @Subscribe handlers receive ServicesReadyEvent and the native-ad
        // load results.
        EventBus.getDefault().register(this);
    }


    /**
     * Needs an Activity because the consent form may be shown over it. The update request is
     * asynchronous: on success the form is shown if required, and ads start once canRequestAds
     * allows it, whatever the form's outcome. A failed update is only logged.
     */
    @Override
    public void initialize(Activity activity) {

        // Initialize the UMP framework
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                (ConsentInformation.OnConsentInfoUpdateSuccessListener) () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.w(TAG,
                                            String.format("%s: %s",
                                                    loadAndShowError.getErrorCode(),
                                                    loadAndShowError.getMessage()
                                            )
                                    );
                                }
                                // Checked even after a form error, since consent stored earlier
                                // may still permit ads.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG,
                            String.format("%s: %s",
                                    requestConsentError.getErrorCode(),
                                    requestConsentError.getMessage()
                            )
                    );
                }
        );

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so every caller after the first returns here, even
        // when two calls race.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mContext, initializationStatus -> {
            Log.i(TAG, "initializationStatus: " + initializationStatus);

            // isMobileAdsInitializeCalled is already true here, so each call goes straight to
            // loadMultiFormatAd instead of being queued again.
            for (String adUnitId : pendingAdUnits) {
                getAdmobUnifiedNativeAd(adUnitId);
            }

            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

            // Optional: Set the app's volume to 0.0 so all videos are muted by default.
            MobileAds.setAppVolume(0.0f);
            MobileAds.setAppMuted(true);
        });

        // Optional: Set the app's volume to 0.0 so all videos are muted by default.
        MobileAds.setAppVolume(0.0f);
        MobileAds.setAppMuted(true);
    }

    /**
     * Converts remote values to milliseconds: a native_renewal_minutes of 30 becomes 30 × 60,000 =
     * 1,800,000 ms, and a native_refresh_time_seconds of 45 becomes 45,000 ms. A missing key reads
     * as 0.
     */
    private void loadRemoteVariables() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (mFirebaseRemoteConfig != null) {
            renewalTime = MINUTE_IN_MILIS * mFirebaseRemoteConfig.getLong("interstitial_renewal_minutes");
            intervalTime = MINUTE_IN_MILIS * mFirebaseRemoteConfig.getLong("interstitial_interval_minutes");

            showCountLimit = mFirebaseRemoteConfig.getLong("interstitial_count_limit");
            nativeRenewalTime = MINUTE_IN_MILIS * mFirebaseRemoteConfig.getLong("native_renewal_minutes");
            refreshTime = SECONDS_IN_MILIS * mFirebaseRemoteConfig.getLong("native_refresh_time_seconds");
        }
    }

    /**
     * Rereads the config once other services report ready, so values fetched after construction
     * take effect. No threadMode is given, so EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(ServicesReadyEvent event) {
        loadRemoteVariables();
    }

    /**
     * Posted by the triggers to ask a subscriber to show an interstitial for adUnit.
     * shouldBeDisplayedImmediately defaults to false and source defaults to OTHER; only the pause
     * trigger sets PAUSE.
     */
    public static class ShowInterstitialAd {

        public String adUnit;
        public boolean shouldBeDisplayedImmediately = false;

        public enum InterstitialSource {PAUSE, OTHER}
        public InterstitialSource source = InterstitialSource.OTHER;

        public ShowInterstitialAd(String adUnit) {
            this.adUnit = adUnit;
        }

        public ShowInterstitialAd(String adUnit, boolean shouldBeDisplayedImmediately) {
            this.adUnit = adUnit;
            this.shouldBeDisplayedImmediately = shouldBeDisplayedImmediately;
        }

        public ShowInterstitialAd(String adUnit, InterstitialSource source) {
            this.adUnit = adUnit;
            this.source = source;
        }

        public ShowInterstitialAd(String adUnit, boolean shouldBeDisplayedImmediately, InterstitialSource source) {
            this.adUnit = adUnit;
            this.shouldBeDisplayedImmediately = shouldBeDisplayedImmediately;
            this.source = source;
        }

    }

    /**
     * Play and pause requests are the two marked for immediate display; both still need the
     * frequency cap in canShowInterstitialExperiment to pass.
     */
    @Override
    public void podcastPlayTrigger() {
        if (mFirebaseRemoteConfig.getBoolean("interstitial_play_trigger_enabled") && canShowInterstitialExperiment()) {
            String adUnitPlay = mFirebaseRemoteConfig.getString("interstitial_play_adunit_id_test");
            EventBus.getDefault().post(new ShowInterstitialAd(adUnitPlay, true));
        }
    }

    @Override
    public void podcastPauseTrigger() {
        if (mFirebaseRemoteConfig.getBoolean("interstitial_pause_trigger_enabled") && canShowInterstitialExperiment()) {
            String adUnitPause = getAdMobPauseInterstitialAdUnit();
            EventBus.getDefault().post(new ShowInterstitialAd(adUnitPause, true, ShowInterstitialAd.InterstitialSource.PAUSE));
        }
    }

    /**
     * The same ad unit is what podcastPauseTrigger posts.
     */
    @Override
    public String getAdMobPauseInterstitialAdUnit() {
        return mFirebaseRemoteConfig.getString("interstitial_pause_adunit_id_test");
    }

    @Override
    public String getAdMobPauseInterstitialAdUnitWhenAppLovinFails() {
        return mFirebaseRemoteConfig.getString("interstitial_pause_adunit_id_test");
    }

    @Override
    public String getPauseAppLovinInterstitialAdUnit() {
        return mFirebaseRemoteConfig.getString("interstitial_pause_adunit_id_applovin");
    }

    @Override
    public void podcastBackwardTrigger() {
        if (mFirebaseRemoteConfig.getBoolean("interstitial_backward_trigger_enabled") && canShowInterstitialExperiment()) {
            String adUnitBackward = mFirebaseRemoteConfig.getString("interstitial_backward_adunit_id");
            EventBus.getDefault().post(new ShowInterstitialAd(adUnitBackward));
        }
    }

    @Override
    public void podcastPlayforwardTrigger() {
        if (mFirebaseRemoteConfig.getBoolean("interstitial_playforward_trigger_enabled") && canShowInterstitialExperiment()) {
            String adUnitPlayForward = mFirebaseRemoteConfig.getString("interstitial_playforward_adunit_id");
            EventBus.getDefault().post(new ShowInterstitialAd(adUnitPlayForward));
        }
    }

    /**
     * Counts favorites in preferences and fires on every threshold-th one. With a threshold of 3,
     * the first two calls store 1 and 2. The third reaches 3, posts an ad if the cap allows, and
     * stores 0. The counter resets even when the cap blocks the ad, so that action is not retried.
     */
    @Override
    public void podcastFavoriteTrigger() {
        if (mFirebaseRemoteConfig.getBoolean("interstitial_favorite_trigger_enabled")) {
            int count = mSharedPreferences.getInt(PREF_ADS_INTERSTITIAL_FAV_COUNT, 0) + 1;
            if (count >= mFirebaseRemoteConfig.getLong("interstitial_favorite_trigger_threshold")) {
                if (canShowInterstitialExperiment()) {
                    String adUnitFavorite = mFirebaseRemoteConfig.getString("interstitial_favorite_adunit_id");
                    EventBus.getDefault().post(new ShowInterstitialAd(adUnitFavorite));
                }
                count = 0;
            }

            mSharedPreferences.edit().putInt(PREF_ADS_INTERSTITIAL_FAV_COUNT, count).apply();
        }
    }

    /**
     * Uses the same counting scheme as podcastFavoriteTrigger, with its own counter and threshold.
     */
    @Override
    public void podcastListenLaterTrigger() {
        if (mFirebaseRemoteConfig.getBoolean("interstitial_listenlater_trigger_enabled")) {
            int count = mSharedPreferences.getInt(PREF_ADS_INTERSTITIAL_LL_COUNT, 0) + 1;
            if (count >= mFirebaseRemoteConfig.getLong("interstitial_listenlater_trigger_threshold")) {
                if (canShowInterstitialExperiment()) {
                    String adUnitListenLater = mFirebaseRemoteConfig.getString("interstitial_listenlater_adunit_id");
                    EventBus.getDefault().post(new ShowInterstitialAd(adUnitListenLater));
                }
                count = 0;
            }

            mSharedPreferences.edit().putInt(PREF_ADS_INTERSTITIAL_LL_COUNT, count).apply();
        }
    }

    /**
     * Must be called when an interstitial is actually displayed, because the stored time and count
     * are what canShowInterstitialExperiment measures against.
     */
    @Override
    public void interstitialShowed() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(PREF_ADS_INTERSTITIAL_LAST_SHOWED, System.currentTimeMillis());
        editor.putInt(PREF_ADS_INTERSTITIAL_COUNT, mSharedPreferences.getInt(PREF_ADS_INTERSTITIAL_COUNT, 0) + 1);
        editor.apply();
    }

    /**
     * Premium users never qualify. For everyone else the result reduces to
     * canShowInterstitialExperiment, because canShowInterstitialOnStops returns false.
     */
    @Override
    public boolean canShowInterstitial() {
        return !mSubscriptionManager.isPremiumUser() && (canShowMainInterstitial() || canShowInterstitialOnStops());
    }

    private boolean canShowMainInterstitial() {
        return canShowInterstitialExperiment();
    }

    private boolean canShowInterstitialOnStops() {
        return false;
    }

    /**
     * Resets the count once more than renewalTime has passed since the last show, then allows a
     * show when at least intervalTime has passed and fewer than showCountLimit ads have shown.
     * With an interval of 5 min, renewal of 60 min and a limit of 3: an ad shown 10 min ago with
     * count 2 passes. After the third show the count is 3, and it fails until 60 min pass and the
     * count drops to 0. Each call may write preferences.
     */
    private boolean canShowInterstitialExperiment() {
        long elapsedTimeStamp = getElapsedTimeFromLastShow();
        if (elapsedTimeStamp > renewalTime) {
            mSharedPreferences.edit().putInt(PREF_ADS_INTERSTITIAL_COUNT, 0).apply();
        }

        int count = mSharedPreferences.getInt(PREF_ADS_INTERSTITIAL_COUNT, 0);
        boolean show = (elapsedTimeStamp >= intervalTime && count < showCountLimit);
        Timber.d("canShowInterstitialExperiment -> show: " + show + " lastAdShowed: " + elapsedTimeStamp + " count: " + count);
        return show;
    }

    private long getElapsedTimeFromLastShow() {
        long lastAdShowed = mSharedPreferences.getLong(PREF_ADS_INTERSTITIAL_LAST_SHOWED, 0);
        // A stored 0 means no ad was ever shown and yields Long.MAX_VALUE, which passes both the
        // renewal test and the interval test.
        if (lastAdShowed == 0) {
            return Long.MAX_VALUE;
        } else {
            return System.currentTimeMillis() - lastAdShowed;
        }
    }

    /**
     * Returns the cached ad when it is younger than nativeRenewalTime; otherwise it starts a load
     * and returns null. The loaded ad arrives later through UnifiedAdResponseSuccess and
     * AdFinishedLoading, after which another call returns it from the cache.
     */
    @Override
    public NativeAd getAdmobUnifiedNativeAd(String adUnitId) {
        // Created lazily, so refresh runnables, which check for null, do nothing before the first
        // request.
        if (mAdmobNativeAdsApi == null) {
            mAdmobNativeAdsApi = new AdmobNativeAdsApi(mContext);
        }

        if (mLoadedTimes.containsKey(adUnitId)) {
            Date loadedTime = mLoadedTimes.get(adUnitId);
            Date nowDate = new Date();
            long elapsedTime = nowDate.getTime() - loadedTime.getTime();
            if (elapsedTime < nativeRenewalTime) {
                // A cache hit also restarts the refresh timer, pushing the next reload to
                // refreshTime after this call.
                startRefreshingBanners(adUnitId);
                return mLoadedAds.get(adUnitId);
            }
        }

        if (isMobileAdsInitializeCalled.get()) {
            mAdmobNativeAdsApi.loadMultiFormatAd(adUnitId);
        } else {
            // Queued until initializeMobileAdsSdk finishes; the caller still gets null.
            pendingAdUnits.add(adUnitId);
        }

        return null;
    }

    /**
     * Stamps the load time, replaces any earlier ad for the unit, announces it with
     * AdFinishedLoading, and schedules the next reload. Every reload ends here again, so an ad
     * reloads every refreshTime for as long as its Handler keeps a post pending.
     */
    @Subscribe
    public void onEventMainThread(AdmobNativeAdsApi.UnifiedAdResponseSuccess event) {
        Timber.d("Storing recently loaded native ad! AdUnitId: " + event.getAdUnitId());
        mLoadedTimes.put(event.getAdUnitId(), new Date());
        mLoadedAds.put(event.getAdUnitId(), event.getUnifiedNativeAd());
        EventBus.getDefault().post(new AdFinishedLoading(event.getAdUnitId()));
        startRefreshingBanners(event.getAdUnitId());
    }

    /**
     * Keeps at most one pending reload per ad unit: an existing Handler has its callbacks dropped
     * before the new post. The Handler is bound to the calling thread's Looper, so the first call
     * for each unit must come from a thread that has one.
     */
    @Override
    public void startRefreshingBanners(String adUnitId) {
        Handler handler = mAdsHandlers.get(adUnitId);
        if (handler == null) {
            handler = new Handler();
            mAdsHandlers.put(adUnitId, handler);
        } else {
            handler.removeCallbacksAndMessages(null);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdmobNativeAdsApi != null) {
                    mAdmobNativeAdsApi.loadMultiFormatAd(adUnitId);
                }
            }
        }, refreshTime);
    }

    /**
     * Cancels pending reloads for all units but keeps their Handlers for a later
     * startRefreshingBanners. A load already in flight still arrives and reschedules its unit.
     */
    @Override
    public void stopRefreshingBanners() {
        Set<String> keys = mAdsHandlers.keySet();
        for (String key : keys) {
            Handler handler = mAdsHandlers.get(key);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Posted after a native ad is cached, so views can call getAdmobUnifiedNativeAd again and
     * receive it. As an inner class it holds a reference to its AdsManager.
     */
    public class AdFinishedLoading {
        private String mAdUnitId;

        public AdFinishedLoading(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public String getAdUnitId() {
            return mAdUnitId;
        }
    }
}
