package com.zalberex.common.api

import androidx.test.core.app.ApplicationProvider
import com.zalberex.common.accounts.AccountsUtil
import com.zalberex.podcast.PodcastApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's API objects, as PodcastApplication builds them, reach the stand-in through the hosts
 * file and trust store and get its answers.
 */
@RunWith(RobolectricTestRunner::class)
class BackendApiTest {

    @Test
    fun contentAndAccountsAnswer_andAnUnknownTokenIsRenewedBySso() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<PodcastApplication>()

        // The first call signs the device in (SSO) and stores the account.
        val show = CoronaAPIManager.getShow(app, 103)
        assertEquals(103L, show.pk)
        assertEquals("Laugh Track", show.name)
        val accountId = AccountsUtil.getAccountId(app)
        assertTrue(AccountsUtil.isAuthenticated(app))

        val episodes = CoronaAPIManager.getEpisodes(app, 103, 1, 4)
        assertEquals(6L, episodes.count)
        assertEquals(2L, episodes.next)
        assertEquals(4, episodes.results.size)
        assertTrue(episodes.results.all { it.showId == 103L })

        val popular = CoronaAPIManager.getPopularPodcasts(app, 1, "es")
        assertEquals(listOf(106L, 103L, 105L, 108L, 101L, 104L, 102L, 107L), popular.results.map { it.pk })
        assertEquals(null, popular.next)

        // A token the server doesn't know: 401, renewed by SSO for the same account, and retried.
        AccountsUtil.save(app, accountId, "stale-token")
        assertEquals(103L, CoronaAPIManager.getShow(app, 103).pk)
        assertEquals(accountId, AccountsUtil.getAccountId(app))
        val token = AccountsUtil.getAccountToken(app)
        assertNotEquals("stale-token", token)

        assertEquals(401, AccountsApi.instance.refreshSubscriptionStatus(accountId, "Bearer stale-token").execute().code())
        assertEquals(accountId, AccountsApi.instance.refreshSubscriptionStatus(accountId, "Bearer $token").execute().body()!!.accountId)
    }
}
