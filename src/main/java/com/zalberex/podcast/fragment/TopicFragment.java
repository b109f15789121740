/*
 * Shows a vertical list of topics, each row holding a horizontal list of subtopics, plus a native
 * ad that premium users do not see. Cached topics are read from TopicDao when the view is created.
 * onAttach queues a GetTopicsJob whose ResultTopics event, handled on the main thread, replaces
 * the adapter's data. Subscription callbacks and AdFinishedLoading events both rerun setUpAds,
 * which reads the ad unit id from Remote Config. onCreate injects the fields and registers a
 * subscription observer, and onDestroy removes that observer.
 */
package com.zalberex.podcast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.AdMobAdapter;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.GetTopicsJob;
import com.zalberex.podcast.api.model.ResultTopics;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.model.Subtopic;
import com.zalberex.podcast.data.model.Topic;
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment implements ISubscriptionDelegate {

    private static final String TAG = TopicFragment.class.getCanonicalName();
    /**
     * True from the moment fetchTopics queues the job until a ResultTopics event arrives.
     */
    protected boolean mFetching = false;
    @BindView(R.id.topic_list)
    RecyclerView mTopicList;
    @BindView(R.id.topic_loading)
    View mLoading;

    @Inject
    TopicDao mTopicDao;
    @Inject
    IPodcastAnalytics mPodcastAnalytics;
    @BindView(R.id.admob_unified_content)
    NativeAdView adView;
    @Inject
    IAdsManager mAdsManager;

    @Inject
    ISubscriptionManager subscriptionManager;

    /**
     * Holds the DAO snapshot taken in onViewCreated; a later fetch result goes into the adapter
     * and does not update this field.
     */
    List<Topic> mTopics;
    private RecyclerView.LayoutManager mLayoutManager;
    private TopicAdapter mAdapter;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private TopicFragment self;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the next lines, because subscriptionManager is null until
        // this call fills it.
        PodcastApplication.component(getActivity()).injectFragment(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        self = this;
        // Registers for the activated and deactivated callbacks. The matching removal in onDestroy
        // stops the manager from calling back into a destroyed fragment.
        subscriptionManager.addSubscriptionObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptionManager.removeSubscriptionObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTopicList.setNestedScrollingEnabled(true);

        mLayoutManager = new LinearLayoutManager(getContext());
        mTopicList.setLayoutManager(mLayoutManager);
        // The cached topics are shown at once. A null or empty cache shows the loading view until
        // the fetch result arrives; three cached topics, for example, show the list straight away.
        mTopics = mTopicDao.getTopics();
        mAdapter = new TopicAdapter(mTopics);
        mTopicList.setAdapter(mAdapter);

        if (mTopics == null || mTopics.size() <= 0)
            showLoading();
        else
            showResults(false);

        setUpAds();
    }

    private void setUpAds() {

        // Non-premium users see the ad view. It is filled only if the manager already holds a
        // loaded ad for this unit id; otherwise it stays visible but empty until a matching
        // AdFinishedLoading event reruns this method.
        if(!subscriptionManager.isPremiumUser()) {
            adView.setVisibility(View.VISIBLE);
            NativeAd nativeAd = mAdsManager.getAdmobUnifiedNativeAd(getNativeAdId());
            if (nativeAd != null)
                AdMobAdapter.populateViewWithAd(this.adView, nativeAd);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void activatedSubscription(ISubscriptionManager subscriptionManager) {
        setUpAds();
    }

    /**
     * No reaction to purchase errors; ad visibility changes only through the two subscription
     * callbacks.
     */
    @Override
    public void errorOnPurchase() {

    }

    @Override
    public void deactivatedSubscription(ISubscriptionManager subscriptionManager) {
        setUpAds();
    }

    /**
     * Because the subscription is sticky, an ad that finished loading before this handler
     * subscribed is still delivered. Events for any other ad unit id are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdsManager.AdFinishedLoading event) {
        if(event.getAdUnitId().equals(getNativeAdId())) {
            Log.d(TAG, "Asking for recently loaded ad");
            setUpAds();
        }
    }

    private String getNativeAdId() {
        // The id is read from Remote Config on every call, so each ad lookup and banner refresh
        // uses the config value current at that moment.
        return mFirebaseRemoteConfig.getString("topics_native_adunit_id_advanced");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fetch starts at attach time, before onCreate has injected anything. It only uses the
        // application's job manager, so it does not depend on injected fields.
        fetchTopics();
    }

    public void showLoading() {
        // Skipped when the fragment is not attached to an activity. mLoading may be null because
        // it is bound with findViewById.
        if (!isAdded()) return;
        if (mLoading != null)
            mLoading.setVisibility(View.VISIBLE);
        mTopicList.setVisibility(View.GONE);
    }

    public void showResults(boolean listIsEmpty) {
        if (mLoading != null)
            mLoading.setVisibility(View.GONE);
        // Every caller in this class passes false, so the list is always made visible; passing
        // true hides it.
        mTopicList.setVisibility(listIsEmpty ? View.GONE : View.VISIBLE);
    }

    private void fetchTopics() {
        mFetching = true;
        PodcastApplication.getInstance().getJobManager().addJobInBackground(new GetTopicsJob(getActivity()));
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(ResultTopics result) {
        mFetching = false;
        mAdapter.setDataset(result.results);
        mAdapter.notifyDataSetChanged();
        showResults(false);
    }

    public void launchTopicEpisodes(long id, String topicName, String subtopicName) {
        // Logs the tap under the subtopic name, then packs the topic name, subtopic name and
        // subtopic id under extra_ keys into a Bundle.
        mPodcastAnalytics.trackSubtopicTap(subtopicName);

        Bundle arguments = new Bundle();
        arguments.putString("extra_topic", topicName);
        arguments.putString("extra_subtopic", subtopicName);
        arguments.putLong("extra_subtopic_id", id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check covers calls that arrive before onCreate has injected the fields. Banner
        // refresh starts only when the fragment becomes visible.
        if (mAdsManager != null && isVisibleToUser)
            mAdsManager.startRefreshingBanners(getNativeAdId());
    }

    /**
     * Binds one card per subtopic. The parent topic's name is set separately through setTopicName
     * so a click can report both names.
     */
    private class SubtopicAdapter
            extends RecyclerView.Adapter<SubtopicAdapter.ViewHolder> {
        private List<Subtopic> mDataset;
        private String mTopicName;


        public SubtopicAdapter(List<Subtopic> dataset) {
            this.mDataset = dataset;
        }

        public void setDataset(List<Subtopic> dataset) {
            mDataset = dataset;
        }

        public void setTopicName(String topicName) {
            this.mTopicName = topicName;
        }

        @Override
        public SubtopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_subtopic_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder,
                                     final int position) {
            TextView subtopicName = holder.mCardView.findViewById(R.id.subtopic_name);
            subtopicName.setText(mDataset.get(position).getName());
            ImageView image = holder.mCardView.findViewById(R.id.subtopic_image);
            Picasso.get().load(mDataset.get(position).getLogoUrl()).into(image);
            // The click reads the subtopic at the position captured at bind time and passes its id
            // and name, with the topic name, to launchTopicEpisodes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchTopicEpisodes(mDataset.get(position).getId(),
                            mTopicName,
                            mDataset.get(position).getName());

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public CardView mCardView;

            public ViewHolder(View v) {
                super(v);
                // The cast requires view_subtopic_item's root to be a CardView; any other root
                // throws ClassCastException here.
                mCardView = (CardView) v;
            }
        }

    }


    private class TopicAdapter
            extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

        private List<Topic> mDataset;

        public TopicAdapter(List<Topic> dataset) {
            this.mDataset = dataset;
        }

        public void setDataset(List<Topic> dataset) {
            mDataset = dataset;
        }

        @Override
        public TopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_topic_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView topicName = holder.mLayout.findViewById(R.id.topic_name);
            topicName.setText(mDataset.get(position).getName());
            RecyclerView subTopicList =
                    holder.mLayout.findViewById(R.id.subtopic_list);
            subTopicList.setNestedScrollingEnabled(false);
            subTopicList.setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            SubtopicAdapter subtopicAdapter = new SubtopicAdapter(mDataset.get(position).getSubtopics());
            subtopicAdapter.setTopicName(mDataset.get(position).getName());
            subTopicList.setAdapter(subtopicAdapter);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mLayout;

            public ViewHolder(View v) {
                super(v);
                // The cast requires view_topic_item's root to be a LinearLayout; any other root
                // throws ClassCastException.
                mLayout = (LinearLayout) v;
            }
        }

    }
}
