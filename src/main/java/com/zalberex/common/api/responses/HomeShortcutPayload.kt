/*
 * Describes a home shortcut read from JSON: the type and id of the entity it points to, plus its
 * title, link and image.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All five fields are non-null Strings.
 */
data class HomeShortcutPayload (
    @SerializedName("entity_type")
    val entityType: String,
    @SerializedName("entity_id")
    val entityId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("image_url")
    val imageUrl: String
) : Serializable
