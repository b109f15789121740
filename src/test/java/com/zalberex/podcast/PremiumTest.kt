/*
 * Drives the Premium tab and the promotion paywall through the running app, with Host launching
 * activities and polling conditions until they hold or time out. The @Before step turns onboarding
 * off in the preferences, so each launch skips the first-run flow. One test selects the Premium
 * tab, waits for the price, taps subscribe and waits for billing to answer. The other seeds three
 * completed listens in the episode file DAO before launching and expects the promotion paywall.
 * Premium state is read from SubscriptionManager, which both tests share through the same
 * application.
 */
package com.zalberex.podcast

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.model.EpisodeFile
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.subscription.manager.SubscriptionManager
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** J19: premium tab, purchase and paywall, with billing answering unpaid as the real RevenueCat does here. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /**
     * The application Robolectric runs; its preferences and DAOs are the state these tests seed
     * before a launch and read after it.
     */
    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()

    @Before
    fun laterStart() {
        PodcastPreference(app).setShouldShowOnboarding(false)
    }

    /** The Premium tab shows the price; billing refuses the purchase: the button comes back and premium stays off. */
    @Test
    fun thePurchaseIsRefusedAndPremiumStaysOff() {
        val host = Host.launch()
        // The first launch must settle on Home before the bottom bar is looked up, or findViewById
        // would search another activity.
        host.waitFor("Home") { host.current is HomeActivity }
        val bar = host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
        bar.selectedItemId = R.id.bottom_menu_premium
        // The progress view turning GONE is taken as the sign that the price has loaded; 90
        // seconds allow for the billing query.
        host.waitFor("the price", Duration.ofSeconds(90)) { host.current!!.findViewById<View>(R.id.progress).visibility == View.GONE }
        // The expected text is the disclaimer format string filled with the price US$24.99,
        // compared as a plain string.
        assertEquals(app.getString(R.string.payment_disclaimer_1_with_format, "US$24.99"),
            host.current!!.findViewById<TextView>(R.id.payment_disclaimer).text.toString())

        val subscribe = host.current!!.findViewById<Button>(R.id.subscribe_button)
        subscribe.performClick()
        // Checked straight after the click, before the host advances, so the pending-purchase
        // state is still visible.
        assertFalse(subscribe.isEnabled)
        // Billing's refusal shows only as the button becoming enabled again, so that is the
        // condition polled.
        host.waitFor("billing's answer", Duration.ofSeconds(90)) { subscribe.isEnabled }
        assertFalse(SubscriptionManager.isPremiumUser())
        // The Premium tab staying visible shows the app still treats the user as unpaid.
        assertTrue(bar.menu.findItem(R.id.bottom_menu_premium).isVisible)
    }

    /** After the listened episodes that remote config gives (3), a later start offers the paywall as a promotion; closing it goes Home. */
    @Test
    fun theRecurringPromotionOpensThePaywallAfterListenedEpisodes() {
        // The three completions are stored before the launch, so the app finds them when it
        // starts.
        for (n in 1..3) {
            app.mEpisodeFileDao.signalEpisodeListenComplete(EpisodeFile("https://backend.example/audio/$n.wav", EpisodeFile.Status.READY))
        }
        val host = Host.launch()
        host.waitFor("the promotion") { host.current is DismissibleSubscriptionActivity }
        // A missing extra reads as 0, so the assertion also fails when the paywall was opened
        // without a request code.
        assertEquals(DismissibleSubscriptionActivity.promotionRequest, host.current!!.intent.getIntExtra("request_code", 0))
        host.current!!.findViewById<View>(R.id.close_button).performClick()
        host.waitFor("Home") { host.current is HomeActivity }
    }
}
