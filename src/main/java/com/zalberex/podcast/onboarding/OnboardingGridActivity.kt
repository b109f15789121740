/*
 * Runs the onboarding podcast grid and returns the user's choices to the calling activity as an
 * activity result. The view model's screenMode decides which of three layouts to build: a
 * sync-success screen that closes itself, the regular suggestion grid with search, or a deep-link
 * landing grid. Each configure method wires its views, observes screenState and then asks the view
 * model to load, so every emission reaches an observer. Taps on grid items and the details dialog
 * come back through the listener callbacks and go to viewModel.onSelected. The activity ends with
 * RESULT_FINISH plus the favourite IDs, or with RESULT_SKIP.
 */
package com.zalberex.podcast.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.deeplink.DeepLinkType
import com.zalberex.podcast.onboarding.analytics.AnalyticsTracker
import com.zalberex.podcast.onboarding.api.OnboardingRepository
import com.zalberex.podcast.onboarding.config.OnboardingApplication
import com.zalberex.podcast.onboarding.databinding.ActivityOnboardingGridBinding
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast
import com.zalberex.podcast.onboarding.ui.suggestions.BaseSuggestedPodcastAdapter
import com.zalberex.podcast.onboarding.ui.suggestions.SuggestedPodcastDeepLinkAdapter
import com.zalberex.podcast.onboarding.ui.suggestions.SuggestedPodcastRegularAdapter
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingGridScreenMode
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingGridScreenState
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingGridViewModel
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingGridViewModelFactory
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingSearchViewModel
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingSearchViewModelFactory
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.io.Serializable

