package com.zalberex.podcast.deeplink

/**
 * Told once, after the start, whether the app was opened by a link.
 */
interface DeepLinkHandler {
    fun onLinkFound(data: DeepLinkData)
    fun onLinkNotFound()
    fun handleUTMs(queryParams: HashMap<String, String>, isInstallLink: Boolean, resourceId: Long, episodeId: Long)
}
