/*
 * Feeds a SubscriptionPromotionManager, built from the running application's own subscription
 * manager, episode-file DAO, preferences and analytics, one finished episode at a time, and
 * records after which listen counts the premium promotion comes up.
 */
package com.zalberex.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.test.core.app.ApplicationProvider;

import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.util.SubscriptionPromotionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionPromotionTest {

    @Test
    public void anUnpaidUserIsOfferedPremiumAfterTheInitialCountThenEveryRecurringCount() {
        PodcastApplication app = ApplicationProvider.getApplicationContext();
        app.resumeActivityFromBackground(); // remote config: initial 3 episodes, recurring 5
        SubscriptionPromotionManager promotion = new SubscriptionPromotionManager(app.mSubscriptionManager,
                app.mEpisodeFileDao, app.mPodcastPreference, app.mSubscriptionAnalytics);
        List<Integer> shown = new ArrayList<>();
        // With an initial count of 3 and a recurring count of 5, the promotion falls at 3, 3 + 5 =
        // 8 and 8 + 5 = 13, so 13 listens cover exactly three showings.
        for (int listened = 1; listened <= 13; listened++) {
            // Each listen uses its own URL, so no two completions share a file.
            app.mEpisodeFileDao.signalEpisodeListenComplete(
                    new EpisodeFile("https://backend.example/audio/" + listened + ".wav", EpisodeFile.Status.READY));
            if (promotion.showRecurringPromotionIfAvailable()) {
                shown.add(listened);
            }
        }
        assertEquals(Arrays.asList(3, 8, 13), shown);
        // A second ask with no new listen after the showing at 13 gets nothing.
        assertFalse(promotion.showRecurringPromotionIfAvailable());
    }
}
