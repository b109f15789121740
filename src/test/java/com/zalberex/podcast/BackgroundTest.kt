package com.zalberex.podcast

import android.app.NotificationManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberex.common.accounts.AccountsUtil
import com.zalberex.common.api.CoronaAPIManager
import com.zalberex.common.clarice.db.ClariceDatabaseHelper
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.api.job.GetEpisodesJob
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.features.mypodcasts.FavoritesViewModel
import com.zalberex.podcast.host.Host
import com.zalberex.podcast.host.RemoteValues
import com.zalberex.podcast.service.NOTIFICATION_CHANNEL_GENERAL
import com.zalberex.podcast.service.NOTIFICATION_ID_GENERAL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J23-J26: push messages, the tracking upload, accounts sync and remote-config work, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    private val app = ApplicationProvider.getApplicationContext<PodcastApplication>()
    private val server get() = TestPodcastApplication.server()
    private val device = "robolectric-device-1"
    /** How long a wait on the stand-in server may take: its answers come on real threads, slower on a loaded machine. */
    private val network = Duration.ofSeconds(90)

    @Before
    fun laterStart() {
        PodcastPreference(app).setShouldShowOnboarding(false)
    }

    @After
    fun cleanUp() {
        RemoteValues.clear()
    }

    private fun home(): Host {
        val host = Host.launch()
        host.waitFor("Home", network) { host.current is HomeActivity && AccountsUtil.isAuthenticated(app) }
        return host
    }

    /** J23: a data message about a show, arriving while the app is in the background, posts a notification whose tap opens that show. */
    @Test
    fun aPushNotificationOpensItsPodcast() {
        val host = home()
        host.leave()
        host.deliverPush(mapOf("title" to "New on Laugh Track", "body" to "Three new stories.", "show_id" to "103",
            "image" to "https://backend.example/images/podcast-103.png"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        host.waitFor("the notification", network) { notifications.getNotification(NOTIFICATION_ID_GENERAL) != null }
        val notification = notifications.getNotification(NOTIFICATION_ID_GENERAL)
        assertEquals(NOTIFICATION_CHANNEL_GENERAL, notification.channelId)
        assertEquals("New on Laugh Track", notification.extras.getString("android.title"))
        assertTrue(notification.getLargeIcon() != null)

        host.tapNotification(NOTIFICATION_ID_GENERAL)
        host.waitFor("the podcast's profile", network) {
            host.current?.findViewById<CollapsingToolbarLayout>(R.id.podcast_collapsing_toolbar)?.title == "Laugh Track"
        }
        assertTrue(host.current!!.intent.getBooleanExtra("from_push", false))
    }

    /** J23: a listen-later message's tap opens My Podcasts on the listen later queue. */
    @Test
    fun aListenLaterPushOpensTheQueue() {
        val host = home()
        host.leave()
        host.deliverPush(mapOf("title" to "Saved for later", "body" to "Your queue is waiting.", "listen_later" to "1"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        host.waitFor("the notification", network) { notifications.getNotification(NOTIFICATION_ID_GENERAL) != null }

        host.tapNotification(NOTIFICATION_ID_GENERAL)
        host.waitFor("the queue", network) { host.current is HomeActivity && "Nothing to listen later" in host.texts() }
        assertEquals(R.id.bottom_menu_my_podcasts,
            host.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId)
    }

    /** J23/J25: a new push token reaches the account; with a token the server no longer knows, it is renewed by SSO and sent again. */
    @Test
    fun aNewPushTokenReachesTheAccount_aStaleTokenIsRenewed() {
        val host = home()
        val account = AccountsUtil.getAccountId(app)
        host.deliverNewToken("push-token-1")
        host.waitFor("the token on the server", network) { server.deviceToken(account) == "push-token-1" }

        AccountsUtil.save(app, account, "stale-token")
        host.deliverNewToken("push-token-2")
        host.waitFor("the renewed token's retry", network) { server.deviceToken(account) == "push-token-2" }
        assertEquals(account, AccountsUtil.getAccountId(app))
        assertNotEquals("stale-token", AccountsUtil.getAccountToken(app))
    }

    /** J24: the start's events are stored, and when the last activity pauses they are uploaded and removed. */
    @Test
    fun storedEventsAreUploadedWhenTheAppIsLeft() {
        val host = home()
        val events = ClariceDatabaseHelper(app).clariceEventDao
        host.waitFor("stored events", network) { events.countOf() > 0 }
        val uploaded = server.clariceEvents().size
        host.leave()
        host.waitFor("the upload", network) { server.clariceEvents().size > uploaded && events.countOf() == 0L }
        assertEquals(device, server.clariceEvents().last().asJsonObject.getAsJsonObject("data").get("user").asString)
    }

    /** J25: favourites reordered in My Podcasts reach the account in the new order. */
    @Test
    fun reorderedFavouritesReachTheAccountInTheNewOrder() {
        val host = home()
        val account = AccountsUtil.getAccountId(app)
        for (id in listOf(101L, 102L, 103L)) {
            app.mPodcastDao.addToFavorite(Podcast(runBlocking { CoronaAPIManager.getShow(app, id) }))
        }
        host.waitFor("the favourites on the server", network) { server.favorites(account).sorted() == listOf(101L, 102L, 103L) }

        val favourites = app.mPodcastDao.getFavoritePodcast(false)
        val myPodcasts = (host.current as HomeActivity).supportFragmentManager
            .findFragmentById(R.id.section_my_podcasts)!!.childFragmentManager.fragments.first()
        // What the grid hands over when a drag ends: the favourites in their new order.
        ViewModelProvider(myPodcasts)[FavoritesViewModel::class.java].saveFavoritesPositions(favourites.reversed())
        val newOrder = favourites.reversed().map { it.id }
        host.waitFor("the new order on the server", network) { server.favorites(account) == newOrder }
    }

    /** J26: a remote clear list removes the stored episodes of the shows it names, once. */
    @Test
    fun aRemoteClearListRemovesTheShowsEpisodesOnce() {
        fun storeEpisodes(host: Host, vararg shows: Long) {
            for (show in shows) app.jobManager.addJobInBackground(GetEpisodesJob(app, show, 0L))
            host.waitFor("the episodes", network) { shows.all { app.mPodcastDao.getEpisodes(it).isNotEmpty() } }
        }
        storeEpisodes(home(), 101, 103)

        RemoteValues.set("clear_show_episodes_keys" to "clear_2024_03", "clear_2024_03" to "103")
        val second = home()
        assertTrue(app.mPodcastDao.getEpisodes(103).isEmpty())
        assertTrue(app.mPodcastDao.getEpisodes(101).isNotEmpty())

        storeEpisodes(second, 103)
        home()
        assertTrue(app.mPodcastDao.getEpisodes(103).isNotEmpty())
    }
}
