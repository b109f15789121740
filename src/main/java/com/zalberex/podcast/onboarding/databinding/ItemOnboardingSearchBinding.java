/*
 * Binds the three views of the onboarding search item layout (a title text, a card and an image)
 * to typed fields. inflate builds the layout without attaching it, adds it to the parent only if
 * asked, then hands the root to bind. bind looks up the title, then the card, then the image, and
 * stops at the first one that is missing. It either returns a binding holding all three or throws
 * with that view's resource name.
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

import com.zalberex.podcast.onboarding.R;

public final class ItemOnboardingSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemOnBoardingSearchTitle;

    @NonNull
    public final CardView itemOnboardingSearchCard;

    @NonNull
    public final ImageView itemOnboardingSearchImage;

    /**
     * Private, so a binding can only be made through bind after every lookup has succeeded.
     */
    private ItemOnboardingSearchBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView itemOnBoardingSearchTitle,
            @NonNull final CardView itemOnboardingSearchCard,
            @NonNull final ImageView itemOnboardingSearchImage) {
        this.rootView = rootView;
        this.itemOnBoardingSearchTitle = itemOnBoardingSearchTitle;
        this.itemOnboardingSearchCard = itemOnboardingSearchCard;
        this.itemOnboardingSearchImage = itemOnboardingSearchImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnboardingSearchBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnboardingSearchBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root, which
        // bind needs; attaching is done separately below.
        final View root = inflater.inflate(R.layout.item_onboarding_search, parent, false);
        // With attachToParent true the parent must not be null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnboardingSearchBinding bind(@NonNull final View rootView) {
        // Holds the ID being looked up, so a break leaves it naming the missing view for the
        // message below.
        int id;
        missingId:
        {
            id = R.id.itemOnBoardingSearchTitle;
            final TextView itemOnBoardingSearchTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemOnBoardingSearchTitle == null) {
                break missingId;
            }

            id = R.id.item_onboarding_search_card;
            final CardView itemOnboardingSearchCard = ViewBindings.findChildViewById(rootView, id);
            if (itemOnboardingSearchCard == null) {
                break missingId;
            }

            id = R.id.itemOnboardingSearchImage;
            final ImageView itemOnboardingSearchImage = ViewBindings.findChildViewById(rootView, id);
            if (itemOnboardingSearchImage == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other view type throws
            // ClassCastException here.
            return new ItemOnboardingSearchBinding((ConstraintLayout) rootView, itemOnBoardingSearchTitle, itemOnboardingSearchCard, itemOnboardingSearchImage);
        }
        // Reached only through a break; the resource name of the missing ID goes into the
        // exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
