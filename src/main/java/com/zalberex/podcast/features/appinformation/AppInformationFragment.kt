/*
 * Shows an app information screen built with Compose inside an inflated layout that also holds a
 * sliding-up panel with an episode profile. onCreateView inflates the layout, sets up the panel
 * and its child profile fragment, then puts the Compose screen into the embedded ComposeView. The
 * screen is a themed scaffold with a toolbar and a column of tappable rows, each opening a fixed
 * web address through an ACTION_VIEW intent. Touches on the cover view collapse the panel when it
 * is open, using the slidingLayout field that setupSlidingLayout assigns first.
 */
package com.zalberex.podcast.features.appinformation

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.zalberex.podcast.R
import com.zalberex.podcast.fragment.EpisodeProfileFragment
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.Sora
import com.zalberex.podcast.ui.theme.Text5
import unnamed.PodcastAppToolbar

class AppInformationFragment : Fragment() {

    /**
     * Assigned in setupSlidingLayout during onCreateView, and read by collapsePanel, whose touch
     * listener is installed only after that assignment.
     */
    private lateinit var slidingLayout: SlidingUpPanelLayout
    /**
     * One profile fragment instance per instance of this fragment, placed into the panel's
     * episode_profile container through the child fragment manager.
     */
    private val mProfileFragment = EpisodeProfileFragment()
    /**
     * Tag under which the profile fragment is registered, so it can be looked up in
     * childFragmentManager.
     */
    private val TAG_PROFILE_FRAGMENT = "EpProfile"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container; the caller attaches the returned view.
        val view: View = inflater.inflate(R.layout.app_information_fragment_compose, container, false)
        setupSlidingLayout(view)
        view.findViewById<ComposeView>(R.id.composeView).setContent {
            AppInformationScreen()
        }
        return view
    }

    private fun setupSlidingLayout(view: View) {
        // The cast throws ClassCastException if the sliding_layout view is not a
        // SlidingUpPanelLayout.
        slidingLayout = view.findViewById<View>(R.id.sliding_layout) as SlidingUpPanelLayout
        // Lets the panel decide whether a drag should scroll this inner view instead of moving the
        // panel.
        slidingLayout.setScrollableView(slidingLayout.findViewById(R.id.episode_profile_scrollview))

        // setup profile section
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace, not add, so any fragment already in episode_profile is removed before the
        // profile fragment goes in under its tag.
        transaction.replace(R.id.episode_profile, mProfileFragment, TAG_PROFILE_FRAGMENT)
        transaction.commit()
        // Runs the committed transaction at once instead of on a later pass, so the profile
        // fragment's view is in place before onCreateView returns.
        fragmentManager.executePendingTransactions()
        // A height of zero means no shadow is drawn above the panel.
        slidingLayout.setShadowHeight(0)

        // touching the cover collapses the panel

        view.findViewById<View>(R.id.activity_cover).setOnTouchListener { v, _ ->
            val handled = collapsePanel()
            v.performClick()
            // Returning true consumes the touch so it does not reach views behind the cover; false
            // lets it pass on.
            handled
        }
    }

    /**
     * Returns whether the panel state changed: EXPANDED, for example, becomes COLLAPSED and yields
     * true, while COLLAPSED or HIDDEN stay as they are and yield false.
     */
    private fun collapsePanel(): Boolean {
        if (slidingLayout.panelState != SlidingUpPanelLayout.PanelState.COLLAPSED &&
            slidingLayout.panelState != SlidingUpPanelLayout.PanelState.HIDDEN
        ) {
            slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return true
        }
        return false
    }

    @Composable
    private fun AppInformationScreen() {
        PodcastAppTheme {
            // The toolbar gets the title resource and this fragment's NavController;
            // findNavController throws IllegalStateException if the fragment is not inside a
            // NavHost.
            Scaffold(
                topBar = { PodcastAppToolbar(R.string.app_information_title, findNavController()) }
            ) {
                AppInformationContent()
            }
        }
    }

    @Composable
    private fun AppInformationContent() {
        // Rows in order: two legal pages, a section heading, then three social profile links, each
        // opening its own address.
        Column {
            AppInfoRow(
                R.drawable.profile_info,
                R.string.terms_and_conditions,
                "https://company.example/terms-of-service"
            )
            AppInfoRow(
                R.drawable.profile_info,
                R.string.privacy_policy,
                "https://company.example/privacy-policy"
            )
            Separator(R.string.support_us)
            AppInfoRow(
                R.drawable.profile_link_instagram,
                R.string.follow_us_on_instagram,
                "https://www.instagram.com/exampleapp/"
            )
            AppInfoRow(
                R.drawable.profile_link_twitter,
                R.string.follow_us_on_twitter,
                "https://twitter.com/exampleapp"
            )
            AppInfoRow(
                R.drawable.profile_link_facebook,
                R.string.follow_us_on_facebook,
                "https://www.facebook.com/exampleapp/"
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun AppInfoRow(iconId: Int, textId: Int, url: String) {
        // Surface with onClick makes the whole row one click target, and the URI is parsed only on
        // click. runCatching discards any failure from startActivity, such as
        // ActivityNotFoundException when no app can view the URI, so the tap then does nothing.
        Surface(onClick = {
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            kotlin.runCatching { startActivity(intent) }
        }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .padding(top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The row's label string is also used as the image's content description.
                Image(
                    painterResource(iconId),
                    stringResource(textId),
                    contentScale = ContentScale.Fit
                )
                // A fixed 25 dp gap between icon and label, equal to the row's horizontal padding.
                Spacer(modifier = Modifier.width(25.dp))
                Text(text = stringResource(textId))
            }
        }
    }

    @Composable
    private fun Separator(textId: Int) {
        // Heading that is not clickable, with 35 dp top padding against 16 dp for rows to set
        // groups apart, styled with the Text5 color and the Sora family at 16 sp.
        Text(
            text = stringResource(textId),
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .padding(top = 35.dp, bottom = 15.dp),
            style = TextStyle(
                color = Text5,
                fontSize = 16.sp,
                fontFamily = Sora
            )
        )
    }

    @Suppress("UnusedPrivateMember")
    @Preview(showBackground = true, name = "Light Theme")
    @Composable
    private fun LightThemePreviewFunction() {
        // Previews render only the content column, without the scaffold and toolbar, so no
        // NavController is needed.
        PodcastAppTheme(darkTheme = false) {
            AppInformationContent()
        }
    }

    @Suppress("UnusedPrivateMember")
    @Preview(showBackground = true, name = "Dark Theme", uiMode = Configuration.UI_MODE_NIGHT_YES)
    @Composable
    private fun DarkThemePreviewFunction() {
        // Same content with darkTheme forced true, under the night UI mode.
        PodcastAppTheme(darkTheme = true) {
            AppInformationContent()
        }
    }
}
