/*
 * Each test starts at Home, searches for a podcast, opens its profile and taps episode rows to
 * start PlayerService. It then checks the service's current state, the stored EpisodeFile records,
 * the files written to the app's files directory and the views on screen. The helpers find views
 * by walking the shown view tree of the top activity and read PlayerService through its static
 * instance, which is null once the service is gone. Most steps advance the host's clock after a
 * click, so that posted work runs before the next check. The missing-audio test sets a flag on the
 * test server and clears it in a finally block, so the flag is undone even when the test fails.
 */
package com.zalberex.podcast

import android.app.Notification
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.activity.NowPlayingActivity
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.model.EpisodeFile
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.host.connect
import com.zalberex.podcast.host.draw
import com.zalberex.podcast.host.notification
import com.zalberex.podcast.host.pressMediaButton
import com.zalberex.podcast.host.tapNotification
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.service.player.StreamState
import com.zalberex.podcast.view.EpisodeItemView
import com.zalberex.podcast.view.PlayerControlView
import com.zalberex.podcast.view.PodcastView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** J16-J18: episodes download from the stand-in server and play through the app's player service. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()

    /**
     * Collects matching views depth first, passing one list down through the recursion. A hidden
     * root stops the walk, which also skips all of its children, and a null current activity gives
     * an empty list.
     */
    private fun <T : View> Host.shown(cls: Class<T>, root: View? = current?.window?.decorView, out: MutableList<T> = mutableListOf()): List<T> {
        if (root == null || !root.isShown) return out
        if (cls.isInstance(root)) out.add(cls.cast(root)!!)
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(cls, root.getChildAt(i), out)
        return out
    }

    /**
     * Throws when no shown row has this exact title, so callers wait for the rows to load before
     * calling it.
     */
    private fun Host.row(title: String): EpisodeItemView =
        shown(EpisodeItemView::class.java).first { it.findViewById<TextView>(R.id.episode_item_title).text == title }

    /** A view of the top screen, or of a sheet or dialog open on it. */
    private fun <T : View> Host.view(id: Int): T = checkNotNull(current!!.findViewById<T>(id)
        ?: ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<T>(id) }) { "no view $id: ${texts()}" }

    /**
     * The 300 ms advance lets the work posted by the click run before the caller checks anything.
     */
    private fun Host.click(id: Int) {
        view<View>(id).performClick()
        advance(Duration.ofMillis(300))
    }

    /** A later start, at Home; the user searches the podcast and opens its profile. */
    private fun openPodcast(query: String): Host {
        // Turns off the onboarding flow, so the launch reaches HomeActivity, which is what the
        // wait below expects.
        PodcastPreference(app).setShouldShowOnboarding(false)
        val host = Host.launch()
        host.waitFor("Home") { host.current is HomeActivity }
        // Selecting the bottom bar item switches to Search as a tap would, and the advance lets
        // the switch complete.
        host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.bottom_menu_search
        host.advance()
        host.current!!.findViewById<EditText>(R.id.action_bar_search_view_edit).setText(query)
        // Results arrive asynchronously, so the test waits for a PodcastView and then opens the
        // first one.
        host.waitFor("the podcast found") { host.shown(PodcastView::class.java).isNotEmpty() }
        host.shown(PodcastView::class.java)[0].performClick()
        // More than two rows must be shown, because the tests then pick rows by their titles.
        host.waitFor("the podcast's episodes") { host.shown(EpisodeItemView::class.java).size > 2 }
        return host
    }

    private fun player() = PlayerService.getInstance()

    /**
     * Polls the service's state, not the UI, with a 30 s default limit. Waits that need longer
     * pass their own limit.
     */
    private fun Host.waitForPlaying(title: String, limit: Duration = Duration.ofSeconds(30)) = waitFor("$title playing", limit) {
        // A missing service gives null here, and comparing with true turns that into false, so the
        // wait keeps polling.
        player()?.currentState?.let { it.streamState == StreamState.PLAYING && it.episode.title == title } == true
    }

    private fun file(url: String): EpisodeFile = app.mEpisodeFileDao.getEpisodeFile(url)

    private fun Host.play(title: String) {
        // Tapping a row's logo starts playback, and the helper returns only once that episode is
        // PLAYING.
        row(title).findViewById<View>(R.id.episode_item_podcast_logo).performClick()
        waitForPlaying(title)
    }

    /**
     * The mini player opens NowPlayingActivity when clicked.
     */
    private fun Host.nowPlaying() {
        click(R.id.player_fragment)
        waitFor("the now-playing screen") { current is NowPlayingActivity }
    }

    private fun Host.listenLater(title: String) {
        row(title).findViewById<View>(R.id.episode_item_options_download).performClick()
        advance(Duration.ofMillis(300))
    }

    /**
     * The row's status line, such as "Waiting to download" or "Download failed".
     */
    private fun Host.rowStatus(title: String) = row(title).findViewById<TextView>(R.id.episode_item_details_main).text.toString()

    /**
     * J18 + J16: a play tap downloads the episode (a long one, still downloading when the player
     * prepares), plays it, saves and resumes its place; at its end the next one follows.
     */
    @Test
    fun anEpisodeDownloadsAndPlays_resumesWhereItPaused_thenTheNextFollows() {
        val host = openPodcast("Full Time")
        host.play("Tennis on clay")
        val episode = player()!!.currentState.episode
        host.waitFor("the download") { file(episode.audio_url).status == EpisodeFile.Status.READY }
        // Checks the exact size of the stored file, which shows the download finished in full.
        assertEquals(44L + 45 * 8000, File(app.filesDir, "106_10602_10602.wav").length())
        assertTrue(host.texts().containsAll(listOf("Tennis on clay", "Playing")))

        // After 3 s of playback, pausing must store the progress within half a second of 3000 ms.
        host.advance(Duration.ofSeconds(3))
        host.click(R.id.player_controller_button_icon)
        assertEquals(StreamState.PAUSED, player()!!.currentState.streamState)
        val saved = file(episode.audio_url).progress
        assertTrue("saved at $saved", saved in 2500..3500)
        // After 5 s paused, the resumed position must not fall back before the saved place.
        host.advance(Duration.ofSeconds(5))
        host.click(R.id.player_controller_button_icon)
        host.waitForPlaying("Tennis on clay")
        assertTrue(player()!!.playbackManager.playback.currentStreamPosition >= saved)

        host.nowPlaying()
        // The 60 s limit covers the rest of the long episode, which has to end before the next one
        // starts.
        host.waitForPlaying("The football derby", Duration.ofSeconds(60))
        assertTrue(host.texts().toString(), host.texts().contains("The football derby"))
    }

    /** J16: on the now-playing screen, -10 s, the seek bar, speed, and +30 s (to the end at most). */
    @Test
    fun nowPlayingSkipsSeeksAndChangesSpeed() {
        val host = openPodcast("Laugh")
        host.play("My cat runs the house")
        host.nowPlaying()
        val playback = player()!!.playbackManager.playback
        host.advance(Duration.ofSeconds(3))
        // Skipping back 10 s from about 3000 ms goes below zero, so the position is expected to
        // land under 1000 ms.
        host.click(R.id.player_controller_back)
        assertTrue(playback.currentStreamPosition < 1000)
        val controls = host.view<PlayerControlView>(R.id.player_controller)
        val bar = host.view<SeekBar>(R.id.player_controller_seekbar)
        // Drives the control's seek bar listener by hand. A progress of 5 must place playback
        // between 5000 and 5500 ms.
        controls.onStartTrackingTouch(bar)
        bar.progress = 5
        controls.onStopTrackingTouch(bar)
        host.advance(Duration.ofMillis(100))
        assertTrue(playback.currentStreamPosition in 5000..5500)
        // One tap on the speed control must show 1.2x.
        host.click(R.id.player_controller_speed)
        assertEquals("1.2x", host.view<TextView>(R.id.player_controller_speed).text)
        host.click(R.id.player_controller_next)
        host.waitForPlaying("Lost luggage")
    }

    /** J16: the media notification shows the episode; its button and a media button pause and play. */
    @Test
    fun theNotificationAndAMediaButtonControlPlayback() {
        val host = openPodcast("Laugh")
        host.play("Lost luggage")
        // The media notification with id 412 carries the episode title in its title extra.
        assertEquals("Lost luggage", host.notification(412)!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        host.tapNotification(412, "Pause")
        host.waitFor("paused") { player()!!.currentState.streamState == StreamState.PAUSED }
        // After the pause, the notification offers a single Play action instead.
        assertEquals("Play", host.notification(412)!!.actions.single().title)
        host.pressMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY)
        host.waitForPlaying("Lost luggage")
    }

    /** J17: the sleep timer's options; at the end of the episode it stops the player, which goes no further. */
    @Test
    fun theSleepTimerStopsPlaybackAtTheEndOfTheEpisode() {
        val host = openPodcast("Laugh")
        host.play("Lost luggage")
        host.nowPlaying()
        host.click(R.id.player_controller_sleep)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Reads the timer choices through the dialog's list adapter.
        val options = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("10 minutes", "30 minutes", "1 hour", "End of episode"), options)
        // Index 3 is "End of episode".
        dialog.listView.performItemClick(null, 3, 3)
        host.waitFor("stopped") { player()!!.currentState.streamState == StreamState.STOPPED }
        // The extra 3 s check that no next episode starts after the stop and that the stopped
        // episode stays current.
        host.advance(Duration.ofSeconds(3))
        assertEquals(StreamState.STOPPED, player()!!.currentState.streamState)
        assertEquals("Lost luggage", player()!!.currentState.episode.title)
    }

    /** J17: once the queue has ended and the player service is gone, the now-playing screen still takes a timer. */
    @Test
    fun theSleepTimerIsSetWithThePlayerGone() {
        val host = openPodcast("Laugh")
        host.play("The wedding speech")
        // The test waits until the queue has finished and PlayerService.getInstance returns null.
        host.waitFor("the player service gone") { player() == null }
        host.nowPlaying()
        host.click(R.id.player_controller_sleep)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        host.advance()
        // Choosing index 0, "10 minutes", must show a 10:00 countdown even though no service is
        // running.
        assertEquals("10:00", host.view<TextView>(R.id.sleep_countdown).text)
    }

    /** J16: an episode played from listen later leaves the queue once it has been heard to the end. */
    @Test
    fun aFinishedListenLaterEpisodeLeavesTheQueue() {
        val host = openPodcast("Laugh")
        host.listenLater("Lost luggage")
        // The "View" action of the snackbar opens the listen later queue.
        host.waitFor("the snackbar") { host.shown(TextView::class.java).any { it.text == "View" } }
        host.shown(TextView::class.java).first { it.text == "View" }.performClick()
        // The test draws before counting, so the queue's rows are laid out.
        host.waitFor("the queue") { host.draw(); host.shown(EpisodeItemView::class.java).size == 1 }
        // Climbs from the row view up to the RecyclerView's direct child and clicks it, which is
        // the view the list item responds to.
        generateSequence<View>(host.row("Lost luggage")) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        host.waitForPlaying("Lost luggage")
        // Once the episode has been heard to the end, it leaves the stored queue and then its row
        // disappears.
        host.waitFor("the episode heard") { app.mPodcastDao.upNext.isEmpty() }
        host.waitFor("its row gone") { host.shown(EpisodeItemView::class.java).isEmpty() }
    }

    /** J18: on a mobile connection Wi-Fi only holds a listen-later download back until Wi-Fi comes. */
    @Test
    fun aListenLaterDownloadWaitsForWifi() {
        val host = openPodcast("Laugh")
        // The device is on a mobile connection before the episode is queued, so the download has
        // to wait.
        host.connect(ConnectivityManager.TYPE_MOBILE)
        host.listenLater("Lost luggage")
        // After 5 s the row must still say it is waiting.
        host.advance(Duration.ofSeconds(5))
        assertEquals("Waiting to download", host.rowStatus("Lost luggage"))
        host.connect(ConnectivityManager.TYPE_WIFI)
        // Switching to Wi-Fi lets the held download run until this audio URL's file is READY.
        host.waitFor("the download") { file("https://backend.example/audio/10302.wav").status == EpisodeFile.Status.READY }
        assertEquals(44L + 6 * 8000, File(app.filesDir, "103_10302_10302.wav").length())
        // The advance lets the row update before the downloaded indicator is checked.
        host.advance()
        assertTrue(host.row("Lost luggage").findViewById<View>(R.id.episode_downloaded_indicator).isShown)
    }

    /** J18: a download that the server answers with 404 fails; the row says so, and a play tap leaves it. */
    @Test
    fun aMissingEpisodeFileFailsItsDownload() {
        // The server answers this audio id with 404 until the flag is cleared in the finally
        // block.
        TestPodcastApplication.server().setAudioMissing(10302, true)
        try {
            val host = openPodcast("Laugh")
            host.connect(ConnectivityManager.TYPE_WIFI)
            host.listenLater("Lost luggage")
            host.waitFor("the failure") { host.rowStatus("Lost luggage") == "Download failed" }
            assertEquals(EpisodeFile.Status.FAIL, file("https://backend.example/audio/10302.wav").status)
            host.row("Lost luggage").findViewById<View>(R.id.episode_item_podcast_logo).performClick()
            host.advance()
            // A play tap on a failed row starts no player, so the service instance stays null.
            assertEquals(null, player())
        } finally {
            TestPodcastApplication.server().setAudioMissing(10302, false)
        }
    }
}
