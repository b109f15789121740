/*
 * Shows suggested podcasts as a grid where the first selection of a podcast puts its row into a
 * loading state until related suggestions arrive. A tap in handleGridItemClick toggles isSelected
 * and sets isLoading when the podcast was never selected before. It then reports the podcast and
 * its index to the listener and marks it as selected before. The caller is expected to pass that
 * index back to suggestionsReceived, which clears the loading state and inserts the related
 * podcasts right after the row. notifyItemChanged(podcast) syncs the flags from outside, and
 * addSearchResult puts a podcast at the top of the list.
 */
package com.zalberex.podcast.onboarding.ui.suggestions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalberex.podcast.onboarding.OnPodcastSelectedListener
import com.zalberex.podcast.onboarding.R
import com.zalberex.podcast.onboarding.databinding.ItemOnboardingRegularGridBinding
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

class SuggestedPodcastRegularAdapter(
    private val onPodcastSelected: OnPodcastSelectedListener
) : RecyclerView.Adapter<SuggestedPodcastRegularAdapter.SuggestedPodcastViewHolder>(),
    BaseSuggestedPodcastAdapter {

    companion object {
        private const val DEFAULT_PODCAST_TAG = "#NichePick"
    }

    /**
     * Items in adapter order; insertions in the middle and at the top shift the positions of later
     * items.
     */
    override val suggestedPodcasts = mutableListOf<SuggestedPodcast>()

    fun updateSuggestions(suggestions: List<SuggestedPodcast>) {
        val start = suggestedPodcasts.size
        suggestedPodcasts.addAll(suggestions)
        notifyItemRangeInserted(start, suggestions.size)
    }

    override fun getItemCount(): Int = suggestedPodcasts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedPodcastViewHolder {
        return SuggestedPodcastViewHolder(
            ItemOnboardingRegularGridBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SuggestedPodcastViewHolder, position: Int) {
        holder.bind(suggestedPodcasts[position], onPodcastSelected)
    }

    /**
     * Finds the matching entry by equality, copies its selection, and rebinds the row. Loading is
     * set only for a selection that is also the first one. If the listener calls this during
     * onSelected with the same object, wasSelectedBefore is still false at that moment, so the
     * loading state is kept.
     */
    fun notifyItemChanged(podcast: SuggestedPodcast) {
        val indexOf = suggestedPodcasts.indexOf(podcast)
        suggestedPodcasts[indexOf].isSelected = podcast.isSelected
        suggestedPodcasts[indexOf].isLoading = podcast.isSelected && !podcast.wasSelectedBefore
        // From now on, selecting this podcast again will not start loading.
        suggestedPodcasts[indexOf].wasSelectedBefore = true
        notifyItemChanged(indexOf)
    }

    /**
     * Given position 2 and 3 related items, row 2 stops loading and the new items take positions 3
     * to 5, while the old items from position 3 on move to 6 and beyond. Because the insert goes
     * after position, the change notice for position stays correct.
     */
    fun suggestionsReceived(position: Int, related: List<SuggestedPodcast>) {
        suggestedPodcasts[position].isLoading = false
        notifyItemChanged(position)
        suggestedPodcasts.addAll(position + 1, related)
        notifyItemRangeInserted(position + 1, related.size)
    }

    fun addSearchResult(podcast: SuggestedPodcast) {
        // Every existing item moves down one place, so any index saved before this call is off by
        // one afterward.
        suggestedPodcasts.add(0, podcast)
        notifyItemInserted(0)
    }

    inner class SuggestedPodcastViewHolder(
        private val binding: ItemOnboardingRegularGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(suggestedPodcast: SuggestedPodcast, onPodcastSelected: OnPodcastSelectedListener) {
            binding.selectedAnimationView.cancelAnimation()

            Glide.with(itemView.context)
                .load(suggestedPodcast.podcast.resizedLogo)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.grid_placeholder)
                        .error(R.drawable.grid_placeholder)
                )
                .into(binding.itemOnboardingGridImage)

            if (suggestedPodcast.tag.isNotEmpty()) {
                binding.itemOnboardingGridTag.text = "#${suggestedPodcast.tag.replace(" ", "")}"
            } else {
                binding.itemOnboardingGridTag.text = DEFAULT_PODCAST_TAG
            }

            // Progress is set directly rather than played, so a rebound selected row shows the
            // finished state at once.
            binding.loadingAnimationView.visibility = if (suggestedPodcast.isLoading) View.VISIBLE else View.GONE
            binding.selectedAnimationView.progress = if (suggestedPodcast.isSelected) 1f else 0f

            binding.itemOnboardingGridCard.setOnClickListener {
                handleGridItemClick(suggestedPodcast, onPodcastSelected)
            }

            binding.itemOnboardingGridInfo.setOnClickListener {
                onPodcastSelected.onInfoSelected(suggestedPodcast)
            }

            binding.itemOnboardingGridTag.setOnClickListener {
                onPodcastSelected.onInfoSelected(suggestedPodcast)
            }
        }

        private fun handleGridItemClick(
            suggestedPodcast: SuggestedPodcast,
            onPodcastSelected: OnPodcastSelectedListener
        ) {
            // Taps are ignored while loading so the item cannot be toggled again before its
            // related suggestions arrive.
            if (suggestedPodcast.isLoading) {
                return
            }

            suggestedPodcast.isSelected = !suggestedPodcast.isSelected
            // Loading is set only for the first selection: for example, select, deselect and
            // select again gives true, then false, then false.
            suggestedPodcast.isLoading = !suggestedPodcast.wasSelectedBefore && suggestedPodcast.isSelected
            // The listener sees the new isSelected and isLoading values, but wasSelectedBefore
            // still holds its old value until the next line.
            onPodcastSelected.onSelected(
                suggestedPodcast,
                suggestedPodcasts.indexOf(suggestedPodcast)
            )

            suggestedPodcast.wasSelectedBefore = true

            binding.selectedAnimationView.cancelAnimation()

            // While loading, only the spinner is shown. A repeated selection plays the selected
            // animation, and a deselection resets it to its first frame.
            if (suggestedPodcast.isLoading) {
                binding.loadingAnimationView.visibility = View.VISIBLE
            } else if (suggestedPodcast.isSelected) {
                binding.selectedAnimationView.playAnimation()
                binding.loadingAnimationView.visibility = View.GONE
            } else {
                binding.selectedAnimationView.progress = 0f
                binding.loadingAnimationView.visibility = View.GONE
            }
        }
    }
}
