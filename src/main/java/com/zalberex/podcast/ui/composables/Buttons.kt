/*
 * Defines the app's two rounded (32 dp corner) Compose buttons, each built from a string resource
 * id and a click callback, plus previews that stack both inside the light and dark app theme. The
 * primary button is filled with BrandingMain and white text, and the secondary is outlined in
 * BrandingMain with matching text. Both take their colors from fixed brand constants instead of
 * theme parameters, so the two previews mainly show how the buttons sit inside each theme.
 */
package com.zalberex.podcast.ui.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalberex.podcast.R
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.BrandingMain

/**
 * The caller's modifier is extended with a 48 dp minimum height, so callers can widen the button,
 * as with fillMaxWidth in the previews, and it still stays at least 48 dp tall.
 */
@Composable
fun ButtonPrimary(
    @StringRes textRes: Int,
    onClick: () -> Unit,
    fontSize: TextUnit = 16.sp,
    modifier: Modifier = Modifier,
) {
    val buttonShape = RoundedCornerShape(32.dp)
    val buttonColors = ButtonDefaults.textButtonColors(
        backgroundColor = BrandingMain,
        contentColor = Color.White,
    )

    TextButton(
        onClick = onClick,
        shape = buttonShape,
        colors = buttonColors,
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
    ) {
        // No text color is set here, so the label takes the white contentColor from buttonColors.
        Text(
            text = stringResource(id = textRes),
            style = TextStyle(
                fontSize = fontSize,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Default,
            ),
        )
    }
}

/**
 * Takes no modifier, so every use has a fixed minimum size of 260 by 48 dp. Its bold text sets
 * BrandingMain explicitly, which is the same as the content color.
 */
@Composable
fun ButtonSecondary(@StringRes textRes: Int, onClick: () -> Unit) {
    val buttonBorder = BorderStroke(
        width = 2.dp,
        color = BrandingMain
    )
    val buttonShape = RoundedCornerShape(32.dp)
    val buttonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = BrandingMain,
    )

    OutlinedButton(
        onClick = onClick,
        border = buttonBorder,
        shape = buttonShape,
        colors = buttonColors,
        modifier = Modifier.defaultMinSize(minWidth = 260.dp, minHeight = 48.dp),
    ) {
        Text(
            text = stringResource(id = textRes),
            style = TextStyle(
                color = BrandingMain,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
            ),
        )
    }
}

/**
 * Shows a wrap-content primary button, a full-width primary button and a secondary button, in the
 * light theme.
 */
@Preview
@Composable
fun LightThemeButtonsPreview() {
    PodcastAppTheme(darkTheme = false) {
        Column {
            ButtonPrimary(
                textRes = R.string.try_for_free_and_subscribe,
                onClick = {},
                modifier = Modifier,
            )
            ButtonPrimary(
                textRes = R.string.try_for_free_and_subscribe,
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )

            ButtonSecondary(
                textRes = R.string.settings_purchases,
                onClick = {},
            )
        }
    }
}

/**
 * Same three buttons as the light preview; the first primary button uses the default modifier.
 */
@Preview
@Composable
fun DarkThemeButtonsPreview() {
    PodcastAppTheme(darkTheme = true) {
        Column {
            ButtonPrimary(
                textRes = R.string.try_for_free_and_subscribe,
                onClick = {}
            )
            ButtonPrimary(
                textRes = R.string.try_for_free_and_subscribe,
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )

            ButtonSecondary(
                textRes = R.string.settings_purchases,
                onClick = {},
            )
        }
    }
}
