package com.zalberex.podcast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.activity.NowPlayingActivity
import com.zalberex.podcast.activity.RateActivity
import com.zalberex.podcast.features.appinformation.AppInformationFragment
import com.zalberex.podcast.features.home.HomeFragment
import com.zalberex.podcast.features.listeninghistory.ListeningHistoryFragment
import com.zalberex.podcast.features.mypodcasts.MyPodcastsFragment
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsFragment
import com.zalberex.podcast.fragment.*
import com.zalberex.podcast.onboarding.OnboardingGridActivity
import com.zalberex.podcast.onboarding.OnboardingSearchFragment
import com.zalberex.podcast.onboarding.SuggestedPodcastDetailsFragment
import com.zalberex.podcast.rate.RateDialog
import com.zalberex.podcast.service.player.EpisodeStatus
import com.zalberex.podcast.service.player.StreamState
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity
import com.zalberex.podcast.subscription.view.fragment.PremiumSectionFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.reflect.KClass

/**
 * Issue 4: the screens inflate their layouts through the app's own classes, hosted as the app hosts
 * them (the sections of HomeActivity and their navigation, the activities the app starts), with
 * their key views. To be retired once the job tests open the same screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which the lists show their first rows
class ScreensInflateTest {

    private val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<PodcastApplication>()

    private fun idle(millis: Long = 500) {
        for (i in 0 until millis / 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue(what(), System.currentTimeMillis() < end)
            idle(100)
        }
    }

    private fun find(fm: FragmentManager, type: KClass<out Fragment>): Fragment? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it) && it.view != null) it else if (it.isAdded) find(it.childFragmentManager, type) else null
    }

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is android.widget.TextView) out.add(view.text.toString())
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }

    /** The shared check: the screen has its root view, its key views, and shows the given text. */
    private fun check(name: String, root: View?, ids: IntArray, text: String?) {
        assertNotNull("$name has no view", root)
        for (id in ids) assertNotNull("$name lacks ${app.resources.getResourceEntryName(id)}", root!!.findViewById(id))
        if (text != null) waitFor({ "$name shows no \"$text\" in ${texts(root!!)}" }) { texts(root!!).any { it.contains(text) } }
    }

    private fun check(activity: FragmentActivity, type: KClass<out Fragment>, vararg ids: Int, text: String? = null) {
        waitFor({ "${type.simpleName} has no view" }) { find(activity.supportFragmentManager, type) != null }
        check(type.simpleName!!, find(activity.supportFragmentManager, type)!!.view, ids, text)
    }

    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).also { started.add(it) }.setup().get()

    /**
     * Destroys the activities and drops the test's playback status, as the bus outlives the test,
     * and lets the app count the activities gone (1.5 s after their pause) before the next test.
     */
    @After
    fun close() {
        started.asReversed().forEach { it.close() }
        EventBus.getDefault().removeStickyEvent(EpisodeStatus::class.java)
        Thread.sleep(2000)
    }

    @Test
    fun screensInflate() {
        val home = start(HomeActivity::class.java)
        fun nav(section: Int) = (home.supportFragmentManager.findFragmentById(section) as NavHostFragment).navController
        fun select(item: Int) { home.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = item }
        val podcast = Bundle().apply { putInt(PodcastProfileFragment.EXTRA_PODCAST_ID, 101); putInt(SearchWithinShowFragment.EXTRA_PODCAST, 101) }

        // Home: the Compose screen fed by its view model with the server's podcasts.
        check(home, HomeFragment::class, R.id.composeView, text = "Morning Science")
        check(home, PlayerFragment::class, R.id.player_controller, R.id.fragment_player_name)
        nav(R.id.section_home).navigate(R.id.action_section_to_discover)
        check(home, DiscoverSectionFragment::class, R.id.toolbar, R.id.discover_container)
        check(home, PopularPodcastsFragment::class, R.id.podcast_list, text = "The Daily Brief")
        nav(R.id.section_home).navigate(R.id.action_section_to_podcastProfileFragment, podcast)
        check(home, PodcastProfileFragment::class, R.id.sliding_layout, R.id.podcast_profile_tabs, R.id.podcast_profile_pager, R.id.episode_profile, text = "Lab Radio")
        check(home, EpisodesFragment::class, R.id.episode_list, text = "Why the sky is blue")
        check(home, BestEpisodesFragment::class, R.id.episode_list)
        // An episode for listen later, so that My Podcasts' Listen later tab holds the Up Next list.
        find(home.supportFragmentManager, EpisodesFragment::class)!!.requireView().findViewById<View>(R.id.episode_item_options_download).performClick()
        check(home, EpisodeProfileFragment::class, R.id.episode_profile_scrollview, R.id.episode_profile_title, R.id.episode_profile_play)
        nav(R.id.section_home).navigate(R.id.action_podcastProfileFragment_to_searchWithinShowFragment, podcast)
        check(home, SearchWithinShowFragment::class, R.id.action_bar_search_view_edit, R.id.search_loading, R.id.episode_profile)
        check(home, EpisodesPodcastSearchFragment::class, R.id.episode_list)
        nav(R.id.section_home).popBackStack()
        nav(R.id.section_home).navigate(R.id.action_podcastProfileFragment_to_podcastDescriptionFragment, podcast)
        check(home, PodcastDescriptionFragment::class, R.id.toolbar, R.id.podcast_description_text, text = "Short daily stories")

        // My Podcasts and what its header opens.
        select(R.id.bottom_menu_my_podcasts)
        check(home, MyPodcastsFragment::class, R.id.composeView, text = app.getString(R.string.my_podcasts))
        (find(home.supportFragmentManager, MyPodcastsFragment::class) as MyPodcastsFragment).goToListenLater()
        check(home, UpNextFragment::class, R.id.episode_list, R.id.up_next_placeholder)
        PrivatePodcastsFragment().show(find(home.supportFragmentManager, MyPodcastsFragment::class)!!.parentFragmentManager, null)
        check(home, PrivatePodcastsFragment::class, R.id.upsell, R.id.urlField, R.id.add_url_button)
        nav(R.id.section_my_podcasts).navigate(R.id.action_section_to_listeningHistoryFragment)
        check(home, ListeningHistoryFragment::class, R.id.composeView, R.id.episode_profile, text = app.getString(R.string.listening_history_title))
        nav(R.id.section_my_podcasts).popBackStack()
        nav(R.id.section_my_podcasts).navigate(R.id.action_section_to_appInformationFragment)
        check(home, AppInformationFragment::class, R.id.composeView, R.id.episode_profile, text = app.getString(R.string.terms_and_conditions))

        // Search, its two pages and what each page holds.
        select(R.id.bottom_menu_search)
        check(home, SearchSectionFragment::class, R.id.search_list_holder, R.id.search_pager_tabs, R.id.action_bar_search_view_edit)
        check(home, SearchPageFragment::class, R.id.search_interests_holder, R.id.search_results_holder, R.id.search_suggestions_holder)
        check(home, InterestsFragment::class, R.id.interests_list, text = "Science and tech")
        check(home, SearchSuggestionFragment::class, R.id.admob_unified_content)
        check(home, PodcastsSearchFragment::class, R.id.podcast_list)
        check(home, EpisodesSearchFragment::class, R.id.episode_list)

        select(R.id.bottom_menu_premium)
        check(home, PremiumSectionFragment::class, R.id.subscribe_button, R.id.payment_disclaimer)

        // The app-rating prompt over Home.
        RateDialog(home).showRateDialog()
        check("RateDialog", ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rate_yes)?.rootView, intArrayOf(R.id.rate_yes, R.id.rate_no, R.id.rate_dismiss), null)

        // The secondary activities, started with what the app hands them.
        val episode = app.mPodcastDao.getEpisode(10101)
        // What PlayerService posts while it plays.
        EventBus.getDefault().postSticky(EpisodeStatus().apply { setEpisode(episode, StreamState.PLAYING) })
        val nowPlaying = start(NowPlayingActivity::class.java)
        check(nowPlaying, NowPlayingFragment::class, R.id.player_controller, R.id.share_button, R.id.episodes_list)
        check(nowPlaying, NowPlayingCoverFragment::class, R.id.profile_podcast_description_container, text = episode.title)
        val rate = start(RateActivity::class.java, Intent().putExtra(RateActivity.EXTRA_EPISODE_ID, episode.id))
        check("RateActivity", rate.window.decorView, intArrayOf(R.id.toolbar, R.id.rate_view_pager), null)
        check(rate, RateFragment::class, R.id.rate_yes, R.id.rate_header_image, text = episode.title)
        val paywall = start(DismissibleSubscriptionActivity::class.java)
        check("DismissibleSubscriptionActivity", paywall.window.decorView, intArrayOf(R.id.close_button), null)
        check(paywall, PremiumSectionFragment::class, R.id.subscribe_button)
        val onboarding = start(OnboardingGridActivity::class.java)
        check("OnboardingGridActivity", onboarding.window.decorView, intArrayOf(R.id.regularRecyclerView, R.id.regularButton), null)
        check(onboarding, OnboardingSearchFragment::class)
        val grid = onboarding.findViewById<RecyclerView>(R.id.regularRecyclerView)
        waitFor({ "the onboarding grid shows no suggestion" }) { grid.findViewById<View>(R.id.item_onboarding_grid_info) != null }
        grid.findViewById<View>(R.id.item_onboarding_grid_info).performClick()
        check(onboarding, SuggestedPodcastDetailsFragment::class, R.id.showName, R.id.saveButton)
    }
}
