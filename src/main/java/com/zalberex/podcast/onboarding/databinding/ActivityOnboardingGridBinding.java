/*
 * Binds the activity_onboarding_grid layout to typed references, so callers reach its twenty-six
 * child views without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an already inflated root straight to bind.
 * bind resolves every child id below the root and hands them all to the private constructor, so an
 * instance always holds a full set of non-null views. If any id is absent, bind throws instead of
 * returning a partial binding. The fields are final and set once, so a binding reflects only the
 * view tree it was built from.
 */
package com.zalberex.podcast.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.onboarding.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing this
 * concrete type.
 */
public final class ActivityOnboardingGridBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose FrameLayout return type narrows the plain
   * View declared by ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout afterSyncLayout;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies that visibility
   * to the views it references in the layout.
   */
  @NonNull
  public final Group buttonArea;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final CardView buttonImageCard;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ConstraintLayout deepLinkButton;

  @NonNull
  public final FrameLayout deepLinkLayoutLoading;

  @NonNull
  public final RecyclerView deepLinkRecyclerView;

  @NonNull
  public final TextView deepLinkTitle;

  @NonNull
  public final ConstraintLayout deepLinklayout;

  @NonNull
  public final View gradient;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CardView headerImageCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button regularButton;

  @NonNull
  public final ConstraintLayout regularLayout;

  @NonNull
  public final RecyclerView regularRecyclerView;

  @NonNull
  public final TextView savedForEarlyAccess;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final FrameLayout searchHolderView;

  @NonNull
  public final TextView syncLayoutCopy;

  @NonNull
  public final ProgressBar syncLayoutProgress;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView titleViewOneLine;

  @NonNull
  public final View view;

  /**
   * Private, so the only way to get an instance is through bind, which has already found each
   * child view; the arguments must match the field order used in the call there.
   */
  private ActivityOnboardingGridBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout afterSyncLayout, @NonNull Group buttonArea,
      @NonNull ImageView buttonImage, @NonNull CardView buttonImageCard, @NonNull ImageView check,
      @NonNull ConstraintLayout deepLinkButton, @NonNull FrameLayout deepLinkLayoutLoading,
      @NonNull RecyclerView deepLinkRecyclerView, @NonNull TextView deepLinkTitle,
      @NonNull ConstraintLayout deepLinklayout, @NonNull View gradient,
      @NonNull ImageView headerImage, @NonNull CardView headerImageCard,
      @NonNull ProgressBar progressBar, @NonNull Button regularButton,
      @NonNull ConstraintLayout regularLayout, @NonNull RecyclerView regularRecyclerView,
      @NonNull TextView savedForEarlyAccess, @NonNull Button searchButton,
      @NonNull FrameLayout searchHolderView, @NonNull TextView syncLayoutCopy,
      @NonNull ProgressBar syncLayoutProgress, @NonNull LinearLayout titleContainer,
      @NonNull TextView titleView, @NonNull TextView titleViewOneLine, @NonNull View view) {
    this.rootView = rootView;
    this.afterSyncLayout = afterSyncLayout;
    this.buttonArea = buttonArea;
    this.buttonImage = buttonImage;
    this.buttonImageCard = buttonImageCard;
    this.check = check;
    this.deepLinkButton = deepLinkButton;
    this.deepLinkLayoutLoading = deepLinkLayoutLoading;
    this.deepLinkRecyclerView = deepLinkRecyclerView;
    this.deepLinkTitle = deepLinkTitle;
    this.deepLinklayout = deepLinklayout;
    this.gradient = gradient;
    this.headerImage = headerImage;
    this.headerImageCard = headerImageCard;
    this.progressBar = progressBar;
    this.regularButton = regularButton;
    this.regularLayout = regularLayout;
    this.regularRecyclerView = regularRecyclerView;
    this.savedForEarlyAccess = savedForEarlyAccess;
    this.searchButton = searchButton;
    this.searchHolderView = searchHolderView;
    this.syncLayoutCopy = syncLayoutCopy;
    this.syncLayoutProgress = syncLayoutProgress;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
    this.titleViewOneLine = titleViewOneLine;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityOnboardingGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it after
   * inflation.
   */
  @NonNull
  public static ActivityOnboardingGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent still
    // supplies layout params for the root, and the add happens afterwards as a separate explicit
    // step.
    View root = inflater.inflate(R.layout.activity_onboarding_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding works the same on a detached root or a freshly added one, because the lookups only
    // search below the root.
    return bind(root);
  }

  /**
   * Looks up each child id below rootView in field order and stops at the first one not found. For
   * example, if afterSyncLayout and buttonArea are present but buttonImage is absent, the
   * exception names buttonImage and no later id is checked.
   */
  @NonNull
  public static ActivityOnboardingGridBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Every failed lookup breaks out of this block to the shared error path below; only the path
    // where all lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.afterSyncLayout;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches.
      ConstraintLayout afterSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterSyncLayout == null) {
        break missingId;
      }

      id = R.id.buttonArea;
      Group buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.buttonImageCard;
      CardView buttonImageCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageCard == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.deepLinkButton;
      ConstraintLayout deepLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkButton == null) {
        break missingId;
      }

      id = R.id.deepLinkLayoutLoading;
      FrameLayout deepLinkLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkLayoutLoading == null) {
        break missingId;
      }

      id = R.id.deepLinkRecyclerView;
      RecyclerView deepLinkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkRecyclerView == null) {
        break missingId;
      }

      id = R.id.deepLinkTitle;
      TextView deepLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkTitle == null) {
        break missingId;
      }

      id = R.id.deepLinklayout;
      ConstraintLayout deepLinklayout = ViewBindings.findChildViewById(rootView, id);
      if (deepLinklayout == null) {
        break missingId;
      }

      id = R.id.gradient;
      // Typed as plain View, so any view class placed under this id satisfies the lookup without a
      // cast that could fail.
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerImageCard;
      CardView headerImageCard = ViewBindings.findChildViewById(rootView, id);
      if (headerImageCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regularButton;
      Button regularButton = ViewBindings.findChildViewById(rootView, id);
      if (regularButton == null) {
        break missingId;
      }

      id = R.id.regularLayout;
      ConstraintLayout regularLayout = ViewBindings.findChildViewById(rootView, id);
      if (regularLayout == null) {
        break missingId;
      }

      id = R.id.regularRecyclerView;
      RecyclerView regularRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (regularRecyclerView == null) {
        break missingId;
      }

      id = R.id.savedForEarlyAccess;
      TextView savedForEarlyAccess = ViewBindings.findChildViewById(rootView, id);
      if (savedForEarlyAccess == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchHolderView;
      FrameLayout searchHolderView = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderView == null) {
        break missingId;
      }

      id = R.id.syncLayoutCopy;
      TextView syncLayoutCopy = ViewBindings.findChildViewById(rootView, id);
      if (syncLayoutCopy == null) {
        break missingId;
      }

      id = R.id.syncLayoutProgress;
      ProgressBar syncLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncLayoutProgress == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleViewOneLine;
      TextView titleViewOneLine = ViewBindings.findChildViewById(rootView, id);
      if (titleViewOneLine == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. It runs only after all lookups
      // succeed, so a wrong root type shows up as a ClassCastException rather than as the
      // missing-view error.
      return new ActivityOnboardingGridBinding((FrameLayout) rootView, afterSyncLayout, buttonArea,
          buttonImage, buttonImageCard, check, deepLinkButton, deepLinkLayoutLoading,
          deepLinkRecyclerView, deepLinkTitle, deepLinklayout, gradient, headerImage,
          headerImageCard, progressBar, regularButton, regularLayout, regularRecyclerView,
          savedForEarlyAccess, searchButton, searchHolderView, syncLayoutCopy, syncLayoutProgress,
          titleContainer, titleView, titleViewOneLine, view);
    }
    // Turns the numeric id back into its package:type/entry resource name, so the message names
    // the absent view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract declared on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
