/*
 * Turns a URL the user typed into a saved, favorited podcast and reports progress through a
 * screen-state LiveData, alongside a premium flag. Both purchaseSubscription and onContinueClicked
 * post Loading first. onContinueClicked then calls the backend on the injected dispatcher, stores
 * the result through the DAO, broadcasts it on EventBus and posts Ready or Error.
 * updatePremiumUserCondition re-reads the premium flag and posts InitialState, which is what moves
 * the screen out of the Loading that a purchase left behind.
 */
package com.zalberex.podcast.features.privatepodcasts

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberex.common.api.CoronaAPIManager
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.features.accounts.AccountManager
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsScreenState.Error
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsScreenState.InitialState
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsScreenState.Loading
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsScreenState.Ready
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class PrivatePodcastsViewModel(
    private val subscriptionManager: ISubscriptionManager,
    private val dispatcher: CoroutineDispatcher,
    private val mPodcastDao: PodcastDao,
) : ViewModel() {

    private val _state = MutableLiveData<PrivatePodcastsScreenState>(InitialState)
    val state: LiveData<PrivatePodcastsScreenState> = _state

    /**
     * The initial value is read once, at construction; only updatePremiumUserCondition refreshes
     * it afterwards.
     */
    private val _isPremium = MutableLiveData(subscriptionManager.isPremiumUser())
    val isPremium: LiveData<Boolean> = _isPremium

    /**
     * Allows at most one retry for the life of this ViewModel and is never reset, so any later
     * non-premium response from the backend goes straight to Error.
     */
    private var hasBeenRetry = false

    fun purchaseSubscription(activity: Activity) {
        _state.postValue(Loading)
        subscriptionManager.purchaseDefaultSubscription(activity)
    }

    fun updatePremiumUserCondition() {
        _isPremium.postValue(subscriptionManager.isPremiumUser())
        _state.postValue(InitialState)

    }

    fun onContinueClicked(url: String) {
        _state.postValue(Loading)
        // State is set with postValue throughout because this block runs on the injected
        // dispatcher, which may not be the main thread.
        viewModelScope.launch (dispatcher) {
            try {
                val response = CoronaAPIManager.createPrivatePodcast(
                    PodcastApplication.getInstance(),
                    url.trim()
                )
                val podcast = Podcast(response)

                // The podcast is saved and marked as a favorite before the EventBus post and
                // before Ready is posted.
                mPodcastDao.savePodcast(podcast)
                mPodcastDao.addToFavorite(podcast)

                EventBus.getDefault().post(podcast)
                _state.postValue(Ready(response))
            } catch (e: CoronaAPIManager.NonPremiumOnBackendException) {
                // Refresh the subscription status once, then try again
                if (hasBeenRetry) {
                    _state.postValue(Error)
                } else {
                    AccountManager.refreshSubscriptionStatus()
                    hasBeenRetry = true
                    // The retry comes after a fixed one-second wait; the state stays Loading the
                    // whole time.
                    delay(1000)
                    // Starts a fresh coroutine with the same URL and lets this one finish; because
                    // hasBeenRetry is now true, a second non-premium response ends in Error.
                    this@PrivatePodcastsViewModel.onContinueClicked(url)
                }
            } catch (t: Throwable) {
                // Any other failure is logged and shown as Error, with no retry.
                Timber.e(t)
                _state.postValue(Error)
            }
        }
    }

}
