/*
 * Holds two stored composable lambdas, each laying out ButtonPrimary above ButtonSecondary in a
 * Column, both labelled with R.string.app_name and given empty click handlers.
 */
package com.zalberex.podcast.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zalberex.podcast.R

// Shared composable lambdas that show a primary and a secondary button in a column.
object ComposableSingletonsButtons {

    /**
     * Created once when the object is first used, so every caller shares this one lambda instance
     * rather than building a new one on each recomposition.
     */
    internal val lambda660092761: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The empty onClick lambdas mean tapping either button does nothing.
            ButtonPrimary(R.string.app_name, onClick = {})
            ButtonSecondary(R.string.app_name, onClick = {})
        }
    }

    /**
     * Same layout as lambda660092761 but a distinct instance.
     */
    internal val lambda1149968605: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ButtonPrimary(R.string.app_name, onClick = {})
            ButtonSecondary(R.string.app_name, onClick = {})
        }
    }
}