class OnboardingGridActivity : AppCompatActivity(), OnPodcastSelectedListener,
    OnPodcastSavedListener {

    /**
     * The result codes start at RESULT_FIRST_USER so they never collide with RESULT_OK or
     * RESULT_CANCELED; the EXTRA_ keys are read from the launching intent.
     */
    companion object {
        const val PODCAST_IDS_KEY = "podcasts_ids"
        const val EXTRA_IS_DEEP_LINK = "is_deep_link"
        const val EXTRA_SHOULD_SKIP = "extra_should_skip"
        const val EXTRA_DEEP_LINK_ID = "deep_link_podcast_id"
        const val EXTRA_DEEP_LINK_TYPE = "deep_link_type"
        const val RESULT_SEARCH = Activity.RESULT_FIRST_USER
        const val RESULT_SKIP = Activity.RESULT_FIRST_USER + 1
        const val RESULT_FINISH = Activity.RESULT_FIRST_USER + 2
    }

    private lateinit var viewModel: OnboardingGridViewModel
    private lateinit var searchViewModel: OnboardingSearchViewModel
    private lateinit var binding: ActivityOnboardingGridBinding
    private lateinit var tracker: AnalyticsTracker
    /**
     * Both adapters are built when the activity is constructed and get this activity as their
     * listener, so they exist before onCreate wires any RecyclerView.
     */
    private val regularAdapter =
        SuggestedPodcastRegularAdapter(
            this
        )
    private val deepLinkAdapter = SuggestedPodcastDeepLinkAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingGridBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProviders.of(
            this, OnboardingGridViewModelFactory(
                OnboardingRepository, Dispatchers.IO
            )
        ).get<OnboardingGridViewModel>(OnboardingGridViewModel::class.java)

        searchViewModel = ViewModelProviders.of(
            this,
            OnboardingSearchViewModelFactory(
                OnboardingRepository,
                Dispatchers.IO
            )
        ).get<OnboardingSearchViewModel>(OnboardingSearchViewModel::class.java)

        // A missing intent, missing extras or a missing key all give false, so a plain launch is
        // neither a deep link nor a skip.
        val isDeepLink = intent?.extras?.getBoolean(EXTRA_IS_DEEP_LINK, false) ?: false
        val shouldSkip = intent?.extras?.getBoolean(EXTRA_SHOULD_SKIP, false) ?: false
        // The view model receives both flags before screenMode is observed and picks the mode from
        // them.
        viewModel.isDeepLinkEnabled(shouldSkip, isDeepLink)
        viewModel.screenMode.observe(this) { mode ->
            when (mode) {
                is OnboardingGridScreenMode.Sync -> configureSyncScreen()
                is OnboardingGridScreenMode.Regular -> configureRegularScreen()
                is OnboardingGridScreenMode.DeepLink -> configureDeepLinkScreen()
            }
        }

        // The tracker is assigned after the screenMode observer is registered, but LiveData only
        // delivers to observers once the lifecycle is at least STARTED. So the tracker is set
        // before any configure method or tracker call runs.
        tracker = (application as OnboardingApplication).onboardingConfiguration.tracker
        tracker.trackViewedGrid()
    }

    private fun configureSyncScreen() {
        binding.regularLayout.visibility = View.GONE
        binding.deepLinklayout.visibility = View.GONE
        binding.afterSyncLayout.visibility = View.VISIBLE
        AmplitudeTracker.trackEvent("android_sync_success")
        // The sync screen stays visible for 3000 ms. Then the onboarding preference is turned off
        // and the activity closes with RESULT_SKIP and no result data.
        Handler().postDelayed(
            {
                // commit() writes synchronously, so the flag is saved before finish() runs.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("pref_onboarding_feature", false).commit()
                setResult(RESULT_SKIP)
                finish()
            }, 3000
        )
    }

    private fun configureRegularScreen() {
        AmplitudeTracker.trackScreenView("Grid")
        binding.regularLayout.visibility = View.VISIBLE
        binding.deepLinklayout.visibility = View.GONE
        // Three columns; the deep-link grid uses the same span count.
        binding.regularRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.regularRecyclerView.adapter = regularAdapter

        // The regular layout reacts to every screen state. SearchVisible and GridVisible only
        // toggle the search panel and leave the loaded grid alone.
        viewModel.screenState.observe(this) { state ->
            when (state) {
                is OnboardingGridScreenState.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.buttonArea.visibility = View.GONE
                }
                is OnboardingGridScreenState.Error -> {
                    binding.progressBar.visibility = View.GONE
                    binding.buttonArea.visibility = View.GONE
                    // With the search panel hidden and no fragment back stack, onBackPressed
                    // closes the activity with RESULT_SKIP, so a load error skips onboarding.
                    onBackPressed()
                }
                is OnboardingGridScreenState.Ready -> {
                    updateRegularGrid(state.result.suggestions)
                }
                is OnboardingGridScreenState.SearchVisible -> {
                    showSearchAndHideRegularGrid()
                }
                is OnboardingGridScreenState.GridVisible -> {
                    hideSearchAndShowRegularGrid()
                }
            }
        }

        viewModel.continueButtonEnabled.observe(this) { enabled ->
            binding.regularButton.isEnabled = enabled
        }

        // Each addition is a pair of a start index and a list of podcasts. The adapter merges it
        // from that index, which lets later batches fill the grid incrementally.
        viewModel.suggestedPodcastsAdditions.observe(this) { additions ->
            updateGridAdapter(additions.first, additions.second)
        }

        binding.regularButton.setOnClickListener {
            finishClicked()
        }

        binding.searchButton.setOnClickListener {
            animateTitleSize()
            viewModel.searchViewClicked()
        }

        // Loading starts only after all observers and click listeners are in place. The search
        // view model is initialised with the same client.
        val onboardingConfiguration = (application as OnboardingApplication).onboardingConfiguration
        viewModel.initRegularMode(
            this,
            onboardingConfiguration.client
        )
        searchViewModel.init(onboardingConfiguration.client)
    }

    private fun configureDeepLinkScreen() {
        // The safe cast gives null when the extra is absent or is another type. That case falls to
        // the else branch and records no screen view, but the type is still passed on to
        // initDeepLinkMode.
        val deepLinkType = intent.extras!!.getSerializable(EXTRA_DEEP_LINK_TYPE) as? DeepLinkType

        when (deepLinkType) {
            DeepLinkType.EPISODE -> AmplitudeTracker.trackScreenView("Episode Landing")
            DeepLinkType.PODCAST -> AmplitudeTracker.trackScreenView("Podcast Landing")
            DeepLinkType.DEBUG -> AmplitudeTracker.trackScreenView("Debug link")
            DeepLinkType.CUSTOMER_SUPPORT -> AmplitudeTracker.trackScreenView("Customer support link")
            DeepLinkType.AUTOLOGIN -> AmplitudeTracker.trackScreenView("Autologin link")
            else -> {}
        }

        binding.regularLayout.visibility = View.GONE
        binding.deepLinklayout.visibility = View.VISIBLE
        binding.deepLinkRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.deepLinkRecyclerView.adapter = deepLinkAdapter

        binding.deepLinkButton.setOnClickListener {
            finishClicked()
        }

        viewModel.screenState.observe(this) { state ->
            when (state) {
                is OnboardingGridScreenState.Loading -> {
                    binding.deepLinkLayoutLoading.visibility = View.VISIBLE
                }
                is OnboardingGridScreenState.Error -> {
                    binding.deepLinkLayoutLoading.visibility = View.GONE
                    onBackPressed()
                }
                is OnboardingGridScreenState.Ready -> {
                    binding.deepLinkLayoutLoading.visibility = View.GONE
                    // In deep-link mode a Ready state must carry the landing show. A null show
                    // throws here.
                    val show = state.result.show!!
                    configureDeepLinkReadyScreen(show)
                    binding.deepLinkTitle.text = state.title
                    deepLinkAdapter.updateSuggestions(state.result.suggestions)
                }
                else -> {}
            }
        }

        // getLong returns 0 when EXTRA_DEEP_LINK_ID is missing.
        viewModel.initDeepLinkMode(
            this,
            intent.extras!!.getLong(EXTRA_DEEP_LINK_ID),
            deepLinkType
        )
    }

    private fun configureDeepLinkReadyScreen(show: SuggestedPodcast) {
        // Prefers the resized logo and falls back to the full logo. The placeholder covers the
        // time until the image loads and any load failure.
        var image = show.podcast.resizedLogo
        if (image == null) {
            image = show.podcast.logo ?: ""
        }
        Glide.with(this)
            .load(image)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.grid_placeholder)
                    .error(R.drawable.grid_placeholder)
            )
            .into(binding.headerImage)
        // The same image is loaded a second time, circle-cropped, into the continue button.
        Glide.with(this)
            .load(image)
            .apply(
                RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.grid_placeholder)
                    .error(R.drawable.grid_placeholder)
            )
            .into(binding.buttonImage)
    }

    /**
     * Nothing is animated here. The two-line title is swapped for the one-line version and stays
     * that way.
     */
    private fun animateTitleSize() {
        binding.titleViewOneLine.visibility = View.VISIBLE
        binding.titleView.visibility = View.GONE
    }

    /**
     * This first Ready state ends the loading phase by hiding the spinner and showing the grid and
     * the continue button.
     */
    private fun updateRegularGrid(podcasts: List<SuggestedPodcast>) {
        binding.buttonArea.visibility = View.VISIBLE
        binding.regularRecyclerView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        regularAdapter.updateSuggestions(podcasts)
    }

    private fun showSearchAndHideRegularGrid() {
        tracker.trackViewedGridSearch()
        binding.titleContainer.visibility = View.GONE
        binding.searchButton.visibility = View.GONE
        binding.searchHolderView.visibility = View.VISIBLE
        // The search fragment is declared in the layout and lives for the whole activity. Only its
        // visibility changes, so it is told when it becomes visible.
        val fragment =
            supportFragmentManager
                .findFragmentById(R.id.searchFragment) as OnboardingSearchFragment
        fragment.onVisible()
    }

    fun hideSearchAndShowRegularGrid() {
        binding.titleContainer.visibility = View.VISIBLE
        binding.searchButton.visibility = View.VISIBLE
        binding.searchHolderView.visibility = View.GONE
    }

    override fun onSelected(suggestion: SuggestedPodcast, position: Int) {
        tracker.trackFavoriteGrid()
        // The view model gets the adapter's current list along with the position, so the toggle
        // applies to the entry at that index.
        viewModel.onSelected(this, suggestion, position, regularAdapter.suggestedPodcasts)
        animateTitleSize()
    }

    override fun onInfoSelected(suggestion: SuggestedPodcast) {
        tracker.trackTapMoreInfoGrid()
        SuggestedPodcastDetailsFragment.newInstance(suggestion)
            .show(supportFragmentManager, "tag")
    }

    override fun onPodcastSaveToggledFromDetails(podcast: SuggestedPodcast) {
        animateTitleSize()
        // A save toggled in the details dialog has to update whichever grid is on screen, chosen
        // from the current screen mode.
        val recyclerAdapter =
            if (viewModel.screenMode.value is OnboardingGridScreenMode.DeepLink) deepLinkAdapter else regularAdapter
        val adapter = recyclerAdapter as BaseSuggestedPodcastAdapter
        // indexOf uses SuggestedPodcast equality and returns -1 when the podcast is not in the
        // list. The same index is then used to redraw just that cell.
        viewModel.onSelected(this, podcast, adapter.suggestedPodcasts.indexOf(podcast), adapter.suggestedPodcasts)
        recyclerAdapter.notifyItemChanged(adapter.suggestedPodcasts.indexOf(podcast))
    }

    private fun finishClicked() {
        tracker.trackTapContinueGrid()

        val onboardingCompletedProperties = JSONObject()
        // The favourite count is reported twice, under two event names, before the result is
        // built.
        onboardingCompletedProperties.put("favorites_count", viewModel.getFavorited().size)
        AmplitudeTracker.trackEvent("Completed flow Onboarding", onboardingCompletedProperties)

        val onboardingFavorites = JSONObject()
        onboardingFavorites.put("count", viewModel.getFavorited().size)
        AmplitudeTracker.trackEvent("Initial Favorites Selection", onboardingFavorites)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences.edit().putBoolean("pref_onboarding_feature", false).commit()
        val resultIntent = Intent()
        // Kotlin arrays map to JVM arrays, which are Serializable, so the favourite IDs travel as
        // one extra that the caller reads with PODCAST_IDS_KEY.
        resultIntent.putExtra(PODCAST_IDS_KEY, viewModel.getFavorited().toTypedArray() as Serializable)
        // Only in deep-link mode is the original deep-link type passed back, so the caller can
        // tell which link started the flow.
        if (viewModel.screenMode.value == OnboardingGridScreenMode.DeepLink) {
            resultIntent.putExtra(EXTRA_DEEP_LINK_TYPE, intent.extras!!.getSerializable(EXTRA_DEEP_LINK_TYPE))
        }
        setResult(RESULT_FINISH, resultIntent)
        finish()
    }

    private fun updateGridAdapter(start: Int, result: List<SuggestedPodcast>) {
        regularAdapter.suggestionsReceived(start, result)
    }

    /**
     * Back closes the search panel first, then pops any fragment back stack. Only when neither
     * applies does it leave onboarding with RESULT_SKIP.
     */
    override fun onBackPressed() {
        if (binding.searchHolderView.visibility == View.VISIBLE) {
            viewModel.exitSearchScreen()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            setResult(RESULT_SKIP)
            finish()
        }
    }

    /**
     * A podcast picked in search is added to the regular grid and the search panel is closed. The
     * grid is scrolled to the top, and the pick is handled as a normal selection at position 0,
     * the position scrolled to.
     */
    fun onSelectedFromSearch(suggestedPodcast: SuggestedPodcast) {
        animateTitleSize()
        regularAdapter.addSearchResult(suggestedPodcast)
        hideSearchAndShowRegularGrid()
        binding.regularRecyclerView.scrollToPosition(0)
        onSelected(suggestedPodcast, 0)
    }
}
