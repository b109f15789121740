/*
 * Runs the launch screen: it sets up install attribution, optionally plays a first-start
 * animation, asks for notification permission, and then routes the user into onboarding, a
 * subscription offer, a deep-link target or the home screen. Control starts in onCreate and
 * onPostResume, passes through askNotificationPermission into initScreen, and from there branches
 * on whether a deep link was found. Onboarding continues asynchronously through a ResultPodcasts
 * event and through onActivityResult, keyed by the three request codes in the companion object.
 * Pending deep-link data is kept in PodcastPreference between steps, so handleLink must save it
 * before handleSavedLink or onSubscriptionFlowFinished read it back.
 */
package com.zalberex.podcast.activity

import android.Manifest
import android.animation.Animator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.amplitude.api.Amplitude
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.zalberex.common.accounts.AccountsUtil
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.deeplink.DeepLinkType
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.api.job.GetListenLaterEpisodesJob
import com.zalberex.podcast.api.job.GetMultiplePodcastsJob
import com.zalberex.podcast.api.model.ResultPodcasts
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.databinding.ActivitySplashBinding
import com.zalberex.podcast.deeplink.DeepLinkData
import com.zalberex.podcast.deeplink.DeepLinkHandler
import com.zalberex.podcast.deeplink.handleDeepLinkIfNecessary
import com.zalberex.podcast.features.accounts.AccountManager
import com.zalberex.podcast.onboarding.OnboardingGridActivity
import com.zalberex.podcast.onboarding.ui.model.FavoritePodcast
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlowDelegate
import com.zalberex.podcast.util.SubscriptionPromotionManager
import javax.inject.Inject
import okhttp3.internal.toImmutableMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber

class LaunchActivity : BaseActivity(), ISubscriptionFlowDelegate {

    /**
     * Assigned in initScreen, so applyRemoteClearlists can only run after initScreen has run at
     * least once.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Filled by the Singular link callback set up in configSingular and passed to
     * handleDeepLinkIfNecessary in initScreen.
     */
    private var singularDeepLink: String? = null

    @Inject
    lateinit var podcastPreference: PodcastPreference

    @Inject
    lateinit var podcastDao: PodcastDao

    @Inject
    lateinit var subscriptionFlow: ISubscriptionFlow

    @Inject
    lateinit var mPodcastDao: PodcastDao

    @Inject
    lateinit var subscriptionPromotionManager: SubscriptionPromotionManager

    @Inject
    lateinit var mSubscriptionManager: ISubscriptionManager

    @Inject
    lateinit var mSubscriptionAnalytics: ISubscriptionAnalytics

