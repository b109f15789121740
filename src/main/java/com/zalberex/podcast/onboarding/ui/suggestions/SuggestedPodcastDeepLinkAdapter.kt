/*
 * Shows suggested podcasts as a grid in a RecyclerView, where tapping a card toggles its selection
 * and tapping the tag or listener info asks for details. Items are only ever appended through
 * updateSuggestions, so list indices stay the same as adapter positions. Each bind loads the logo
 * with Glide, writes the tag and listener count, sets the selected or unselected look from the
 * model, and attaches click handlers. A card tap flips isSelected on the shared model object
 * itself, reports the new state and its index to the listener, and then updates the row's views
 * directly without a notify call.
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
import com.zalberex.podcast.onboarding.databinding.ItemOnboardingDeeplinkGridBinding
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

class SuggestedPodcastDeepLinkAdapter(
    private val onPodcastSelected: OnPodcastSelectedListener
) : RecyclerView.Adapter<SuggestedPodcastDeepLinkAdapter.SuggestedPodcastViewHolder>(),
    BaseSuggestedPodcastAdapter {

    companion object {
        /**
         * Used when a suggestion's tag is empty; non-empty tags get their own "#" prefix in bind.
         */
        private const val DEFAULT_PODCAST_TAG = "#NichePick"
    }

    /**
     * Items in adapter order; getItemCount and onBindViewHolder both read from this list.
     */
    override val suggestedPodcasts = mutableListOf<SuggestedPodcast>()

    /**
     * New items go after the old ones. With 4 items present and 3 added, start is 4, so positions
     * 4 to 6 are reported as inserted; an empty list reports a zero-length range.
     */
    fun updateSuggestions(suggestions: List<SuggestedPodcast>) {
        val start = suggestedPodcasts.size
        suggestedPodcasts.addAll(suggestions)
        notifyItemRangeInserted(start, suggestions.size)
    }

    override fun getItemCount(): Int = suggestedPodcasts.size

    /**
     * viewType is ignored because there is only one row layout; the binding is not attached here
     * because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedPodcastViewHolder {
        return SuggestedPodcastViewHolder(
            ItemOnboardingDeeplinkGridBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SuggestedPodcastViewHolder, position: Int) {
        // The listener is passed on every bind, so the click handlers capture the item now at this
        // position.
        holder.bind(suggestedPodcasts[position], onPodcastSelected)
    }

    inner class SuggestedPodcastViewHolder(
        private val binding: ItemOnboardingDeeplinkGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(suggestedPodcast: SuggestedPodcast, onPodcastSelected: OnPodcastSelectedListener) {
            // A recycled holder may still be running the animation from the item it showed before;
            // it is stopped before the state below is applied.
            binding.selectedAnimationView.cancelAnimation()

            Glide.with(itemView.context)
                .load(suggestedPodcast.podcast.resizedLogo)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.grid_placeholder)
                        .error(R.drawable.grid_placeholder)
                )
                .into(binding.itemOnboardingGridImage)

            // Spaces are removed before the "#" is added, so the tag "true crime" is shown as
            // "#truecrime".
            if (suggestedPodcast.tag.isNotEmpty()) {
                binding.itemOnboardingGridTag.text = "#${suggestedPodcast.tag.replace(" ", "")}"
            } else {
                binding.itemOnboardingGridTag.text = DEFAULT_PODCAST_TAG
            }

            // The select placeholder and the animation view are never visible at once; progress 1f
            // shows the finished selected frame without playing it again.
            binding.selectHolder.visibility = if (!suggestedPodcast.isSelected) View.VISIBLE else View.GONE
            binding.selectedAnimationView.progress = if (suggestedPodcast.isSelected) 1f else 0f
            binding.selectedAnimationView.visibility = if (!suggestedPodcast.isSelected) View.GONE else View.VISIBLE

            // Handlers are set again on every bind so a recycled view never acts on the item it
            // showed before.
            binding.itemOnboardingGridCard.setOnClickListener {
                handleGridItemClick(suggestedPodcast, onPodcastSelected)
            }

            binding.itemOnboardingGridTag.setOnClickListener {
                onPodcastSelected.onInfoSelected(suggestedPodcast)
            }

            binding.listenersIcon.setOnClickListener {
                onPodcastSelected.onInfoSelected(suggestedPodcast)
            }

            binding.listenersCount.setOnClickListener {
                onPodcastSelected.onInfoSelected(suggestedPodcast)
            }

            binding.listenersCount.text = suggestedPodcast.podcast.listeners
        }

        /**
         * The model flag is changed in place, so a later rebind of this position shows the same
         * state without any notify call.
         */
        private fun handleGridItemClick(
            suggestedPodcast: SuggestedPodcast,
            onPodcastSelected: OnPodcastSelectedListener
        ) {
            suggestedPodcast.isSelected = !suggestedPodcast.isSelected
            // The index comes from indexOf, which matches by equality and returns the first equal
            // entry.
            onPodcastSelected.onSelected(
                suggestedPodcast,
                suggestedPodcasts.indexOf(suggestedPodcast)
            )

            // Stopping any running animation first means a quick second tap does not leave a
            // half-played animation on screen.
            binding.selectedAnimationView.cancelAnimation()

            // The animation plays only when the item becomes selected; deselecting just hides it
            // and shows the placeholder again.
            if (suggestedPodcast.isSelected) {
                binding.selectedAnimationView.visibility = View.VISIBLE
                binding.selectedAnimationView.playAnimation()
                binding.selectHolder.visibility = View.GONE
            } else {
                binding.selectedAnimationView.visibility = View.GONE
                binding.selectHolder.visibility = View.VISIBLE
            }
        }
    }
}
