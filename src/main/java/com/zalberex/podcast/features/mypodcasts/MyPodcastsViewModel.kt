/*
 * Keeps which header tab is selected on the My Podcasts screen, starting on favorites, plus a
 * separate mini-player visibility flag. The view calls onTabClicked and
 * onMiniPlayerVisibilityChanged and observes both LiveData values.
 */
package com.zalberex.podcast.features.mypodcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalberex.podcast.R
import com.zalberex.podcast.ui.composables.header.HeaderTab

class MyPodcastsViewModel : ViewModel() {

    private val _state = MutableLiveData<MyPodcastsScreenState.Ready>(MyPodcastsScreenState.Ready(FAVORITES_TAB))
    val state: LiveData<MyPodcastsScreenState.Ready> = _state

    private val _isMiniPlayerVisible = MutableLiveData(false)
    val isMiniPlayerVisible : LiveData<Boolean> = _isMiniPlayerVisible

    fun onTabClicked(tabClicked: HeaderTab) {
        _state.value = MyPodcastsScreenState.Ready(tabClicked)
    }

    fun onMiniPlayerVisibilityChanged(isVisible: Boolean) {
        _isMiniPlayerVisible.value = isVisible
    }

    /**
     * Reads the current state directly rather than observing it, and compares its tab with the
     * shared FAVORITES_TAB.
     */
    fun isMyFavoritesVisible() = state.value?.currentTab == FAVORITES_TAB
    sealed class MyPodcastsScreenState(activeTab: HeaderTab) {
        data class Ready(val currentTab: HeaderTab) : MyPodcastsScreenState(currentTab)
    }

    companion object {
        val FAVORITES_TAB = HeaderTab(R.string.tab_favorites)
        val LISTEN_LATER_TAB = HeaderTab(R.string.tab_up_next)

        val tabs: ArrayList<HeaderTab> = arrayListOf(FAVORITES_TAB, LISTEN_LATER_TAB)
    }
}
