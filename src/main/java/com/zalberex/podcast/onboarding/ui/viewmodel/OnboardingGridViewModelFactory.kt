/*
 * Builds OnboardingGridViewModel from the given repository and dispatcher for ViewModelProvider.
 * The requested class is cast without a check, so this factory must only be used to obtain
 * OnboardingGridViewModel.
 */
package com.zalberex.podcast.onboarding.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalberex.podcast.onboarding.api.OnboardingRepository

import kotlinx.coroutines.CoroutineDispatcher

class OnboardingGridViewModelFactory(
    private val repository: OnboardingRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnboardingGridViewModel(repository, dispatcher) as T
    }
}
