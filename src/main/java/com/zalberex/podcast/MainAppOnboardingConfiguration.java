/*
 * Gives the onboarding module its base URL, an analytics tracker and the app's HTTP client. The
 * tracker is an inner class, so it reaches the Clarice tracking and podcast analytics passed to
 * the constructor. The grid events go straight to the podcast analytics, while the my-shows, skip
 * and search events record the chosen interests as one Clarice onboarding event.
 */
package com.zalberex.podcast;

import com.zalberex.common.clarice.NamespaceEnum;
import com.zalberex.common.clarice.data.EventObject;
import com.zalberex.common.clarice.db.ClariceTracking;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.analytics.clarice.OnboardingData;
import com.zalberex.podcast.api.PodcastOkhttpClient;
import com.zalberex.podcast.onboarding.analytics.AnalyticsTracker;
import com.zalberex.podcast.onboarding.analytics.InterestData;
import com.zalberex.podcast.onboarding.config.OnboardingConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * What the onboarding screens get from the app: its analytics and its HTTP client.
 */
public class MainAppOnboardingConfiguration {

    private static final String ONBOARDING_BASE_URL = "https://search.catalog.example/api/v1/";

    private final ClariceTracking mClariceTracking;
    private final IPodcastAnalytics mPodcastAnalytics;

    public MainAppOnboardingConfiguration(ClariceTracking clariceTracking, IPodcastAnalytics podcastAnalytics) {
        mClariceTracking = clariceTracking;
        mPodcastAnalytics = podcastAnalytics;
    }

    public OnboardingConfiguration getOnboardingConfiguration() {
        // Each call builds a new configuration and tracker, and every such tracker shares this
        // object's two analytics.
        return new OnboardingConfiguration(ONBOARDING_BASE_URL, new Tracker(), PodcastOkhttpClient.INSTANCE.getClient());
    }

    private class Tracker implements AnalyticsTracker {

        /**
         * Turns each interest into an event object from its type and id, in list order, and
         * records them with the label under the onboarding namespace. An empty list still records
         * an event, with no objects.
         */
        private void trackInterests(String label, List<InterestData> data) {
            List<EventObject> objects = new ArrayList<>();
            for (InterestData interest : data) {
                objects.add(new EventObject(interest.getType(), interest.getId()));
            }
            mClariceTracking.trackEvent(NamespaceEnum.ONBOARDING, new OnboardingData(label, objects));
        }

        @Override
        public void trackFavoriteGrid() {
            mPodcastAnalytics.trackFavoriteGrid();
        }

        /**
         * The three interest events differ only in the label the caller passes.
         */
        @Override
        public void trackGoToMyShows(String label, List<InterestData> data) {
            trackInterests(label, data);
        }

        @Override
        public void trackSkip(String label, List<InterestData> data) {
            trackInterests(label, data);
        }

        @Override
        public void trackSearch(String label, List<InterestData> data) {
            trackInterests(label, data);
        }

        @Override
        public void trackViewedGrid() {
            mPodcastAnalytics.trackViewedGrid();
        }

        @Override
        public void trackViewedGridSearch() {
            mPodcastAnalytics.trackViewedGridSearch();
        }

        @Override
        public void trackTapContinueGrid() {
            mPodcastAnalytics.trackTapContinueGrid();
        }

        @Override
        public void trackTapMoreInfoGrid() {
            mPodcastAnalytics.trackTapMoreInfoGrid();
        }
    }
}
