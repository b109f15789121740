/*
 * Calls handleDeepLinkIfNecessary with an optional attributed link and an activity whose VIEW
 * intent carries optional data, and records what reaches the DeepLinkHandler: the link found, and
 * either the handleUTMs arguments or a marker for no link.
 */
package com.zalberex.podcast.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zalberex.common.deeplink.DeepLinkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {

    /** What the handler was told: the link found (or null), and handleUTMs' arguments. */
    private fun handle(singular: String?, intentData: String?, onboarding: Boolean = false): Pair<DeepLinkData?, List<Any>> {
        // A null intentData gives an intent with no data.
        val intent = Intent(Intent.ACTION_VIEW, intentData?.let { Uri.parse(it) })
        val activity = Robolectric.buildActivity(Activity::class.java, intent).get()
        var found: DeepLinkData? = null
        var utms = listOf<Any>()
        handleDeepLinkIfNecessary(singular, activity, onboarding, object : DeepLinkHandler {
            override fun onLinkFound(data: DeepLinkData) { found = data }
            override fun onLinkNotFound() { utms = listOf("not found") }
            override fun handleUTMs(queryParams: HashMap<String, String>, isInstallLink: Boolean, resourceId: Long, episodeId: Long) {
                utms = listOf(queryParams, isInstallLink, resourceId, episodeId)
            }
        })
        // utms stays empty unless one of the two callbacks runs.
        return found to utms
    }

    @Test
    fun podcastEpisodeAndAutologinLinksAreRead_anythingElseIsNoLink() {
        // The Singular link comes before the intent's own.
        val (podcast, podcastUtms) = handle("zalberex://podcast/103?utm_source=mail", "zalberex://episode/1", onboarding = true)
        // The attributed link wins over the intent's episode link; isInstallLink is true here and
        // false in the second case, following the onboarding flag.
        assertEquals(DeepLinkData(mapOf("utm_source" to "mail"), DeepLinkType.PODCAST, 103, true), podcast)
        assertEquals(listOf(hashMapOf("utm_source" to "mail"), true, 103L, 0L), podcastUtms)

        val (episode, episodeUtms) = handle(null, "https://zalberex.example/episode/10204")
        assertEquals(DeepLinkType.EPISODE, episode!!.type)
        // The https form gives no query parameters, resource 0 and the episode id in the last
        // place.
        assertEquals(listOf(hashMapOf<String, String>(), false, 0L, 10204L), episodeUtms)

        val (autologin, _) = handle(null, "zalberex://autologin?code=WELCOME-1001")
        assertEquals(DeepLinkType.AUTOLOGIN, autologin!!.type)
        assertEquals("WELCOME-1001", autologin.autoLoginCode)

        // No data and an unknown path both end in onLinkNotFound, with no link found.
        for (link in listOf(null, "zalberex://unknown/5")) {
            val (none, told) = handle(null, link)
            assertNull(none)
            assertEquals(listOf("not found"), told)
        }
    }
}
