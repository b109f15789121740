/*
 * Singleton around the Amplitude Experiment client: init builds the client, identifies the user by
 * device id and account id, and fetches variants, after which getValue reads boolean flags. init
 * must run first, because the client is a lateinit property and reading it earlier throws.
 */
package com.zalberex.common.experiments

import android.app.Application
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.amplitude.experiment.ExperimentUser
import com.zalberex.common.accounts.AccountsUtil
import com.zalberex.common.util.Device

object ExperimentManager {

    private const val AMPLITUDE_API_KEY = "client-YOUR_DEPLOYMENT_KEY"

    private lateinit var experiment: ExperimentClient

    fun init(app: Application) {
        experiment = Experiment.initializeWithAmplitudeAnalytics(app, AMPLITUDE_API_KEY, ExperimentConfig())
        // Fall back to the device id when no account is signed in
        val accountId = AccountsUtil.getAccountId(app).takeUnless { it.isNullOrEmpty() } ?: Device.getUserDeviceId(app)
        val user = ExperimentUser.Builder()
            .deviceId(Device.getUserDeviceId(app))
            .userId(accountId)
            .build()
        experiment.fetch(user)
    }

    fun getValue(variant: PAExperiment.BooleanExperiment): Boolean {
        // A missing variant value, or any string other than "true" ignoring case, yields false.
        return experiment.variant(variant.variantName).value?.toBoolean() ?: false
    }
}
