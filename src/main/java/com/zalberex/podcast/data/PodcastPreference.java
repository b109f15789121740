/*
 * Stores app state in the default SharedPreferences under fixed keys. This covers onboarding and
 * launch flags, a first start time, usage counters, per-event, per-profile and per-list flags, a
 * JSON deep link, and promo and subscription markers. Getters supply a default when a key is
 * missing. Several methods both read and write, including the counters, the first-event check, the
 * profile visit time and the cleanup check. The saved first start time feeds isFirstTime,
 * getCohort and checkMarkEventSent, so their answers change once saveStartTime has run.
 */
package com.zalberex.podcast.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalberex.podcast.deeplink.DeepLinkData;

import java.util.Date;

/**
 * Wrapped Android preferences getters and setters.
 */
public class PodcastPreference {

    /**
     * Keys used for storing preferences.
     */

    private static final String PREF_DOWNLOAD_WIFI = "pref_download_wifi";
    private static final String PREF_FIRST_START_TIME = "pref_first_start_time";
    private static final String PREF_COMPLETE_EPISODES = "pref_complete_episodes";
    private static final String PREF_LISTEN_LATER_COMPLETE = "pref_listen_later_complete";
    private static final String PREF_PLAY_FROM_SUBTOPIC = "pref_play_from_subtopic";
    private static final String PREF_LISTENLATER_FROM_SUBTOPIC = "pref_listenlater_from_subtopic";
    /**
     * This prefix and the other two prefixes each form one key per item by appending an event
     * name, a profile id or a list id.
     */
    private static final String PREF_FIRST_EVENT = "pref_first_event_";
    private static final String PREF_LAST_VISITED_PROFILE = "pref_last_visited_profile_";
    private static final String PREF_LAST_DB_CLEANUP = "pref_last_db_cleanup";
    private static final String PREF_REFERRER = "pref_install_referrer";
    private static final String PREF_APP_LAUNCH = "pref_app_launch";
    private static final String CLEARLIST_PREFIX = "clear_list_";
    private static final String PREF_SHOULD_SHOW_ONBOARDING = "pref_onboarding_feature";
    private static final String PREF_ONBOARDING_DEEPLINK = "pref_onboarding_deeplink";
    private static final String SAVED_DEEP_LINK = "saved_deep_link";
    private static final String PREF_ONBOARDING_BACKUP = "pref_onboarding_backup";
    private static final String PREF_EPISODE_COUNT_ON_LAST_PROMO = "pref_episode_count_on_last_promo";
    private static final String PREF_DID_REFRESH_SUBSCRIPTION_STATUS_TO_ACCOUNTS = "pref_did_refresh_subscription_status_to_accounts";

    /**
     * Database clean up delay in milliseconds
     */
    private static final long CLEANUP_DATABASE_DELAY = 15 * 24 * 60 * 60 * 1000;

    private SharedPreferences mPreferences;
    private Context mContext;

