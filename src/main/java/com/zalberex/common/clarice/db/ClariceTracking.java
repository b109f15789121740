/*
 * Fills tracking payloads with user, cohort, app version and language, serializes them to JSON,
 * and stores them as ClariceEvent rows through ClariceEventDao on an AsyncTask. trackEvent returns
 * the event UUID at once, before the background save runs, so a caller can pass it back later to
 * record an update under the same UUID. init overwrites the identity values read at construction,
 * and fillData copies them in when the background save runs, not when trackEvent is called.
 */
package com.zalberex.common.clarice.db;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.zalberex.common.ZalberexApplication;
import com.zalberex.common.clarice.NamespaceEnum;
import com.zalberex.common.clarice.data.TrackingData;
import com.zalberex.common.clarice.db.dao.ClariceEventDao;
import com.zalberex.common.clarice.db.model.ClariceEvent;
import com.zalberex.common.util.Device;

import java.util.Locale;

public class ClariceTracking {

    String mUserId;
    String mCohort;
    String mAppVersion;
    /**
     * Passed to every ClariceEvent built by the async task.
     */
    private String mSource;
    ClariceEventDao mClariceEventDao;

    public ClariceTracking(Application application, ClariceEventDao clariceEventDao) {
        mClariceEventDao = clariceEventDao;
        Context context = application.getApplicationContext();
        mUserId = Device.getUserDeviceId(context);
        mAppVersion = Device.getAppVersion(context);
        mSource = Device.getAppSource(context);
        // The cast requires the Application to be a ZalberexApplication. Otherwise construction
        // throws ClassCastException.
        mCohort = ((ZalberexApplication) application).getCohort();
    }


    public void init(String cohort, String userId, String appVersion) {
        mCohort = cohort;
        mUserId = userId;
        mAppVersion = appVersion;
    }

    public String trackEvent(NamespaceEnum namespace, TrackingData trackingData) {

        TrackClariceEventAsync trackClariceEventAsync = new TrackClariceEventAsync(namespace, trackingData);
        trackClariceEventAsync.execute();

        // Read from the event built in the task's constructor, so the UUID is already set even
        // though the row has not been saved yet.
        return trackClariceEventAsync.mUUID;
    }

    /**
     * A null uuid starts a new event and returns its new UUID; otherwise a row is saved under the
     * given uuid and that same uuid is returned.
     */
    public String trackEvent(NamespaceEnum namespace, String uuid, TrackingData trackingData) {
        String updatedUuid = uuid;
        if(uuid == null) {
            updatedUuid = trackEvent(namespace, trackingData);
        } else {
            new TrackClariceEventAsync(namespace, uuid, trackingData).execute();
        }

        return updatedUuid;
    }

    public ClariceEvent getLastEvent(NamespaceEnum namespace) {
        return mClariceEventDao.getLastEvent(namespace);
    }

    public ClariceEvent getLastEvent(NamespaceEnum namespace, String dataFilter) {
        return mClariceEventDao.getLastEvent(namespace, dataFilter);
    }

    private void fillData(TrackingData trackingData) {
        trackingData.cohort = mCohort;
        trackingData.user = mUserId;
        trackingData.ua = mAppVersion;
        Locale locale = Locale.getDefault();
        trackingData.language = locale.getLanguage();
    }

    public class TrackClariceEventAsync extends AsyncTask<Void, Void, Void> {
        public NamespaceEnum mNamespace;
        public TrackingData mData;
        public ClariceEvent mEvent;
        public String mUUID;

        public TrackClariceEventAsync(NamespaceEnum namespace, TrackingData data) {
            mNamespace = namespace;
            mData = data;
            mEvent = new ClariceEvent(namespace, mSource);
            mUUID = mEvent.uuid;
        }

        /**
         * Builds an update row that reuses the uuid, sets updated_at to the current GMT time and
         * clears created_at.
         */
        public TrackClariceEventAsync(NamespaceEnum namespace, String uuid, TrackingData data) {
            mNamespace = namespace;
            mData = data;
            mUUID = uuid;
            mEvent = new ClariceEvent(namespace, mSource);
            mEvent.uuid = uuid;
            mEvent.updated_at = ClariceEvent.getGMT();
            mEvent.created_at = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread; fillData changes the caller's TrackingData object in
            // place before it is serialized.
            fillData(mData);
            mEvent.data_string = mData.toJson();
            mClariceEventDao.saveEvent(mEvent);
            return null;
        }
    }
}
