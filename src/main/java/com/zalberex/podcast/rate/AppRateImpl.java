/*
 * Decides when to ask the user to rate the app, using counters and timestamps kept in the default
 * SharedPreferences. appLaunch and appCrash only record times. appFavPodcast and appPlayEpisode
 * bump counters and then call appRateShow. appRateShow posts an AppRateEvent on the default
 * EventBus once every time and milestone condition holds. RateDialog writes the two public keys,
 * turning prompting off and recording when the dialog was last shown, and these values feed back
 * into appRateShow.
 */
package com.zalberex.podcast.rate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class AppRateImpl implements IAppRate {

    private static final String TAG = AppRateImpl.class.getCanonicalName();
    private SharedPreferences mPreferences;

    private Context mContext;
    private static final String APP_RATE_FIRTS_LAUNCH = "app_rate_firts_launch";
    private static final String APP_RATE_LAST_LAUNCH = "app_rate_last_launch";
    private static final String APP_RATE_LAST_CRASH = "app_rate_last_crash";
    /**
     * Public because RateDialog sets it to false on any button press, which stops appRateShow from
     * ever posting again.
     */
    public static final String APP_RATE_SHOW = "app_rate_show";
    public static final String APP_RATE_LASTTIME_SHOW = "app_rate_lasttime_show";
    private static final String APP_RATE_FAV_PODCAST = "app_rate_fav_podcast";
    private static final String APP_RATE_TUNEINS = "app_rate_tuneins";
    /**
     * 86,400,000 ms; declared long, so 2 * DAY and 10 * DAY are computed without int overflow.
     */
    private static final long DAY = 1000 * 60 * 60 * 24;

    public AppRateImpl(Application application) {
        mContext = application.getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public void appLaunch() {

        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = mPreferences.edit();
        long firstLaunch = mPreferences.getLong(APP_RATE_FIRTS_LAUNCH, 0);

        // The first launch time is written only while the stored value is still the default 0, so
        // later launches never move it.
        if (firstLaunch == 0) editor.putLong(APP_RATE_FIRTS_LAUNCH, now);

        editor.putLong(APP_RATE_LAST_LAUNCH, now);
        editor.apply();

    }

    @Override
    public void appCrash() {

        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(APP_RATE_LAST_CRASH, now);
        editor.apply();
    }

    @Override
    public void appFavPodcast() {

        int faved = mPreferences.getInt(APP_RATE_FAV_PODCAST, 0);
        mPreferences.edit().putInt(APP_RATE_FAV_PODCAST, faved + 1).apply();
        appRateShow();
    }

    @Override
    public void appPlayEpisode(boolean isLive) {
        int tuneIns = 0;

        // A live play adds one to the stored count, while any other play stores 0. For example, 7
        // live plays followed by a non-live play leave the count at 0, not 7.
        if (isLive)
            tuneIns = mPreferences.getInt(APP_RATE_TUNEINS, 0) + 1;

        Log.d(TAG, "appTuneinRadio tuneIns: " + tuneIns);

        mPreferences.edit().putInt(APP_RATE_TUNEINS, tuneIns).apply();

        appRateShow();
    }

    @Override
    public void appRateShow() {
        // Defaults to true, so prompting is on until RateDialog turns it off.
        boolean appRateShow = mPreferences.getBoolean(APP_RATE_SHOW, true);

        if (appRateShow) {
            boolean cC = checkCrashCondition();
            boolean cL = checkLaterCondition();
            boolean cFl = checkFirstLaunchCondition();
            boolean cFa = checkFavsCondition();
            boolean cT = checkTuneinsCondition();

            // All three time checks must pass, plus either milestone. For example: first launch 3
            // days ago, no crash recorded, never shown, and 2 favorites gives a post; the same
            // with 3 favorites and 5 tune-ins does not.
            if (cFl && cC && cL && (cFa || cT)) {
                AppRateEvent newsEvent = new AppRateEvent();
                EventBus.getDefault().post(newsEvent);
            }
        }
    }

    private boolean checkFirstLaunchCondition() {

        long now = System.currentTimeMillis();
        // The default is the current time, so with no first launch recorded the difference is
        // about 0 and the check fails.
        long firstLaunch = mPreferences.getLong(APP_RATE_FIRTS_LAUNCH, System.currentTimeMillis());

        return ((now - firstLaunch) > 2 * DAY);
    }

    private boolean checkLaterCondition() {

        long now = System.currentTimeMillis();
        // The default 0 makes a dialog that was never shown pass this check.
        long showLast = mPreferences.getLong(APP_RATE_LASTTIME_SHOW, 0);

        return ((now - showLast) > 2 * DAY);
    }

    private boolean checkTuneinsCondition() {

        int tuneIns = mPreferences.getInt(APP_RATE_TUNEINS, 0);

        // True only on exact multiples of 8 (8, 16, 24...), so the count must land on a multiple
        // at the moment appRateShow runs.
        return (tuneIns > 0 && tuneIns % 8 == 0);
    }

    private boolean checkFavsCondition() {

        int faved = mPreferences.getInt(APP_RATE_FAV_PODCAST, 0);

        // True on even, positive counts (2, 4, 6...); a count of 0 fails.
        return (faved > 0 && faved % 2 == 0);
    }

    private boolean checkCrashCondition() {
        long now = System.currentTimeMillis();
        long lastCrash = mPreferences.getLong(APP_RATE_LAST_CRASH, 0);

        // With no crash recorded the default 0 makes the gap huge, so the check passes.
        return ((now - lastCrash) > 10 * DAY);
    }

    /**
     * Inner class rather than static, so each instance is tied to the AppRateImpl that creates it.
     */
    public class AppRateEvent {
        public AppRateEvent() {
        }
    }
}
