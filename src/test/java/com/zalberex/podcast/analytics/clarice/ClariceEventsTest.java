/*
 * Tracks a page view and a two-state tune-in session into the local event table, lets the pause of
 * the last activity queue the upload, and checks what the server received and that the local rows
 * are gone. Then it runs the upload job directly against a collector that cannot be reached and
 * checks the new event stays behind. Counts on the server are taken relative to a baseline, since
 * the server lives on across the tests run in one JVM.
 */
package com.zalberex.podcast.analytics.clarice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalberex.common.clarice.api.ClariceApiImpl;
import com.zalberex.common.clarice.api.job.SendClariceJob;
import com.zalberex.common.clarice.db.ClariceDatabaseHelper;
import com.zalberex.common.clarice.db.dao.ClariceEventDao;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.TestPodcastApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ClariceEventsTest {

    /**
     * Polls every 50 ms for up to 15 s, idling the main looper on each round so work posted there
     * runs; fails with "timed out" once the deadline passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void trackedEventsAreStoredThenUploadedAndRemoved_aFailedUploadKeepsThem() throws Throwable {
        PodcastApplication app = ApplicationProvider.getApplicationContext();
        ClariceEventDao dao = new ClariceEventDao(app, new ClariceDatabaseHelper(app));
        PodcastClarice clarice = new PodcastClarice(app);
        // Baseline: events earlier tests' apps uploaded to the same server.
        int uploaded = TestPodcastApplication.server().clariceEvents().size();

        clarice.trackPageView("clarice-test");
        // A tune-in session: the second state is a new row under the first one's uuid.
        String session = clarice.trackTuneIn(null, 103, 10301, TuneInState.PLAYING.code, 0);
        // Passing the first call's uuid back continues the session, and the call returns that same
        // uuid.
        assertEquals(session, clarice.trackTuneIn(session, 103, 10301, TuneInState.PAUSED.code, 5000));
        // Three rows: the page view and both tune-in states.
        waitFor(() -> dao.countEvents() == 3);

        // Remote config gives the collector's URL; the last activity's pause queues SendClariceJob.
        app.resumeActivityFromBackground();
        app.pauseActivity();
        // Upload is checked on both ends: three new events on the server, then none left to send
        // locally.
        waitFor(() -> TestPodcastApplication.server().clariceEvents().size() == uploaded + 3);
        waitFor(() -> dao.getClariceEventToSend().isEmpty());

        // Only this test's three events, after the baseline.
        List<JsonElement> events = TestPodcastApplication.server().clariceEvents().subList(uploaded, uploaded + 3);
        JsonObject page = null, play = null, pause = null;
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            JsonObject data = event.getAsJsonObject("data");
            // Page views are told apart by namespace; the tune-in rows by their state, so anything
            // not PLAYING is taken as the pause.
            if (event.get("namespace").getAsString().equals("pageview")) {
                page = data;
            } else if (data.get("state").getAsInt() == TuneInState.PLAYING.code) {
                play = event;
            } else {
                pause = event;
            }
        }
        assertEquals("podcast://clarice-test", page.get("uri").getAsString());
        assertEquals("robolectric-device-1", page.get("user").getAsString());
        assertEquals(session, play.get("uuid").getAsString());
        assertEquals(session, pause.get("uuid").getAsString());
        assertTrue(play.has("created_at"));
        // The first state of a session carries created_at; the later state carries only
        // updated_at.
        assertFalse(pause.has("created_at"));
        assertTrue(pause.has("updated_at"));
        assertEquals(5000, pause.getAsJsonObject("data").get("progress").getAsInt());

        // The collector can't be reached: the events stay, countable for the next run.
        clarice.trackPodcastSearch("history");
        // One row, since the successful upload removed the earlier three.
        waitFor(() -> dao.countEvents() == 1);
        // Names under the .invalid domain never resolve, so the upload fails; the finally block
        // restores the collector URL for what runs after.
        ClariceApiImpl.init(app, "https://clarice.invalid/");
        try {
            // Runs the job on this thread, so its outcome is known when onRun returns.
            new SendClariceJob(app).onRun();
        } finally {
            ClariceApiImpl.init(app, "https://clarice.example/");
        }
        assertEquals(1, dao.countEvents());
        assertEquals(uploaded + 3, TestPodcastApplication.server().clariceEvents().size());
    }
}
