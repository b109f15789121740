package com.zalberex.podcast.deeplink

import android.app.Activity
import android.net.Uri
import com.google.gson.Gson
import com.zalberex.common.deeplink.DeepLinkType

private const val QUERY_CODE = "code"
private const val QUERY_PATH = "path"

/**
 * Reads the link that opened the app: the Singular link when there is one, else the intent's data,
 * such as zalberex://podcast/123?utm_source=x, zalberex://episode/456, zalberex://debug?source=y,
 * zalberex://customersupport?path=https%3A%2F%2Fhelp.example or zalberex://autologin?code=abc
 * (an https link with the same path works too). A link that comes while onboarding is still due
 * is the one the app was installed from. Calls the handler's handleUTMs and onLinkFound for a
 * link, else onLinkNotFound.
 */
fun handleDeepLinkIfNecessary(
    singularDeepLink: String?,
    activity: Activity,
    shouldShowOnboarding: Boolean,
    handler: DeepLinkHandler
) {
    val uri = singularDeepLink?.let { Uri.parse(it) } ?: activity.intent?.data
    val data = uri?.let { parseDeepLink(it, shouldShowOnboarding) }
    if (data == null) {
        handler.onLinkNotFound()
        return
    }
    val episodeId = if (data.type == DeepLinkType.EPISODE) data.resourceId else 0L
    val resourceId = if (data.type == DeepLinkType.PODCAST) data.resourceId else 0L
    handler.handleUTMs(HashMap(data.queryParameters), shouldShowOnboarding, resourceId, episodeId)
    handler.onLinkFound(data)
}

private fun parseDeepLink(uri: Uri, isInstallLink: Boolean): DeepLinkData? {
    if (!uri.isHierarchical) return null
    val segments = listOfNotNull(uri.host) + uri.pathSegments
    val index = segments.indexOfFirst { typeOf(it) != null }
    if (index < 0) return null
    val type = typeOf(segments[index])!!
    val queryParameters = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
    return DeepLinkData(
        queryParameters,
        type,
        segments.getOrNull(index + 1)?.toLongOrNull() ?: 0L,
        isInstallLink,
        uri.getQueryParameter(QUERY_PATH),
        uri.getQueryParameter(QUERY_CODE)
    )
}

/**
 * The link names are the types' serialized names; any other name gives null.
 */
private fun typeOf(name: String): DeepLinkType? = Gson().fromJson(Gson().toJson(name), DeepLinkType::class.java)
