package com.zalberex.podcast.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.ads.IAdsManager
import com.zalberex.podcast.analytics.IPodcastAnalytics
import com.zalberex.podcast.data.dao.EpisodeFileDao
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@Suppress("LargeClass")
class HomeFragment : Fragment(), ISubscriptionDelegate {
    @Inject
    lateinit var mPodcastDao: PodcastDao

    @Inject
    lateinit var mEpisodeFileDao: EpisodeFileDao

    @Inject
    lateinit var mSubscriptionManager: ISubscriptionManager

    @Inject
    lateinit var mPodcastAnalytics: IPodcastAnalytics

    @Inject
    lateinit var mAdsManager: IAdsManager

    private lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything touches the lateinit fields; reading one earlier
        // throws.
        PodcastApplication.component(context).injectFragment(this)
        // Paired with the removal in onDestroy, so this fragment is notified only while it exists.
        mSubscriptionManager.addSubscriptionObserver(this)
    }

    override fun onResume() {
        super.onResume()

        // homeViewModel is set in onCreateView, which always runs before onResume.
        homeViewModel.setUpAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        mSubscriptionManager.removeSubscriptionObserver(this)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Scoped to this fragment, so the same HomeViewModel is returned across view recreation.
        // The factory supplies its constructor dependencies.
        homeViewModel =
            ViewModelProvider(
                this,
                HomeViewModelFactory(mPodcastDao, mSubscriptionManager, mAdsManager),
            ).get(
                HomeViewModel::class.java,
            )

        AmplitudeTracker.trackScreenView("Home")

        // attachToRoot is false because the fragment attaches the returned view itself.
        val v = inflater.inflate(R.layout.home_fragment_compose, container, false)

        val composeView = v.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            HomeScreen(homeViewModel)
        }

        return v
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Load data only when the initial load has not completed yet
        if (homeViewModel.initialLoadingFinished.value == false) {
            // A null value fails this check, so no fetch is made.
            homeViewModel.fetchData()
        }
    }
}
