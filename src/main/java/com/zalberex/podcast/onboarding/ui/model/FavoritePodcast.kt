/*
 * Carries display data for one favorite podcast, with listeners kept as text; it is Serializable
 * so Java serialization can write it.
 */
package com.zalberex.podcast.onboarding.ui.model

import java.io.Serializable

data class FavoritePodcast(val pk: Long,
                           val name: String,
                           val owner: String,
                           val resizedLogo: String,
                           val listeners: String,
                           val description: String): Serializable
