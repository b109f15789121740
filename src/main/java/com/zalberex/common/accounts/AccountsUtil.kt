/*
 * Stores and reads the account id and token in one private preferences file, and reports signed in
 * only when both are present; the device id comes from Device instead.
 */
package com.zalberex.common.accounts

import android.content.Context
import com.zalberex.common.util.Device

/**
 * Keeps the accounts backend's credentials (account id and token from SSO) in private
 * preferences. Getters return "" while nothing is stored.
 */
object AccountsUtil {

    private const val PREFERENCES = "accounts_util_preferences"
    private const val ACCOUNT_ID = "account_id"
    private const val ACCOUNT_TOKEN = "account_token"

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Both values must be non-empty, so an id stored with an empty token, or a token without an
     * id, still counts as signed out.
     */
    fun isAuthenticated(context: Context): Boolean =
        getAccountId(context).isNotEmpty() && getAccountToken(context).isNotEmpty()

    fun getAccountId(context: Context): String = preferences(context).getString(ACCOUNT_ID, null) ?: ""

    fun getAccountToken(context: Context): String = preferences(context).getString(ACCOUNT_TOKEN, null) ?: ""

    fun getDeviceId(context: Context): String = Device.getUserDeviceId(context) ?: ""

    /**
     * Both keys are written in one edit; apply updates the in-memory values at once and writes to
     * disk in the background.
     */
    fun save(context: Context, accountId: String, token: String) {
        preferences(context).edit()
            .putString(ACCOUNT_ID, accountId)
            .putString(ACCOUNT_TOKEN, token)
            .apply()
    }
}
