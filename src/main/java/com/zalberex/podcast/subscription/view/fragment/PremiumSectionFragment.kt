/*
 * Renders the subscribe section of a paywall and ties its button and price disclaimer to the host
 * activity's subscription view model. The layout is chosen by the DecoratedPaywallEnabled
 * experiment, and the button label depends on whether the host is a
 * DismissibleSubscriptionActivity. The host is looked up through ISubscriptionActivity on each
 * use, so a host without that interface gets no button enabling, no price text and no purchase
 * call, though a tap is still tracked. The disclaimer first shows a static string, then the
 * formatted price once on view creation and again after a remote config fetch.
 */
package com.zalberex.podcast.subscription.view.fragment

import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.experiments.ExperimentManager
import com.zalberex.common.experiments.PAExperiment
import com.zalberex.podcast.subscription.R
import com.zalberex.podcast.subscription.view.IOnboardingSubscriptionActivity
import com.zalberex.podcast.subscription.view.ISubscriptionActivity
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity
import org.json.JSONObject

class PremiumSectionFragment : Fragment() {

    companion object {
        /**
         * Height threshold in dp for showing the logo; for example, a 1400 px tall view at density
         * 3.0 is about 467 dp, so the logo is hidden.
         */
        const val minimumHeightForLogo = 530.0
    }

    private lateinit var subscribeButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val hasNewDesign = ExperimentManager.getValue(PAExperiment.BooleanExperiment.DecoratedPaywallEnabled())
        // Both layouts need a view with id subscribe_button, because it is stored in a non-null
        // lateinit field and used right away.
        val layout = if (hasNewDesign) {
            R.layout.fragment_premium_section_decorated
        } else {
            R.layout.fragment_premium_section
        }
        val view = inflater.inflate(layout, container, false)
        subscribeButton = view.findViewById(R.id.subscribe_button)
        subscribeButton.setOnClickListener { onSubscriptionClick() }
        // A dismissible host keeps the label from the layout, and every other host shows the
        // try-free label.
        if (requireActivity() is DismissibleSubscriptionActivity) {
            // Subscription button remains with it's default text
        } else {
            subscribeButton.text = getString(R.string.try_free_and_subscribe)
        }
        // The listener is registered here, but it only acts at draw time, when the view's measured
        // height is known.
        hideTPALogoOnSmallDevices(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the observer to this view's lifetime, because the
        // callback writes to subscribeButton.
        getSubscriptionActivity()?.getSubscriptionViewModel()?.continueButtonEnabled?.observe(viewLifecycleOwner) { isEnabled ->
            subscribeButton.isEnabled = isEnabled
        }

        // This static text only shows until configureBlackFriday's price callback replaces it with
        // the formatted price.
        val disclaimerText = if (ExperimentManager.getValue(PAExperiment.BooleanExperiment.NewPrice2999Enabled())) {
            getString(R.string.payment_disclaimer_1_new_price)
        } else {
            getString(R.string.payment_disclaimer_1)
        }
        view.findViewById<TextView>(R.id.payment_disclaimer)?.text = disclaimerText

        // Refresh the price disclaimer again once remote config has been fetched
        configureBlackFriday()
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The fetch starts 500 ms after view creation; fetch(0) asks for values with no minimum
        // fetch interval, and the price text is rebuilt only when the fetch succeeds.
        Handler().postDelayed(
            {
                firebaseRemoteConfig.fetch(0)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            configureBlackFriday()
                        }
                    }
            },
            500
        )
    }

    /**
     * Returns early when the fragment is detached, because the price callback may run later; the
     * callback checks the activity again and treats the view as nullable. When the price arrives
     * it fills the formatted disclaimer and hides the progress overlay, and any Throwable raised
     * along the way is caught so the earlier text stays.
     */
    private fun configureBlackFriday() {
        if (context == null) return
        try {
            val activity = getSubscriptionActivity()
            val subscriptionViewModel = activity?.getSubscriptionViewModel()
            subscriptionViewModel?.getSubscriptionPrice { price ->
                if (getActivity() != null) {
                    val containerView = view
                    val disclaimerText = getString(R.string.payment_disclaimer_1_with_format, price)
                    containerView?.findViewById<TextView>(R.id.payment_disclaimer)?.text = disclaimerText
                    containerView?.findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Reads the screen density once, then on every draw divides the view's measured pixel height
     * by it and compares the result with minimumHeightForLogo. If the activity or display is null,
     * no listener is registered.
     */
    private fun hideTPALogoOnSmallDevices(view: View) {
        activity?.windowManager?.defaultDisplay?.run {
            val displayMetrics = DisplayMetrics()
                getMetrics(displayMetrics)
            val density = displayMetrics.density

            view.viewTreeObserver.addOnDrawListener {
                val heightDpi = view.measuredHeight / density
                with(view.findViewById<ImageView>(R.id.tpa_logo)) {
                    if (heightDpi < minimumHeightForLogo) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Safe cast, so a host that does not implement ISubscriptionActivity gives null instead of
     * throwing.
     */
    private fun getSubscriptionActivity(): ISubscriptionActivity? =
        activity as? ISubscriptionActivity

    private fun logSubscriptionActivityNilError() {
    }

    /**
     * Tracks the "tap" event before anything else, so it is sent even when no subscription host is
     * found.
     */
    private fun onSubscriptionClick() {
        val bundle = JSONObject()
        bundle.put("category", "in-app-purchase")
        bundle.put("label", "subscribe")
        AmplitudeTracker.trackEvent("tap", bundle)

        val subscriptionActivity = getSubscriptionActivity()
        if (subscriptionActivity != null) {
            // The onboarding flag comes only from whether the host also implements
            // IOnboardingSubscriptionActivity.
            val isOnboarding = subscriptionActivity is IOnboardingSubscriptionActivity
            subscriptionActivity.getSubscriptionViewModel().tapOnSubscriptionButton(subscriptionActivity.getActivity(), isOnboarding)
        } else {
            logSubscriptionActivityNilError()
        }
    }
}
