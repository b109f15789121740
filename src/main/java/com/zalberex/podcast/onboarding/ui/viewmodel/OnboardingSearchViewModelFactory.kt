/*
 * Supplies the ViewModelProvider with an OnboardingSearchViewModel built from the held repository
 * and dispatcher.
 */
package com.zalberex.podcast.onboarding.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalberex.podcast.onboarding.api.OnboardingRepository

import kotlinx.coroutines.CoroutineDispatcher

class OnboardingSearchViewModelFactory(
    private val repository: OnboardingRepository,
    private val dispatcher: CoroutineDispatcher
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the unchecked cast holds only when the caller asks for
        // OnboardingSearchViewModel.
        return OnboardingSearchViewModel(repository, dispatcher) as T
    }
}
