/*
 * A job-queue job that loads the pending tracking events from the DAO, turns each stored JSON
 * string into a tree, posts all of them in one batch and reports the outcome back to the DAO. Its
 * DAO is injected in the constructor through the application's injector.
 */
package com.zalberex.common.clarice.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonParser;
import com.zalberex.common.ZalberexApplication;
import com.zalberex.common.clarice.api.ClariceApiImpl;
import com.zalberex.common.clarice.db.dao.ClariceEventDao;
import com.zalberex.common.clarice.db.model.ClariceEvent;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Sends the stored tracking events. Sent events are deleted; on failure they stay stored for the
 * next run.
 */
public class SendClariceJob extends Job {

    private static final String TAG = SendClariceJob.class.getName();

    @Inject
    ClariceEventDao mClariceDao;

    public SendClariceJob(Context context) {
        // Priority 0 with no other requirements. The application context must be a
        // ZalberexApplication, or the cast fails.
        super(new Params(0));
        ((ZalberexApplication) context.getApplicationContext()).getInjector().injectJob(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        if (!ClariceApiImpl.isInitialized()) {
            return;
        }
        List<ClariceEvent> events = mClariceDao.getClariceEventToSend();
        if (events == null || events.isEmpty()) {
            return;
        }
        for (ClariceEvent event : events) {
            // Each stored payload string is parsed into the data tree before upload; events
            // without a string keep data as it is.
            if (event.data_string != null) {
                event.data = JsonParser.parseString(event.data_string);
            }
        }
        boolean success;
        try {
            // An IOException counts as a failed send instead of ending the job, so the DAO still
            // learns the outcome.
            success = ClariceApiImpl.sendEvents(events);
        } catch (IOException e) {
            Log.e(TAG, "onRun", e);
            success = false;
        }
        mClariceDao.updateSentEvents(success, events);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        // Any other throwable cancels the job with no retry.
        return RetryConstraint.CANCEL;
    }
}
