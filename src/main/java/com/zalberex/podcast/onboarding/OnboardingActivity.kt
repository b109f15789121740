/*
 * Runs the podcast onboarding flow. It builds one OnboardingViewModel from the application's
 * OnboardingConfig, shows BrowseFragment first and can swap in SelectionFragment on the back
 * stack. Each exit path logs an event through the config's event tracker with the view model's
 * selection name, then sets a numeric result code and finishes. getViewModel reads a lateinit
 * field, so it works only after onCreate has run.
 */
package com.zalberex.podcast.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.zalberex.podcast.onboarding.analytics.EventTracker
import com.zalberex.podcast.onboarding.config.OnboardingApplication
import com.zalberex.podcast.onboarding.config.OnboardingConfig
import com.zalberex.podcast.onboarding.ui.model.Podcast
import com.zalberex.podcast.onboarding.ui.selection.SelectionFragment
import com.zalberex.podcast.onboarding.ui.browse.BrowseFragment
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingViewModel
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingViewModelFactory

class OnboardingActivity : AppCompatActivity() {
    private lateinit var config: OnboardingConfig
    private lateinit var viewModel: OnboardingViewModel

    fun getViewModel(): OnboardingViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)

        // The application object must be an OnboardingApplication, or this cast throws.
        config = (application as OnboardingApplication).config

        // The factory passes config into the view model, and ViewModelProviders keeps that
        // instance across configuration changes.
        viewModel = ViewModelProviders.of(this, OnboardingViewModelFactory(config))
            .get(OnboardingViewModel::class.java)

        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment already shown.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, BrowseFragment.newInstance())
                .commitNow()
        }
    }

    override fun onBackPressed() {
        // If SelectionFragment is on the back stack, back returns to BrowseFragment. From the
        // first screen, back counts as a skip.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            config.eventTracker.trackSkip("back-skip", this.viewModel.selectionName())
            // Result code 2: onboarding skipped
            setResult(2)
            finish()
        }
    }

    fun showSelectionFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SelectionFragment.newInstance())
            .addToBackStack(SelectionFragment::class.java.simpleName)
            .commit()
    }

    fun finishWithSkip() {
        config.eventTracker.trackSkip("skip", this.viewModel.selectionName())
        // Result code 2: onboarding skipped
        setResult(2)
        finish()
    }

    fun finishWithSearch() {
        config.eventTracker.trackSearch("search", this.viewModel.selectionName())
        // Result code 1: user chose to search
        setResult(1)
        finish()
    }

    fun finishWithSelection() {
        config.eventTracker.trackSelection("selection", this.viewModel.selectionName())
        val intent = Intent()
        // The selected podcasts go back to the caller as an array under "podcasts_ids".
        intent.putExtra(
            "podcasts_ids",
            viewModel.selectedPodcasts().toTypedArray()
        )
        // Result code 3: user finished with a podcast selection
        setResult(3, intent)
        finish()
    }
}
