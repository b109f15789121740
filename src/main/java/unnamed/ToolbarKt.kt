/*
 * Draws a white top app bar titled from a string resource, whose back button uses the shared arrow
 * icon to move up the navigation stack.
 */
@file:JvmName("ToolbarKt")

package unnamed

import androidx.annotation.StringRes
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.zalberex.podcast.ui.theme.White

@Composable
fun PodcastAppToolbar(@StringRes stringResId: Int, navController: NavController) {
  // When there is no destination to go up to, navigateUp returns false and the screen stays
  // unchanged.
  TopAppBar( 
    backgroundColor = White,
    navigationIcon = {
      IconButton(
        onClick = {
          navController.navigateUp()
        },
      ) {
        ComposableSingletonsToolbar.backIcon()
      }
    },
    title = {
      Text(
        text = stringResource(stringResId),
      )
    }
  )
}
