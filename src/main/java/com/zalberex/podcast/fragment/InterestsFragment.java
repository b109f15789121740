/*
 * Shows a grid of interests with a full-width title row on top, plus a native ad for users who are
 * not premium. The list waits behind a loading view until a sticky InterestsResponse event
 * arrives. Each item's name and icon come from that response, while its color and image come from
 * a JSON map in remote config keyed by the interest's pk. The ad view is re-evaluated by setUpAds
 * when the view is created, when the subscription changes, and when the ads manager reports that
 * this screen's ad unit finished loading. Taps on an item go to the listener set through
 * setOnInterestclickedListener.
 */
package com.zalberex.podcast.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zalberex.common.api.responses.InterestsResponse;
import com.zalberex.common.model.Interest;
import com.zalberex.common.model.InterestData;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.AdMobAdapter;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestsFragment extends BaseFragment implements ISubscriptionDelegate {

    public static InterestsFragment newInstance() {
        return new InterestsFragment();
    }

    @BindView(R.id.interests_list)
    RecyclerView interestsView;
    @BindView(R.id.loading)
    View mLoading;
    @Inject
    ISubscriptionManager subscriptionManager;
    @BindView(R.id.admob_unified_content_interests)
    NativeAdView adView;
    @Inject
    IAdsManager mAdsManager;

    private InterestsAdapter adapter;
    /**
     * Optional; with no listener set, item taps do nothing.
     */
    private OnInterestClickedListener listener;
    private GridLayoutManager mLayoutManager;
    /**
     * Replaced wholesale in onViewCreated by the parsed remote-config JSON. Its keys are interest
     * pks written as strings.
     */
    private Map<String, InterestData> interestsData = new HashMap<>();

    public interface OnInterestClickedListener {
        void onInterestClicked(Interest interest);
    }

    public void setOnInterestclickedListener(OnInterestClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the next line, which uses subscriptionManager. The observer
        // added here is removed in onDestroy.
        PodcastApplication.component(getActivity()).injectFragment(this);
        subscriptionManager.addSubscriptionObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptionManager.removeSubscriptionObserver(this);
    }

    @Override
    public void activatedSubscription(ISubscriptionManager subscriptionManager) {
        // Both subscription callbacks run the same setUpAds, which reads the current premium state
        // rather than relying on which callback fired.
        setUpAds();
    }

    @Override
    public void deactivatedSubscription(ISubscriptionManager subscriptionManager) {
        setUpAds();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdsManager.AdFinishedLoading result) {
        // Ad-loaded events for other ad units are ignored.
        if (result.getAdUnitId().equals(getNativeAdId())) {
            setUpAds();
        }
    }

    private void setUpAds() {
        // For a non-premium user the ad view is made visible even when no ad has loaded yet. It is
        // filled later, when an AdFinishedLoading event for this unit arrives.
        if (!subscriptionManager.isPremiumUser()) {
            adView.setVisibility(View.VISIBLE);
            NativeAd unifiedNativeAd = mAdsManager.getAdmobUnifiedNativeAd(getNativeAdId());
            if (unifiedNativeAd != null) {
                AdMobAdapter.populateViewWithAd(adView, unifiedNativeAd);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before onCreate has injected mAdsManager, hence the null check.
        // Refreshing starts only when the page becomes visible.
        if (mAdsManager != null && isVisibleToUser) {
            mAdsManager.startRefreshingBanners(getNativeAdId());
        }
    }

    private String getNativeAdId() {
        return FirebaseRemoteConfig.getInstance().getString("interests_native_adunit_id_advanced");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interests, container, false);
    }

    @Override
    public void errorOnPurchase() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String json = FirebaseRemoteConfig.getInstance().getString("android_search_interests_ui_data");
        // The anonymous TypeToken subclass keeps the generic Map type that erasure would otherwise
        // drop, so Gson builds InterestData values.
        Type type = new TypeToken<Map<String, InterestData>>(){}.getType();
        interestsData = new Gson().fromJson(json, type);
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        // Two columns, with position 0 (the title) spanning both. Example: five interests give six
        // positions, laid out as the title row, then rows of two, two and one.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else return 1;
            }
        });
        interestsView.setLayoutManager(mLayoutManager);
        adapter = new InterestsAdapter();
        interestsView.setAdapter(adapter);
        // The loading view stays until the InterestsResponse handler calls showResults(true).
        showResults(false);
        setUpAds();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InterestsResponse interestsResponse) {
        Log.i("InterestsFragment", "result: " + interestsResponse);
        // Sticky, so a response posted before this fragment registered is still delivered. Its
        // results replace the adapter's list.
        adapter.updateDataSet(interestsResponse.getResults());
        showResults(true);
    }

    private void showResults(boolean show) {
        if (show) {
            mLoading.setVisibility(View.GONE);
            interestsView.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.VISIBLE);
            interestsView.setVisibility(View.GONE);
        }
    }

    private class InterestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Position 0 is the title, so the interest at index i sits at position i + 1.
         */
        private List<Interest> interests = new LinkedList<>();

        public InterestsAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View v = LayoutInflater.from(parent
                        .getContext())
                        .inflate(R.layout.view_interests_title, parent, false);
                return new TitleHolder(v);
            } else {
                View v = LayoutInflater.from(parent
                        .getContext())
                        .inflate(R.layout.view_interests_item, parent, false);
                return new ItemHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                int type = holder.getItemViewType();
                // Only item rows are bound; the title row carries no data.
                if (type == 1) {
                    final ItemHolder itemHolder = (ItemHolder) holder;
                    // Shifted by one for the title row: position 1 shows interests.get(0).
                    final Interest interest = interests.get(position - 1);
                    itemHolder.title.setText(interest.getName());
                    holder.itemView.setOnClickListener(view -> {
                        if (listener != null) listener.onInterestClicked(interest);
                    });
                    // The stored color gets a leading # so parseColor can read it. A missing entry
                    // for this pk, or a color that cannot be parsed, throws and lands in the catch
                    // below.
                    String interestColor = "#" + interestsData.get(String.valueOf(interest.getPk())).getColor();
                    // The mutate() on the next line gives this row its own drawable state, so
                    // setting its color does not recolor other rows that share the same background
                    // resource.
                    itemHolder.itemView.setBackgroundResource(R.drawable.interest_rounded_background);
                    ((GradientDrawable) itemHolder.itemView.getBackground().mutate()).setColor(Color.parseColor(interestColor));
                    Picasso.get()
                            .load(interest.getIcon())
                            .into(itemHolder.icon);
                    Picasso.get()
                            .load(interestsData.get(String.valueOf(interest.getPk())).getImage())
                            .into(itemHolder.image);
                }
            } catch (Throwable ignore) {
                // On any failure, pending image loads on this holder, possibly left from an
                // earlier bind of a recycled row, are cancelled and both images are cleared. A
                // title and click listener set before the failure stay in place.
                if (holder instanceof ItemHolder) {
                    ItemHolder itemHolder = (ItemHolder) holder;
                    Picasso.get().cancelRequest(itemHolder.icon);
                    Picasso.get().cancelRequest(itemHolder.image);
                    itemHolder.icon.setImageDrawable(null);
                    itemHolder.image.setImageDrawable(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra for the title row: four interests give a count of 5.
            return interests.size() + 1;
        }

        public void updateDataSet(List<Interest> interests) {
            // Stores the given list itself, not a copy, and redraws every row.
            this.interests = interests;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // 0 selects TitleHolder and 1 selects ItemHolder in onCreateViewHolder.
            if (position == 0) return 0;
            else return 1;
        }

        public class TitleHolder extends RecyclerView.ViewHolder {
            View mLayout;

            public TitleHolder(View itemLayoutView) {
                super(itemLayoutView);
                mLayout = itemLayoutView;
            }
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            View mLayout;
            RelativeLayout background;
            ImageView icon;
            ImageView image;
            TextView title;

            public ItemHolder(View itemLayoutView) {
                super(itemLayoutView);
                mLayout = itemLayoutView;
                background = (RelativeLayout)itemLayoutView.findViewById(R.id.background);
                icon = (ImageView)itemLayoutView.findViewById(R.id.icon);
                image = (ImageView)itemLayoutView.findViewById(R.id.image);
                title = (TextView)itemLayoutView.findViewById(R.id.title);

            }
        }
    }
}
