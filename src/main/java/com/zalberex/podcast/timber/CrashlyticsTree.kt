/*
 * Forwards Timber logs at INFO priority and above to Crashlytics as "tag message" breadcrumbs, and
 * records the throwable as a non-fatal only for ERROR logs.
 */
package com.zalberex.podcast.timber

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("$tag $message")
        if (t != null && priority == Log.ERROR) {
            crashlytics.recordException(t)
        }
    }
}
