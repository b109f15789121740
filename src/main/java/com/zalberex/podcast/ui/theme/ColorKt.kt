/*
 * Defines the app's fixed ARGB color constants. The tab colors alias the main ones, so selected
 * and unselected tabs swap TextMain and White.
 */
package com.zalberex.podcast.ui.theme

import androidx.compose.ui.graphics.Color

// Main colors
val TextMain = Color(0xFF27313A)
val Text5 = Color(0xFF72828F)
val BrandingMain = Color(0xFF354FEE)
val White = Color(0xFFFFFFFF)

// Common tab colors
val SelectedTabBackground = TextMain
val UnselectedTabBackground = White
/**
 * Selected text is White and unselected text is TextMain, the inverse of the backgrounds.
 */
val SelectedTabText = UnselectedTabBackground
val UnselectedTabText = SelectedTabBackground

// Colors for borders
val BorderLight = Color(0xFFECEEF0)
val BorderMid = Color(0xFFCFD8E0)

val NewEpisodesBackground = Color(0xFFFFBE23)
val PremiumPitchTitleColor = Color(0xFF333333)
/**
 * An alpha of 0xCD makes this the title color at about 80% opacity.
 */
val PremiumPitchDescriptionColor = Color(0xCD333333)
val ListeningHistoryStatusColor = Color(0xFF177DF1)
val ListeningHistoryProgressIndicatorBackground: Color = Color(0xFFD5E9FB)
val HomeLogoBorder: Color = Color(0xFFECEEF0)

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
