package com.zalberex.podcast.util

/**
 * Delegate interface to notify changes in the SleepTimer.
 */
interface ISleepTimerDelegate {
    /**
     * Called when the sleep timer publishes an update.
     */
    fun sleepTimerUpdated(remainingSeconds: Int)

    /**
     * Called when the sleep timer has finished the timer.
     */
    fun sleepTimerFinished()

    /**
     * Called when the sleep timer is cancelled (ie: the no timer option selected).
     */
    fun sleepTimerCancelled()
}
