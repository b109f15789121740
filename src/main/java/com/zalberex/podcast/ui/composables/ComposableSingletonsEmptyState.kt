package com.zalberex.podcast.ui.composables

import androidx.compose.runtime.Composable

// Shared composable lambdas that render the empty state example data.
object ComposableSingletonsEmptyState {

    /**
     * Both lambdas only call ExampleData, so they render identical content.
     */
    internal val lambda176991747: @Composable () -> Unit = @Composable {
        ExampleData()
    }

    internal val lambda857512825: @Composable () -> Unit = @Composable {
        ExampleData()
    }
}
