/*
 * Shows a full-screen placeholder built from an image, a title, a description and a secondary
 * button, all given as resource IDs. EmptyState lays them out in a centred, scrollable column.
 * ExampleData fills it with fixed up-next resources for two previews that differ only in the
 * boolean passed to PodcastAppTheme.
 */
package com.zalberex.podcast.ui.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalberex.podcast.R
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.headerTitle
import com.zalberex.podcast.ui.theme.textMidRegular

/**
 * Callers pass IDs rather than strings or painters; each is resolved when this composes. The click
 * callback and button text go straight to ButtonSecondary.
 */
@Composable
fun EmptyState(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes buttonTextRes: Int,
    onButtonClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // Vertical scrolling keeps the button reachable when the screen is shorter than the
        // content. The 64dp bottom padding and the trailing 72dp spacer add 136dp below the inner
        // group.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 64.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null content description marks the image as decorative, so accessibility
                // services skip it. Fit scales it to the available space without cropping.
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                )
                Spacer(modifier = Modifier.height(27.dp))
                // The explicit 28sp size overrides whatever size headerTitle sets, because Text's
                // fontSize parameter wins over its style.
                Text(
                    text = stringResource(id = titleRes),
                    fontSize = 28.sp,
                    style = MaterialTheme.typography.headerTitle
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The fixed 280dp width makes long descriptions wrap into centred lines instead of
                // spanning the whole screen.
                Text(
                    text = stringResource(id = descriptionRes),
                    modifier = Modifier.width(280.dp),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.textMidRegular
                )
                Spacer(modifier = Modifier.height(40.dp))
                ButtonSecondary(
                    buttonTextRes,
                    onButtonClick
                )
            }
            Spacer(modifier = Modifier.height(72.dp))
        }
    }
}

@Preview(name = "Light mode", group = "Light - Dark")
@Composable
private fun LightThemeEmptyStatePreview() {
    PodcastAppTheme(false) {
        ExampleData()
    }
}

@Preview(name = "Dark mode", group = "Light - Dark")
@Composable
private fun DarkThemeEmptyStatePreview() {
    PodcastAppTheme(true) {
        ExampleData()
    }
}

/**
 * The click handler is empty, so tapping the button in a preview does nothing.
 */
@Suppress("FunctionNaming")
@Composable
internal fun ExampleData() {
    EmptyState(
        imageRes = R.drawable.listenlater_empty_state,
        titleRes = R.string.up_next_place_holder_title,
        descriptionRes = R.string.up_next_empty_state_description,
        buttonTextRes = R.string.up_next_empty_state_button_text,
        onButtonClick = { }
    )
}
