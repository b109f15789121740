package com.zalberex.podcast.activity

import android.preference.PreferenceManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J21: the app-rating prompt, counted by AppRateImpl and shown by BaseActivity. */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()

    /** Two days after the first launch, the second favourite brings the rate dialog; Yes opens the store, and no prompt follows an answer. */
    @Test
    fun theRateDialogShowsOnceItsCountsAreMet_andNotAfterAnAnswer() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong("app_rate_firts_launch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit()
        val host = homeWithRows()
        val list = host.discover()
        host.star(list, 0)
        assertNull(ShadowDialog.getLatestDialog())
        host.star(list, 1)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(app.getString(R.string.rate_dialog_title) in host.texts())

        dialog.findViewById<View>(R.id.rate_yes).performClick()
        host.advance()
        assertFalse(dialog.isShowing)
        assertEquals("market://details?id=" + app.packageName, host.unhandled.last().dataString)
        host.star(list, 2)
        host.star(list, 3)
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }
}
