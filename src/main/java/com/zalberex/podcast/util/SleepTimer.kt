/*
 * Stops playback after a chosen delay or at the end of the current episode, using an Android
 * CountDownTimer for the countdown. One process-wide object holds the selected option, the live
 * timer and the last known remaining milliseconds. setTimer starts a countdown. EventBus episode
 * status events pause it while playback is stopped and rebuild it from the remaining time when
 * playback resumes. Progress, expiry and cancellation reach the optional delegate, and on expiry
 * the player is stopped if it is playing.
 */
package com.zalberex.podcast.util

import android.os.CountDownTimer

import com.zalberex.podcast.service.player.EpisodeStatus
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.service.player.StreamState

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * SleepTimer gives some configuration options to turn off the audio when it is playing for a long time.
 */
object SleepTimer : ISleepTimer {

    /**
     * When null, updates are dropped without notice.
     */
    override var delegate: ISleepTimerDelegate? = null

    /**
     * Replaced rather than reused: initTimer cancels the previous instance before creating a new
     * one.
     */
    private var timer: CountDownTimer? = null
    /**
     * noTimer means inactive; clearTimer resets to it.
     */
    private var currentTimer = ISleepTimer.TimerOption.noTimer
    /**
     * Updated on every 100 ms tick and kept while paused, so a fixed-length timer resumes from
     * where it stopped.
     */
    var remainingMillis: Long = 0

    /**
     * Registration happens on first access of the object; because the subscription is sticky, a
     * previously posted sticky EpisodeStatus is delivered at once.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * currentTimer is stored before dispatching because later resumes read it through
     * remainingTimeInMillis. Example: thirtyMinutes calls setTimer(30), which is 1,800,000 ms.
     */
    override fun setTimer(option: ISleepTimer.TimerOption) {
        currentTimer = option
        when (option) {
            ISleepTimer.TimerOption.tenMinutes -> setTimer(10)
            ISleepTimer.TimerOption.thirtyMinutes -> setTimer(30)
            ISleepTimer.TimerOption.oneHour -> setTimer(60)
            ISleepTimer.TimerOption.endOfEpisode -> setTimerToEndOfEpisode()
            ISleepTimer.TimerOption.noTimer -> cancelTimer()
        }
    }

    /**
     * noTimer is offered only while a timer is active, so the list has five entries when active
     * and four otherwise.
     */
    override val timerOptions: List<ISleepTimer.TimerOption>
        get() {
            val options = mutableListOf<ISleepTimer.TimerOption>()
            options.add(ISleepTimer.TimerOption.tenMinutes)
            options.add(ISleepTimer.TimerOption.thirtyMinutes)
            options.add(ISleepTimer.TimerOption.oneHour)
            options.add(ISleepTimer.TimerOption.endOfEpisode)

            if (currentTimer != ISleepTimer.TimerOption.noTimer) {
                options.add(ISleepTimer.TimerOption.noTimer)
            }
            return options
        }

    /**
     * Only end-of-episode timing depends on speed, so the countdown is rebuilt from the player's
     * new time to the episode end; fixed-length timers ignore this.
     */
    override fun userChangedSpeed() {
        if (currentTimer == ISleepTimer.TimerOption.endOfEpisode) {
            initTimer()
        }
    }

    override fun userChangedPosition() {
        if (currentTimer == ISleepTimer.TimerOption.endOfEpisode) {
            initTimer()
        }
    }

    override fun isActive(): Boolean = currentTimer != ISleepTimer.TimerOption.noTimer

    private fun onEpisodePlayed() {
        if (currentTimer != ISleepTimer.TimerOption.noTimer) {
            initTimer()
        }
    }

    /**
     * This only cancels the countdown and keeps remainingMillis and currentTimer, so it pauses
     * instead of resetting.
     */
    private fun onEpisodeStopped() {
        if (currentTimer != ISleepTimer.TimerOption.noTimer) {
            timer?.cancel()
        }
    }

    private fun setTimer(minutes: Long) {
        initTimer(TimeUnit.MINUTES.toMillis(minutes))
    }

    private fun initTimer() {
        initTimer(remainingTimeInMillis)
    }

    /**
     * The delegate gets the full time at once and then about every 100 ms, with seconds truncated
     * (1,799,950 ms reports 1799). The new timer starts only if the player is playing; otherwise a
     * later PLAYING status calls initTimer again.
     */
    private fun initTimer(timeInMillis: Long) {
        timer?.cancel()
        remainingMillis = timeInMillis
        delegate?.sleepTimerUpdated(TimeUnit.MILLISECONDS.toSeconds(timeInMillis).toInt())
        timer = object : CountDownTimer(timeInMillis, 100) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                delegate?.sleepTimerUpdated(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt())
            }

            override fun onFinish() {
                finishTimer()
            }
        }
        if (PlayerService.getInstance()?.isPlaying == true) {
            timer?.start()
        }
    }

    /**
     * State resets before the player is stopped, so by the time sleepTimerFinished arrives,
     * isActive is already false.
     */
    private fun finishTimer() {
        clearTimer()
        PlayerService.getInstance()?.run {
            if (isPlaying) {
                stop(true)
            }
        }
        delegate?.sleepTimerFinished()
    }

    private fun clearTimer() {
        currentTimer = ISleepTimer.TimerOption.noTimer
        remainingMillis = 0L
        timer?.cancel()
    }

    /**
     * A user's cancellation reports sleepTimerCancelled, while expiry reports sleepTimerFinished
     * instead.
     */
    private fun cancelTimer() {
        clearTimer()
        delegate?.sleepTimerCancelled()
    }

    private fun setTimerToEndOfEpisode() {
        initTimer(millisToEpisodeEnd)
    }

    /**
     * This is 0 when no PlayerService instance exists; nothing is playing then, so that
     * zero-length timer is never started.
     */
    private val millisToEpisodeEnd: Long
        get() = PlayerService.getInstance()?.millisToEpisodeEnd() ?: 0

    /**
     * End-of-episode time is recomputed from the player because seeking or speed changes move it;
     * fixed timers resume from remainingMillis.
     */
    private val remainingTimeInMillis: Long
        get() {
            if (currentTimer == ISleepTimer.TimerOption.endOfEpisode) {
                return millisToEpisodeEnd
            }
            return remainingMillis
        }

    /**
     * Delivered on the main thread, so every CountDownTimer is created and ticks there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EpisodeStatus) {
        onEpisodeStatusChange(status)
    }

    private fun onEpisodeStatusChange(status: EpisodeStatus) {

        // Any state other than PLAYING counts as stopped and pauses the countdown.
        when (status.streamState) {
            StreamState.PLAYING -> onEpisodePlayed()

            else -> onEpisodeStopped()
        }
    }
}
