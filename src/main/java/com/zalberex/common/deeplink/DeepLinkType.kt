/*
 * Deep link categories, each parsed by Gson from its annotated lowercase string.
 */
package com.zalberex.common.deeplink

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class DeepLinkType : Serializable {
    @SerializedName("episode") EPISODE,
    @SerializedName("podcast") PODCAST,
    @SerializedName("debug") DEBUG,
    /**
     * The JSON value has no underscore, unlike the constant name.
     */
    @SerializedName("customersupport") CUSTOMER_SUPPORT,
    @SerializedName("autologin") AUTOLOGIN
}
