package com.zalberex.podcast.features.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import coil.compose.AsyncImage
import com.zalberex.podcast.R
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.getHeaderTitle
import com.zalberex.podcast.ui.theme.homeLogoBorder
import com.zalberex.podcast.ui.theme.text5

class HomeFragment : Fragment(), ISubscriptionDelegate {

  // Header of a suggestions module: the podcast logo, the module title and the podcast name.
  @Composable
  fun SuggestionsModuleHeader(type: SuggestionModuleType) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Spacer(modifier = Modifier.width(16.dp))
      // Prefers the resized logo and falls back to the full logo URL when it is null. The podcast
      // icon is the placeholder while loading and the image after a failed load. requiredSize
      // keeps the logo at 45dp whatever constraints the Row passes down. Clip and border use the
      // same 8dp shape, so the border follows the rounded corners.
      AsyncImage(
        model = type.podcast.resizedLogoUrl ?: type.podcast.logoUrl,
        contentDescription = type.podcast.name,
        modifier = Modifier
          .requiredSize(45.dp)
          .clip(RoundedCornerShape(8.dp))
          .border(0.5.dp, homeLogoBorder, RoundedCornerShape(8.dp)),
        placeholder = painterResource(id = R.drawable.ic_podcast),
        error = painterResource(id = R.drawable.ic_podcast),
        contentScale = ContentScale.Crop,
      )

      Spacer(modifier = Modifier.width(12.dp))
      Column(
        modifier = Modifier
          .padding(end = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // Every type other than BecauseYouListen gets the "more like" title.
        Text(
          text = if (type is SuggestionModuleType.BecauseYouListen) stringResource(id = R.string.because_you_listened_to) else stringResource(
            id = R.string.more_like
          ),
          color = text5,
          fontSize = 12.sp,
          textAlign = TextAlign.Start,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
        // This end padding adds to the Column's 22dp, so the name stops 38dp short of the row's
        // end.
        Text(
          text = type.podcast.name,
          fontSize = 18.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          modifier = Modifier
            .padding(bottom = 12.dp)
            .padding(end = 16.dp),
          style = MaterialTheme.typography.getHeaderTitle()
        )
      }
    }
  }

}
