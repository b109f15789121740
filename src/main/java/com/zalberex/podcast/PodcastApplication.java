/*
 * Runs process-wide startup and foreground tracking for the podcast app. onCreate builds the
 * Dagger component, injects the fields, then sets up subscriptions, Firebase, the job queue,
 * Adjust, Intercom and the downloader, and resets missing up-next downloads to pending. Activities
 * report resume and pause through resumeActivity and pauseActivity, which keep a counter behind a
 * 1.5 second grace period. When the count reaches zero, the next resume is marked as a launch and
 * a SendClariceJob is queued if stored events exist. The first post-resume after a background
 * period sets up Remote Config, and its loaded values start the API clients on a new thread, which
 * then posts ServicesReadyEvent.
 */
package com.zalberex.podcast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.amplitude.api.Amplitude;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.liulishuo.filedownloader.FileDownloader;
import com.zalberex.common.ZalberexApplication;
import com.zalberex.common.accounts.AccountsUtil;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.common.api.AccountsApi;
import com.zalberex.common.clarice.api.ClariceApiImpl;
import com.zalberex.common.clarice.api.job.SendClariceJob;
import com.zalberex.common.clarice.db.ClariceTracking;
import com.zalberex.common.clarice.db.dao.ClariceEventDao;
import com.zalberex.common.dagger.CommonDaggerInjector;
import com.zalberex.common.experiments.ExperimentManager;
import com.zalberex.common.util.Device;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.PodcastOkhttpClient;
import com.zalberex.podcast.api.PodcastSearchApi;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.event.ServicesReadyEvent;
import com.zalberex.podcast.features.accounts.AccountManager;
import com.zalberex.podcast.injector.D2EComponent;
import com.zalberex.podcast.injector.DaggerD2EComponent;
import com.zalberex.podcast.injector.PodcastModule;
import com.zalberex.podcast.onboarding.config.OnboardingApplication;
import com.zalberex.podcast.onboarding.config.OnboardingConfiguration;
import com.zalberex.podcast.rate.IAppRate;
import com.zalberex.podcast.subscription.analytics.IRevenueCatAnalytics;
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.injector.SubscriptionModule;
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.timber.CrashlyticsTree;
import com.zalberex.podcast.util.Common;
import com.zalberex.podcast.util.FileManager;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements OnboardingApplication through getCohort and getOnboardingConfiguration. sInstance is
 * set in the constructor, so getInstance returns this object once the platform has created the
 * application.
 */
public class PodcastApplication extends ZalberexApplication implements OnboardingApplication {

    public static final String TAG = PodcastApplication.class.getName();

    private static PodcastApplication sInstance;
    private static final boolean DEBUG = true;
    /**
     * Delay in milliseconds before a pause lowers the count, so moving to another activity within
     * 1.5 s keeps the count above zero.
     */
    private static final long GRACE_PERIOD = 1500L;
    /**
     * Number of resumed activities, changed only while holding this instance's monitor;
     * isAppInBackground reads it without the lock.
     */
    private volatile int mActivityCount = 0;
    /**
     * Created by configureJobManager during onCreate and null before that, so getJobManager
     * callers rely on onCreate having run.
     */
    private JobManager mJobManager;
    private D2EComponent component;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @Inject
    PodcastPreference mPodcastPreference;

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    @Inject
    PodcastDao mPodcastDao;

    @Inject
    FileManager mFileManager;

    @Inject
    IAppRate mAppRate;

    @Inject
    ClariceEventDao mClariceEventDao;

    @Inject
    IRevenueCatAnalytics mRevenueCatAnalytics;

    @Inject
    ISubscriptionAnalytics mSubscriptionAnalytics;

    @Inject
    ISubscriptionManager mSubscriptionManager;

    @Inject
    ClariceTracking clariceTracker;

    /**
     * True from a pauseActivity call until its timer task runs; it lets isAppInBackground treat a
     * single pausing activity as gone.
     */
    private boolean mPauseScheduled;
    /**
     * Set by setQueryParameters; when present, checkFirstTime attaches these pairs to the
     * Amplitude install event.
     */
    private HashMap<String, String> parameters;
    /**
     * Starts true so the first onPostResumeActivity runs resumeActivityFromBackground;
     * onTrimMemory sets it again when the UI is hidden.
     */
    private boolean mInBackground = true;

