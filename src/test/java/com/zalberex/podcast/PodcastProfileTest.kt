package com.zalberex.podcast

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.fragment.BestEpisodesFragment
import com.zalberex.podcast.fragment.EpisodesFragment
import com.zalberex.podcast.fragment.PodcastDescriptionFragment
import com.zalberex.podcast.fragment.PodcastProfileFragment
import com.zalberex.podcast.fragment.SearchWithinShowFragment
import com.zalberex.podcast.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

internal fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

/** The app's fragment of that class that the screen shows. */
internal inline fun <reified T : Fragment> Host.shown(): T? =
    all((current as FragmentActivity).supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed && it.view?.isShown == true }

/** J6-J8: a podcast's profile, its episode panel and the search within the show, opened by a podcast link. */
@RunWith(RobolectricTestRunner::class)
class PodcastProfileTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()
    private val server = TestPodcastApplication.server()

    @Before
    fun laterStart() {
        PodcastPreference(app).setShouldShowOnboarding(false)
    }

    private var host: Host? = null

    @After
    fun end() {
        host?.finish()
    }

    private fun open(podcastId: Long): Host {
        val host = Host.launch(Uri.parse("zalberex://podcast/$podcastId"))
        this.host = host
        host.waitFor("the profile of $podcastId", Duration.ofSeconds(90)) {
            host.shown<PodcastProfileFragment>()?.view?.findViewById<TextView>(R.id.podcast_author)?.text?.isNotEmpty() == true
        }
        return host
    }

    private inline fun <reified T : Fragment> Host.list(): RecyclerView =
        all(shown<PodcastProfileFragment>()!!.childFragmentManager).filterIsInstance<T>().first().requireView().findViewById(R.id.episode_list)

    private fun Host.view(id: Int): View = shown<PodcastProfileFragment>()!!.requireView().findViewById(id)

    private fun Host.panel() = (view(R.id.sliding_layout) as SlidingUpPanelLayout).panelState

    /**
     * J6: All episodes lists the first page and, scrolled to its end, the second; the favourite toggles, stored and synced;
     * the description, cut short with "Read more", opens whole on its own screen.
     */
    @Test
    fun profileListsPagedEpisodesAndTogglesFavourite() {
        val host = open(109)
        // 50 episodes and the loading row.
        host.waitFor("the first page") { host.list<EpisodesFragment>().adapter!!.itemCount == 51 }
        assertTrue(host.texts().contains("Archive box 1"))
        val list = host.list<EpisodesFragment>()
        list.scrollToPosition(50)
        host.waitFor("the second page") { list.adapter!!.itemCount == 60 }
        list.scrollToPosition(59)
        host.advance()
        assertTrue(host.texts().contains("Archive box 60"))

        host.view(R.id.podcast_favorite).performClick()
        host.advance()
        assertTrue(app.mPodcastDao.isPodcastFavorite(109))
        val account = server.accountOfDevice("robolectric-device-1")
        host.waitFor("the favourite synced") { server.favorites(account) == listOf(109L) }
        host.advance()
        host.view(R.id.podcast_favorite).performClick()
        host.advance()
        assertFalse(app.mPodcastDao.isPodcastFavorite(109))

        assertTrue(host.texts().contains("Read more"))
        host.view(R.id.podcast_description_holder).performClick()
        host.waitFor("the description screen") { host.shown<PodcastDescriptionFragment>() != null }
        val whole = host.shown<PodcastDescriptionFragment>()!!.requireView().findViewById<TextView>(R.id.podcast_description_text).text
        assertTrue(whole.toString(), whole.startsWith("Readings from a town archive") && whole.endsWith("why it was kept."))
        assertTrue(host.texts().contains(whole.toString()))
    }

    /** A link gives the profile its podcast after the tabs started: Best episodes still lists the best-of, with its count. */
    @Test
    fun linkedProfileListsBestEpisodes() {
        val host = open(103)
        (host.view(R.id.podcast_profile_pager) as ViewPager).currentItem = 1
        host.waitFor("the best episodes") { host.list<BestEpisodesFragment>().adapter!!.itemCount == 2 }
        assertTrue(host.texts().containsAll(listOf("2", "The wedding speech", "My cat runs the house")))
    }

    /** J7: a tap on an episode opens the panel; its listen-later button queues the episode, syncs it and closes the panel. */
    @Test
    fun episodePanelAddsToListenLater() {
        val host = open(103)
        host.waitFor("the episodes") { host.list<EpisodesFragment>().adapter!!.itemCount == 6 }
        host.list<EpisodesFragment>().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.advanceDrawing()
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, host.panel())
        assertEquals("Lost luggage", (host.view(R.id.episode_profile_title) as TextView).text.toString())

        host.view(R.id.episode_profile_add_queue).performClick()
        host.advanceDrawing()
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, host.panel())
        assertEquals(listOf(10302L), app.mPodcastDao.upNext.map { it.id })
        host.waitFor("listen later synced") { server.listenLater(server.accountOfDevice("robolectric-device-1")) == listOf(10302L) }
    }

    /** J8: the search button opens the search within the show; a word of a title finds that episode, an empty box lists all again. */
    @Test
    fun searchWithinShowFindsEpisodeByTitleWord() {
        val host = open(103)
        host.waitFor("the episodes") { host.list<EpisodesFragment>().adapter!!.itemCount == 6 }
        host.view(R.id.podcast_search_fab).performClick()
        host.waitFor("the search within the show") { host.shown<SearchWithinShowFragment>() != null }
        val search = host.shown<SearchWithinShowFragment>()!!.requireView()
        val results = search.findViewById<View>(R.id.episodes_list).findViewById<RecyclerView>(R.id.episode_list)
        assertEquals(6, results.adapter!!.itemCount)

        val box = search.findViewById<EditText>(R.id.action_bar_search_view_edit)
        box.setText("luggage")
        host.waitFor("the match") { results.adapter!!.itemCount == 1 }
        assertTrue(host.texts().contains("Lost luggage"))
        box.setText("")
        host.advance()
        assertEquals(6, results.adapter!!.itemCount)
    }

    /**
     * A stored favourite that the catalogue no longer has: the failed load (LoadEpisodesFailedEvent) ends the spinner
     * and says so, and a failed search within the show (SearchError) gives the list back.
     */
    @Test
    fun failedLoadsOfAGonePodcastEndTheirSpinners() {
        app.mPodcastDao.savePodcast(Podcast().apply { pk = 199; name = "Gone Show"; owner = "Nobody" })
        app.mPodcastDao.setPodcastFavorite(199, true, false)
        val host = open(199)
        host.waitFor("the failure") { "No episodes yet" in host.texts() }
        assertFalse(host.view(R.id.episodes_loading).isShown)

        host.view(R.id.podcast_search_fab).performClick()
        host.waitFor("the search within the show") { host.shown<SearchWithinShowFragment>() != null }
        val search = host.shown<SearchWithinShowFragment>()!!.requireView()
        search.findViewById<EditText>(R.id.action_bar_search_view_edit).setText("anything")
        host.waitFor("the search") { search.findViewById<View>(R.id.search_loading).isShown }
        host.waitFor("the search's failure") { !search.findViewById<View>(R.id.search_loading).isShown }
    }
}
