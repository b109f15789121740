/*
 * Holds a push message's fields; the optional ones stay null when the payload lacks them.
 */
package com.zalberex.podcast.service

data class NotificationData(
    val title: String,
    val body: String,
    val category: String,
    val campaign: String,
    val episode: String?,
    val image: String?,
    val listen_later: String?,
    val show: String?
)