    /**
     * Created lazily on the first return from background; initZalberexServicesOnBackground reads
     * base_clarice_url from it.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public List<Long> favoritesToSync = new LinkedList<>();

    public PodcastApplication() {
        super();
        sInstance = this;
    }

    public static PodcastApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // ProcessLifecycleOwner reports start and stop for the whole process rather than for each
        // activity.
        final LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
        lifecycleOwner.getLifecycle().addObserver(new AppLifecycleObserver());

        // Planted before anything logs through Timber, so the Timber.e call in the up-next loop
        // reaches CrashlyticsTree.
        Timber.plant(new CrashlyticsTree());

        // Every @Inject field is null until injectApplication returns, so this must come before
        // the first use of mSubscriptionManager below.
        buildComponentAndInject();
        component.injectApplication(this);

        final String accountId = AccountsUtil.INSTANCE.getAccountId(this);

        // Keeps the stored refresh flag in step with subscription state: deactivation clears it,
        // and activation sets it and calls AccountManager.refreshSubscriptionStatus only on a
        // false-to-true change.
        mSubscriptionManager.addSubscriptionObserver(new ISubscriptionDelegate() {
            @Override
            public void deactivatedSubscription(ISubscriptionManager manager) {
                if (mPodcastPreference.didRefreshSubscriptionStatusToAccounts()) {
                    mPodcastPreference.setDidRefreshSubscriptionStatusToAccounts(false);
                }
            }

            @Override
            public void activatedSubscription(ISubscriptionManager manager) {
                if (!mPodcastPreference.didRefreshSubscriptionStatusToAccounts()) {
                    mPodcastPreference.setDidRefreshSubscriptionStatusToAccounts(true);
                    AccountManager.INSTANCE.refreshSubscriptionStatus();
                }
            }

            @Override
            public void errorOnPurchase() {
            }
        });

        // The observer is registered before setUp, so changes reported from set-up onward reach
        // it.
        mSubscriptionManager.setUp(accountId, this,
                mSubscriptionAnalytics, () -> null);

        AccountsApi.INSTANCE.init();

        // Reconciles the stored flag with the status at startup: a premium user with the flag
        // false triggers one refresh, and a non-premium user with the flag true just clears it.
        if (mSubscriptionManager.isPremiumUser() && !mPodcastPreference.didRefreshSubscriptionStatusToAccounts()) {
            mPodcastPreference.setDidRefreshSubscriptionStatusToAccounts(true);
            AccountManager.INSTANCE.refreshSubscriptionStatus();
        }

        if (!mSubscriptionManager.isPremiumUser() && mPodcastPreference.didRefreshSubscriptionStatusToAccounts()) {
            mPodcastPreference.setDidRefreshSubscriptionStatusToAccounts(false);
        }

        if (mPodcastPreference.isFirstTime()) {
            mPodcastPreference.setShouldShowOnboarding(true);
        }

        // Firebase is initialized before initServicesOnBackground, which calls
        // FirebaseCrashlytics.getInstance().
        FirebaseApp.initializeApp(getApplicationContext());

        initServicesOnBackground();

        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);

        // Each attribution change forwards the Adjust device id to mRevenueCatAnalytics.
        config.setOnAttributionChangedListener(attribution -> {
            mRevenueCatAnalytics.setAdjustId(attribution.adid);
        });

        Adjust.onCreate(config);
        // Adjust needs onResume and onPause for each activity; these callbacks supply them for
        // every activity in the process.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        String androidKey = "YOUR_INTERCOM_API_KEY";

        Intercom.initialize(this, androidKey, "YOUR_INTERCOM_APP_ID");
        // The Intercom user id is the ANDROID_ID from Device, the same value checkFirstTime passes
        // to trackInstall.
        Registration registration = new Registration().withUserId(Device.getUserDeviceId(this));
        Intercom.client().registerIdentifiedUser(registration);

        FileDownloader.init(getApplicationContext());

        mAppRate.appLaunch();

        // For each up-next episode whose file is missing on disk, its EpisodeFile row is reset to
        // PENDING with zero progress. Episodes with no EpisodeFile row are left alone. Any
        // exception is logged rather than rethrown, so a storage error does not stop startup.
        try {
            final List<Episode> upNext = mPodcastDao.getUpNext();
            if (upNext != null) {
                for (Episode episode: upNext) {
                    final String episodePath = mFileManager.getEpisodePath(episode);
                    File file = new File(episodePath);
                    if (!file.exists()) {
                        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);
                        if (episodeFile != null) {
                            episodeFile.status = EpisodeFile.Status.PENDING;
                            episodeFile.downloadProgress = 0;
                            mEpisodeFileDao.saveEpisodeFile(episodeFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // Runs after setUp, so getAppUserId is read from a configured subscription manager.
        AmplitudeTracker.INSTANCE.init(this, mSubscriptionManager.getAppUserId());
        ExperimentManager.INSTANCE.init(this);
    }

    /**
     * Runs synchronously on the calling thread, which is the main thread during onCreate. It sets
     * the Crashlytics user id, puts the app's crash handler in front of the previous default
     * handler and builds the JobManager.
     */
    private void initServicesOnBackground() {
        FirebaseCrashlytics.getInstance().setUserId(Common.getUserDeviceId(PodcastApplication.this));

        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Wraps the existing default handler instead of discarding it, so that handler still runs
        // after the app's own tracking.
        Thread.setDefaultUncaughtExceptionHandler(new PodcastExceptionHandler(oldHandler));

        configureJobManager();
    }

