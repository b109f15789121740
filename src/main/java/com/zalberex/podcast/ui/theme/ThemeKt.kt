/*
 * Wraps content in MaterialTheme, picking the dark or light palette by the darkTheme flag and
 * applying the shared Typography and Shapes.
 */
package com.zalberex.podcast.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColors(
    primary = Purple200,
    primaryVariant = Purple700,
    secondary = Teal200,
    secondaryVariant = BrandingMain
)

private val LightColorPalette = lightColors(
    primary = Purple500,
    primaryVariant = Purple700,
    secondary = Teal200,
    secondaryVariant = BrandingMain
)

@Composable
fun PodcastAppTheme(darkTheme: Boolean = false, content: @Composable() () -> Unit) {
    // darkTheme defaults to false, so callers get the light palette unless they pass true; both
    // palettes share primaryVariant, secondary and secondaryVariant.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
