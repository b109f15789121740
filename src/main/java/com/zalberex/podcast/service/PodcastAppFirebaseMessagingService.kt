/*
 * Turns incoming Firebase push messages into system notifications and passes refreshed tokens to
 * AccountManager. onCreate injects analytics and registers the General channel. Each message is
 * tracked and parsed from its data map into NotificationData. It then gets a HomeActivity
 * PendingIntent chosen by which keys are present, may get a downloaded large icon, and is posted.
 * The episode value sets both the notification ID and the request code, so a new push for the same
 * episode replaces the earlier one.
 */
package com.zalberex.podcast.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalberex.common.deeplink.DeepLinkType
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.analytics.IPodcastAnalytics
import com.zalberex.podcast.deeplink.DeepLinkData
import com.zalberex.podcast.features.accounts.AccountManager


import javax.inject.Inject

const val NOTIFICATION_CHANNEL_GENERAL = "General"

/**
 * Notification ID for pushes without an episode, so each such push replaces the previous one.
 */
const val NOTIFICATION_ID_GENERAL = 1000

class PodcastAppFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var mPodcastAnalytics: IPodcastAnalytics

    override fun onCreate() {
        super.onCreate()
        PodcastApplication.component(this).injectService(this)
        // On API 26 and higher a notification sent to a channel that does not exist is not shown,
        // so the channel is registered before any message is handled.
        createNotificationChannels()
    }

    @SuppressLint("MissingPermission")
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        mPodcastAnalytics.trackNotificationReceived()
        val data = message.data
        val notificationData = getDataFromMap(data)
        val pendingIntent = createNotificationIntent(notificationData)
        // setChannelId below replaces the category given here, so every notification goes to the
        // General channel.
        val notificationBuilder = NotificationCompat.Builder(this, notificationData.category)
            .setSmallIcon(R.drawable.ic_push)
            .setContentTitle(notificationData.title)
            .setContentText(notificationData.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationData.body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setChannelId(NOTIFICATION_CHANNEL_GENERAL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)

        // Without an image key this block is skipped and no large icon is set.
        notificationData.image?.let {
            try {
                val futureTarget = Glide.with(this)
                    .asBitmap()
                    .load(it)
                    .submit()
                try {
                    // get() blocks until Glide has loaded the bitmap or failed; a failure throws
                    // into the outer catch.
                    val bitmap = futureTarget.get()
                    notificationBuilder.setLargeIcon(bitmap)
                } finally {
                    // Releases the Glide request whether or not the bitmap loaded.
                    Glide.with(this)
                        .clear(futureTarget)
                }
            } catch (throwable: Throwable) {
                // The image is optional; the notification is shown without it
            }
        }

        // Example: episode "42" posts with ID 42, while a missing episode uses 1000. episode must
        // be numeric text, since toInt throws otherwise.
        NotificationManagerCompat.from(this)
            .notify(
                notificationData.episode?.toInt() ?: NOTIFICATION_ID_GENERAL,
                notificationBuilder.build()
            )
    }

    private fun createNotificationIntent(notificationData: NotificationData): PendingIntent {
        // Stays 0 for the home intent; the other branches overwrite it so each target keeps its
        // own PendingIntent.
        var requestCode = 0

        // The first matching branch wins. With episode "7" and show_id "3", the episode profile
        // opens with request code 7, and show is used only when episode is absent.
        val intent = when {
            notificationData.episode != null -> {
                requestCode = notificationData.episode.toInt()
                intentToEpisodeProfile(notificationData.episode)
            }
            notificationData.show != null -> {
                requestCode = notificationData.show.toInt()
                intentToShowProfile(notificationData.show)
            }
            // listen_later counts only as the exact string "1"; any other value falls through to
            // home.
            notificationData.listen_later == "1" -> {
                requestCode = 1
                intentToListenLaterSection()
            }
            else -> intentToHome()
        }
        // API 31 and higher reject a PendingIntent without an explicit mutability flag.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code and intent.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT

        return PendingIntent.getActivity(this, requestCode, intent, flags)
    }

    private fun intentToEpisodeProfile(episode: String): Intent {
        return Intent(this, HomeActivity::class.java).apply {
            putExtra(EXTRA_FROM_PUSH, true)
            putExtra(
                "extra_deeplink",
                DeepLinkData(emptyMap(), DeepLinkType.EPISODE, episode.toLong(), false)
            )
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK makes
            // HomeActivity the only activity in its task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    private fun intentToShowProfile(show: String): Intent {
        return Intent(this, HomeActivity::class.java).apply {
            putExtra(EXTRA_FROM_PUSH, true)
            putExtra(
                "extra_deeplink",
                DeepLinkData(emptyMap(), DeepLinkType.PODCAST, show.toLong(), false)
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    private fun intentToListenLaterSection(): Intent {
        return Intent(this, HomeActivity::class.java).apply {
            // Only this action sets this intent apart from the plain home intent.
            action = "listen-later"
            putExtra(EXTRA_FROM_PUSH, true)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    private fun intentToHome(): Intent {
        return Intent(this, HomeActivity::class.java).apply {
            putExtra(EXTRA_FROM_PUSH, true)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_GENERAL,
                NOTIFICATION_CHANNEL_GENERAL,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Podcast App Push Notifications"
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AccountManager.updateFirebaseToken(token)
    }

    /**
     * A missing title, body, category or campaign becomes an empty string, while the optional keys
     * stay null; show is read from the "show_id" key.
     */
    private fun getDataFromMap(map: Map<String, String>): NotificationData {
        return NotificationData(
            title = map["title"] ?: "",
            body = map["body"] ?: "",
            category = map["category"] ?: "",
            campaign = map["campaign"] ?: "",
            episode = map["episode"],
            image = map["image"],
            listen_later = map["listen_later"],
            show = map["show_id"]
        )
    }

    companion object {
        /**
         * Boolean extra that every intent built here sets to true.
         */
        const val EXTRA_FROM_PUSH = "from_push"
    }
}