    /**
     * Called from each successful Remote Config completion, so it can run more than once per
     * process: once after defaults load and again after fetched values are activated. Each run
     * re-initializes the API clients and posts another ServicesReadyEvent, off the main thread.
     */
    private void initZalberexServicesOnBackground() {
        new Thread(() -> {
            OkHttpClient client = PodcastOkhttpClient.INSTANCE.getClient();
            PodcastZalberexApi.init(client);
            PodcastSearchApi.init(client);
            // Only called after defaults or activated values exist, so this falls back to the
            // in-app default when nothing was fetched.
            String baseUrl = mFirebaseRemoteConfig.getString("base_clarice_url");
            ClariceApiImpl.init(getApplicationContext(), baseUrl);
            // Posted after all three inits, so subscribers can use the APIs when they receive it.
            EventBus.getDefault().post(new ServicesReadyEvent());

        }).start();

    }

    public JobManager getJobManager() {
        return mJobManager;
    }

    private void configureJobManager() {
        // Keeps at least one and at most three consumer threads, uses a load factor of three
        // waiting jobs per consumer, and keeps idle consumers for 120 seconds.
        Configuration configuration = new Configuration.Builder(this).customLogger(new PodcastJobQueueLogger())
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build();

        mJobManager = new JobManager(configuration);
    }

    @Override
    public String getCohort() {
        return mPodcastPreference.getCohort();
    }

    @Override
    public CommonDaggerInjector getInjector() {
        // D2EComponent is returned as a CommonDaggerInjector, so it extends that interface; the
        // result is null until buildComponentAndInject runs in onCreate.
        return component;
    }

    @Override
    public OnboardingConfiguration getOnboardingConfiguration() {
        // Builds a new configuration object on every call from the injected clariceTracker and
        // analytics.
        return new MainAppOnboardingConfiguration(clariceTracker, mPodcastAnalytics).getOnboardingConfiguration();
    }

    public void buildComponentAndInject() {
        component = DaggerComponentInitializer.init(this);
    }

    public static D2EComponent component(Context context) {
        // Works from any Context because the application context in this process is this class.
        return ((PodcastApplication) context.getApplicationContext()).component;
    }

    /*
     *  This class initializes all the components Applications needs
     */
    public static final class DaggerComponentInitializer {
        /**
         * Each call builds a new component with both modules created from the application.
         */
        public static D2EComponent init(PodcastApplication application) {
            return DaggerD2EComponent
                    .builder()
                    .podcastModule(new PodcastModule(application))
                    .subscriptionModule(new SubscriptionModule(application))
                    .build();
        }
    }

