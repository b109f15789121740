package com.zalberex.podcast.features.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.zalberex.podcast.R
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.getHeaderTitle

class HomeFragment : Fragment(), ISubscriptionDelegate {

    // Shortcuts section: items are laid out in rows of two, up to three rows.
    @Composable
    fun ShortcutsModule(state: State<ShortcutsState>) {
        // Any state other than Ready draws nothing, so the section takes no space while it is not
        // ready.
        if (state.value is ShortcutsState.Ready) {
            // An empty Ready list also skips the header, so a title never appears with no items
            // under it.
            if ((state.value as ShortcutsState.Ready).items.isNotEmpty()) {
                val shortcuts = (state.value as ShortcutsState.Ready).items
                Column(modifier = Modifier) {
                    Text(
                        text = stringResource(R.string.shortcuts),
                        fontSize = 18.sp,
                        style = getHeaderTitle(MaterialTheme.typography),
                        modifier = Modifier
                            .padding(bottom = 12.dp)
                            .padding(start = 16.dp)
                            .padding(end = 16.dp)
                    )
                    // A row is drawn only when both of its items exist. With one item, only the
                    // header and the bottom gap show.
                    if (shortcuts.size >= 2) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both items have weight 1f, so they split the row width evenly after
                            // the 8dp gap. On a 360dp screen that is (360 - 32 - 8) / 2 = 160dp
                            // each.
                            ShortcutItem(
                                payload = shortcuts[0],
                                modifier = Modifier.weight(1f),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            ShortcutItem(
                                payload = shortcuts[1],
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // The 8dp gap sits inside this check, so it never follows the last drawn row.
                    if (shortcuts.size >= 4) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            ShortcutItem(
                                payload = shortcuts[2],
                                modifier = Modifier.weight(1f),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            ShortcutItem(
                                payload = shortcuts[3],
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // This row needs a size of exactly 6. Seven or more items show only the first
                    // four.
                    if (shortcuts.size == 6) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            ShortcutItem(
                                payload = shortcuts[4],
                                modifier = Modifier.weight(1f),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            ShortcutItem(
                                payload = shortcuts[5],
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // This bottom gap is added whenever the header is shown.
                    Spacer(modifier = Modifier.height(30.dp))
                }
            }
        }
    }
}
