/*
 * Maps adapter positions to the rows of a RecyclerView. Position 0 is the ad row when ads are
 * shown, the data positions follow (shifted by one in that case), and the last position is the
 * loading row while hasMore holds. getItemCount, getItemViewType and getDataPosition share this
 * layout, and onItemMove applies drags to the dataset in place. The setters and finishLoading
 * change data, the ad or flags without notifying, so callers must notify the adapter themselves;
 * only notifyAdChanged notifies.
 */
package com.zalberex.podcast.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.AdMobAdapter;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.view.PodcastView;

import java.util.Collections;
import java.util.List;

/**
 * Rows of a podcast list: the podcasts of the given list (kept as the same list object), a native
 * ad row on top (or its placeholder while no ad is loaded) when ads are shown, and a loading row at
 * the bottom while more pages exist. Binding the loading row asks the LoadMoreListener for the next
 * page, once until finishLoading.
 */
public class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.PodcastViewHolder>
        implements SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int PODCAST_ITEM = 0;
    public static final int NATIVE_AD = 1;
    public static final int LOADING = 2;
    public static final int NATIVE_AD_PLACEHOLDER = 3;

    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ItemMoveListener {
        void onItemMoved();
    }

    private List<Podcast> mDataset;
    private final PodcastView.ViewType mViewType;
    private boolean mShowNativeAd;
    private NativeAd mNativeAd;
    private boolean mHasMore = false;
    /**
     * True from the moment the loading row is bound until finishLoading, so repeated binds of that
     * row do not ask for the same page twice.
     */
    private boolean mLoading = false;
    private ItemClickListener mItemClickListener;
    private LoadMoreListener mLoadMoreListener;
    private ItemMoveListener mItemMoveListener;

    public PodcastAdapter(List<Podcast> dataset, PodcastView.ViewType viewType, boolean showNativeAd) {
        mDataset = dataset;
        mViewType = viewType;
        mShowNativeAd = showNativeAd;
    }

    public void setDataset(List<Podcast> dataset) {
        mDataset = dataset;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    /**
     * Ends the page load in progress; the loading row asks for the next page again when shown.
     */
    public void finishLoading(boolean hasMore) {
        mHasMore = hasMore;
        mLoading = false;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setItemMoveListener(ItemMoveListener listener) {
        mItemMoveListener = listener;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    public void setShowNativeAd(boolean showNativeAd) {
        mShowNativeAd = showNativeAd;
    }

    public void notifyAdChanged() {
        // Refreshes only row 0, the ad row. With an empty list there are no rows at all, so
        // nothing is notified.
        if (mShowNativeAd && getItemCount() > 0) {
            notifyItemChanged(0);
        }
    }

    private int getDataCount() {
        return mDataset != null ? mDataset.size() : 0;
    }

    private int getDataPosition(int adapterPosition) {
        // With the ad shown, adapter position 3 is data index 2, and the ad row itself gives -1.
        return adapterPosition - (mShowNativeAd ? 1 : 0);
    }

    /**
     * The podcast of an adapter position, or null for the ad and loading rows.
     */
    public Podcast getItem(int adapterPosition) {
        int position = getDataPosition(adapterPosition);
        // Index -1 (the ad row) and the index just past the data (the loading row) both fall
        // outside the list and give null.
        if (position < 0 || position >= getDataCount()) {
            return null;
        }
        return mDataset.get(position);
    }

    /**
     * An empty list shows neither the ad row nor the loading row.
     */
    @Override
    public int getItemCount() {
        int count = getDataCount();
        // For example, 10 podcasts with the ad and more pages give 12 rows: the ad at 0, the
        // podcasts at 1 to 10 and the loading row at 11.
        return count <= 0 ? 0 : count + (mShowNativeAd ? 1 : 0) + (mHasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder holds the ad row's place while no ad has been set, so the podcasts do
        // not shift when the ad arrives.
        if (position == 0 && mShowNativeAd) {
            return mNativeAd != null ? NATIVE_AD : NATIVE_AD_PLACEHOLDER;
        }
        if (mHasMore && position == getItemCount() - 1) {
            return LOADING;
        }
        return PODCAST_ITEM;
    }

    @NonNull
    @Override
    public PodcastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == NATIVE_AD) {
            view = inflater.inflate(R.layout.admob_unified_small_view_favorites, parent, false);
        } else if (viewType == NATIVE_AD_PLACEHOLDER) {
            view = inflater.inflate(R.layout.admob_placeholder, parent, false);
        } else if (viewType == LOADING) {
            view = inflater.inflate(R.layout.view_loading_row, parent, false);
        } else {
            view = inflater.inflate(R.layout.view_podcast, parent, false);
        }
        return new PodcastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PodcastViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == PODCAST_ITEM) {
            ((PodcastView) holder.itemView).setPodcast(getItem(position), mViewType);
        } else if (viewType == NATIVE_AD) {
            NativeAdView adView = holder.itemView.findViewById(R.id.admob_unified_content);
            AdMobAdapter.populateViewWithAd(adView, mNativeAd);
        } else if (viewType == LOADING && !mLoading) {
            // The flag is set before the listener is called. A listener that loads synchronously
            // and calls finishLoading therefore clears it again.
            mLoading = true;
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Drag positions are converted to data indices, so the ad row offset never reaches the
        // list.
        int from = getDataPosition(fromPosition);
        int to = getDataPosition(toPosition);
        // Adjacent swaps shift the items between the two indices by one. Dragging index 1 to 3
        // puts that item at 3 and moves items 2 and 3 up to 1 and 2.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mDataset, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mDataset, i, i - 1);
            }
        }
        // The notice uses adapter positions, not data indices.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onFinishItemMove() {
        if (mItemMoveListener != null) {
            mItemMoveListener.onItemMoved();
        }
    }

    public class PodcastViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, SimpleItemTouchHelperCallback.DraggableHolder {

        PodcastViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Clicks report the adapter position, not the data index. Ad, placeholder and loading
            // rows are ignored, and so are rows with no position.
            if (position != RecyclerView.NO_POSITION && getItemViewType() == PODCAST_ITEM
                    && mItemClickListener != null) {
                mItemClickListener.onItemClicked(position);
            }
        }

        @Override
        public boolean isDraggable() {
            // Only podcast rows can be dragged, or dropped on, through the touch helper callback.
            return getItemViewType() == PODCAST_ITEM;
        }
    }
}
