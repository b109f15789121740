package com.zalberex.podcast

import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.data.model.EpisodeFile
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.fragment.DiscoverSectionFragment
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.host.draw
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.subscription.manager.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** J11-J15: the My Podcasts tab, reached from the bottom bar of a later start. */
@RunWith(RobolectricTestRunner::class)
class MyPodcastsTest {

    private val app get() = ApplicationProvider.getApplicationContext<PodcastApplication>()
    private val server get() = TestPodcastApplication.server()
    private val account get() = server.accountOfDevice("robolectric-device-1")

    /** A later start with these favourites, saved as the onboarding grid saves them; then the My Podcasts tab. */
    private fun start(vararg favourites: Long, premium: Boolean = false): Host {
        PodcastPreference(app).setShouldShowOnboarding(false)
        // The subscription manager's own stored state; the billing library itself answers unpaid.
        app.getSharedPreferences(SubscriptionManager.Const.preferencesFileName, 0).edit()
            .putBoolean(SubscriptionManager.Const.savedPremiumKey, premium).commit()
        for (id in favourites) {
            app.mPodcastDao.savePodcast(Podcast().apply { pk = id }, false)
            app.mPodcastDao.setPodcastFavorite(id, true, false)
        }
        val host = Host.launch()
        host.waitFor("Home") { host.current is HomeActivity }
        host.section(R.id.bottom_menu_my_podcasts)
        return host
    }

    private fun Host.section(item: Int) {
        current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = item
        advance()
    }

    private fun Host.nodes(): List<SemanticsNode> {
        draw()
        val out = mutableListOf<SemanticsNode>()
        fun add(node: SemanticsNode) { out.add(node); node.children.forEach(::add) }
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is ViewRootForTest) add(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(current!!.window.decorView)
        return out
    }

