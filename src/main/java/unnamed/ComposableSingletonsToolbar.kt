/*
 * Keeps one reusable composable lambda that draws the filled back-arrow icon for the toolbar.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * Shared icon content for the toolbar's back button.
 */
object ComposableSingletonsToolbar {
  /**
   * The accessibility label is a literal, not a string resource, so it is not localized.
   */
  internal val backIcon: @Composable () -> Unit = { ->
    Icon(
      imageVector = Icons.Filled.ArrowBack,
      contentDescription = "Back"
    )
  }
}
