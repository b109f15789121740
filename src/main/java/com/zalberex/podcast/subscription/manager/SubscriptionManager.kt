/*
 * Tracks whether the user holds the "premium" entitlement by wrapping the RevenueCat Purchases
 * singleton, storing the result in SharedPreferences and notifying registered delegates. setUp
 * must run first, because it assigns the lateinit preferences and analytics that nearly every
 * other path reads. It also configures Purchases, registers this object as the customer-info
 * listener and restores purchases. Customer info from the restore, from listener pushes, from
 * purchases and from the refresh after a failed purchase all goes through updateSubscription. That
 * method moves the stored flag through activateSubscription or deactivateSubscription, so
 * observers and analytics hear only of real changes.
 */
package com.zalberex.podcast.subscription.manager

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.adjust.sdk.Adjust
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseProductWith
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.zalberex.common.experiments.ExperimentManager
import com.zalberex.common.experiments.PAExperiment
import com.zalberex.common.util.Device
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics

object SubscriptionManager : ISubscriptionManager, UpdatedCustomerInfoListener {

    object Const {
        const val defaultEntitlement = "premium"
        const val preferencesFileName = "com.zalberex.podcast.subscription"
        const val savedPremiumKey = "isPremiumUser"
        const val trialTrackedKey = "isTrialTracked"

        const val revenueCatApiKey = "REVENUECAT_API_KEY"
    }

    /**
     * Only setUp and resetInitialization touch this flag; it makes setUp a one-time call until it
     * is reset.
     */
    private var initialized = false
    /**
     * A set, so registering the same delegate twice still yields one notification per event.
     */
    private val subscriptionListeners = mutableSetOf<ISubscriptionDelegate>()
    private lateinit var preferences: SharedPreferences
    private lateinit var subscriptionAnalytics: ISubscriptionAnalytics

    /**
     * Kept in preferences rather than memory, so the last known status survives restarts; apply()
     * writes asynchronously.
     */
    private var isPremium: Boolean
        get() = preferences.getBoolean(Const.savedPremiumKey, false)
        set(value) = preferences.edit().putBoolean(Const.savedPremiumKey, value).apply()

    private var isTrialTracked: Boolean
        get() = preferences.getBoolean(Const.trialTrackedKey, false)
        set(value) {
            // commit() writes synchronously, unlike the apply() used for the premium flag.
            preferences.edit().putBoolean(Const.trialTrackedKey, value).commit()
        }

    override fun resetInitialization() {
        // Only clears the flag; the next setUp reconfigures Purchases and reassigns preferences
        // and analytics.
        initialized = false
    }

