/*
 * Checks the app's start paths: a fresh start that passes the paywall and the onboarding grid, and
 * a start from a podcast link once onboarding is off. The click helper taps a view of the current
 * activity and then advances the host, so the next check sees the tap's effects. The first test
 * also relies on state that outlives one launch: the favourites picked in the grid are read back
 * from the DAO, and a second launch in the same test has to reach Home on its own.
 */
package com.zalberex.podcast

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.onboarding.OnboardingGridActivity
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Taps a view of whatever activity is current; the !! fails if there is none.
     */
    private fun Host.click(id: Int) {
        current!!.findViewById<View>(id).performClick()
        advance()
    }

    private fun tabs(host: Host): List<String> {
        val menu = host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).menu
        // Hidden items are left out, so the list holds only the tabs the user can see, in menu
        // order.
        return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
    }

    /** J1: the first start goes through the paywall and the onboarding grid to Home; the next goes straight there. */
    @Test
    fun firstStartReachesHomeThroughPaywallAndOnboarding() {
        val host = Host.launch()
        host.waitFor("the paywall") { host.current is DismissibleSubscriptionActivity }
        host.click(R.id.close_button)

        // An activity that is not the grid yet counts as 0; more than 2 items means the
        // suggestions have loaded.
        host.waitFor("the onboarding grid's suggestions") {
            (host.current as? OnboardingGridActivity)
                ?.findViewById<RecyclerView>(R.id.regularRecyclerView)?.adapter?.itemCount ?: 0 > 2
        }
        val grid = host.current!!.findViewById<RecyclerView>(R.id.regularRecyclerView)
        // Picks the first two cards, which the DAO should then hold as two favourites.
        for (position in 0..1) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<View>(R.id.item_onboarding_grid_card).performClick()
        }
        // Advance before the next tap so both picks are processed first.
        host.advance()
        host.click(R.id.regularButton)
        host.waitFor("Home") { host.current is HomeActivity }
        assertEquals(listOf("Home", "My Podcasts", "Search", "Premium"), tabs(host))
        val favourites = (ApplicationProvider.getApplicationContext<PodcastApplication>()).mPodcastDao.getFavoritePodcast(false)
        assertEquals(2, favourites.size)

        // A new launch in the same test shares the application's stored state left by the first
        // run.
        val second = Host.launch()
        second.waitFor("Home on the second start") { second.current is HomeActivity }
    }

    /** J2: after the first run, a podcast link opens Home on that podcast's profile, named as the server names it. */
    @Test
    fun podcastLinkOpensItsProfile() {
        PodcastPreference(ApplicationProvider.getApplicationContext()).setShouldShowOnboarding(false)
        // Onboarding is turned off just above, so the link opens the profile directly.
        val host = Host.launch(Uri.parse("zalberex://podcast/103"))
        host.waitFor("the podcast's profile") {
            host.current?.findViewById<CollapsingToolbarLayout>(R.id.podcast_collapsing_toolbar)?.title == "Laugh Track"
        }
        assertTrue(host.current is HomeActivity)
    }
}
