/*
 * Drives a RecyclerView grid of suggested podcasts from one mutable list, suggestedPodcasts. The
 * adapter reads this list for binding and also changes the items in it directly. Tapping a card
 * flips the item's selection and reports the item and its current index to
 * OnPodcastSelectedListener. The first time an item is selected, it enters a loading state.
 * suggestionsReceived later clears that state at a position and inserts related podcasts right
 * after it. Every mutator pairs its list change with the matching notify call, so the grid's
 * positions stay in step with the list.
 */
package com.zalberex.podcast.onboarding.ui.suggestions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalberex.podcast.onboarding.R
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

class SuggestedPodcastAdapter(private val onPodcastSelected : OnPodcastSelectedListener) :
    RecyclerView.Adapter<SuggestedPodcastAdapter.SuggestedPodcastViewHolder>() {

    companion object {
        /**
         * Shown in place of a tag when the item's own tag is empty.
         */
        private const val DEFAULT_PODCAST_TAG = "#NichePick"
    }

    /**
     * Public and mutable. Changing it from outside without a matching notify call leaves the grid
     * out of step with the list.
     */
    val suggestedPodcasts: MutableList<SuggestedPodcast> = arrayListOf()

    /**
     * Appends to the end of the list. For example, with 10 items and 4 new ones, start is 10, and
     * positions 10 to 13 are announced as inserted.
     */
    fun updateSuggestions(recommendationList : List<SuggestedPodcast>) {
        val start = suggestedPodcasts.size
        suggestedPodcasts.addAll(recommendationList)
        notifyItemRangeInserted(start, recommendationList.size)
    }

    /**
     * Finds the item with indexOf, which compares using SuggestedPodcast's equals. If the item is
     * missing, index is -1 and the list access throws. The loading flag turns on only for a
     * first-ever selection; deselecting or selecting the item again leaves it off.
     */
    fun notifyItemChanged(suggestedPodcast: SuggestedPodcast) {
        val index = suggestedPodcasts.indexOf(suggestedPodcast)
        suggestedPodcasts[index].isSelected = suggestedPodcast.isSelected
        suggestedPodcasts[index].isLoading = suggestedPodcast.isSelected && !suggestedPodcast.wasSelectedBefore
        suggestedPodcasts[index].wasSelectedBefore = true
        notifyItemChanged(index)
    }

    /**
     * position must be a valid index. For example, if the item at 2 gets 3 related items, they
     * fill positions 3 to 5, and the items that were at 3 and beyond move down by 3.
     */
    fun suggestionsReceived(position: Int, related: List<SuggestedPodcast>) {
        suggestedPodcasts[position].isLoading = false
        notifyItemChanged(position)
        suggestedPodcasts.addAll(position + 1, related)
        notifyItemRangeInserted(position + 1, related.size)
    }

    /**
     * Inserting at the top moves every existing item down one place, so a position obtained
     * earlier now points at a different item.
     */
    fun addSearchResult(suggestedPodcast : SuggestedPodcast) {
        suggestedPodcasts.add(0, suggestedPodcast)
        notifyItemInserted(0)
    }

    override fun getItemCount(): Int = suggestedPodcasts.size

    override fun onBindViewHolder(holder: SuggestedPodcastViewHolder, position: Int) {
        holder.bind(suggestedPodcasts[position], onPodcastSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedPodcastViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_onboarding_grid, parent, false)
        return SuggestedPodcastViewHolder(itemView)
    }

    inner class SuggestedPodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            suggestedPodcast: SuggestedPodcast,
            gridItemListener: OnPodcastSelectedListener
        ) {
            // Holders are recycled, so an animation still running from a previously bound item is
            // stopped before the new state is applied.
            itemView.findViewById<LottieAnimationView>(R.id.selected_animation_view).cancelAnimation()
            val placeholder = R.drawable.grid_placeholder
            Glide.with(itemView.context)
                .load(suggestedPodcast.podcast.resizedLogo)
                .apply(
                    RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                )
                .into(itemView.findViewById<ImageView>(R.id.item_onboarding_grid_image))

            // Spaces are removed and a "#" is put in front, so the tag "True Crime" becomes
            // "#TrueCrime".
            var tagText: String
            if (suggestedPodcast.tag.isNotEmpty()) {
                tagText = "#"
                tagText += suggestedPodcast.tag.replace(" ", "")
            } else {
                tagText = DEFAULT_PODCAST_TAG
            }

            itemView.findViewById<TextView>(R.id.item_onboarding_grid_tag).text =
                tagText

            itemView.findViewById<LottieAnimationView>(R.id.loading_animation_view).visibility = if(suggestedPodcast.isLoading) View.VISIBLE else View.GONE
            // Progress 1f shows the finished frame of the selection animation without playing it,
            // so a rebind shows a static checked state.
            itemView.findViewById<LottieAnimationView>(R.id.selected_animation_view).progress = if (suggestedPodcast.isSelected) 1f else 0f

            // Each listener captures the item bound at that moment, and the next bind replaces it.
            itemView.findViewById<CardView>(R.id.item_onboarding_grid_card).setOnClickListener {
                handleGridItemClick(suggestedPodcast, gridItemListener)
            }

            itemView.findViewById<ImageView>(R.id.item_onboarding_grid_info).setOnClickListener {
                gridItemListener.onInfoSelected(suggestedPodcast)
            }

            itemView.findViewById<TextView>(R.id.item_onboarding_grid_tag).setOnClickListener {
                gridItemListener.onInfoSelected(suggestedPodcast)
            }
        }

        private fun handleGridItemClick(
            suggestedPodcast: SuggestedPodcast,
            gridItemListener: OnPodcastSelectedListener
        ) {
            // Taps are ignored while related suggestions are still loading.
            if (suggestedPodcast.isLoading) return
            suggestedPodcast.isSelected = !suggestedPodcast.isSelected
            suggestedPodcast.isLoading = !suggestedPodcast.wasSelectedBefore && suggestedPodcast.isSelected

            // The position comes from the list at tap time. wasSelectedBefore is only set after
            // this call, so on a first tap the listener still sees it as false.
            gridItemListener.onSelected(
                suggestedPodcast, suggestedPodcasts.indexOf(suggestedPodcast))
            suggestedPodcast.wasSelectedBefore = true

            // The views are updated directly, without a notify call. Only a repeat selection plays
            // the animation; a first selection shows the loading view instead.
            itemView.findViewById<LottieAnimationView>(R.id.selected_animation_view).cancelAnimation()
            if (suggestedPodcast.isLoading){
                itemView.findViewById<LottieAnimationView>(R.id.loading_animation_view).visibility = View.VISIBLE
            } else if (suggestedPodcast.isSelected){
                itemView.findViewById<LottieAnimationView>(R.id.selected_animation_view).playAnimation()
                itemView.findViewById<LottieAnimationView>(R.id.loading_animation_view).visibility = View.GONE
            } else {
                itemView.findViewById<LottieAnimationView>(R.id.selected_animation_view).progress = 0.0f
                itemView.findViewById<LottieAnimationView>(R.id.loading_animation_view).visibility = View.GONE
            }
        }
    }

    /**
     * onSelected fires on card taps. onInfoSelected fires when either the info icon or the tag
     * text is tapped.
     */
    interface OnPodcastSelectedListener {
        fun onSelected(podcast: SuggestedPodcast, position: Int)
        fun onInfoSelected(podcast: SuggestedPodcast)
    }
}
