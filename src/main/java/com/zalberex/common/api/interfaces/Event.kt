/*
 * Gson JSON body that both JarvisInterface event calls post; the four string fields are sent
 * exactly as the caller sets them.
 */
package com.zalberex.common.api.interfaces

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Event (
        @SerializedName("timestamp") val timestamp: String,
        @SerializedName("type") val type: String,
        @SerializedName("entity_id") val entityId: String,
        @SerializedName("entity_type") val entityType: String
) : Serializable
