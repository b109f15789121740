/*
 * Shows a dismissible subscription interstitial and reports how it closed through the activity
 * result. The result is resultSubscribed when the view model signals activation and
 * resultDismissed when the close button is tapped. onCreate first injects dependencies, then tells
 * the view model whether this is a promotion and registers this activity as its delegate;
 * onDestroy clears the delegate. The close icon comes from remote config or an experiment, and it
 * is applied again after a fresh fetch.
 */
package com.zalberex.podcast.subscription.view.dismissibleSubscription

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.experiments.ExperimentManager
import com.zalberex.common.experiments.PAExperiment
import com.zalberex.podcast.subscription.R
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics
import com.zalberex.podcast.subscription.injector.DaggerSubscriptionComponent
import com.zalberex.podcast.subscription.injector.SubscriptionModule
import com.zalberex.podcast.subscription.view.IOnboardingSubscriptionActivity
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel
import com.zalberex.podcast.subscription.view.ISubscriptionViewModelDelegate

import org.json.JSONObject

import javax.inject.Inject

class DismissibleSubscriptionActivity : AppCompatActivity(), ISubscriptionViewModelDelegate, IOnboardingSubscriptionActivity {
    companion object {
        const val resultDismissed = 1
        const val resultSubscribed = 2
        const val promotionRequest = 3
    }

    @Inject
    lateinit var mSubscriptionViewModel: ISubscriptionViewModel
    @Inject
    lateinit var subscriptionAnalytics: ISubscriptionAnalytics

    private lateinit var dismissButton: ImageView

    override fun getActivity(): Activity {
        return this
    }

    override fun getSubscriptionViewModel(): ISubscriptionViewModel {
        return mSubscriptionViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before any use of the lateinit fields below, because reading them
        // earlier throws UninitializedPropertyAccessException.
        DaggerSubscriptionComponent.builder()
                .subscriptionModule(SubscriptionModule(this))
                .build()
                .injectActivity(this)
        setContentView(R.layout.dismissible_subscription_activity)

        // A missing extra defaults to 0, so only a caller that passes 3 gets promotion mode and
        // its analytics.
        val isPromotion = intent.getIntExtra("request_code", 0) == promotionRequest
        mSubscriptionViewModel.isInterstitialPromotion(isPromotion)
        mSubscriptionViewModel.delegate = this

        dismissButton = findViewById(R.id.close_button)
        // The first pass uses whatever remote config values are already active.
        configureShadesX()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // After 500 ms, fetches remote config with a zero cache expiration and runs
        // configureShadesX again if the fetch succeeds.
        Handler().postDelayed({
            remoteConfig.fetch(0).addOnCompleteListener {
                if (it.isSuccessful) {
                    configureShadesX()
                }
            }
        }, 500)

        dismissButton.setOnClickListener {
            onDismissTap()
        }

        // Only non-promotion showings are recorded as a first-open interstitial view.
        if (!isPromotion) {
            subscriptionAnalytics.trackShownSubscriptionOnFirstOpen()
            subscriptionAnalytics.trackViewedSubscriptionInterstitial()
        }

        AmplitudeTracker.trackScreenView("Subscription Interstitial")
    }

    /**
     * Picks the close button image; it runs during onCreate and again after a successful delayed
     * fetch.
     */
    private fun configureShadesX() {
        // show shades X first
        val showShadesX = FirebaseRemoteConfig.getInstance().getBoolean("show_shades_x")
        if (showShadesX) {
            dismissButton.setImageResource(R.drawable.subscription_close_shades_x)
        } else {
            // Use Experiment Manager if Shadesx is not enabled.
            val iconImage = when (ExperimentManager.getValue(PAExperiment.BooleanExperiment.DecoratedPaywallEnabled())) {
                true -> R.drawable.subscription_close_decorated
                false -> R.drawable.subscription_close
            }
            dismissButton.setImageResource(iconImage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the delegate unregisters the view model from the subscription manager, so
        // callbacks stop reaching this activity.
        mSubscriptionViewModel.delegate = null
    }

    // Back navigation is disabled; the screen only closes through the dismiss button.
    override fun onBackPressed() {
        mSubscriptionViewModel.isInterstitialPromotion
    }

    /**
     * Logs a close event, then records promotion or onboarding dismissal analytics, and finishes
     * with resultDismissed.
     */
    private fun onDismissTap() {
        val event = JSONObject()
        event.put("category", "in-app-purchase")
        AmplitudeTracker.trackEvent("close", event)
        if (!mSubscriptionViewModel.isInterstitialPromotion) {
            trackScreenDismissed()
        } else {
            subscriptionAnalytics.trackSubscriptionPromotionDismiss()
        }
        finishWithResult(resultDismissed)
    }

    private fun trackScreenDismissed() {
        subscriptionAnalytics.trackTapOnSubscriptionDismiss()
        subscriptionAnalytics.trackOnboardingSubscriptionInterstitialClose()
    }

    private fun finishWithResult(result: Int) {
        this.setResult(result)
        this.finish()
    }

    override fun activatedSubscription() {
        finishWithResult(resultSubscribed)
    }

    /**
     * Deactivation leaves the screen open; only activation closes it.
     */
    override fun deactivatedSubscription() {}
}
