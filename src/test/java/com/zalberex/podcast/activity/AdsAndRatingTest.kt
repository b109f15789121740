package com.zalberex.podcast.activity

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberex.common.clarice.db.ClariceDatabaseHelper
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.TestPodcastApplication
import com.zalberex.podcast.adapters.TabsPagerAdapter
import com.zalberex.podcast.R
import com.zalberex.podcast.ads.AdsManager
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.host.RemoteValues
import com.zalberex.podcast.subscription.analytics.SubscriptionAnalytics
import com.zalberex.podcast.subscription.manager.SubscriptionManager
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.service.player.StreamState
import com.zalberex.podcast.view.EpisodeItemView
import com.zalberex.podcast.view.PodcastView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J20 ads (the ad SDK stand-ins load nothing), J21 the app-rating prompt shown by BaseActivity, J22 the episode rating questionnaire. */
@RunWith(RobolectricTestRunner::class)
class AdsAndRatingTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()
    private val interstitialsAsked = mutableListOf<String>()

    @Subscribe
    fun onInterstitialAsked(event: AdsManager.ShowInterstitialAd) {
        interstitialsAsked.add(event.adUnit)
    }

    @Before
    fun laterStart() {
        PodcastPreference(app).setShouldShowOnboarding(false)
        EventBus.getDefault().register(this)
    }

    @After
    fun cleanUp() {
        EventBus.getDefault().unregister(this)
        RemoteValues.clear()
        // The next test's app sets the subscription manager up again, on its own preferences.
        SubscriptionManager.resetInitialization()
    }

    private fun home(): Host {
        val host = Host.launch()
        host.waitFor("Home's rows") { host.current is HomeActivity && "View all" in host.texts() }
        return host
    }

    /** "View all" opens Discover's list of podcasts, whose rows have a favourite star. */
    private fun discover(host: Host): RecyclerView {
        host.tapText("View all")
        lateinit var list: RecyclerView
        host.waitFor("Discover's podcasts") {
            host.current!!.findViewById<View>(R.id.section_home).findViewById<RecyclerView>(R.id.podcast_list)
                ?.also { list = it }?.findViewHolderForAdapterPosition(0) != null
        }
        return list
    }

    private fun star(host: Host, list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        host.advance()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.podcast_add).performClick()
        host.advance()
    }

    /** J20: nothing loads, so Home shows no ad row; a favourite asks for an interstitial, and after one is shown the cap blocks the next. */
    @Test
    fun noAdRowWhenNothingLoads_andTheCapBlocksASecondInterstitial() {
        RemoteValues.set("show_home_native" to true, "home_native_adunit_id_advanced" to "home-native",
            "interstitial_favorite_trigger_enabled" to true, "interstitial_favorite_trigger_threshold" to 1,
            "interstitial_favorite_adunit_id" to "favorite-interstitial",
            "interstitial_count_limit" to 1, "interstitial_interval_minutes" to 0, "interstitial_renewal_minutes" to 60)
        val host = home()
        host.advance()
        assertNull(host.current!!.findViewById<View>(R.id.section_home).findViewById(R.id.admob_unified_content))

        val list = discover(host)
        star(host, list, 0)
        assertEquals(listOf("favorite-interstitial"), interstitialsAsked)
        // The ad SDK would call this on showing the interstitial; the stand-in never loads one.
        val adsManager = (host.current as BaseActivity).mAdsManager
        adsManager.interstitialShowed()
        star(host, list, 1)
        assertEquals(1, interstitialsAsked.size)
        assertFalse(adsManager.canShowInterstitial())
    }

    /** Premium (set here by the test; billing answers unpaid) hides the Premium tab, the ad slots and the interstitials. */
    @Test
    fun premiumHidesThePremiumTabAndTheAds() {
        SubscriptionManager.resetInitialization()
        app.getSharedPreferences(SubscriptionManager.Const.preferencesFileName, 0).edit()
            .putBoolean(SubscriptionManager.Const.savedPremiumKey, true).commit()
        SubscriptionManager.setUp(null, app, SubscriptionAnalytics(app)) {}
        RemoteValues.set("show_discover_native" to true, "discover_native_adunit_id_advanced" to "discover-native",
            "interstitial_count_limit" to 3)

        val host = home()
        val bar = host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
        assertFalse(bar.menu.findItem(R.id.bottom_menu_premium).isVisible)
        bar.selectedItemId = R.id.bottom_menu_search
        host.waitFor("the interests") { host.current!!.findViewById<View>(R.id.admob_unified_content_interests) != null }
        assertEquals(View.GONE, host.current!!.findViewById<View>(R.id.admob_unified_content_interests).visibility)
        bar.selectedItemId = R.id.bottom_menu_home
        assertFalse((host.current as BaseActivity).mAdsManager.canShowInterstitial())
        val list = discover(host)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView is PodcastView)
    }

    /** J21: two days after the first launch, the second favourite brings the rate dialog; Yes opens the store, and no prompt follows an answer. */
    @Test
    fun theRateDialogShowsOnceItsCountsAreMet_andNotAfterAnAnswer() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong("app_rate_firts_launch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit()
        val host = home()
        val list = discover(host)
        star(host, list, 0)
        assertNull(ShadowDialog.getLatestDialog())
        star(host, list, 1)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(app.getString(R.string.rate_dialog_title) in host.texts())

        dialog.findViewById<View>(R.id.rate_yes).performClick()
        host.advance()
        assertFalse(dialog.isShowing)
        assertEquals("market://details?id=" + app.packageName, host.unhandled.last().dataString)
        star(host, list, 2)
        star(host, list, 3)
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    /** J22: near the end of an episode, coming back to the app opens the questionnaire; five answers are tracked and it closes. */
    @Test
    fun theRatingQuestionnaireRecordsFiveAnswers() {
        val host = Host.launch(android.net.Uri.parse("zalberex://podcast/103"))
        fun row(view: View): View? = if (view is EpisodeItemView && view.findViewById<TextView>(R.id.episode_item_title).text == "Lost luggage") view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it)) } }
        host.waitFor("the episode") { row(host.current!!.window.decorView) != null }
        row(host.current!!.window.decorView)!!.findViewById<View>(R.id.episode_item_podcast_logo).performClick()
        host.waitFor("the episode playing") { PlayerService.getInstance()?.currentState?.streamState == StreamState.PLAYING }
        // Five of its six seconds played; the user opens the player screen.
        host.advance(java.time.Duration.ofSeconds(5))
        host.current!!.findViewById<View>(R.id.player_fragment).performClick()
        host.waitFor("the questionnaire") { host.current is RateActivity && host.current!!.findViewById<View>(R.id.rate_loading).visibility == View.GONE }

        val rate = host.current as RateActivity
        val pages = rate.findViewById<ViewPager>(R.id.rate_view_pager).adapter as TabsPagerAdapter
        val answers = listOf(R.id.rate_yes, R.id.rate_meh, R.id.rate_no, R.id.rate_yes, R.id.rate_no)
        for ((page, answer) in answers.withIndex()) {
            assertEquals(page, rate.findViewById<ViewPager>(R.id.rate_view_pager).currentItem)
            pages.getItem(page).requireView().findViewById<View>(answer).performClick()
            host.advanceDrawing()
        }
        host.waitFor("the questionnaire closed") { rate.isFinishing }
        val review = ClariceDatabaseHelper(app).clariceEventDao.queryForAll().lastOrNull { it.namespace == "review" }?.data_string
            ?: TestPodcastApplication.server().clariceEvents().last { it.asJsonObject["namespace"].asString == "review" }.asJsonObject["data"].toString()
        val given = com.google.gson.JsonParser.parseString(review).asJsonObject.getAsJsonArray("answers")
            .map { it.asJsonObject.let { a -> a["question"].asInt to a["answer"].asInt } }
        // YES 1, MEH 2, NO 3, for questions 1 to 5.
        assertEquals(listOf(1 to 1, 2 to 2, 3 to 3, 4 to 1, 5 to 3), given)
    }
}