    /**
     * Set by onActivityResult and cleared at the end of initScreen; while it is true, initScreen
     * skips deep-link handling and onboarding routing for that pass.
     */
    var resumedFromResult = false
    private var shouldShowOnboarding = false
    /**
     * Becomes true once synced favourites arrive through the ResultPodcasts event, and is passed
     * to the onboarding grid as "extra_should_skip".
     */
    private var shouldSkipOnboardingGrid = false
    private var shouldShowSplashAnimation = false
    /**
     * Keeps the permission prompt and the initScreen call that follows it to one run per activity
     * instance, even though onPostResume fires again after each returned result.
     */
    private var notificationPermissionAsked = false

    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        firebaseAnalytics = Firebase.analytics
        // Injection must come before configSingular, which reads mSubscriptionManager for the
        // custom user id.
        PodcastApplication.component(this).injectActivity(this)
        configSingular()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The splash screen library expects installSplashScreen to be called before
            // super.onCreate, so this call stays ahead of it.
            installSplashScreen()
        }
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the first startup plays the animation; onPostResume reads this flag to decide
        // whether to wait for it.
        shouldShowSplashAnimation = (application as PodcastApplication).isFirstStartup()

        if (shouldShowSplashAnimation) {
            binding.splashAnimation.playAnimation()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Every onPostResume that sees this flag adds a new listener, but the
        // notificationPermissionAsked guard means only the first animation end does any work.
        if (shouldShowSplashAnimation) {
            // the app should show the animation on first startup,
            // we will start the program execution after it ends.
            binding.splashAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    askNotificationPermission()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        } else {
            askNotificationPermission()
        }
    }

    /**
     * Entry point after the permission step; it decides between deep-link handling and the regular
     * onboarding or home path.
     */
    private fun initScreen() {
        remoteConfig = Firebase.remoteConfig
        if (!resumedFromResult) {
            shouldShowOnboarding = podcastPreference.shouldShowOnboarding()
            // Exactly one of onLinkFound or onLinkNotFound continues the flow; handleUTMs only
            // records attribution data.
            handleDeepLinkIfNecessary(singularDeepLink, this, shouldShowOnboarding, object : DeepLinkHandler {
                override fun onLinkFound(data: DeepLinkData) {
                    val deepLinkType = data.type
                    when (deepLinkType) {
                        // Auto-login shows a progress state, logs in, re-initialises the
                        // subscription manager for the new account, and only opens the link once
                        // the account is confirmed premium.
                        DeepLinkType.AUTOLOGIN -> {
                            binding.loadingAutoLogin.visibility = View.VISIBLE
                            binding.autoLoginProgress.visibility = View.VISIBLE
                            binding.autoLoginSuccess.visibility = View.GONE
                            AccountManager.autoLogin(data.autoLoginCode!!, {
                                AccountManager.init(mPodcastDao)
                                val accountId = AccountsUtil.getAccountId(applicationContext)
                                // Initialisation is reset so that setUp runs again with the
                                // account id returned by the login rather than any earlier one.
                                this@LaunchActivity.mSubscriptionManager.resetInitialization()
                                this@LaunchActivity.mSubscriptionManager.setUp(accountId, applicationContext, mSubscriptionAnalytics) {
                                    if (mSubscriptionManager.isPremiumUser()) {
                                        binding.autoLoginProgress.visibility = View.GONE
                                        binding.autoLoginSuccess.visibility = View.VISIBLE
                                        val params = JSONObject()
                                        params.put("code", data.autoLoginCode!!)
                                        params.put("category", "account-login")
                                        params.put("label", "success")
                                        AmplitudeTracker.trackEvent("autologin", params)
                                        // The success indicator stays on screen for 3000 ms before
                                        // the link is opened.
                                        Handler().postDelayed({
                                            handleLink(data)
                                        }, 3000L)
                                    } else {
                                        autoLoginErrorCallback(data, "RevenueCat says the user is not Premium")
                                    }
                                }
                            }, {
                                autoLoginErrorCallback(data, it)
                            })
                        }
                        else -> {
                            // For every other link type, accounts are initialised before the link
                            // is handled.
                            AccountManager.init(mPodcastDao)
                            handleLink(data)
                        }
                    }
                }

                // Logs the failure together with its message, then shows a dialog whose OK button
                // still opens the link, so a failed auto-login does not block navigation.
                private fun autoLoginErrorCallback(data: DeepLinkData, message: String) {
                    val params = JSONObject()
                    params.put("code", data.autoLoginCode!!)
                    params.put("category", "account-login")
                    params.put("label", "failure")
                    params.put("error", message)
                    AmplitudeTracker.trackEvent("autologin", params)
                    AlertDialog.Builder(binding.root.context)
                        .setTitle(getString(R.string.error_fetching_your_subscription_title))
                        .setMessage(getString(R.string.error_fetching_your_subscription_message))
                        .setPositiveButton(R.string.ok) { _, _ ->
                            handleLink(data)
                        }
                        .create()
                        .show()
                }

                override fun onLinkNotFound() {
                    // With no link, accounts are initialised and the normal onboarding or home
                    // path runs with the onboarding flag read above.
                    AccountManager.init(mPodcastDao)
                    handleRegularResume(shouldShowOnboarding)
                }

                override fun handleUTMs(queryParams: HashMap<String, String>, isInstallLink: Boolean, resourceId: Long, episodeId: Long) {
                    trackOnboardingUTMs(queryParams, isInstallLink, resourceId, episodeId)
                }
            })
        }

        resumedFromResult = false
    }
    /**
     * Builds the Singular config with the subscription manager's app user id and a link handler
     * that stores the resolved deep link; initialisation errors are logged and do not stop
     * startup.
     */
    private fun configSingular() {
        // Configuration of Singular
        val config = SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET")
            .withCustomUserId(mSubscriptionManager.getAppUserId())
            .withSingularLink(
                intent
            ) { params ->
                singularDeepLink = params.deeplink
                params.passthrough
                params.isDeferred // deferred deep link?
            }

        try {
            // Initialization of Singular SDK
            Singular.init(applicationContext, config)
            Log.d("Singular", "SDK initialized successfully")
        } catch (e: Exception) {
            Log.e("Singular", "SDK initialization failed: " + e.message)
        }
    }
    /**
     * Registered as a field initialiser, so the launcher exists before the activity is started.
     * Granted and denied outcomes are tracked separately, and both go on to initScreen.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                mPodcastAnalytics.trackPushNotificationsGranted()
                val params = JSONObject()
                params.put("category", "push-notifications")
                AmplitudeTracker.trackEvent("allow", params)
            } else {
                mPodcastAnalytics.trackPushNotificationsNotGranted()
                val params = JSONObject()
                params.put("category", "push-notifications")
                AmplitudeTracker.trackEvent("not-allow", params)
            }
            initScreen()
        }

    /**
     * Below API 33, or when the permission is already granted, the flow goes straight to
     * initScreen; otherwise a "prompt" event is logged and the system dialog is shown, and its
     * callback resumes the flow.
     */
    private fun askNotificationPermission() {
        if (notificationPermissionAsked) return
        notificationPermissionAsked = true
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                initScreen()
            } else {
                val params = JSONObject()
                params.put("category", "push-notifications")
                AmplitudeTracker.trackEvent("prompt", params)
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            initScreen()
        }
    }

    /**
     * The remote key "clear_show_episodes_keys" holds a comma-separated list of further keys, each
     * naming a list of show ids. For example "listA, listB" looks up "listA" and "listB" in turn.
     * Each key is marked as applied after its shows are cleared, so it runs only once per install
     * unless the preference is reset.
     */
    private fun applyRemoteClearlists() {
        val clearlists = remoteConfig.getString("clear_show_episodes_keys")
        if (clearlists != "") {
            for (clearlist in clearlists.split(",")) {
                val trimmedClearlist = clearlist.trim()
                if (!podcastPreference.clearListAlreadyApplied(trimmedClearlist)) {
                    val shows = remoteConfig.getString(trimmedClearlist)
                    clearShows(shows)
                    podcastPreference.setClearListApplied(trimmedClearlist)
                }
            }
        }
    }

    /**
     * Each comma-separated entry is trimmed and parsed as an id, so "12, 34" deletes episodes for
     * 12 and then 34. A non-numeric entry throws NumberFormatException, which stops the loop
     * before that key is marked as applied; goHome catches and logs it.
     */
    private fun clearShows(showsToClear: String) {
        for (show in showsToClear.split(",")) {
            val trimmedShow = show.trim()
            val id = trimmedShow.toInt()
            podcastDao.deleteEpisodes(id)
        }
    }

    /**
     * Merges the install referrer's key=value pairs into queryParams before tracking. A key that
     * already exists gets a "ref_" prefix, so "utm_source=x" becomes "ref_utm_source" when
     * utm_source is already present. A pair such as "a=b=c" splits into three parts and is
     * dropped.
     */
    private fun trackReferrer(referrer: String, queryParams: HashMap<String, String>, workflow: String, action: String, resourceId: Long) {
        for (pair in referrer.split("&")) {
            val kv = pair.split("=")
            if (kv.size == 2) {
                val prefix = if (queryParams.containsKey(kv[0])) "ref_" else ""
                queryParams[prefix + kv[0]] = kv[1]
            }
        }

        mPodcastAnalytics.trackOnboarding("onboarding", action, workflow, resourceId, queryParams)
    }

    /**
     * A clone is stored on the application before any referrer merging, so later changes made by
     * trackReferrer do not reach the stored parameters.
     */
    private fun trackOnboardingUTMs(queryParams: HashMap<String, String>, isInstallLink: Boolean, resourceId: Long, episodeId: Long) {
        val queryParamsClone = queryParams.clone() as HashMap<String, String>
        PodcastApplication.getInstance().setQueryParameters(queryParamsClone)

        var workflow = "home"
        var resource = 0L
        // An episode id takes priority over a resource id: episodeId 5 with resourceId 9 gives
        // workflow "episode" and resource 5. When both are 0, the result is "home" and 0.
        if (episodeId != 0L) {
            workflow = "episode"
            resource = episodeId
        } else if (resourceId != 0L) {
            workflow = "show"
            resource = resourceId
        }

        val action = if (isInstallLink) "install-link" else "open-link"
        if (isInstallLink) {
            AmplitudeTracker.updateAmplitudeUser(queryParams.toImmutableMap())
            Amplitude.getInstance().logEvent("install-link", JSONObject(queryParams.toImmutableMap()))
        }
        // Only install links without their own utm_source fall back to the referrer: a saved one
        // first, otherwise the Play install referrer service.
        if (isInstallLink && !queryParamsClone.containsKey("utm_source")) {
            val referrer = podcastPreference.savedReferrer
            if (referrer != "") {
                trackReferrer(referrer!!, queryParams, workflow, action, resource)
            } else {
                val referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                val response: ReferrerDetails = referrerClient.installReferrer
                                val referrer = response.installReferrer

                                trackReferrer(referrer, queryParams, workflow, action, resource)

                                referrerClient.endConnection()
                            }
                            else -> {
                                // When the referrer is unavailable, onboarding is still tracked,
                                // using the unmerged clone.
                                mPodcastAnalytics.trackOnboarding("onboarding", action, workflow, resource, queryParamsClone)
                                referrerClient.endConnection()
                            }
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        Timber.e("Disconnected from Install Referrer Service")
                        // A disconnect also tracks onboarding without referrer data, so the event
                        // is sent on every branch.
                        mPodcastAnalytics.trackOnboarding("onboarding", action, workflow, resource, queryParamsClone)
                    }
                })
            }
        } else {
            mPodcastAnalytics.trackOnboarding("onboarding", action, workflow, resource, queryParamsClone)
        }
    }

    /**
     * On the onboarding path, the listen-later job is always queued. Non-empty favourites continue
     * through GetMultiplePodcastsJob and the ResultPodcasts event rather than here; an empty list
     * continues immediately.
     */
    private fun handleRegularResume(showOnboarding: Boolean) {
        if (showOnboarding) {
            binding.syncLayoutProgress.visibility = View.VISIBLE
            AccountManager.fetchFavoritesFromBackend {
                PodcastApplication.getInstance().jobManager.addJobInBackground(GetListenLaterEpisodesJob(applicationContext))
                if (it.isNotEmpty()) {
                    PodcastApplication.getInstance().jobManager?.addJobInBackground(GetMultiplePodcastsJob(applicationContext, it))
                } else {
                    continueRegularResumeAfterSyncFavoritesAndListenLater(true)
                }
            }
        } else {
            continueRegularResumeAfterSyncFavoritesAndListenLater(showOnboarding)
        }
    }

    /**
     * Not sticky: a popular page left sticky by PopularPodcastsJob is a ResultPodcasts too, and
     * would be taken for synced favourites. This continues the onboarding path that
     * GetMultiplePodcastsJob started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: ResultPodcasts) {
        // Each returned podcast is stored as a favourite, and any non-empty result lets the
        // onboarding grid be skipped. The flow continues with the shouldShowOnboarding value read
        // in initScreen.
        for (podcast in result.results) {
            mPodcastDao.addToFavorite(podcast, true)
        }
        if (result.results.isNotEmpty()) {
            shouldSkipOnboardingGrid = true
        }
        continueRegularResumeAfterSyncFavoritesAndListenLater(shouldShowOnboarding)
    }

    /**
     * During onboarding, the subscription screen comes first, and a false return means nothing was
     * shown, so the flow moves on directly. Outside onboarding, a recurring promotion may be shown
     * before home; otherwise the user goes straight home.
     */
    private fun continueRegularResumeAfterSyncFavoritesAndListenLater(showOnboarding: Boolean) {
        if (showOnboarding) {
            if (!subscriptionFlow.showSubscription(this, subscriptionRequest)) {
                finishSubscriptionFlow()
            }
        } else if (subscriptionPromotionManager.showRecurringPromotionIfAvailable()) {
            if (!subscriptionFlow.showSubscription(this, promotionRequest)) {
                goHome()
            }
        } else {
            goHome()
        }
    }

    /**
     * A saved deep link takes precedence; only when none is stored does the onboarding grid open
     * through onSubscriptionFlowFinished.
     */
    private fun finishSubscriptionFlow() {
        if (!handleSavedLink()) {
            onSubscriptionFlowFinished()
        }
    }

    override fun onSubscriptionFlowFinished() {
        val deepLinkData = podcastPreference.deepLinkData
        val intent = Intent(this, OnboardingGridActivity::class.java)
        intent.putExtra("extra_should_skip", shouldSkipOnboardingGrid)
        // Auto-login links carry no destination, so only other link types are forwarded to the
        // grid.
        if (deepLinkData != null && deepLinkData.type != DeepLinkType.AUTOLOGIN) {
            intent.putExtra("is_deep_link", true)
            intent.putExtra("deep_link_type", deepLinkData.type)
            intent.putExtra("deep_link_podcast_id", deepLinkData.resourceId)
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        startActivityForResult(intent, onboardingRequest)
        // Episode data is kept so that addFavorites can route to the episode through
        // handleSavedLink after the grid returns RESULT_FINISH.
        if (deepLinkData == null || deepLinkData.type != DeepLinkType.EPISODE) {
            // episode links keep the saved data until the onboarding result is handled
            podcastPreference.clearDeepLinkData()
        }
    }

    /**
     * Marking the result first stops the next initScreen pass from repeating deep-link and
     * onboarding routing. Subscription results continue onboarding, and promotion results go home.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resumedFromResult = true
        when (requestCode) {
            onboardingRequest -> handleOnboardingResult(resultCode, data)
            subscriptionRequest -> finishSubscriptionFlow()
            promotionRequest -> goHome()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Result codes sent back by the onboarding grid
    private fun handleOnboardingResult(resultCode: Int, data: Intent?) {
        // Only these three codes lead anywhere. Any other code starts nothing here and leaves this
        // screen open.
        when (resultCode) {
            OnboardingGridActivity.RESULT_FINISH -> addFavorites(data)
            OnboardingGridActivity.RESULT_SKIP -> goHome()
            OnboardingGridActivity.RESULT_SEARCH -> goSearch()
            else -> return
        }
    }

    /**
     * The "podcasts_ids" extra is read as an array of FavoritePodcast. Each one is copied into a
     * Podcast, saved, and flagged as a favourite, with listeners narrowed to Int.
     */
    private fun addFavorites(data: Intent?) {
        if (data != null) {
            val selectedFavorites = data.getSerializableExtra("podcasts_ids") as Array<FavoritePodcast>

            for (favoritePodcast in selectedFavorites) {
                val podcast = Podcast()
                podcast.pk = favoritePodcast.pk
                podcast.description = favoritePodcast.description
                podcast.listeners = favoritePodcast.listeners.toInt()
                podcast.logo = favoritePodcast.resizedLogo
                podcast.name = favoritePodcast.name
                podcast.owner = favoritePodcast.owner

                podcastDao.savePodcast(podcast, false)
                podcastDao.setPodcastFavorite(podcast.id, true, false)
            }
        }
        // An episode deep link that came through onboarding is opened instead of the home screen.
        if ((data?.getSerializableExtra("deep_link_type") as DeepLinkType?) == DeepLinkType.EPISODE) {
            handleSavedLink()
            return
        }
        goHome()
    }

    /**
     * Clear lists are applied here, on the way to home, and a failure is only logged so that home
     * still opens.
     */
    private fun goHome() {
        try {
            applyRemoteClearlists()
        } catch (ex: Exception) {
            Timber.e(ex, "Could not apply remote clear list")
        }

        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private fun goSearch() {
        val intent = Intent(this, HomeActivity::class.java)
        // HomeActivity receives the action "search" instead of a deep-link extra.
        intent.action = "search"
        startActivity(intent)
        finish()
    }

    /**
     * The data is saved first because every branch below reads it back from preferences. Podcast
     * links during onboarding go through finishSubscriptionFlow; other types go through
     * handleSavedLink.
     */
    private fun handleLink(deepLinkData: DeepLinkData) {
        podcastPreference.saveDeepLinkData(deepLinkData)
        if (podcastPreference.shouldShowOnboarding()) {
            if (!subscriptionFlow.showSubscription(this, subscriptionRequest)) {
                if (deepLinkData.type == DeepLinkType.PODCAST) {
                    finishSubscriptionFlow()
                } else {
                    handleSavedLink()
                }
            }
        } else {
            handleSavedLink()
        }
    }

    /**
     * Returns true whenever a saved link existed and was acted on. During onboarding, that means
     * opening the grid with the link; otherwise the data is cleared and handed to HomeActivity as
     * "extra_deeplink", and this screen finishes.
     */
    private fun handleSavedLink(): Boolean {
        val deepLinkData = podcastPreference.deepLinkData
        if (deepLinkData != null) {
            if (podcastPreference.shouldShowOnboarding()) {
                onSubscriptionFlowFinished()
            } else {
                podcastPreference.clearDeepLinkData()
                val destIntent = Intent(this, HomeActivity::class.java)
                destIntent.putExtra("extra_deeplink", deepLinkData)
                startActivity(destIntent)
                finish()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Request codes that onActivityResult uses to tell apart results from the grid, the
     * subscription offer and the promotion.
     */
    companion object {
        const val subscriptionRequest = 2
        const val onboardingRequest = 1
        const val promotionRequest = 3
    }

}
