/*
 * Runs a bottom sheet where a user adds a private podcast by URL, or sees an upsell when not
 * premium. Dependencies are injected in onCreate before onCreateView builds the view model from
 * them, so that order matters. The view observes the premium flag and the screen state, and
 * switches which of the upsell, content, loading, error and success panels is visible.
 * Subscription callbacks received over the fragment's lifetime each make the view model re-check
 * premium status, and a layout listener tracks keyboard height to pad the sheet.
 */
package com.zalberex.podcast.features.privatepodcasts

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.api.responses.PodcastResponse
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.databinding.FragmentPrivatePodcastsBinding
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PrivatePodcastsFragment : BottomSheetDialogFragment(), ISubscriptionDelegate {

    private lateinit var mEventBus: EventBus
    @Inject
    lateinit var mPodcastDao: PodcastDao
    @Inject
    lateinit var mSubscriptionManager: ISubscriptionManager

    private lateinit var viewModel: PrivatePodcastsViewModel
    private var _binding: FragmentPrivatePodcastsBinding? = null
    /**
     * Throws if used outside the window between inflation in onCreateView and any reset of
     * _binding.
     */
    private val binding: FragmentPrivatePodcastsBinding
        get() = _binding!!

    /**
     * Remembers the last keyboard state so the layout listener reacts only to open/close
     * transitions, not every layout pass.
     */
    var isKeyboardShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mEventBus = EventBus.getDefault()
        val component = PodcastApplication.component(activity)
        component.injectFragment(this)
        // Registers for subscription callbacks until onDestroy. Each of them refreshes the
        // premium condition in the view model.
        mSubscriptionManager.addSubscriptionObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSubscriptionManager.removeSubscriptionObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The factory hands the injected DAO and subscription manager to the view model, with
        // Dispatchers.IO for its background work; the provider keyed on this fragment keeps the
        // same instance across view recreation.
        viewModel = ViewModelProvider(
            this,
            PrivatePodcastsViewModelFactory(
                subscriptionManager = mSubscriptionManager,
                dispatcher = Dispatchers.IO,
                mPodcastDao = mPodcastDao
            )
        ).get(PrivatePodcastsViewModel::class.java)

        _binding = FragmentPrivatePodcastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isPremium = viewModel.isPremium
        // A premium change always resets to the upsell or input panel, even if a result panel was
        // showing.
        isPremium.observe(viewLifecycleOwner) { isPremiumUser ->
            setupLayout(isPremiumUser)
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PrivatePodcastsScreenState.InitialState -> {
                    // A missing premium value counts as not premium, so the upsell shows until the
                    // flag is known.
                    setupLayout(viewModel.isPremium.value == true)
                }
                is PrivatePodcastsScreenState.Ready -> {
                    showSuccessLayout(state.podcast)
                }
                is PrivatePodcastsScreenState.Loading -> {
                    showLoadingLayout()
                }
                is PrivatePodcastsScreenState.Error -> {
                    showErrorLayout()
                }
            }
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.successButton.setOnClickListener {
            dismiss()
        }
        binding.errorCloseButton.setOnClickListener {
            dismiss()
        }
        binding.errorButtonTryAgain.setOnClickListener {
            // Only redraws the upsell or input panel from the current premium flag; the view model
            // state stays Error until a new request changes it.
            setupLayout(viewModel.isPremium.value == true)
        }
        binding.subscribeButton.setOnClickListener {
            val jsonObject = JSONObject()
            jsonObject.put("category", "in-app-purchase")
            jsonObject.put("label", "subscribe-from-private-podcast")

            AmplitudeTracker.trackEvent("tap", jsonObject)

            viewModel.purchaseSubscription(requireActivity())
        }
        binding.urlField.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The add button works only while the URL field holds at least one character; no
                // other URL check happens here.
                binding.addUrlButton.isEnabled = s != null && s.isNotEmpty()
                binding.addUrlButton.isClickable = s != null && s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.addUrlButton.setOnClickListener {
            viewModel.onContinueClicked(binding.urlField.text.toString())
        }

        // Treat the keyboard as open when it covers more than 15% of the root view
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.rootLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight: Int = binding.rootLayout.rootView.height
            // The space below the visible frame is taken as the keyboard, e.g. root height 2000
            // and frame bottom 1200 give 800, which beats 2000 * 0.15 = 300, so it counts as open.
            val keypadHeight = screenHeight - rect.bottom
            if (keypadHeight > screenHeight * 0.15) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    onKeyboardVisibilityChanged(true, keypadHeight)
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    onKeyboardVisibilityChanged(false, keypadHeight)
                }
            }
        }
        AmplitudeTracker.trackScreenView("Add Private Podcast")
    }

    /**
     * The spacer gets 80% of the keyboard height, e.g. 800 gives 640 pixels, and is shown only
     * while the keyboard is open.
     */
    fun onKeyboardVisibilityChanged(opened: Boolean, keypadHeight: Int) {
        binding.keyboardSpacer.layoutParams.apply {
            height = (keypadHeight * 0.8).toInt()
        }
        binding.keyboardSpacer.visibility = if (opened) View.VISIBLE else View.GONE
    }

    /**
     * Both branches hide loading, error and success and keep the close button; they differ only in
     * showing the upsell or the URL input.
     */
    private fun setupLayout(isPremium: Boolean) {
        binding.loading.visibility = View.GONE
        if (!isPremium) {
            binding.upsell.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
            binding.error.visibility = View.GONE
            binding.success.visibility = View.GONE
        } else {
            binding.upsell.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
            binding.closeButton.visibility = View.VISIBLE
            binding.error.visibility = View.GONE
            binding.success.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()

        // Leaves the sheet unstyled if the dialog is not a BottomSheetDialog or has no
        // bottom-sheet view yet.
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opening fully and skipping the collapsed state means a downward drag dismisses the sheet
        // instead of parking it half open.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        // Rounds only the top two corners, 32 pixels each, on a white fill that replaces the
        // sheet's background.
        val cornerRadius = 32f
        val shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)
        ViewCompat.setBackground(bottomSheet, shapeDrawable)
    }

    /**
     * Activation, deactivation and purchase errors all lead to the same re-check; the isPremium
     * observer then redraws the layout.
     */
    override fun activatedSubscription(subscriptionManager: ISubscriptionManager) {
        viewModel.updatePremiumUserCondition()
    }

    override fun deactivatedSubscription(subscriptionManager: ISubscriptionManager) {
        viewModel.updatePremiumUserCondition()
    }

    override fun errorOnPurchase() {
        viewModel.updatePremiumUserCondition()
    }

    /**
     * The top close button is hidden here, so only errorCloseButton and errorButtonTryAgain remain
     * for leaving this panel.
     */
    fun showErrorLayout() {
        AmplitudeTracker.trackScreenView("Add Private Podcast Error")
        binding.upsell.visibility = View.GONE
        binding.content.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.success.visibility = View.GONE
        binding.error.visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
    }

    fun showSuccessLayout(podcast: PodcastResponse) {
        AmplitudeTracker.trackScreenView("Add Private Podcast Success")
        binding.upsell.visibility = View.GONE
        binding.content.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.error.visibility = View.GONE
        binding.success.visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
        binding.successTitle.text = podcast.name
        // The generic podcast icon shows both while loading and when the logo cannot be loaded.
        Glide.with(this.requireContext())
            .load(podcast.resizedLogoUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_podcast)
                    .error(R.drawable.ic_podcast)
            )
            .into(binding.podcastImage)
    }

    fun showLoadingLayout() {
        binding.upsell.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the input panel's space, so the sheet does not shrink
        // while loading.
        binding.content.visibility =View.INVISIBLE
        binding.closeButton.visibility = View.GONE
        binding.error.visibility = View.GONE
        binding.success.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE
    }
}
