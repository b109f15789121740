/*
 * Shows one suggested podcast in a full-width dialog pinned to the bottom of the screen, and lets
 * the user save or unsave it. newInstance stores the SuggestedPodcast in the arguments, and
 * onViewCreated reads it back, fills in the details and wires the save button. A tap flips the
 * podcast's isSelected flag, passes the podcast to the host activity and closes the dialog, so the
 * host must implement OnPodcastSavedListener. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.zalberex.podcast.onboarding

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalberex.podcast.onboarding.databinding.FragmentSuggestedPodcastDetailsBinding
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

import java.text.NumberFormat

private const val KEY_SHOW = "show"

class SuggestedPodcastDetailsFragment : DialogFragment() {

    private var _binding: FragmentSuggestedPodcastDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun getTheme() = R.style.NoMarginsDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSuggestedPodcastDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding drops the references to the
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Throws if there is no "show" argument, because null cannot be cast to the non-null type,
        // so always create this fragment through newInstance.
        val show = arguments?.getSerializable(KEY_SHOW) as SuggestedPodcast
        renderShowDetails(show)

        // The listener is the host activity; an activity in the arguments can't be saved with them.
        val listener = requireActivity() as OnPodcastSavedListener
        binding.saveButton.setOnClickListener {
            // The flag is flipped before the listener is called, so the listener gets the new
            // saved state.
            show.isSelected = !show.isSelected
            listener.onPodcastSaveToggledFromDetails(show)
            dismiss()
        }
    }

    private fun renderShowDetails(show: SuggestedPodcast) {
        with(binding) {
            showName.text = show.podcast.name
            showOwner.text = getString(R.string.by_owner, show.podcast.owner)
            // The count is formatted with the device locale's grouping, for example 12345 becomes
            // "12,345" in an English locale.
            listenersCount.text = getString(
                R.string.x_listeners,
                NumberFormat.getInstance().format(show.podcast.listeners.toInt())
            )
            showDescription.text = show.podcast.description

            Glide
                .with(requireContext())
                .load(show.podcast.resizedLogo)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_podcast)
                        .error(R.drawable.ic_podcast)
                )
                .into(showImage)

            // Only the saved state is styled here; an unsaved podcast keeps the button as the
            // layout defines it.
            if (show.isSelected) {
                saveButton.text = getString(R.string.saved)
                saveButton.setTextColor(resources.getColor(R.color.text_main))
                saveButton.setBackgroundResource(R.drawable.onboarding_save_show_button_saved)
                saveButton.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title bar is removed on the new dialog before any content is added to its window.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, making the window as wide as the screen while its height wraps the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        /**
         * Builds the fragment with the podcast as a Serializable argument, so onViewCreated can
         * read it back.
         */
        fun newInstance(show: SuggestedPodcast): SuggestedPodcastDetailsFragment {
            val fragment = SuggestedPodcastDetailsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(KEY_SHOW, show)
            }
            return fragment
        }
    }
}