    private fun SemanticsNode.label(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()

    private fun Host.node(label: String) = nodes().first { it.label() == label }

    /** Labels of the favourites grid, as laid out (by row, then column). */
    private fun Host.grid(vararg names: String) = nodes().filter { it.label() in names }
        .sortedWith(compareBy({ it.boundsInWindow.top }, { it.boundsInWindow.left })).map { it.label() }

    /** The user taps the node; one that Compose reports unplaced mid-animation is tapped through its click action. */
    private fun Host.tap(node: SemanticsNode) {
        val bounds = node.boundsInWindow
        if (bounds.isEmpty) {
            generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
                .config[SemanticsActions.OnClick].action!!()
            advance(Duration.ofMillis(500))
        } else {
            drag(bounds.center, bounds.center, hold = false)
        }
    }

    private fun Host.tap(label: String) = tap(node(label))

    private fun View.centre(): Offset = IntArray(2).also { getLocationInWindow(it) }
        .let { Offset(it[0] + width / 2f, it[1] + height / 2f) }

    /** A touch from one point of the window to another, after a long press when held. */
    private fun Host.drag(from: Offset, to: Offset, hold: Boolean = true) {
        val root = current!!.window.decorView
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Offset) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
            draw()
        }
        send(MotionEvent.ACTION_DOWN, from)
        // Compose times a long press on the coroutines' real clock, Views on the looper's.
        val held = System.currentTimeMillis() + if (hold) 700 else 0
        do advance(Duration.ofMillis(32)) while (System.currentTimeMillis() < held)
        for (step in 1..10) {
            send(MotionEvent.ACTION_MOVE, from + (to - from) * (step / 10f))
            advance(Duration.ofMillis(32))
        }
        send(MotionEvent.ACTION_UP, to)
        advance(Duration.ofMillis(500))
    }

    /** J11: the favourites with their new-episode badges; a drag reorders them (stored and synced); a tap opens the profile. */
    @Test
    fun favouritesShowBadges_dragReordersAndSyncs_tapOpensProfile() {
        val host = start(101, 103, 105)
        host.waitFor("the badges") { host.grid("5 new", "2 new", "3 new").size == 3 }
        assertEquals(listOf("The Daily Brief", "Laugh Track", "Morning Science"),
            host.grid("The Daily Brief", "Laugh Track", "Morning Science"))
        // Each logo shows, in its podcast's colour.
        host.waitFor("the logos") {
            val centre = host.node("Laugh Track").boundsInWindow.center
            host.draw()!!.getPixel(centre.x.toInt(), centre.y.toInt()) == 0xFFF1C40F.toInt()
        }

        host.drag(host.node("Laugh Track").boundsInWindow.center, host.node("The Daily Brief").boundsInWindow.center)
        host.waitFor("the new order synced") { server.favorites(account!!) == listOf(103L, 105L, 101L) }
        assertEquals(listOf("Laugh Track", "The Daily Brief", "Morning Science"),
            host.grid("The Daily Brief", "Laugh Track", "Morning Science"))
        assertEquals(listOf(103L, 105L, 101L), app.mPodcastDao.getFavoritePodcast(false).map { it.id })

        host.tap("Laugh Track")
        host.waitFor("the profile") {
            host.current!!.findViewById<CollapsingToolbarLayout>(R.id.podcast_collapsing_toolbar)?.title == "Laugh Track"
        }
    }

    /** J11: Edit, then delete asks and removes; with no favourites left the empty state's button opens Discover. */
    @Test
    fun deletingTheLastFavouriteShowsTheEmptyStateWhichOpensDiscover() {
        val host = start(103)
        host.waitFor("the favourite") { host.nodes().any { it.label() == "Laugh Track" } }
        host.tap("EDIT")
        host.tap("Delete favorite")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Delete Laugh Track?" in host.texts())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.waitFor("the empty state") { host.nodes().any { it.label() == "No favorites yet" } }
        assertTrue(app.mPodcastDao.getFavoritePodcast(false).isEmpty())
        host.waitFor("the sync") { server.favorites(account!!).isEmpty() }

        host.tap("Discover podcasts")
        host.waitFor("Discover") {
            (host.current as HomeActivity).supportFragmentManager.fragments
                .flatMap { it.childFragmentManager.fragments }.any { it is DiscoverSectionFragment && it.isResumed }
        }
    }

    /** The shown list of episode rows (a profile's, or the listen later queue). */
    private fun Host.rows(): List<View> {
        draw()
        val list = mutableListOf<RecyclerView>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is RecyclerView && view.id == R.id.episode_list) list.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(current!!.window.decorView)
        return list.flatMap { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            .filter { it.findViewById<View>(R.id.episode_item_title) != null }
    }

    private fun View.title() = findViewById<android.widget.TextView>(R.id.episode_item_title).text.toString()

    /** J12: episodes saved from a profile queue up in order; a drag reorders them (stored, synced); a row plays; removing takes rows off. */
    @Test
    fun listenLaterQueue_reorders_plays_removes() {
        val host = start(101, 103)
        host.waitFor("the favourites") { host.nodes().any { it.label() == "Laugh Track" } }
        host.tap("Laugh Track")
        host.waitFor("its episodes") { host.rows().size >= 3 }
        for (row in host.rows().slice(1..2)) row.findViewById<View>(R.id.episode_item_options_download).performClick()
        host.waitFor("the snackbar") { "View" in host.texts() }
        fun find(view: View): View? = if (view is android.widget.TextView && view.text == "View") view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(host.current!!.window.decorView)!!.performClick()
        host.waitFor("the queue") { host.rows().size == 2 }
        assertEquals(listOf("Lost luggage", "My cat runs the house"), host.rows().map { it.title() })
        assertTrue(host.rows().all { it.findViewById<View>(R.id.episode_item_title).width > 0 })

        // Another show's episodes load while the queue is there: they are not the queue's.
        host.tap("Favorites")
        host.tap("Morning Science")
        host.waitFor("its episodes") { host.rows().any { it.title() == "Why the sky is blue" } }
        assertTrue(ShadowLog.getLogsForTag("EventBus").none { it.type == android.util.Log.ERROR })
        host.back()
        host.tap("Listen later")
        host.waitFor("the queue") { host.rows().size == 2 }
        // The list shown before the profile has left with its view.
        assertEquals(1, all((host.current as HomeActivity).supportFragmentManager).filterIsInstance<com.zalberex.podcast.fragment.UpNextFragment>().size)

        // The first row down past the second's middle, as a finger does, so that they swap.
        host.drag(host.rows()[0].centre(), host.rows()[1].centre() + Offset(0f, 30f))
        host.waitFor("the new order") { host.rows().map { it.title() } == listOf("My cat runs the house", "Lost luggage") }
        val queue = app.mPodcastDao.upNext
        assertEquals(listOf("My cat runs the house", "Lost luggage"), queue.map { it.title })
        host.waitFor("the sync") { server.listenLater(account!!) == queue.map { it.pk } }

        host.rows()[0].performClick()
        host.waitFor("the player") { host.services.any { it is PlayerService } }

        host.rows()[1].findViewById<View>(R.id.episode_item_options_download).performClick()
        host.waitFor("the removal") { host.rows().map { it.title() } == listOf("My cat runs the house") }
        assertEquals(listOf("My cat runs the house"), app.mPodcastDao.upNext.map { it.title })
    }

    /** J12: Home's listen later shortcut with an empty queue: its placeholder opens Search, the Wi-Fi switch is stored; the tab chosen later stays. */
    @Test
    fun emptyListenLater_searchButton_wifiSwitch_andTheShortcutSwitchesTabsOnce() {
        val host = start(101)
        host.section(R.id.bottom_menu_home)
        host.waitFor("the shortcut") { host.nodes().any { it.label() == "Listen later" } }
        host.tap("Listen later")
        host.waitFor("the empty queue") { host.nodes().any { it.label() == "Nothing to listen later" } }
        assertEquals(R.id.bottom_menu_my_podcasts,
            host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId)

        host.tap(host.nodes().first { SemanticsProperties.ToggleableState in it.config })
        assertFalse(PodcastPreference(app).downloadOverWifiOnly)

        host.tap("Favorites")
        host.tap("Listening history")
        host.back()
        host.waitFor("My Podcasts again") { host.nodes().any { it.label() == "1 favorite shows" } }
        host.tap("Listen later")
        host.tap("Search episodes")
        assertEquals(R.id.bottom_menu_search,
            host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId)
    }

    private fun Host.selected() = current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId

    /** The first [count] of The Daily Brief's eight episodes, fetched for the favourite, each opened by the player a second after the last. */
    private fun Host.listenToTheDailyBrief(count: Int = 8): List<Episode> {
        waitFor("the episodes") { app.mPodcastDao.getEpisodes(105).size == 8 }
        return app.mPodcastDao.getEpisodes(105).take(count).onEachIndexed { i, episode ->
            app.mEpisodeFileDao.saveEpisodeFile(EpisodeFile().apply { url = episode.audio_url; lastOpened = 1_000L * (i + 1) })
        }
    }

    /** The shown view of this id (hidden sections hold others). */
    private fun Host.shown(id: Int): View? {
        fun find(view: View): View? = if (!view.isShown) null else if (view.id == id) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(current!!.window.decorView)
    }

    /** Titles of the listening history, as listed (the texts; each row's logo is described by the title too). */
    private fun Host.history(episodes: List<Episode>) = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }
        .filter { t -> episodes.any { it.title == t } }

    /** J13: the history lists the episodes listened to, newest first, above the premium pitch; billing refuses its buy button, its other opens Premium; a tap opens the episode. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun listeningHistory_premiumPitch_tapOpensTheEpisode() {
        val host = start(105)
        val episodes = host.listenToTheDailyBrief(2)
        host.tap("Listening history")
        host.waitFor("the history") { host.history(episodes).size == 2 }
        assertEquals(episodes.reversed().map { it.title }, host.history(episodes))

        host.tap("Unlock Premium")
        host.advance()
        assertFalse(SubscriptionManager.isPremiumUser())
        assertTrue("Go Premium" in host.texts())
        host.tap("See all features")
        assertEquals(R.id.bottom_menu_premium, host.selected())

        host.section(R.id.bottom_menu_my_podcasts)
        host.tap(episodes[0].title)
        host.advanceDrawing()
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, (host.shown(R.id.sliding_layout) as SlidingUpPanelLayout).panelState)
        assertTrue(episodes[0].description in host.texts())
    }

    /** J13: without premium the history keeps the five latest episodes; with premium all, and no pitch. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun listeningHistoryKeepsFiveWithoutPremium() {
        val host = start(105)
        val episodes = host.listenToTheDailyBrief()
        host.tap("Listening history")
        host.waitFor("the history") { host.history(episodes).isNotEmpty() }
        assertEquals(episodes.reversed().take(5).map { it.title }, host.history(episodes))

        host.back()
        app.getSharedPreferences(SubscriptionManager.Const.preferencesFileName, 0).edit()
            .putBoolean(SubscriptionManager.Const.savedPremiumKey, true).commit()
        host.tap("Listening history")
        host.waitFor("the whole history") { host.history(episodes).size == 8 }
        assertEquals(episodes.reversed().map { it.title }, host.history(episodes))
        assertFalse("Go Premium" in host.texts())
    }

    /** J14: the info icon opens App information, whose rows open their links in the browser. */
    @Test
    fun appInformationRowsOpenTheirLinks() {
        val host = start()
        host.tap("App information")
        for ((row, link) in listOf("Terms and conditions" to "https://company.example/terms-of-service",
                "Privacy policy" to "https://company.example/privacy-policy",
                "Follow us on Instagram" to "https://www.instagram.com/exampleapp/",
                "Follow us on Twitter" to "https://twitter.com/exampleapp",
                "Follow us on Facebook" to "https://www.facebook.com/exampleapp/")) {
            host.tap(row)
            assertEquals(Intent.ACTION_VIEW, host.unhandled.last().action)
            assertEquals(link, host.unhandled.last().dataString)
        }
    }

    /** The add-private-podcast button beside EDIT (its icon is described by the history's title, as the header's icon). */
    private fun Host.openPrivatePodcasts(): android.app.Dialog {
        waitFor("the favourites") { nodes().any { it.label() == "Morning Science" } }
        tap(nodes().last { it.label() == "Listening history" })
        return ShadowDialog.getLatestDialog()
    }

    /** J15: without premium the add button's sheet offers premium; billing refuses the purchase and the offer comes back. */
    @Test
    fun privatePodcastsOfferPremiumWithoutIt() {
        val host = start(101)
        val sheet = host.openPrivatePodcasts()
        assertTrue(sheet.findViewById<View>(R.id.upsell).isShown)
        assertFalse(sheet.findViewById<View>(R.id.content).isShown)
        sheet.findViewById<View>(R.id.subscribeButton).performClick()
        host.waitFor("billing's refusal") { sheet.findViewById<View>(R.id.upsell).isShown }
        assertFalse(SubscriptionManager.isPremiumUser())
        // Closed, the sheet no longer hears of subscription changes.
        sheet.findViewById<View>(R.id.close_button).performClick()
        host.advance()
        val observers = SubscriptionManager::class.java.getDeclaredField("subscriptionListeners").apply { isAccessible = true }
        assertTrue((observers.get(SubscriptionManager) as Set<*>).none { it is com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsFragment })
    }

    /** J15: with premium (set here: billing itself answers unpaid) a feed URL is added through the server and joins the favourites. */
    @Test
    fun privatePodcastAddedWithPremiumJoinsTheFavourites() {
        val host = start(101, premium = true)
        host.waitFor("the account") { account != null }
        server.setPremium(account!!, true)
        try {
            val sheet = host.openPrivatePodcasts()
            assertTrue(sheet.findViewById<View>(R.id.content).isShown)
            sheet.findViewById<EditText>(R.id.urlField).setText(" https://feeds.example/secret.rss")
            sheet.findViewById<View>(R.id.add_url_button).performClick()
            host.waitFor("the success") { sheet.findViewById<View>(R.id.success).isShown }
            assertEquals("feeds.example", sheet.findViewById<android.widget.TextView>(R.id.successTitle).text.toString())
            sheet.findViewById<View>(R.id.successButton).performClick()
            host.waitFor("the private favourite") { host.grid("Morning Science", "feeds.example").size == 2 }
            assertEquals(setOf("Morning Science", "feeds.example"), app.mPodcastDao.getFavoritePodcast(false).map { it.name }.toSet())
        } finally {
            server.setPremium(account!!, false)
        }
    }
}
