package com.zalberex.podcast.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.ads.AdsManager
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.host.RemoteValues
import com.zalberex.podcast.subscription.analytics.SubscriptionAnalytics
import com.zalberex.podcast.subscription.manager.SubscriptionManager
import com.zalberex.podcast.view.PodcastView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** A later start, at Home once its rows are there. */
internal fun homeWithRows(): Host {
    PodcastPreference(ApplicationProvider.getApplicationContext()).setShouldShowOnboarding(false)
    val host = Host.launch()
    host.waitFor("Home's rows", Duration.ofSeconds(90)) { host.current is HomeActivity && "View all" in host.texts() }
    return host
}

/** "View all" opens Discover's list of podcasts, whose rows have a favourite star. */
internal fun Host.discover(): RecyclerView {
    tapText("View all")
    lateinit var list: RecyclerView
    waitFor("Discover's podcasts", Duration.ofSeconds(90)) {
        current!!.findViewById<View>(R.id.section_home).findViewById<RecyclerView>(R.id.podcast_list)
            ?.also { list = it }?.findViewHolderForAdapterPosition(0) != null
    }
    return list
}

internal fun Host.star(list: RecyclerView, position: Int) {
    list.scrollToPosition(position)
    advance()
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.podcast_add).performClick()
    advance()
}

/**
 * J20: ads through AdsManager (the ad SDK stand-ins load nothing). The rate prompt's tests, which
 * add favourites, run in a class (a JVM) of their own: work of a test's app still running when
 * the next test starts would bring them into that test's app.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()
    private val interstitialsAsked = mutableListOf<String>()

    @Subscribe
    fun onInterstitialAsked(event: AdsManager.ShowInterstitialAd) {
        interstitialsAsked.add(event.adUnit)
    }

    @Before
    fun listen() {
        EventBus.getDefault().register(this)
    }

    @After
    fun cleanUp() {
        EventBus.getDefault().unregister(this)
        RemoteValues.clear()
    }

    /** J20: nothing loads, so Home shows no ad row; a favourite asks for an interstitial, and after one is shown the cap blocks the next. */
    @Test
    fun noAdRowWhenNothingLoads_andTheCapBlocksASecondInterstitial() {
        RemoteValues.set("show_home_native" to true, "home_native_adunit_id_advanced" to "home-native",
            "interstitial_favorite_trigger_enabled" to true, "interstitial_favorite_trigger_threshold" to 1,
            "interstitial_favorite_adunit_id" to "favorite-interstitial",
            "interstitial_count_limit" to 1, "interstitial_interval_minutes" to 0, "interstitial_renewal_minutes" to 60)
        val host = homeWithRows()
        host.advance()
        assertNull(host.current!!.findViewById<View>(R.id.section_home).findViewById(R.id.admob_unified_content))

        val list = host.discover()
        host.star(list, 0)
        assertEquals(listOf("favorite-interstitial"), interstitialsAsked)
        // The ad SDK would call this on showing the interstitial; the stand-in never loads one.
        val adsManager = (host.current as BaseActivity).mAdsManager
        adsManager.interstitialShowed()
        host.star(list, 1)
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

        val host = homeWithRows()
        val bar = host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
        assertFalse(bar.menu.findItem(R.id.bottom_menu_premium).isVisible)
        bar.selectedItemId = R.id.bottom_menu_search
        host.waitFor("the interests") { host.current!!.findViewById<View>(R.id.admob_unified_content_interests) != null }
        assertEquals(View.GONE, host.current!!.findViewById<View>(R.id.admob_unified_content_interests).visibility)
        bar.selectedItemId = R.id.bottom_menu_home
        assertFalse((host.current as BaseActivity).mAdsManager.canShowInterstitial())
        val list = host.discover()
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView is PodcastView)
    }
}
