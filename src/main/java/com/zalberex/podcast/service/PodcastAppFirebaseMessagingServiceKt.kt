@file:JvmName("PodcastAppFirebaseMessagingServiceKt")

package com.zalberex.podcast.service

/**
 * Used as both the channel id and its user-visible name.
 */
const val NOTIFICATION_CHANNEL_GENERAL = "General"

/**
 * Notification id for pushes without an episode, so such pushes replace one another.
 */
const val NOTIFICATION_IDL_GENERAL = 1000
