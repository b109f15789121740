/*
 * Binds the views of the regular onboarding grid item layout to typed fields so callers skip
 * repeated view lookups. Callers either call inflate, which builds the layout and then passes its
 * root to bind, or hand an already inflated root straight to bind. bind finds the card, image,
 * info icon, tag text and two Lottie animation views by ID. It either returns a binding holding
 * all six or throws naming the first view it could not find. Every field is final and set once in
 * the private constructor, so a binding always refers to one fixed view tree.
 */
package com.zalberex.podcast.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalberex.podcast.onboarding.R;

public final class ItemOnboardingRegularGridBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
     * ConstraintLayout before storing it here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView itemOnboardingGridCard;

    @NonNull
    public final ImageView itemOnboardingGridImage;

    @NonNull
    public final ImageView itemOnboardingGridInfo;

    @NonNull
    public final TextView itemOnboardingGridTag;

    /**
     * Two separate Lottie views: one named for loading and one for the selected state; bind
     * requires both to be present.
     */
    @NonNull
    public final LottieAnimationView loadingAnimationView;

    @NonNull
    public final LottieAnimationView selectedAnimationView;

    private ItemOnboardingRegularGridBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final CardView itemOnboardingGridCard,
            @NonNull final ImageView itemOnboardingGridImage,
            @NonNull final ImageView itemOnboardingGridInfo,
            @NonNull final TextView itemOnboardingGridTag,
            @NonNull final LottieAnimationView loadingAnimationView,
            @NonNull final LottieAnimationView selectedAnimationView) {
        this.rootView = rootView;
        this.itemOnboardingGridCard = itemOnboardingGridCard;
        this.itemOnboardingGridImage = itemOnboardingGridImage;
        this.itemOnboardingGridInfo = itemOnboardingGridInfo;
        this.itemOnboardingGridTag = itemOnboardingGridTag;
        this.loadingAnimationView = loadingAnimationView;
        this.selectedAnimationView = selectedAnimationView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root gets no layout params from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static ItemOnboardingRegularGridBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnboardingRegularGridBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand afterwards, because
        // LayoutInflater returns the parent rather than the layout root when it attaches, and bind
        // needs the layout root.
        final View root = inflater.inflate(R.layout.item_onboarding_regular_grid, parent, false);
        // Passing attachToParent as true needs a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnboardingRegularGridBinding bind(@NonNull final View rootView) {
        // id is set just before each lookup, so when the block is left early it still holds the ID
        // of the view that was not found.
        int id;
        // Leaving this labeled block with break skips the return and falls through to the error
        // path; reaching its end means all six views were found.
        missingId:
        {
            id = R.id.item_onboarding_grid_card;
            final CardView itemOnboardingGridCard = ViewBindings.findChildViewById(rootView, id);
            if (itemOnboardingGridCard == null) {
                break missingId;
            }

            id = R.id.item_onboarding_grid_image;
            final ImageView itemOnboardingGridImage = ViewBindings.findChildViewById(rootView, id);
            if (itemOnboardingGridImage == null) {
                break missingId;
            }

            id = R.id.item_onboarding_grid_info;
            final ImageView itemOnboardingGridInfo = ViewBindings.findChildViewById(rootView, id);
            if (itemOnboardingGridInfo == null) {
                break missingId;
            }

            id = R.id.item_onboarding_grid_tag;
            final TextView itemOnboardingGridTag = ViewBindings.findChildViewById(rootView, id);
            if (itemOnboardingGridTag == null) {
                break missingId;
            }

            id = R.id.loading_animation_view;
            final LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimationView == null) {
                break missingId;
            }

            id = R.id.selected_animation_view;
            final LottieAnimationView selectedAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (selectedAnimationView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new ItemOnboardingRegularGridBinding((ConstraintLayout) rootView, itemOnboardingGridCard, itemOnboardingGridImage, itemOnboardingGridInfo, itemOnboardingGridTag, loadingAnimationView, selectedAnimationView);
        }
        // getResourceName gives the full "package:id/name" form, so a missing tag view, for
        // example, produces a message ending in its item_onboarding_grid_tag resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
