/*
 * Shows podcasts in a RecyclerView, one title and logo per row, and reports taps to a callback.
 * The caller replaces the list through updateResults or clear, and either one refreshes every row.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder hands the podcast at that
 * position, with the callback, to the holder.
 */
package com.zalberex.podcast.onboarding.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalberex.podcast.onboarding.R
import com.zalberex.podcast.onboarding.api.model.Podcast
import com.zalberex.podcast.onboarding.databinding.ItemOnboardingSearchBinding

class SearchResultsAdapter(private val onResultSelected: OnSearchResultSelected) : RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder>() {

    /**
     * Starts empty, so no rows show until updateResults is called.
     */
    private var results: List<Podcast> = emptyList()

    interface OnSearchResultSelected {
        fun onSelected(result: Podcast)
    }
    override fun getItemCount(): Int {
        return results.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val binding = ItemOnboardingSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(results[position], onResultSelected)
    }

    fun updateResults(result: List<Podcast>) {
        results = result
        // Refreshes all rows, because no per-item diff is computed.
        notifyDataSetChanged()
    }

    fun clear() {
        updateResults(emptyList())
    }
    
    inner class SearchResultViewHolder(private val binding: ItemOnboardingSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(podcast: Podcast, onResultSelected: OnSearchResultSelected) {
            binding.itemOnBoardingSearchTitle.text = podcast.name

            // The same placeholder shows while loading and when loading fails.
            Glide.with(itemView.context)
                    .load(podcast.resizedLogo)
                    .apply(RequestOptions().placeholder(R.drawable.grid_placeholder).error(R.drawable.grid_placeholder))
                    .into(binding.itemOnboardingSearchImage)

            // The listener is reset on each bind, so a recycled row reports the podcast it now
            // shows.
            itemView.setOnClickListener {
                onResultSelected.onSelected(podcast)
            }
        }
    }
}