    /**
     * The count drops only after GRACE_PERIOD, so a quick switch to another activity never passes
     * through zero. Each call creates its own Timer thread, which is cancelled once its task has
     * run.
     */
    public void pauseActivity() {
        mPauseScheduled = true;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Uses the same monitor as the synchronized resumeActivity, so the decrement and a
                // resume increment never interleave.
                synchronized (PodcastApplication.this) {
                mActivityCount--;
                // The clamp keeps the count at zero when pauses outnumber resumes.
                if (mActivityCount < 0) {
                    mActivityCount = 0;
                }
                if (DEBUG) Log.d(TAG, "Activity count decreased to: " + mActivityCount);
                // Zero means no activity came back within the grace period. For example, with a
                // count of 1 and no resume for 1.5 s after a pause, the count becomes 0, the
                // launch flag is set, and a SendClariceJob is added if countEvents() is above
                // zero.
                if (mActivityCount == 0) {
                    mPodcastPreference.setLaunch(true);
                    checkClariceEvents();
                }
                // Cleared even if another pause task is still pending, because a single boolean
                // tracks all of them.
                mPauseScheduled = false;
                }
                timer.cancel();
            }
        }, GRACE_PERIOD);
    }

    /**
     * The launch flag set when the count hit zero is cleared here, so the install-or-launch check
     * runs once per launch.
     */
    public synchronized void resumeActivity() {
        mActivityCount++;
        if (DEBUG) Log.d(TAG, "Activity count increase to: " + mActivityCount);
        if (mPodcastPreference.isLaunch()) {
            checkFirstTime();
            mPodcastPreference.setLaunch(false);
        }
    }

    public boolean isAppInBackground() {
        boolean isInBackground;
        // Reports background when the UI was hidden, when no activity is counted, or when the only
        // activity is inside its grace period. For example, a count of 1 with mPauseScheduled true
        // counts as background before the decrement runs.
        if (mInBackground || mActivityCount <= 0 || (mActivityCount == 1 && mPauseScheduled)) {
            isInBackground = true;
        } else {
            isInBackground = false;
        }
        return isInBackground;
    }

    public void onPostResumeActivity() {
        // Only the first post-resume after a background period runs the return setup, and
        // mInBackground stays false until onTrimMemory sets it again.
        if (mInBackground) {
            resumeActivityFromBackground();
        }
        mInBackground = false;
    }

    public void resumeActivityFromBackground() {
        // Skips Remote Config until a Firebase app exists; the null check makes the setup below
        // run only once per process.
        if(!FirebaseApp.getApps(this).isEmpty()) {
            if (mFirebaseRemoteConfig == null) {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(minimumFetchInterval)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

                // Set default Remote Config parameter values from the in-app defaults
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).addOnCompleteListener(task -> {
                    // Success starts the API clients with the defaults, so they do not wait for
                    // the fetch; failure is recorded as a non-fatal exception in Crashlytics.
                    if (task.isSuccessful()) {
                        initZalberexServicesOnBackground();
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Firebase Remote Config setDefaultsAsync failed", task.getException()));
                    }
                });

                // Fetch the remote values after a short delay
                final Handler handler = new Handler();
                // After 500 ms on this thread's looper, fetches with a minimum interval of 43200
                // s, which is 12 hours, for this call. On success the values are activated and the
                // API clients are initialized again with them.
                handler.postDelayed(() ->
                        mFirebaseRemoteConfig.fetch(43200L).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Log.d(TAG, "Fetch Succeeded");
                                    mFirebaseRemoteConfig.activate().addOnCompleteListener(
                                            activateTask -> initZalberexServicesOnBackground());
                                } else {
                                    Log.d(TAG, "Fetch failed");
                                }
                            }
                        }), 500);
            }
        }
    }

    private void checkFirstTime() {
        // The install path stores the start time and tracks the install with the ANDROID_ID,
        // adding the query parameters to the Amplitude event when they are set; any later launch
        // is tracked instead.
        if (mPodcastPreference.isFirstTime()) {
            mPodcastPreference.saveStartTime();
            mPodcastAnalytics.trackInstall(Device.getUserDeviceId(this));
            if (parameters != null) {
                Amplitude.getInstance().logEvent("install", new JSONObject(parameters));
            } else {
                Amplitude.getInstance().logEvent("install");
            }
        } else {
            if (DEBUG) Log.d(TAG, "Activity count track launch");
            mPodcastAnalytics.tackLaunch();
        }
    }

    public void setQueryParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    private void checkClariceEvents() {
        // Queues the sending job only when stored events exist, so an empty table adds no job;
        // addJobInBackground returns without waiting for the job to be added.
        if (mClariceEventDao.countEvents() > 0) {
            getInstance().getJobManager().addJobInBackground(new SendClariceJob(this));
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // UI hidden or any higher trim level means the app went to the background
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            mInBackground = true;
        }
    }

    public boolean isFirstStartup() {
        return mPodcastPreference.isFirstTime();
    }

    /**
     * Installed as the process default handler and holds the previous default so the chain
     * continues after tracking.
     */
    private class PodcastExceptionHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler oldHandler;

        PodcastExceptionHandler(Thread.UncaughtExceptionHandler oldHandler) {
            this.oldHandler = oldHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                mPodcastAnalytics.trackCrash(ex);
            } catch (Exception ignored) {
                // Tracking failures must not hide the original crash
            }

            // The old handler ends the process, so the crash is counted before it runs.
            mAppRate.appCrash();
            oldHandler.uncaughtException(thread, ex);
        }
    }

    private static class PodcastJobQueueLogger implements CustomLogger {
        final static String LOG_TAG = "Priority Queue Job";

        @Override
        public boolean isDebugEnabled() {
            // Reporting debug as enabled makes the job queue send its debug messages to this
            // logger.
            return true;
        }

        @Override
        public void d(String text, Object... args) {
            Log.d(LOG_TAG, String.format(text, args));
        }

        @Override
        public void e(Throwable t, String text, Object... args) {
            Log.e(LOG_TAG, String.format(text, args), t);
        }

        @Override
        public void e(String text, Object... args) {
            Log.e(LOG_TAG, String.format(text, args));
        }

        @Override
        public void v(String text, Object... args) {
            if (DEBUG) Log.d(TAG, text);
        }
    }

    /**
     * Static and stateless, so one instance serves every activity; only resume and pause are
     * forwarded to Adjust.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceData) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceData) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
