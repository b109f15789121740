/*
 * Backs the listen-later screen: the up-next episodes, fetched from the DAO on the IO dispatcher
 * and posted, plus a wifi-only download toggle. Toggling updates the LiveData, persists the choice
 * in preferences, then asks the download manager to relaunch its job for running downloads.
 * Because that job starts after the preference is written, it can see the new choice.
 */
package com.zalberex.podcast.features.mypodcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.service.IDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListenLaterViewModel(
    private val podcastPreferences: PodcastPreference,
    private val downloadManager: IDownloadManager,
    private val podcastDao: PodcastDao
) : ViewModel() {
    private val _downloadOverWifiOnly = MutableLiveData(podcastPreferences.downloadOverWifiOnly)
    val downloadOverWifiOnly: LiveData<Boolean> = _downloadOverWifiOnly
    /**
     * Starts as an empty list, so observers see no episodes before the first
     * updateListenLaterList.
     */
    private val _episodes = MutableLiveData<List<Episode>>(listOf())
    val episodes: LiveData<List<Episode>> = _episodes

    fun updateListenLaterList() {
        viewModelScope.launch(Dispatchers.IO) {
            _episodes.postValue(podcastDao.getUpNext())
        }
    }

    /**
     * Sets value directly, so call on the main thread.
     */
    fun onDownloadOverWifiOnlyClicked(isChecked: Boolean) {
        _downloadOverWifiOnly.value = isChecked
        podcastPreferences.downloadOverWifiOnly = isChecked

        downloadManager.launchUpdateRunningDownloadsJob()
    }

}
