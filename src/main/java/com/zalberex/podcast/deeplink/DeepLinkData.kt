package com.zalberex.podcast.deeplink

import com.zalberex.common.deeplink.DeepLinkType
import java.io.Serializable

/**
 * A link into the app: what it opens (type and the podcast or episode id), the link's query
 * parameters (UTM and others), whether it came with the install, the page a customer-support link
 * opens and an autologin link's code.
 */
data class DeepLinkData(
    val queryParameters: Map<String, String>,
    val type: DeepLinkType,
    val resourceId: Long,
    val isInstallLink: Boolean,
    val path: String? = null,
    val autoLoginCode: String? = null
) : Serializable
