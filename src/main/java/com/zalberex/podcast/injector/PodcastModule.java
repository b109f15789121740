/*
 * Supplies the app's core objects to the Dagger graph, each built from the one Application passed
 * to the constructor. Bindings marked @Singleton are made once per component: the database,
 * analytics, ads, file, episode rating and download managers. The rest yield a new object for each
 * injection. Every DAO receives the same PodcastDatabase. The Clarice chain is wired by direct
 * calls: tracking gets a new event DAO, and every event DAO shares one cached database helper.
 */
package com.zalberex.podcast.injector;

import android.app.Application;

import com.zalberex.common.clarice.db.ClariceDatabaseHelper;
import com.zalberex.common.clarice.db.ClariceTracking;
import com.zalberex.common.clarice.db.dao.ClariceEventDao;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.analytics.PodcastAnalytics;
import com.zalberex.podcast.analytics.clarice.PodcastClarice;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.db.PodcastDatabase;
import com.zalberex.podcast.rate.AppRateImpl;
import com.zalberex.podcast.rate.EpisodeRateImpl;
import com.zalberex.podcast.rate.IAppRate;
import com.zalberex.podcast.rate.IEpisodeRate;
import com.zalberex.podcast.service.DownloadManager;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow;
import com.zalberex.podcast.util.FileManager;
import com.zalberex.podcast.util.ISleepTimer;
import com.zalberex.podcast.util.SleepTimer;
import com.zalberex.podcast.util.SubscriptionPromotionManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class PodcastModule {
    /**
     * Context for every object this module builds; it is set once in the constructor and never
     * changed.
     */
    private Application app;
    /**
     * Helper created lazily and cached by getClariceDatabase; it stays null until that method's
     * first call.
     */
    private ClariceDatabaseHelper clariceDatabase;

    /**
     * The module needs an Application, so Dagger cannot create it, and it must be passed to the
     * component builder before the graph is built.
     */
    public PodcastModule(Application application) {
        app = application;
    }

    @Provides
    @Singleton
    PodcastDatabase getDatabase() {
        return new PodcastDatabase(app);
    }

    @Provides
    PodcastPreference getPreferences() {
        return new PodcastPreference(app);
    }

    @Provides
    IAppRate getAppRate() {
        return new AppRateImpl(app);
    }

    @Provides
    @Singleton()
    IPodcastAnalytics getPodcastAnalytics() {
        return new PodcastAnalytics(app);
    }

    @Provides
    EpisodeFileDao getEpisodesFileDao(PodcastDatabase database) {
        return new EpisodeFileDao(app, database);
    }

    @Provides
    PodcastDao getPodcastDao(PodcastDatabase database) {
        return new PodcastDao(app, database);
    }

    @Provides
    TopicDao getTopicDao(PodcastDatabase database) {
        return new TopicDao(app, database);
    }

    @Provides
    @Singleton()
    IAdsManager getAdsManager() {
        return new AdsManager(app);
    }

    @Provides
    @Singleton()
    FileManager getFileManager() {
        return new FileManager(app);
    }

    @Provides
    PodcastClarice getPodcastClarice() {
        return new PodcastClarice(app);
    }

    /**
     * getClariceEventDao calls this method directly, which bypasses Dagger's scope caching, so the
     * null check on the field is what keeps one helper per module. The synchronized modifier stops
     * two threads that arrive while the field is still null from each creating a helper.
     */
    @Singleton
    @Provides
    synchronized ClariceDatabaseHelper getClariceDatabase() {
        if (clariceDatabase == null) {
            clariceDatabase = new ClariceDatabaseHelper(app);
        }
        return clariceDatabase;
    }

    @Provides
    ClariceEventDao getClariceEventDao() {
        return new ClariceEventDao(app, getClariceDatabase());
    }

    @Provides
    ClariceTracking getClariceTracking() {
        return new ClariceTracking(app, getClariceEventDao());
    }

    @Provides
    @Singleton
    IEpisodeRate getEpisodeRate() {
        return new EpisodeRateImpl(app);
    }

    @Provides
    @Singleton
    IDownloadManager getDownloadManager() {
        return new DownloadManager(app);
    }

    @Provides
    ISleepTimer getSleepTimer() {
        // Returns the static shared instance instead of constructing one, so every injection gets
        // that same object even though this binding has no scope.
        return SleepTimer.INSTANCE;
    }

    @Provides
    SubscriptionPromotionManager getSubscriptionPromotionManager(ISubscriptionManager subscriptionManager, EpisodeFileDao episodeFileDao,
                                                                 PodcastPreference podcastPreference, ISubscriptionFlow subscriptionFlow,
                                                                 ISubscriptionAnalytics subscriptionAnalytics) {
        return new SubscriptionPromotionManager(subscriptionManager, episodeFileDao, podcastPreference, subscriptionAnalytics);
    }
}
