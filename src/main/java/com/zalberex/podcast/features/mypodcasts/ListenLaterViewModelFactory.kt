/*
 * Builds a ListenLaterViewModel for ViewModelProvider, ignoring the requested class. An unchecked
 * cast to T means a mismatched request fails only where the result is used.
 */
package com.zalberex.podcast.features.mypodcasts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.service.IDownloadManager

class ListenLaterViewModelFactory(
    private val podcastPreferences: PodcastPreference,
    private val downloadManager: IDownloadManager,
    private val podcastDao: PodcastDao
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ListenLaterViewModel(podcastPreferences, downloadManager, podcastDao) as T
}
