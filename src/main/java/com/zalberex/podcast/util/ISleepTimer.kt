/*
 * Contract for a sleep timer: callers pick a TimerOption, report speed and position changes, and
 * get progress through the delegate.
 */
package com.zalberex.podcast.util

/**
 * Interface for SleepTimer.
 */
interface ISleepTimer {

    enum class TimerOption {
        tenMinutes,
        thirtyMinutes,
        oneHour,
        endOfEpisode,
        noTimer
    }

    var delegate: ISleepTimerDelegate?

    fun setTimer(option: TimerOption)

    val timerOptions: List<TimerOption>

    fun userChangedSpeed()

    fun userChangedPosition()

    fun isActive(): Boolean
}
