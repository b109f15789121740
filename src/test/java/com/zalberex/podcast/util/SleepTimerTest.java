/*
 * Drives the shared SleepTimer singleton against a PlayerService built by Robolectric, with the
 * test itself as the timer's delegate recording remaining seconds, finish and cancel. Status
 * changes go through the player, and the main looper is idled so they take effect; time passes
 * only by moving the main looper's clock. Teardown resets the timer to noTimer and clears the
 * delegate because the singleton outlives each test.
 */
package com.zalberex.podcast.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.StreamState;
import com.zalberex.podcast.util.ISleepTimer.TimerOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest implements ISleepTimerDelegate {

    private final SleepTimer timer = SleepTimer.INSTANCE;
    private ServiceController<PlayerService> service;
    private PlayerService player;
    /**
     * -1 until the timer reports for the first time.
     */
    private int seconds = -1;
    private boolean finished, cancelled;

    @Override public void sleepTimerUpdated(int remainingSeconds) { seconds = remainingSeconds; }
    @Override public void sleepTimerFinished() { finished = true; }
    @Override public void sleepTimerCancelled() { cancelled = true; }

    @Before
    public void startPlayer() {
        service = Robolectric.buildService(PlayerService.class).create();
        player = service.get();
        timer.setDelegate(this);
        // Starting paused means a newly set timer does not count down until the test sends
        // PLAYING.
        status(StreamState.PAUSED);
    }

    @After
    public void stopPlayer() {
        timer.setTimer(TimerOption.noTimer);
        timer.setDelegate(null);
        service.destroy();
    }

    private void status(StreamState state) {
        player.sendStatus(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void minutesPass(long minutes) {
        // idleFor moves the looper's clock and runs the delayed work due in that span, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void aTimerCountsDownOnlyWhilePlaying_thenStopsThePlayer() {
        assertEquals(Arrays.asList(TimerOption.tenMinutes, TimerOption.thirtyMinutes, TimerOption.oneHour,
                TimerOption.endOfEpisode), timer.getTimerOptions());
        timer.setTimer(TimerOption.tenMinutes);
        assertEquals(600, seconds);
        assertTrue(timer.isActive());
        assertTrue(timer.getTimerOptions().contains(TimerOption.noTimer));

        minutesPass(20);
        assertFalse(finished);
        status(StreamState.PLAYING);
        minutesPass(4);
        status(StreamState.PAUSED);
        int left = seconds;
        // Four minutes of playing take 600 down to 360; the lower bound leaves room for tick
        // granularity.
        assertTrue(left > 355 && left <= 360);
        minutesPass(20);
        assertEquals(left, seconds);

        status(StreamState.PLAYING);
        // Seven more minutes exceed the roughly six left, so the timer finishes and stops the
        // player.
        minutesPass(7);
        assertTrue(finished);
        assertFalse(timer.isActive());
        assertEquals(StreamState.STOPPED, player.getCurrentState().getStreamState());
    }

    @Test
    public void endOfEpisodeFollowsThePlayersSpeed_noTimerCancels() {
        // 600000 ms is 600 seconds left at normal speed.
        player.getCurrentState().setDuration(600_000);
        timer.setTimer(TimerOption.endOfEpisode);
        assertEquals(600, seconds);
        player.changeSpeed();
        player.changeSpeed(); // 1.0 -> 1.2 -> 1.5
        timer.userChangedSpeed();
        // At 1.5 speed, 600 seconds of episode take 600 / 1.5 = 400 seconds.
        assertEquals(400, seconds);

        timer.setTimer(TimerOption.noTimer);
        assertTrue(cancelled);
        assertFalse(timer.isActive());
    }
}