    override fun setUp(
        appUserId: String?,
        context: Context,
        subscriptionAnalytics: ISubscriptionAnalytics,
        callback: () -> Unit
    ) {
        // A repeated call returns here without ever invoking callback.
        if (initialized) return

        this.subscriptionAnalytics = subscriptionAnalytics
        preferences =
            context.getSharedPreferences(Const.preferencesFileName, Context.MODE_PRIVATE)
        // A null or empty id falls back to the device id; if that is empty as well, the builder
        // below receives null.
        val userId = appUserId.takeUnless { it.isNullOrEmpty() }
            ?: Device.getUserDeviceId(context)
        Purchases.configure(
            PurchasesConfiguration.Builder(context, Const.revenueCatApiKey)
                .appUserID(userId.takeUnless { it.isEmpty() })
                .build()
        )

        Purchases.sharedInstance.allowSharingPlayStoreAccount = true

        // Registered before the restore starts, so later customer-info pushes also reach
        // onReceived.
        Purchases.sharedInstance.updatedCustomerInfoListener = this

        Purchases.sharedInstance.collectDeviceIdentifiers()

        // The callback runs whether the restore succeeds or fails. A restored result is flagged so
        // observers are told of changes without firing subscription analytics.
        Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                callback()
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                updateSubscription(customerInfo, isRestoringSubscription = true)
                callback()
            }
        })

        // The Adjust id is forwarded only when Adjust already has one.
        if (Adjust.getAdid() != null) {
            Purchases.sharedInstance.setAdjustID(Adjust.getAdid())
        }

        initialized = true
    }

    /**
     * Listener updates count as non-restoring, so a status change here is also reported to
     * analytics.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        updateSubscription(customerInfo)
    }

    /**
     * On error the caller gets a fixed price string. On success it gets the currency code and the
     * formatted price joined by a space. If no annual package is found, both parts interpolate as
     * the text "null".
     */
    override fun getDefaultSubscriptionPrice(callback: (String) -> Unit) {
        Purchases.sharedInstance.getOfferingsWith(
            onError = {
                // Todo: handle error
                callback("US$24.99")
            },
            onSuccess = { offerings ->
                val annualPackage = if (ExperimentManager.getValue(
                        PAExperiment.BooleanExperiment.NewPrice2999Enabled()
                    )
                ) {
                    // When the experiment is on, the annual package comes from the offering with
                    // this identifier instead of the current offering.
                    offerings["androidprice2025v2"]?.annual
                }else{
                    offerings.current?.annual
                }

                val currencyCode = annualPackage?.product?.price?.currencyCode
                val formattedPrice = annualPackage?.product?.price?.formatted
                callback("$currencyCode $formattedPrice")
            }
        )
    }

    override fun getAppUserId(): String {
        return Purchases.sharedInstance.appUserID
    }

    override fun purchaseDefaultSubscription(activity: Activity) {
        // Check New Price 2025
        if (ExperimentManager.getValue(
                PAExperiment.BooleanExperiment.NewPrice2999Enabled())){
            // A failed offerings fetch is treated as a non-cancelled purchase error. A missing
            // product ends the flow silently, with no observer or analytics call.
            Purchases.sharedInstance.getOfferingsWith({ handleErrorOnPurchase(it, false) }) { offerings ->
                val product = offerings["androidprice2025v2"]?.annual?.product

                if (product != null) {
                    Purchases.sharedInstance.purchaseProductWith(activity, product,
                        onError = { error, userCancelled ->
                            handleErrorOnPurchase(error, userCancelled)
                        },
                        onSuccess = { _, customerInfo ->
                            updateSubscription(customerInfo)
                        })
                }
            }
        } else  {
            Purchases.sharedInstance.getOfferingsWith({ handleErrorOnPurchase(it, false) }) { offerings ->
                val blackFridayPromo = FirebaseRemoteConfig.getInstance().getBoolean("show_black_friday")
                val expectedProduct = if (blackFridayPromo) {
                    offerings.all["educational_subscription" ]?.annual?.product
                } else {
                    offerings.current?.annual?.product
                }

                if (expectedProduct != null) {
                    Purchases.sharedInstance.purchaseProductWith(activity, expectedProduct,
                        onError = { error, userCancelled ->
                            handleErrorOnPurchase(error, userCancelled)
                        },
                        onSuccess = { _, customerInfo ->
                            updateSubscription(customerInfo)
                        })
                }
            }
        }
    }

    /**
     * If the customer has no "premium" entitlement at all, nothing changes and the stored flag
     * keeps its value. An active trial fires trackTrialStarted only once per stored preferences,
     * because isTrialTracked is persisted before the event is sent.
     */
    private fun updateSubscription(
        customerInfo: CustomerInfo,
        isRestoringSubscription: Boolean = false
    ) {
        customerInfo.entitlements[Const.defaultEntitlement]?.let { entitlementInfo ->
            if (entitlementInfo.isActive) {
                if (entitlementInfo.periodType == PeriodType.TRIAL && !isTrialTracked) {
                    isTrialTracked = true
                    subscriptionAnalytics.trackTrialStarted()
                }
                activateSubscription(isRestoringSubscription)
            } else {
                deactivateSubscription(isRestoringSubscription)
            }
        }
    }

    override fun addSubscriptionObserver(delegate: ISubscriptionDelegate) {
        subscriptionListeners.add(delegate)
    }

    override fun removeSubscriptionObserver(delegate: ISubscriptionDelegate) {
        subscriptionListeners.remove(delegate)
    }

    override fun isPremiumUser(): Boolean {
        return isPremium
    }

    /**
     * Observers are notified of every failure. A cancellation is only tracked as such. Any other
     * error is tracked, then sent to Crashlytics with the code's ordinal and either the app user
     * id or the message, and then customer info is refreshed, since a failure may still leave the
     * entitlement changed.
     */
    private fun handleErrorOnPurchase(error: PurchasesError, userCancelled: Boolean) {
        subscriptionListeners.forEach { it.errorOnPurchase() }

        if (userCancelled) {
            subscriptionAnalytics.trackSubscriptionFlowCancelled()
        } else {
            subscriptionAnalytics.trackSubscriptionFlowError()
            subscriptionAnalytics.trackSubscriptionFlowError(
                error.code.ordinal.toString(),
                error.underlyingErrorMessage ?: ""
            )
            if (error.code == PurchasesErrorCode.InvalidAppUserIdError) {
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        RuntimeException(
                            "code: ${error.code.ordinal}, appUserId: ${getAppUserId()}"
                        )
                    )
            } else {
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        RuntimeException(
                            "code: ${error.code.ordinal}, " +
                                "message: ${error.message}"
                        )
                    )
            }
            restorePurchase()
        }
    }

    /**
     * Fetches current customer info without restoring; only a success handler is given, so a
     * failed fetch changes nothing here.
     */
    private fun restorePurchase() {
        Purchases.sharedInstance.getCustomerInfoWith(
            onSuccess = {
                    customerInfo -> updateSubscription(customerInfo)
            })
    }

    /**
     * Acts only on a transition. With isPremium already true it does nothing. With it false, the
     * flag is stored, each observer gets activatedSubscription, and the success event is tracked
     * unless this came from the restore in setUp.
     */
    private fun activateSubscription(isRestoringSubscription: Boolean = false) {
        if (!isPremium) {
            isPremium = true
            subscriptionListeners.forEach { it.activatedSubscription(this) }
            if (!isRestoringSubscription) {
                subscriptionAnalytics.trackSuccessfulSubscription()
            }
        }
    }

    /**
     * This mirrors activateSubscription: it only runs when isPremium is true, and
     * trackSubscriptionEnded is skipped for restored info.
     */
    private fun deactivateSubscription(isRestoringSubscription: Boolean = false) {
        if (isPremium) {
            isPremium = false
            subscriptionListeners.forEach { it.deactivatedSubscription(this) }
            if (!isRestoringSubscription) {
                subscriptionAnalytics.trackSubscriptionEnded()
            }
        }
    }
}