    public PodcastPreference(Context context) {
        mContext = context;
        // Both constructors read the default preference file for the given context.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public PodcastPreference(Application app) {
        mContext = app.getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public boolean shouldShowOnboarding() {
        return mPreferences.getBoolean(PREF_SHOULD_SHOW_ONBOARDING, false);
    }

    public void setShouldShowOnboarding(boolean shouldShow) {
        // Uses commit, which writes synchronously, unlike the apply calls elsewhere.
        mPreferences.edit().putBoolean(PREF_SHOULD_SHOW_ONBOARDING, shouldShow).commit();
    }

    private long getFirstStartTime() {
        return mPreferences.getLong(PREF_FIRST_START_TIME, 0);
    }

    public boolean isFirstTime() {
        // A stored 0, or no stored value at all, means saveStartTime has not run.
        return getFirstStartTime() == 0;
    }

    /**
     * Overwrites any earlier value with the current time in milliseconds on every call.
     */
    public void saveStartTime() {
        mPreferences.edit()
                .putLong(PREF_FIRST_START_TIME, new Date().getTime()).apply();

    }

    public String getCohort() {
        long time = getFirstStartTime();
        // Without a saved start time, the cohort falls back to today's date in the same yyyyMMdd
        // form.
        if (time == 0) {
            time = new Date().getTime();
        }

        return DateFormat.format("yyyyMMdd", time).toString();
    }

    public void setLaunch(boolean activity) {
        mPreferences.edit().putBoolean(PREF_APP_LAUNCH, activity).apply();
    }

    public boolean isLaunch() {
        // Defaults to true when the flag was never written.
        return mPreferences.getBoolean(PREF_APP_LAUNCH, true);
    }

    public void setDownloadOverWifiOnly(boolean value) {
        mPreferences.edit().putBoolean(PREF_DOWNLOAD_WIFI, value).apply();
    }

    public boolean getDownloadOverWifiOnly() {
        // Wi-Fi-only downloading defaults to on.
        return mPreferences.getBoolean(PREF_DOWNLOAD_WIFI, true);
    }

    public int increaseCompleteEpisodesCount() {
        // Reads the count, adds one and writes it back, so the first call on a fresh install
        // returns 1.
        int count = mPreferences.getInt(PREF_COMPLETE_EPISODES, 0) + 1;
        mPreferences.edit().putInt(PREF_COMPLETE_EPISODES, count).apply();
        return count;
    }

    public int increaseListenLaterCompleteCount() {
        int count = mPreferences.getInt(PREF_LISTEN_LATER_COMPLETE, 0) + 1;
        mPreferences.edit().putInt(PREF_LISTEN_LATER_COMPLETE, count).apply();
        return count;
    }

    public int increasePlayFromSubtopicCount() {
        int count = mPreferences.getInt(PREF_PLAY_FROM_SUBTOPIC, 0) + 1;
        mPreferences.edit().putInt(PREF_PLAY_FROM_SUBTOPIC, count).apply();
        return count;
    }

    public int increaseListenLaterFromSubtopicCount() {
        int count = mPreferences.getInt(PREF_LISTENLATER_FROM_SUBTOPIC, 0) + 1;
        mPreferences.edit().putInt(PREF_LISTENLATER_FROM_SUBTOPIC, count).apply();
        return count;
    }

    public boolean checkMarkEventSent(String eventName) {
        //if the user has been later than 24 hours return true to not send
        long currentDate = new Date().getTime();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. When no start time is saved, the difference is the
        // whole current time, so this returns true.
        if ((currentDate - getFirstStartTime()) > (24 * 60 * 60 * 1000)) {
            return true;
        }
        //if we have not yet returned it means we are still within the first 24 hours
        boolean alreadySent = mPreferences.getBoolean(PREF_FIRST_EVENT + eventName, false);
        // Marks the event as sent even when it already was. Within the window, the first call
        // returns false and later calls return true.
        mPreferences.edit().putBoolean(PREF_FIRST_EVENT + eventName, true).apply();
        return alreadySent;

    }

    public long getLastTimeVisitedProfile(long profileID) {
        // Returns the previous visit time, 0 on the first visit, and records now as the new last
        // visit.
        long lastUsage = mPreferences.getLong(PREF_LAST_VISITED_PROFILE + profileID, 0);
        mPreferences.edit().putLong(PREF_LAST_VISITED_PROFILE + profileID, new Date().getTime()).apply();
        return lastUsage;
    }

    public boolean shouldCleanupDB() {
        boolean result = false;
        long lastCleanup = mPreferences.getLong(PREF_LAST_DB_CLEANUP, 0);
        long currentTime = new Date().getTime();

        // CLEANUP_DATABASE_DELAY is 15 days, or 1,296,000,000 ms, which still fits in an int. With
        // no recorded cleanup, lastCleanup is 0, so the first call returns true. Each true result
        // resets the timer, so the next true comes 15 days later.
        if ((lastCleanup + CLEANUP_DATABASE_DELAY) < currentTime) {
            result = true;
        }
        if (result) {
            mPreferences.edit().putLong(PREF_LAST_DB_CLEANUP, currentTime).apply();
        }
        return result;
    }

    public void saveReferrer(String referrer) {
        mPreferences.edit().putString(PREF_REFERRER, referrer).apply();
    }

    public String getSavedReferrer() {
        // Returns an empty string when no referrer was saved.
        return mPreferences.getString(PREF_REFERRER, "");
    }

    public void setClearListApplied(String id) {
        mPreferences.edit().putBoolean(CLEARLIST_PREFIX + id, Boolean.TRUE).apply();
    }

    public boolean clearListAlreadyApplied(String id) {
        // False for any id never passed to setClearListApplied.
        return mPreferences.getBoolean(CLEARLIST_PREFIX + id, false);
    }

    public void saveDeepLinkData(DeepLinkData deepLinkData) {
        Gson gson = new Gson();
        // Stored as Gson JSON so that getDeepLinkData can rebuild the object.
        mPreferences.edit().putString(SAVED_DEEP_LINK, gson.toJson(deepLinkData)).apply();
    }

    public void clearDeepLinkData() {
        mPreferences.edit().remove(SAVED_DEEP_LINK).apply();
    }

    public DeepLinkData getDeepLinkData() {
        DeepLinkData result = null;
        // The result stays null both when nothing is saved and when the JSON fails to parse.
        String json = mPreferences.getString(SAVED_DEEP_LINK, null);
        if (json != null) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(json, DeepLinkData.class);
            } catch (IllegalStateException | JsonParseException ex) {
                //Stored data can't be read: treat it as absent
            }
        }
        return result;
    }

    public void setEpisodeCountOnLastPromo(long episodeCount) {
        mPreferences.edit().putLong(PREF_EPISODE_COUNT_ON_LAST_PROMO, episodeCount).apply();
    }

    public long getEpisodeCountOnLastPromo() {
        // Returns 0 until a promo count has been saved.
        return mPreferences.getLong(PREF_EPISODE_COUNT_ON_LAST_PROMO, 0);
    }

    public boolean didRefreshSubscriptionStatusToAccounts() {
        return mPreferences.getBoolean(PREF_DID_REFRESH_SUBSCRIPTION_STATUS_TO_ACCOUNTS, false);
    }

    public void setDidRefreshSubscriptionStatusToAccounts(boolean didRefresh) {
        mPreferences.edit().putBoolean(PREF_DID_REFRESH_SUBSCRIPTION_STATUS_TO_ACCOUNTS, didRefresh).apply();
    }
}
