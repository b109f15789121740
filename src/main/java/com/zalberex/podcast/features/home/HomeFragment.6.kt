package com.zalberex.podcast.features.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import coil.compose.AsyncImage
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.podcast.R
import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.data.model.EpisodeFile
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.service.player.PlayerTask
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.borderLight
import com.zalberex.podcast.ui.theme.brandingMain
import com.zalberex.podcast.ui.theme.getContinueListeningHistoryTimeLeftText
import com.zalberex.podcast.ui.theme.getContinueListeningHistoryTitleText
import com.zalberex.podcast.ui.theme.homeLogoBorder

class HomeFragment : Fragment(),
  ISubscriptionDelegate {

  @Composable
  fun ContinueListeningEpisodeItem(
    episodeItem: ContinueListeningItem.EPISODE,
    onEpisodeClick: (ContinueListeningItem.EPISODE) -> Unit,
    playingPk: Long?
  ) {
    // The pause icon appears only when this episode's pk equals playingPk. A null playingPk means
    // nothing is playing, so every tile shows play.
    val episodeData = episodeItem.episode
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Surface(
        modifier = Modifier
          .requiredSize(100.dp)
          .clip(RoundedCornerShape(12.dp))
      ) {

        // Logo
        AsyncImage(
          model = episodeData.getResizedLogo() ?: episodeData.logo,
          contentDescription = episodeData.title,
          modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp))
            .border(
              width = 0.5.dp,
              color = homeLogoBorder,
              shape = RoundedCornerShape(12.dp)
            )
            .clickable {
              // The tap is tracked before the callback runs, so it is recorded even if handling
              // the click fails.
              AmplitudeTracker.trackEvent("tap", "discover", "continue-listening-bar")
              onEpisodeClick(episodeItem)
            },
          placeholder = painterResource(id = R.drawable.ic_podcast),
          error = painterResource(id = R.drawable.ic_podcast),
          contentScale = ContentScale.Crop
        )

        // Play Icon
        Image(
          painter = painterResource(
            id =
            if (playingPk == null || episodeData.pk != playingPk)
              R.drawable.continue_listening_play
            else
              R.drawable.continue_listening_pause
          ),
          contentDescription = stringResource(R.string.button_play),
          modifier = Modifier.requiredSize(50.dp)
            .align(Alignment.CenterHorizontally),
          contentScale = ContentScale.Fit
        )
      }
      Spacer(modifier = Modifier.height(6.dp))
      // Progress Bar
      val progressPercentage = episodeData.playbackProgressPercentage.toInt()
      // Both bar segments are sized straight from the percentage in dp, so together they span
      // exactly the 100dp tile only while the progress stays within 0..100. For example, 37.9%
      // truncates to 37, giving 37dp filled and 63dp remaining.
      val availablePercentage = 100 - progressPercentage
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ) {
        Box(
          modifier = Modifier
            .width(progressPercentage.dp)
            .height(3.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(brandingMain)
        )
        Box(
          modifier = Modifier
            .width(availablePercentage.dp)
            .height(3.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(borderLight)
        )
      }
      Spacer(modifier = Modifier.height(7.dp))
      // Episode Title
      Text(
        text = episodeData.title,
        modifier = Modifier.width(100.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = getContinueListeningHistoryTitleText(MaterialTheme.typography)
      )

      // Episode Time Left
      Text(
        text = stringResource(
          R.string.listening_history_time_left,
          episodeData.humanReadableDuration
        ),
        modifier = Modifier.width(100.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = getContinueListeningHistoryTimeLeftText(MaterialTheme.typography)
      )
    }
  }

  /**
   * Starts playback for the episode with a profile source, unless its file is marked FAIL.
   */
  fun onLogoClicked(e: Episode) {
    val source = PlayerTask.PlayerTaskSource.TASK_SOURCE_PROFILE
    val playerIntent = PlayerService.getPlayerIntent(requireActivity(), e, source)

    // Skip episodes whose download failed
    val episodeFile = mEpisodeFileDao.getEpisodeFile(e.audio_url)
    // Returning here means an episode whose file is marked FAIL never starts the player service
    // and records no play event. When no file record exists (null), playback still goes ahead.
    if (episodeFile != null && episodeFile.status == EpisodeFile.Status.FAIL) {
      return
    }

    // The play/pause decision belongs to the intent that getPlayerIntent builds, so tracking reads
    // the command back from that intent rather than working it out again.
    val isPlayingPlaying = (playerIntent.getStringExtra("POD_CMD_NAME")
        == "com.evolve.podcast.play")

    // Only play commands are tracked
    if (isPlayingPlaying) {
      mPodcastAnalytics.trackAmplitudePlay()
    }
    // ContextCompat uses startForegroundService on platforms that require it and startService on
    // older ones.
    ContextCompat.startForegroundService(requireContext(), playerIntent)
  }
}
