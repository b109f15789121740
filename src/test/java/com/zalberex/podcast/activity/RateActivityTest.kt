/*
 * Plays an episode through the UI almost to its end, then opens the player, which brings up the
 * rating questionnaire; the test answers its five pages and reads the review event back, either
 * from the local event table or from the server's received events. Launching by deep link to
 * podcast 103 lands on its episode list, where the episode row is found by title. Each step waits
 * on a visible state (row shown, playing, questionnaire loaded, closing) before the next, since
 * the app reaches each one asynchronously.
 */
package com.zalberex.podcast.activity

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.zalberex.common.clarice.db.ClariceDatabaseHelper
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.TestPodcastApplication
import com.zalberex.podcast.adapters.TabsPagerAdapter
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.service.player.StreamState
import com.zalberex.podcast.view.EpisodeItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** J22: the episode rating questionnaire (RateActivity), offered by EpisodeRateImpl near an episode's end. */
@RunWith(RobolectricTestRunner::class)
class RateActivityTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()

    /** Coming back to the app near the end of an episode opens the questionnaire; five answers are tracked and it closes. */
    @Test
    fun theRatingQuestionnaireRecordsFiveAnswers() {
        // Without this the launch would go through onboarding rather than straight to the linked
        // podcast.
        PodcastPreference(app).setShouldShowOnboarding(false)
        val host = Host.launch(Uri.parse("zalberex://podcast/103"))
        // Depth-first search of the view tree: returns the first EpisodeItemView whose title
        // matches, else recurses into a ViewGroup's children in order, and yields null for any
        // other view or when nothing matches.
        fun row(view: View): View? = if (view is EpisodeItemView && view.findViewById<TextView>(R.id.episode_item_title).text == "Lost luggage") view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it)) } }
        host.waitFor("the episode", Duration.ofSeconds(90)) { row(host.current!!.window.decorView) != null }
        row(host.current!!.window.decorView)!!.findViewById<View>(R.id.episode_item_podcast_logo).performClick()
        // The service instance is null until playback starts it, hence the null-safe call.
        host.waitFor("the episode playing", Duration.ofSeconds(90)) { PlayerService.getInstance()?.currentState?.streamState == StreamState.PLAYING }
        // Five of its six seconds played; the user opens the player screen.
        host.advance(Duration.ofSeconds(5))
        host.current!!.findViewById<View>(R.id.player_fragment).performClick()
        // The questionnaire is only answered once its loading view is gone, that is, once its
        // pages are there.
        host.waitFor("the questionnaire") { host.current is RateActivity && host.current!!.findViewById<View>(R.id.rate_loading).visibility == View.GONE }

        val rate = host.current as RateActivity
        val pager = rate.findViewById<ViewPager>(R.id.rate_view_pager)
        val pages = pager.adapter as TabsPagerAdapter
        // One answer per page, in page order; the ids map to the codes checked below.
        val answers = listOf(R.id.rate_yes, R.id.rate_meh, R.id.rate_no, R.id.rate_yes, R.id.rate_no)
        // Each answer must advance the pager one page: before the first click the pager is at 0,
        // after it at 1, and so on; advanceDrawing lets the page change happen before the next
        // check.
        for ((page, answer) in answers.withIndex()) {
            assertEquals(page, pager.currentItem)
            pages.getItem(page).requireView().findViewById<View>(answer).performClick()
            host.advanceDrawing()
        }
        host.waitFor("the questionnaire closed") { rate.isFinishing }
        // The answers are stored, or already uploaded if the app was left meanwhile.
        val review = ClariceDatabaseHelper(app).clariceEventDao.queryForAll().lastOrNull { it.namespace == "review" }?.data_string
            ?: TestPodcastApplication.server().clariceEvents().last { it.asJsonObject["namespace"].asString == "review" }.asJsonObject["data"].toString()
        // Turns the stored answers into (question, answer) pairs, e.g. MEH on the second page
        // reads as 2 to 2.
        val given = JsonParser.parseString(review).asJsonObject.getAsJsonArray("answers")
            .map { it.asJsonObject.let { a -> a["question"].asInt to a["answer"].asInt } }
        // YES 1, MEH 2, NO 3, for questions 1 to 5.
        assertEquals(listOf(1 to 1, 2 to 2, 3 to 3, 4 to 1, 5 to 3), given)
    }
}
