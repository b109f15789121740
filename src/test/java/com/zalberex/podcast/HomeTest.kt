package com.zalberex.podcast

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.data.model.EpisodeFile
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.host.draw
import com.zalberex.podcast.service.player.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Home tab (J4) and Discover (J5) on a later start, against the stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val app: PodcastApplication = ApplicationProvider.getApplicationContext()
    /** Home's rows come one request after another, each answered after the stand-in's delay. */
    private val network = Duration.ofSeconds(120)

    /** A later start: onboarding is done, and so is the periodic database clean-up (the first start ran it). */
    @Before
    fun laterStart() {
        PodcastPreference(app).setShouldShowOnboarding(false)
        PodcastPreference(app).shouldCleanupDB()
    }

    /** An episode of the stand-in's catalogue listened to for a while, as playback leaves it. */
    private fun listened(id: Long, show: Long, title: String, progressMs: Int, duration: Int) {
        val episode = Episode().apply { pk = id; podcast = show; this.title = title; audio_url = "https://backend.example/audio/$id.wav" }
        app.mPodcastDao.saveEpisode(episode)
        app.mEpisodeFileDao.saveEpisodeFile(EpisodeFile(episode.audio_url, EpisodeFile.Status.STOPPED)
            .apply { progress = progressMs; this.duration = duration; lastOpened = System.currentTimeMillis() })
    }

    private fun home(): Host {
        val host = Host.launch()
        host.waitFor("Home", network) { host.current is HomeActivity }
        return host
    }

    /** The texts on screen once the display has drawn it (Compose lays out its content as it draws). */
    private fun Host.screen(): List<String> {
        draw()
        return texts()
    }

    /** J4: the rows in order with the stand-in's names; a suggested card opens its profile; a listened episode is played. */
    @Test
    fun homeShowsItsRowsAndOpensWhatIsTapped() {
        app.mPodcastDao.addToFavorite(Podcast().apply { pk = 103; name = "Laugh Track" }, true)
        listened(10101, 101, "Why the sky is blue", 3000, 6)
        val host = home()
        val headers = listOf("Shortcuts", "Continue listening", "Because you listened to", "More like", "Most popular", "Most popular worldwide")
        host.waitFor("every row", network) {
            val t = host.screen()
            t.containsAll(headers + "Healthy Habits") && t.getOrNull(t.indexOf("Most popular worldwide") + 1) == "The Daily Brief"
        }
        val texts = host.screen()
        assertEquals(headers, headers.sortedBy { texts.indexOf(it) })
        assertEquals("Why the sky is blue", texts[texts.indexOf("Continue listening") + 1])
        assertEquals("Morning Science", texts[texts.indexOf("Because you listened to") + 1])
        assertEquals("Laugh Track", texts[texts.indexOf("More like") + 1])
        assertEquals("The Daily Brief", texts[texts.indexOf("View all") + 1])

        host.tapText("Healthy Habits", Duration.ofMillis(500))
        host.waitFor("the tapped podcast's profile", network) {
            host.current!!.findViewById<CollapsingToolbarLayout>(R.id.podcast_collapsing_toolbar)?.title == "Healthy Habits"
        }
        host.back()
        host.waitFor("Home again", network) { "Why the sky is blue" in host.screen() }
        // The tap hands the episode to the player service (playback itself is the player's job).
        host.tapText("Why the sky is blue", Duration.ZERO)
        val play = shadowOf(app).peekNextStartedService()
        assertEquals(PlayerService::class.java.name, play.component!!.className)
        assertEquals(PlayerService.ACTION_PLAY, play.getStringExtra(PlayerService.CMD_NAME))
        assertEquals(10101L, (play.getSerializableExtra(PlayerService.EXTRA_SELECTED_EPISODE) as Episode).pk)
    }

    /** An episode whose file has no duration yet still shows in Continue listening (its progress bar held to 0..100). */
    @Test
    fun continueListeningShowsAnEpisodeWithoutDuration() {
        listened(10302, 103, "Lost luggage", 30000, 0)
        val host = home()
        host.waitFor("the episode in Continue listening", network) { "Lost luggage" in host.screen() }
        assertTrue("0min left" in host.screen())
    }

    /** J5: View all opens Discover with the popular list, each row with its star; scrolling to its end loads the next page. */
    @Test
    fun discoverShowsThePopularListPageByPage() {
        val host = home()
        host.waitFor("Most popular", network) { "View all" in host.screen() }
        host.tapText("View all", Duration.ofMillis(500))
        lateinit var list: RecyclerView
        host.waitFor("the first page", network) {
            host.current!!.findViewById<RecyclerView>(R.id.podcast_list)?.takeIf { it.isShown }?.also { list = it }?.adapter?.itemCount ?: 0 > 50
        }
        assertEquals(listOf("The Daily Brief", "Laugh Track"), host.screen().filter { it == "The Daily Brief" || it == "Laugh Track" })
        host.advance()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.podcast_add).performClick()
        assertTrue(app.mPodcastDao.isPodcastFavorite(105))

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.waitFor("the next page", network) { list.adapter!!.itemCount == 53 }
        list.scrollToPosition(52)
        host.advance()
        assertTrue("Chart Pick 154" in host.screen())
    }

    /** A popular page that answers after Discover was left is not taken for the synced favourites at the next start of the app. */
    @Test
    fun discoverLeftBeforeItsAnswer() {
        val host = home()
        host.waitFor("Most popular", network) { "View all" in host.screen() }
        host.tapText("View all", Duration.ofMillis(100))
        host.back()
        host.advance(Duration.ofSeconds(2))

        val next = Host.launch()
        next.waitFor("Home on the next start", network) { next.current is HomeActivity }
        assertEquals(listOf<Podcast>(), app.mPodcastDao.getFavoritePodcast(false))
    }
}
