/*
 * Defines the app's text styles: a Material Typography that overrides only body1, plus extension
 * properties on Typography that each return one fixed TextStyle for a particular screen element.
 * The extensions never read the receiver's own styles, so calling them on any Typography instance
 * gives the same result. Fonts come from the Sora family or the platform default, and colors come
 * from named constants in this package.
 */
package com.zalberex.podcast.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zalberex.podcast.R

/**
 * Family backed by one font resource, so every style below that sets fontFamily = Sora resolves
 * against this single face.
 */
val Sora = FontFamily(
    Font(R.font.sora_semibold)
)

// Set of Material typography styles to start with
val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)
/**
 * The getter runs on every access and builds a fresh TextStyle each time, with values fixed no
 * matter what the receiving Typography holds.
 */
val Typography.headerTitle: TextStyle
    get() = TextStyle(
        color = TextMain,
        fontSize = 26.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Sora
    )

/**
 * At 8sp this is the smallest size here, bold to stay legible on a small indicator.
 */
val Typography.newEpisodeIndicatorStyle: TextStyle
    get() = TextStyle(
        color = TextMain,
        fontSize = 8.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    )

val Typography.emptyStateTitle: TextStyle
    get() = TextStyle(
        color = TextMain,
        fontSize = 28.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Sora
    )

/**
 * textMid and textMidRegular share color and 14sp size and differ only in weight, Medium versus
 * Normal.
 */
val Typography.textMid: TextStyle
    get() = TextStyle(
        color = Text5,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Default
    )

/**
 * Same 14sp as textMid, but bold and in the branding color.
 */
val Typography.headerBarButtonText: TextStyle
    get() = TextStyle(
        color = BrandingMain,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    )

val Typography.textMidRegular: TextStyle
    get() = TextStyle(
        color = Text5,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )

/**
 * The selected and unselected tab styles differ only in color, so tab labels keep the same width
 * when the selection moves.
 */
val Typography.selectedTabText: TextStyle
    get() = TextStyle(
        color = SelectedTabText,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    )

val Typography.unselectedTabText: TextStyle
    get() = TextStyle(
        color = UnselectedTabText,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    )
/**
 * 12sp Medium, the size also used by continueListeningHistoryTimeLeftText.
 */
val Typography.listeningHistoryStatusText: TextStyle
    get() = TextStyle(
        color = ListeningHistoryStatusColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Default
    )

val Typography.continueListeningHistoryTitleText: TextStyle
    get() = TextStyle(
        color = TextMain,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Default
    )
/**
 * Matches listeningHistoryStatusText in size and weight but uses the branding color.
 */
val Typography.continueListeningHistoryTimeLeftText: TextStyle
    get() = TextStyle(
        color = BrandingMain,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Default
    )

/**
 * The negative letterSpacing of -0.5sp sets Sora glyphs closer together at this small 13sp size.
 */
val Typography.shortcutsTitle: TextStyle
    get() = TextStyle(
        color = TextMain,
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Sora,
        letterSpacing = (-0.5).sp,
    )
