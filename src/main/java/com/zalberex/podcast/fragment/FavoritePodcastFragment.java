/*
 * Shows the user's favorite podcasts in the list inherited from PodcastsFragment, and lets the
 * user drag rows to reorder them; the new order is written through mPodcastDao. When the view is
 * created it queues a GetMultiplePodcastsJob for the stored favorite ids. Each refresh path,
 * onResume and the two sticky EventBus handlers, re-reads the favorites from the DAO and passes
 * them to updatePodcasts. That method swaps the adapter data, switches between the list and the
 * placeholder, and reports the favorite count to analytics, Intercom and Amplitude. The
 * placeholder's search button sends the user to HomeActivity's search section.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;

import com.birbit.android.jobqueue.JobManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.activity.HomeActivity;
import com.zalberex.podcast.adapters.PodcastAdapter;
import com.zalberex.podcast.adapters.SimpleItemTouchHelperCallback;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.GetMultiplePodcastsJob;
import com.zalberex.podcast.api.model.ResultPodcasts;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.view.PodcastView;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FavoritePodcastFragment extends PodcastsFragment implements View.OnClickListener, PodcastAdapter.ItemMoveListener {

    private static final String TAG = FavoritePodcastFragment.class.getCanonicalName();
    @BindView(R.id.favorite_podcast_placeholder)
    View mPlaceHolder;
    @BindView(R.id.favorite_placeholder_search_button)
    View mFavoriteHolder;
    @Inject
    IPodcastAnalytics mPodcastAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public FavoritePodcastFragment() {
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injection runs here, before onViewCreated and updatePodcasts read mPodcastAnalytics.
        PodcastApplication.component(getContext()).injectFragment(this);
        // Kept for getNativeAdId and nativeAdEnabled, which read ad settings from remote config.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_podcast, container, false);
    }

    @Override
    public void errorOnPurchase() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFavoriteHolder.setOnClickListener(this);
        // Drag gestures go through SimpleItemTouchHelperCallback to mAdapter. The adapter reports
        // finished moves back through onItemMoved, registered two lines below.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mPodcastList);
        mAdapter.setItemMoveListener(this);
        HashSet<Long> favoritePodcastIds = mPodcastDao.getFavoritesIds();
        // A null or empty id set queues no job; the stored favorites are still shown by onResume.
        if (favoritePodcastIds != null && favoritePodcastIds.size() > 0) {
            // Copied into a LinkedList because the job takes a List, while the DAO returns a
            // HashSet.
            final List<Long> favorites = new LinkedList<>(favoritePodcastIds);
            final JobManager jobManager = PodcastApplication.getInstance().getJobManager();
            // The job manager can still be null at this point. One retry is posted 3000 ms later
            // on this thread's looper, and if it is still null then, no job is queued.
            if (jobManager != null) {
                jobManager.addJobInBackground(new GetMultiplePodcastsJob(getContext(), favorites));
            } else {
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                final JobManager jobManager = PodcastApplication.getInstance().getJobManager();
                                if (jobManager != null) {
                                    jobManager.addJobInBackground(new GetMultiplePodcastsJob(getContext(), favorites));
                                }
                            }
                        },
                        3000
                );
            }

        }
    }

    @Override
    public void onItemMoved() {
        // Persists the order of mPodcasts as it stands after the move.
        mPodcastDao.savePodcastPosition(mPodcasts);
    }

    @Override
    PodcastView.ViewType getViewType() {
        return PodcastView.ViewType.FAVORITE;
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("favorite_native_adunit_id_advanced");
    }

    @Override
    boolean nativeAdEnabled() {
        return mFirebaseRemoteConfig.getBoolean("show_favorite_native");
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePodcasts(mPodcastDao.getFavoritePodcast(false));
    }

    /**
     * Sticky, so the latest posted Podcast is also delivered on registration. The payload is
     * ignored, and the list is re-read from the DAO instead.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Podcast podcast) {
        updatePodcasts(mPodcastDao.getFavoritePodcast(false));
    }

    /**
     * Same full re-read from the DAO as the Podcast handler; the result's contents are not used.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultPodcasts result) {
        updatePodcasts(mPodcastDao.getFavoritePodcast(false));
    }

    private void updatePodcasts(List<Podcast> podcasts) {
        // Example: three favorites hide the placeholder, show the list and send 3 to every
        // tracker. An empty list shows the placeholder and sends 0, and null shows the placeholder
        // and sends nothing.
        mPodcasts = podcasts;
        mAdapter.setDataset(mPodcasts);
        mAdapter.finishLoading(false);
        mAdapter.notifyDataSetChanged();
        mPlaceHolder.setVisibility(mPodcasts != null && mPodcasts.size() > 0 ? View.GONE : View.VISIBLE);
        mPodcastList.setVisibility(mPodcasts != null && mPodcasts.size() > 0 ? View.VISIBLE : View.GONE);
        if (podcasts != null) {
            mPodcastAnalytics.trackFavoriteCount(podcasts.size());
            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withCustomAttribute("count_favorites", podcasts.size())
                    .build();
            Intercom.client().updateUser(userAttributes);

            // Any failure here, including a JSONException from put, is swallowed so the Amplitude
            // update cannot break the screen refresh.
            try {
                JSONObject props = new JSONObject();
                props.put("count_favorites", podcasts.size());
                AmplitudeTracker.INSTANCE.updateAmplitudeUser(props);
            } catch (Throwable ignore) {
                // ignore
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only mFavoriteHolder registers this listener. The tap is tracked even when the host is
        // not a HomeActivity, in which case nothing else happens.
        mPodcastAnalytics.trackSearchTap();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).goToSearchSection();
        }
    }
}
