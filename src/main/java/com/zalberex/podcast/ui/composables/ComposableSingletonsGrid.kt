package com.zalberex.podcast.ui.composables

import androidx.compose.runtime.Composable

// Shared composable lambdas that render the grid example data.
object ComposableSingletonsGrid {

    /**
     * Both lambdas only call ExampleData, so any change there shows in both.
     */
    internal val lambda1537317591: @Composable () -> Unit = @Composable {
        ExampleData()
    }

    internal val lambda1837490093: @Composable () -> Unit = @Composable {
        ExampleData()
    }
}
