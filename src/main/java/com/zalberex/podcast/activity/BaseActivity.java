/*
 * Base for the app's screens that ties together lifecycle, event-bus handling and interstitial
 * ads. setContentView binds views, injects dependencies and starts preloading a pause ad; onResume
 * registers the activity on the default EventBus and onPause unregisters it, so the subscriber
 * methods react only while the screen is resumed. A ShowInterstitialAd event either shows an ad
 * already loaded, or starts a load that shows it when ready, with pause ads coming from AppLovin
 * or AdMob depending on an experiment flag. The loading and show-on-load flags are shared by the
 * load callbacks and the event handler, and keep at most one pause-ad load per network running at
 * a time. Other events update the player bar, open the rate dialog or start RateActivity.
 */
package com.zalberex.podcast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.view.WindowCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.common.experiments.ExperimentManager;
import com.zalberex.common.experiments.PAExperiment;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.IAdAdapter;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.event.EpisodeRateEvent;
import com.zalberex.podcast.rate.AppRateImpl;
import com.zalberex.podcast.rate.IEpisodeRate;
import com.zalberex.podcast.rate.RateDialog;
import com.zalberex.podcast.service.player.EpisodeStatus;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getCanonicalName();
    @Inject
    protected IAdsManager mAdsManager;
    @Inject
    protected IPodcastAnalytics mPodcastAnalytics;
    @BindView(R.id.podcast_player_holder)
    protected View mPlayerHolder;
    /**
     * Last EpisodeStatus received; onResume uses it to decide whether the player bar is shown, and
     * it stays null until the first status arrives.
     */
    protected EpisodeStatus mLastEpisodeStatus;
    protected IAdAdapter mAdAdapter;
    protected Handler mHandler = new Handler();
    @Inject
    protected IEpisodeRate mEpisodeRate;
    protected InterstitialAd mInterstitialAd;
    /**
     * preLoadedAdMobAd and preLoadedAppLovinAd hold a pause ad that has loaded but not yet been
     * shown; the AppLovin one is cleared when displayed, the AdMob one when dismissed.
     */
    protected InterstitialAd preLoadedAdMobAd;
    protected MaxInterstitialAd preLoadedAppLovinAd;
    protected boolean activityVisible = false;
    /**
     * Set when either network has a pause ad ready; the ShowInterstitialAd handler reads it to
     * choose between showing at once and starting a load.
     */
    private boolean isPauseAdPreLoaded = false;
    /**
     * While a load runs, a further request only raises the matching show-on-load flag and returns,
     * so a pause during loading shows the ad when it arrives instead of loading a second one; both
     * flags drop back to false on failure.
     */
    private boolean isPauseAdMobAdLoading = false;
    private boolean showPauseAdMobAdOnLoad = false;
    private boolean isPauseAppLovinAdLoading = false;
    private boolean showPauseAppLovinAdOnLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window content laid out inside the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound before injection and preloading, so mPlayerHolder is set by the time
        // onResume reads it.
        ButterKnife.bind(this);

        // Must run before preLoadPauseInterstitial, which dereferences mAdsManager set by this
        // injection.
        PodcastApplication.component(this).injectActivity(this);

        // Preload interstitial ad
        if (!(this instanceof LaunchActivity)) {
            // LaunchActivity is skipped; every other screen starts a preload that only stores the
            // ad, so a later pause can show one without waiting.
            preLoadPauseInterstitial(false);
        }
    }

    /**
     * Only loads when a subclass has set mAdAdapter; onResume calls it after resuming and showing
     * the adapter.
     */
    private void initAds() {
        if (mAdAdapter != null) {
            mAdAdapter.load(this);
        }
    }

    /**
     * Picks the pause-ad network from the AppLovinPauseEnabled experiment. With it on, an AppLovin
     * ad is loaded unless one is already waiting or the ads manager refuses interstitials; if
     * building or loading the AppLovin ad throws, the AdMob unit for that case is loaded instead.
     * With it off, AdMob is loaded with the normal pause unit.
     */
    private void preLoadPauseInterstitial(boolean shouldBeDisplayedImmediately) {
        if (ExperimentManager.INSTANCE.getValue(new PAExperiment.BooleanExperiment.AppLovinPauseEnabled())) {
            if (preLoadedAppLovinAd == null && mAdsManager.canShowInterstitial()) {
                // Example: a preload(false) is running when the user pauses; the handler calls
                // preLoadPauseInterstitial(true), this line turns the flag on, the next check
                // returns, and onAdLoaded then shows the ad.
                showPauseAppLovinAdOnLoad = showPauseAppLovinAdOnLoad || shouldBeDisplayedImmediately;
                if (isPauseAppLovinAdLoading) {
                    return;
                }
                isPauseAppLovinAdLoading = true;
                try {
                    final MaxInterstitialAd ad = new MaxInterstitialAd(mAdsManager.getPauseAppLovinInterstitialAdUnit());
                    // Asks for muted audio through both the string extra and the local boolean
                    // extra.
                    ad.setExtraParameter("mute_audio", "true");
                    ad.setLocalExtraParameter("mute_audio", true);
                    ad.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                            isPauseAppLovinAdLoading = false;
                            isPauseAdPreLoaded = true;
                            // An AppLovin ad that must show now is shown straight from this
                            // callback, without going through the EventBus handler.
                            preLoadedAppLovinAd = ad;
                            if (showPauseAppLovinAdOnLoad) {
                                showPauseAppLovinAdOnLoad = false;
                                showInterstitial(ad);
                            }
                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {
                            // Display clears the waiting ad, so the next pause request finds
                            // nothing preloaded and starts a new load.
                            isPauseAdPreLoaded = false;
                            preLoadedAppLovinAd = null;
                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {}

                        @Override
                        public void onAdClicked(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdLoadFailed(String s, MaxError maxError) {
                            // Failure clears both flags so a later request can start a fresh load;
                            // no retry happens here.
                            isPauseAppLovinAdLoading = false;
                            showPauseAppLovinAdOnLoad = false;

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                        }
                    });
                    ad.loadAd();
                } catch (Throwable e) {
                    isPauseAppLovinAdLoading = false;
                    showPauseAppLovinAdOnLoad = false;
                    Timber.e(e, "Error initializing interstitial ad");
                    preLoadPauseInterstitialFromAdmob(mAdsManager.getAdMobPauseInterstitialAdUnitWhenAppLovinFails(), shouldBeDisplayedImmediately);
                }
            }
        } else {
            preLoadPauseInterstitialFromAdmob(mAdsManager.getAdMobPauseInterstitialAdUnit(), shouldBeDisplayedImmediately);
        }
    }

    /**
     * AdMob counterpart of the AppLovin preload, with its own loading and show-on-load flags but
     * the shared isPauseAdPreLoaded; it does nothing when an AdMob pause ad is already waiting or
     * interstitials are not allowed.
     */
    private void preLoadPauseInterstitialFromAdmob(String adUnit, boolean shouldBeDisplayedImmediately) {
        if (preLoadedAdMobAd == null && mAdsManager.canShowInterstitial()) {
            showPauseAdMobAdOnLoad = showPauseAdMobAdOnLoad || shouldBeDisplayedImmediately;
            if (isPauseAdMobAdLoading) {
                return;
            }
            isPauseAdMobAdLoading = true;
            InterstitialAd.load(this, adUnit, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            isPauseAdMobAdLoading = false;
                            showPauseAdMobAdOnLoad = false;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            isPauseAdMobAdLoading = false;
                            trackAdmobVariantToAmplitude(interstitialAd);
                            super.onAdLoaded(interstitialAd);
                            // The ad and the shared flag are set before the event below is posted,
                            // so the handler sees a preloaded ad and shows it instead of starting
                            // another load.
                            preLoadedAdMobAd = interstitialAd;
                            isPauseAdPreLoaded = true;
                            if (showPauseAdMobAdOnLoad) {
                                showPauseAdMobAdOnLoad = false;
                                // Display ad because user pause while the ad was loading
                                EventBus.getDefault().post(new AdsManager.ShowInterstitialAd(adUnit, true, AdsManager.ShowInterstitialAd.InterstitialSource.PAUSE));
                            }

                            preLoadedAdMobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // After the user closes the ad, state is cleared and a new
                                    // pause ad is preloaded without showing it, so the next pause
                                    // has one ready.
                                    preLoadedAdMobAd = null;
                                    isPauseAdPreLoaded = false;
                                    preLoadPauseInterstitial(false);
                                }
                            });
                        }
                    }
            );
        }
    }

    /**
     * Loads a non-pause interstitial into mInterstitialAd, posting a show event on load only when
     * asked to display at once.
     */
    private void initInterstitialAd(String adUnit, boolean shouldBeDisplayedImmediately) {
        if (mAdsManager.canShowInterstitial()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            if(adUnit==null){
                // A null unit is replaced by this fixed unit so the load call always receives one.
                adUnit = "ca-app-pub-0000000000000000/0000000000";
            }

            // adUnit may be reassigned above, so the callback captures this final copy for the
            // event it posts.
            final String finalAdUnitId = adUnit;
            InterstitialAd.load(this, adUnit, adRequest, new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    trackAdmobVariantToAmplitude(interstitialAd);
                    super.onAdLoaded(interstitialAd);
                    // Stored before the event is posted, so the handler takes the show branch
                    // instead of starting another load. An ad not asked for at once waits for
                    // the next request, which finds it loaded.
                    mInterstitialAd = interstitialAd;

                    // Event for showing interstitial
                    if (shouldBeDisplayedImmediately) {
                        EventBus.getDefault().post(new AdsManager.ShowInterstitialAd(finalAdUnitId, shouldBeDisplayedImmediately));
                    }

                    mInterstitialAd.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    mPodcastAnalytics.trackInterstitialAdClick();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Clearing on dismiss makes the next request load a new ad
                                    // rather than show the used one.
                                    mInterstitialAd = null;
                                }
                            });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load leaves mInterstitialAd null, so the next request tries again.
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Reads the mediation group, A/B variant and test name from the AdMob response extras and
     * sends an Amplitude "assigned" event, but only when the variant is non-empty. Example: test
     * name "t1" and variant "b" give category "mediation_ab_test_t1" with label "b". A
     * JSONException while building the properties is ignored and the event still goes out with
     * whatever was put.
     */
    private static void trackAdmobVariantToAmplitude(InterstitialAd interstitialAd) {
        Bundle adMobAdapterResponseExtras = interstitialAd.getResponseInfo().getResponseExtras();

        String mediationGroupName = adMobAdapterResponseExtras.getString("mediation_group_name");
        String mediationVariant = adMobAdapterResponseExtras.getString("mediation_ab_test_variant");
        String mediationTestName = adMobAdapterResponseExtras.getString("mediation_ab_test_name");

        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("category", "mediation_ab_test_" + mediationTestName);
            eventProperties.put("label", mediationVariant);
            eventProperties.put("group_name", mediationGroupName);
        } catch (JSONException e) {
        }

        if (mediationVariant != null && !mediationVariant.isEmpty()) {
            AmplitudeTracker.INSTANCE.trackEvent("assigned", eventProperties);
        }
    }

    @Override
    protected void onStart() {
        // activityVisible is true from onStart and from onResume, and both onPause and onStop
        // clear it.
        activityVisible = true;
        super.onStart();
        mPodcastAnalytics.trackActivityStart(this);

    }

    @Override
    protected void onStop() {
        activityVisible = false;
        super.onStop();
        mPodcastAnalytics.trackActivityStop(this);
    }

    @Override
    protected void onResume() {
        activityVisible = true;
        // Registering here delivers any sticky event already posted for each subscribed type, so
        // the player bar and pending requests catch up when the screen returns.
        EventBus.getDefault().register(this);
        if (mPlayerHolder != null) {

            // The bar is shown only when the last status carries an episode; with no status yet it
            // stays hidden.
            mPlayerHolder.setVisibility(mLastEpisodeStatus != null && mLastEpisodeStatus.getEpisode() != null ? View.VISIBLE : View.GONE);
        }

        super.onResume();

        // The adapter is resumed, shown and reloaded on every resume, paused in onPause and
        // destroyed in onDestroy.
        if (mAdAdapter != null) {
            mAdAdapter.resume();
            mAdAdapter.show(true);
            initAds();
        }

        ((PodcastApplication) getApplication()).resumeActivity();
        mEpisodeRate.appResumed();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        ((PodcastApplication) getApplication()).onPostResumeActivity();
    }


    @Override
    protected void onPause() {
        activityVisible = false;
        super.onPause();
        // After unregistering, events posted while the screen is paused are not delivered to it,
        // apart from sticky events on the next register.
        EventBus.getDefault().unregister(this);
        if(mAdAdapter != null) {
            mAdAdapter.pause();
        }
        ((PodcastApplication) getApplication()).pauseActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mAdAdapter != null) {
            mAdAdapter.destroy();
        }
    }

    /**
     * Keeps the status for onResume and updates the bar at once when it is already bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeStatus status) {
        mLastEpisodeStatus = status;
        if (mPlayerHolder != null) {
            mPlayerHolder.setVisibility(mLastEpisodeStatus.getEpisode() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Four cases, in order: a pause request with an ad ready and interstitials allowed shows the
     * AdMob ad first, else the AppLovin one; a pause request with nothing ready starts a pause
     * preload that shows on load; any other request, including a pause request with an ad ready
     * but interstitials not allowed, loads a normal interstitial if none is held, or shows the
     * held one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdsManager.ShowInterstitialAd showInterstitialAd) {
        // Display ads when user pause and ad was loaded previously
        if (showInterstitialAd.source == AdsManager.ShowInterstitialAd.InterstitialSource.PAUSE &&
                isPauseAdPreLoaded &&
                mAdsManager.canShowInterstitial()) {
            if (preLoadedAdMobAd != null) {
                showInterstitial(preLoadedAdMobAd);
            } else if (preLoadedAppLovinAd != null){
                showInterstitial(preLoadedAppLovinAd);
            }
        } else if (showInterstitialAd.source == AdsManager.ShowInterstitialAd.InterstitialSource.PAUSE &&
                       !isPauseAdPreLoaded) {
            preLoadPauseInterstitial(true);
        } else if (mInterstitialAd == null) {
            initInterstitialAd(showInterstitialAd.adUnit, showInterstitialAd.shouldBeDisplayedImmediately);
        } else {
            showInterstitial(mInterstitialAd);
        }
    }

    /**
     * Both show overloads do nothing for null and report each show to the ads manager right after
     * asking the SDK to show.
     */
    private synchronized void showInterstitial(InterstitialAd ad) {
        if (ad != null) {
            ad.show(BaseActivity.this);
            mAdsManager.interstitialShowed();
        }
    }

    private synchronized void showInterstitial(MaxInterstitialAd ad) {
        if (ad != null) {
            ad.showAd(BaseActivity.this);
            mAdsManager.interstitialShowed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void goBack() {
        // Navigate up, recreating the parent task stack when needed
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // At the task root there is no activity below to return to, so the parent stack is rebuilt
        // instead of just going back.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            Log.d(TAG, "goBack recreate back activity");
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            Log.d(TAG, "goBack onbackpressed");
            try {
                // Errors thrown by back handling are logged rather than crashing the screen.
                onBackPressed();
            } catch (Exception e) {
                Log.e(TAG, "onBackPressed: " + e);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppRateImpl.AppRateEvent appRateEvent) {
        // Each delivered app-rate event opens a new rate dialog on this screen.
        new RateDialog(this).showRateDialog();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeRateEvent event) {
        // Passes the episode id and the strategy's value under these two extra keys.
        Intent intent = new Intent(getApplicationContext(), RateActivity.class);
        intent.putExtra("extra_episode_id", event.getEpisode().getId());
        intent.putExtra("extra_strategy", event.getStrategy().getValue());
        startActivity(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // An exception from restoring saved state is logged and the rest of the restore is
        // skipped.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Returns the canonical name of the concrete subclass, not of BaseActivity.
     */
    public String getName() {
        return getClass().getCanonicalName();
    }

}
