/*
 * Decides whether to show a subscription promotion to a non-premium user, based on episodes
 * listened and thresholds from Firebase Remote Config. When a promotion is due, the current
 * listened count is saved as the count at the last promotion and analytics records the showing.
 * The next promotion then waits for further listening beyond that count.
 */
package com.zalberex.podcast.util

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.dao.EpisodeFileDao
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics
import com.zalberex.podcast.subscription.manager.ISubscriptionManager

class SubscriptionPromotionManager(
    private val subscriptionManager: ISubscriptionManager,
    private var episodeFileDao: EpisodeFileDao,
    private val podcastPreference: PodcastPreference,
    private var mSubscriptionAnalytics: ISubscriptionAnalytics
) {

    /**
     * Created on first use. It reads whatever values Remote Config has activated; this class never
     * fetches them.
     */
    val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }


    /**
     * A true result means the caller should show the promotion; saving the count and tracking
     * happen here, so each true result is recorded once.
     */
    fun showRecurringPromotionIfAvailable(): Boolean {

        return with(episodeFileDao.getEpisodesListened()) {
            if (shouldShowPromotion(this)) {
                podcastPreference.setEpisodeCountOnLastPromo(this)
                mSubscriptionAnalytics.trackSubscriptionPromotionShowed()
                true
            } else {
                false
            }
        }
    }

    private fun shouldShowPromotion(episodesListened: Long): Boolean {
        if (subscriptionManager.isPremiumUser()) {
            return false
        }

        val lastPromoEpisodeCount = podcastPreference.getEpisodeCountOnLastPromo()

        // An unchanged count since the last promotion means nothing new was listened to, so
        // repeated calls return false.
        if (episodesListened == lastPromoEpisodeCount) {
            return false
        }

        // A key with no value reads as 0, which the checks below treat as disabled.
        val episodesListenedForInitialPromotion =
            remoteConfig.getLong(EPISODES_FOR_INITIAL_PROMOTION_KEY)
        val episodesListenedForRecurringPromotion =
            remoteConfig.getLong(EPISODES_FOR_RECURRING_PROMOTION_KEY)

        // A stored count of 0 means no promotion has been shown yet. Example: with an initial
        // threshold of 5, the first shows at 5 episodes. After that the gap counts: last at 5 and
        // recurring 10 shows again at 15.
        return if (lastPromoEpisodeCount == 0L) {
            if (episodesListenedForInitialPromotion <= 0) {
                return false
            }

            return episodesListened >= episodesListenedForInitialPromotion
        } else {

            if (episodesListenedForRecurringPromotion <= 0) {
                return false
            }

            return episodesListened - lastPromoEpisodeCount >= episodesListenedForRecurringPromotion
        }

    }

    companion object {
        const val EPISODES_FOR_INITIAL_PROMOTION_KEY =
            "episodes_listened_for_initial_subscription_promotion"
        const val EPISODES_FOR_RECURRING_PROMOTION_KEY =
            "episodes_listened_for_recurring_subscription_promotion"
    }
}
