package com.zalberex.podcast.features.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.zalberex.podcast.R
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.borderMid
import com.zalberex.podcast.ui.theme.brandingMain
import com.zalberex.podcast.ui.theme.getHeaderTitle
import com.zalberex.podcast.ui.theme.homeLogoBorder
import com.zalberex.podcast.ui.theme.text5
import com.zalberex.podcast.ui.theme.textMain
import com.zalberex.podcast.ui.theme.white
import java.text.NumberFormat

class HomeFragment : Fragment(), ISubscriptionDelegate {

    // Draws one podcast card with its logo, name, listener count and description.
    @Composable
    fun MostPopularItem(item: Podcast, onClick: () -> Unit) {
        // requiredSize fixes the card at 330 by 180dp even if the parent offers less, so the card
        // overflows rather than shrinking.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .requiredSize(width = 330.dp, height = 180.dp)
                .clickable {
                    onClick()
                }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed 66dp height with bottom arrangement keeps the name on the header's
                // lower edge whether it takes one line or two.
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeight(66.dp)
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp
                            )
                        )
                        .border(
                            width = 1.dp,
                            color = brandingMain,
                            shape = RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp
                            )
                        )
                        .background(brandingMain)
                ) {
                    // The 116dp start inset clears the logo: 10dp padding plus 94dp width ends at
                    // 104dp, leaving a 12dp gap. The listener row uses the same inset.
                    Text(
                        text = item.name,
                        color = white,
                        textAlign = TextAlign.Start,
                        fontSize = 17.sp,
                        maxLines = 2,
                        style = MaterialTheme.typography.getHeaderTitle(),
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(start = 116.dp, end = 16.dp, bottom = 9.dp)
                    )
                }
                // Only the bottom corners are rounded, so this body and the header's rounded top
                // join into one card outline.
                Column(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(bottomStart = 18.dp, bottomEnd = 18.dp))
                        .border(
                            width = 1.dp,
                            color = borderMid,
                            shape = RoundedCornerShape(bottomStart = 18.dp, bottomEnd = 18.dp)
                        )
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .padding(top = 12.dp, start = 116.dp, end = 18.dp)
                    ) {
                        // Uses the device locale's grouping, so 12345 reads as "12,345" in an
                        // English locale.
                        Text(
                            text = NumberFormat.getInstance().format(item.listeners),
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.sp,
                            color = textMain
                        )

                        Spacer(modifier = Modifier.width(4.dp))

                        Text(
                            text = stringResource(id = R.string.listeners),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            color = textMain
                        )
                    }
                    // Three lines at 18sp line height need 54sp, which fits the fixed 60dp box at
                    // default font scale. requiredSize keeps every card's body the same height
                    // whatever the description length.
                    Text(
                        text = item.description,
                        textAlign = TextAlign.Start,
                        color = text5,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 18.sp,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(
                                top = 16.dp,
                                end = 16.dp,
                                start = 14.dp,
                                bottom = 11.dp
                            )
                            .requiredSize(width = 300.dp, height = 60.dp)
                    )
                }
            }
            // Declared last so it draws over both columns. With 10dp top padding and a 94dp size
            // it spans 10 to 104dp, past the 66dp header, so the logo straddles header and body.
            // The resized logo is used when present, else the full logo, and the same icon shows
            // while loading and after a failed load.
            AsyncImage(
                model = item.resized_logo ?: item.logo,
                contentDescription = item.name,
                placeholder = painterResource(R.drawable.ic_podcast),
                error = painterResource(R.drawable.ic_podcast),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .padding(top = 10.dp, start = 10.dp)
                    .size(94.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        width = 0.5f.dp,
                        color = homeLogoBorder,
                        shape = RoundedCornerShape(8.dp))
            )
        }
    }
}
