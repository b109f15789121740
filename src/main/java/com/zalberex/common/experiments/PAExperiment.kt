/*
 * Experiment flags as a sealed hierarchy, where each BooleanExperiment subclass defaults its
 * variantName to the flag key that ExperimentManager.getValue passes to the experiment client.
 */
package com.zalberex.common.experiments

sealed class PAExperiment(val variantName: String) {
    sealed class BooleanExperiment(variantName: String) : PAExperiment(variantName) {
        /**
         * Callers may pass another name, pointing the same class at a different flag key.
         */
        class AppLovinPauseEnabled(variantName: String = "applovin_pause_enabled") : BooleanExperiment(variantName)
        class DecoratedPaywallEnabled(variantName: String = "decorated_paywall_enabled") : BooleanExperiment(variantName)
        class NewPrice2999Enabled(variantName: String = "new_price_2999_enabled") : BooleanExperiment(variantName)
        class NewPrice3499Enabled(variantName: String = "new_price_3499_enabled") : BooleanExperiment(variantName)
    }
}
