/*
 * Sets the Material shape scale used by the theme and adds a tab shape.
 */
package com.zalberex.podcast.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)

/**
 * Builds a new 16dp rounded shape on each read, whatever the receiver.
 */
val Shapes.tab: RoundedCornerShape
    get() = RoundedCornerShape(16.dp)
