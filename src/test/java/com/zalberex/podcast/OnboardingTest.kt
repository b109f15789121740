package com.zalberex.podcast

import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.features.accounts.AccountManager
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.onboarding.OnboardingGridActivity
import com.zalberex.podcast.onboarding.ui.suggestions.SuggestedPodcastRegularAdapter
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** J3: the onboarding grid of a first start, and the first-start sync of an account's library. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private val app: PodcastApplication = ApplicationProvider.getApplicationContext()

    /** A first start up to the onboarding grid with its suggestions (the paywall closed). */
    private fun grid(host: Host): RecyclerView {
        host.waitFor("the paywall") { host.current is DismissibleSubscriptionActivity }
        host.current!!.findViewById<View>(R.id.close_button).performClick()
        host.waitFor("the onboarding grid's suggestions") {
            (host.current as? OnboardingGridActivity)
                ?.findViewById<RecyclerView>(R.id.regularRecyclerView)?.adapter?.itemCount ?: 0 > 2
        }
        return host.current!!.findViewById(R.id.regularRecyclerView)
    }

    private fun RecyclerView.item(name: String): View {
        val position = (adapter as SuggestedPodcastRegularAdapter).suggestedPodcasts.indexOfFirst { it.podcast.name == name }
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** One show picked on the grid, one saved from its details (left open while the user left the app); both become favourites. */
    @Test
    fun pickedAndSavedShowsBecomeFavourites() {
        val host = Host.launch()
        val grid = grid(host)
        grid.item("The Daily Brief").findViewById<View>(R.id.item_onboarding_grid_card).performClick()
        host.advance()
        grid.item("Laugh Track").findViewById<View>(R.id.item_onboarding_grid_info).performClick()
        host.advance()
        host.leaveAndReturn()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveButton).performClick()
        host.advance()
        host.current!!.findViewById<View>(R.id.regularButton).performClick()
        host.waitFor("Home") { host.current is HomeActivity }

        assertEquals(setOf("The Daily Brief", "Laugh Track"), app.mPodcastDao.getFavoritePodcast(false).map { it.name }.toSet())
    }

    /** A first start on a device signed in to an account that holds favourites and listen-later items: they are stored, the grid is skipped. */
    @Test
    fun firstStartSyncsTheAccountsLibrary() {
        // A device of its own, so that the account's sign-in leaves the other tests' device alone.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device-2")
        var signedIn = false
        AccountManager.autoLogin("WELCOME-1001", { signedIn = true }, { error(it) })
        val end = System.currentTimeMillis() + 10_000
        while (!signedIn && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        val host = Host.launch()
        host.waitFor("the paywall") { host.current is DismissibleSubscriptionActivity }
        host.current!!.findViewById<View>(R.id.close_button).performClick()
        host.waitFor("Home") { host.current is HomeActivity }
        assertEquals(setOf("Laugh Track", "Morning Science"), app.mPodcastDao.getFavoritePodcast(false).map { it.name }.toSet())
        host.waitFor("the listen-later queue") { app.mPodcastDao.upNext.size == 2 }
        assertEquals(listOf("Lost luggage", "Why the sky is blue"), app.mPodcastDao.upNext.map { it.title })
    }

    /** Search in the grid: results for a query; an emptied query shows the empty state, even when a search was still running. */
    @Test
    fun searchWithAnEmptyQuery() {
        val host = Host.launch()
        grid(host)
        host.current!!.findViewById<View>(R.id.searchButton).performClick()
        host.advance()
        val search = host.current!!.findViewById<SearchView>(R.id.searchView)
        val fragment = (host.current as FragmentActivity).supportFragmentManager.findFragmentById(R.id.searchFragment)!!.requireView()
        val results = fragment.findViewById<RecyclerView>(R.id.regularRecyclerView)
        val empty = fragment.findViewById<View>(R.id.title)

        search.setQuery("sci", false)
        host.waitFor("the results") { results.isShown && results.adapter!!.itemCount > 0 }
        search.setQuery("", false)
        assertTrue(empty.isShown && !results.isShown)

        search.setQuery("laugh", false)
        host.advance(Duration.ofMillis(320))
        search.setQuery("", false)
        host.advance(Duration.ofSeconds(2))
        assertTrue(empty.isShown && !results.isShown)
    }
}
