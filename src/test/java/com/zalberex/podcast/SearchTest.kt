/*
 * Exercises the Search tab end to end. The @Before step turns onboarding off, launches the app,
 * picks the Search tab in the bottom bar and waits until the interests and suggestions have
 * loaded, so every test starts on that screen. Tests act through helpers that find views inside
 * the shown SearchSectionFragment, by id or by the exact text they show, then poll the host until
 * the expected texts appear. The test server is shared state: one test takes it offline, and the
 * @After step puts it back online before finishing the host.
 */
package com.zalberex.podcast

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.fragment.EpisodesSearchFragment
import com.zalberex.podcast.fragment.PodcastProfileFragment
import com.zalberex.podcast.fragment.SearchSectionFragment
import com.zalberex.podcast.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J9-J10: the Search tab's podcast and episode search, its suggestions and its interests. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()
    private val server = TestPodcastApplication.server()
    private lateinit var host: Host

    @Before
    fun searchTab() {
        PodcastPreference(app).setShouldShowOnboarding(false)
        host = Host.launch()
        host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.bottom_menu_search
        // 90 seconds allow for the first load of interests and suggestions from the server.
        host.waitFor("the interests and suggestions", Duration.ofSeconds(90)) { host.texts().containsAll(listOf("Science and tech", "Comedy")) }
    }

    @After
    fun end() {
        // Resetting here, not in the offline test, brings the network back even when that test's
        // assertions throw.
        server.setOffline(false)
        host.finish()
    }

    /**
     * Looked up on each call rather than kept, so it follows whichever SearchSectionFragment is
     * shown at that moment.
     */
    private fun section() = host.shown<SearchSectionFragment>()!!.requireView()

    /**
     * setText runs the box's text listeners, so it stands for typing the whole query at once.
     */
    private fun type(text: String) = section().findViewById<EditText>(R.id.action_bar_search_view_edit).setText(text)

    /** The row that shows this text: the nearest view around it that takes taps. */
    private fun row(text: String): View {
        // Depth-first walk: hidden subtrees are skipped whole, and the first visible TextView
        // whose text matches exactly is returned.
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Starts from the window's decor view; the !! fails the test when no visible view shows
        // that text.
        var view = find(host.current!!.window.decorView)!!
        // Climbs parents until one has a click listener, since the text is often not the view that
        // handles the tap.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /** The user taps the row that shows this text. */
    private fun tap(text: String) {
        row(text).performClick()
        // Advancing lets the click's effects run before the caller checks the screen.
        host.advance()
    }

    /**
     * The episode results sit below the section's own fragment manager, so nested child fragments
     * are searched; first() fails if none is attached.
     */
    private fun episodes() = all(host.shown<SearchSectionFragment>()!!.childFragmentManager).filterIsInstance<EpisodesSearchFragment>()
        .first().requireView().findViewById<RecyclerView>(R.id.episode_list)

    /** J9: a suggestion fills the box; a query finds podcasts and episodes, whose list pages; results open the profile and the panel. */
    @Test
    fun queryFindsPodcastsAndPagedEpisodes() {
        tap("History")
        // A suggestion tap copies its text into the search box, which the box's content then
        // shows.
        assertEquals("History", section().findViewById<EditText>(R.id.action_bar_search_view_edit).text.toString())
        host.waitFor("the podcast about history") { "Past Times" in host.texts() }

        type("box")
        host.waitFor("the podcast") { "Town Archive" in host.texts() }
        section().findViewById<TabLayout>(R.id.search_pager_tabs).getTabAt(1)!!.select()
        // 20 episodes and the loading row.
        host.waitFor("the first page of episodes") { episodes().adapter!!.itemCount == 21 && "Archive box 1" in host.texts() }
        tap("Archive box 1")
        host.advanceDrawing()
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, (section().findViewById<View>(R.id.sliding_layout) as SlidingUpPanelLayout).panelState)
        // Back closes the expanded episode panel; the section is still needed for the paging check
        // that follows.
        host.back()
        host.advanceDrawing()
        // Position 20 is the loading row after the first 20 episodes; reaching it loads 20 more,
        // plus the row again, giving 41.
        episodes().scrollToPosition(20)
        host.waitFor("the second page") { episodes().adapter!!.itemCount == 41 }

        section().findViewById<TabLayout>(R.id.search_pager_tabs).getTabAt(0)!!.select()
        host.advance()
        tap("Town Archive")
        host.waitFor("the podcast's profile") { host.shown<PodcastProfileFragment>() != null && "by Records Office" in host.texts() }
    }

    /** No match shows the code's "No results"; an emptied box the search placeholder; the clear button the suggestions and interests. */
    @Test
    fun noResultsEmptyQueryAndClear() {
        type("zebra")
        host.waitFor("no results") { "No results" in host.texts() }
        // Comedy disappearing shows the results replaced the interests.
        assertFalse("Comedy" in host.texts())
        type("")
        host.advance()
        assertTrue("Search among thousands of podcasts and episodes" in host.texts())
        assertFalse("No results" in host.texts())
        // The emptied state must survive the screen being left and shown again.
        host.leaveAndReturn()
        assertTrue("Search among thousands of podcasts and episodes" in host.texts())
        assertFalse("No results" in host.texts())
        type("science")
        host.waitFor("results") { "Morning Science" in host.texts() }
        section().findViewById<View>(R.id.action_bar_search_view_clear).performClick()
        host.advance()
        assertEquals("", section().findViewById<EditText>(R.id.action_bar_search_view_edit).text.toString())
        assertTrue(host.texts().containsAll(listOf("Science and tech", "Comedy")))
        assertFalse("Morning Science" in host.texts())
    }

    /** Without a network the search fails (SearchError): the code's message and the placeholders. */
    @Test
    fun failedSearchSaysSo() {
        server.setOffline(true)
        type("science")
        // The failure surfaces only as a toast, so its text is the thing polled.
        host.waitFor("the error") { ShadowToast.getTextOfLatestToast() == "Something went wrong. Please try again." }
        host.advance()
        assertTrue("Search among thousands of podcasts and episodes" in host.texts())
        assertFalse("Morning Science" in host.texts())
    }

    /** J10: each interest has its own colour; one tapped shows its podcasts. */
    @Test
    fun interestShowsItsPodcasts() {
        val tiles = host.current!!.findViewById<RecyclerView>(R.id.interests_list)
        // Only tiles already laid out as children of the list are searched; first() fails for one
        // not on screen.
        fun colour(text: String) = (0 until tiles.childCount).map { tiles.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text == text }.let { (it.background as GradientDrawable).color!!.defaultColor }
        // Two different interests must not share a fill colour.
        assertNotEquals(colour("Science and tech"), colour("News and business"))
        tap("Science and tech")
        host.waitFor("the interest's podcasts") { host.texts().containsAll(listOf("Morning Science", "Code and Coffee", "Healthy Habits")) }
    }
}
