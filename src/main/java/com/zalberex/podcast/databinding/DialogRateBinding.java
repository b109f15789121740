/*
 * Binds the dialog_rate layout: a LinearLayout root holding two text views and three buttons, each
 * exposed as a public final field. The inflate overloads inflate the layout and hand its root to
 * bind. bind looks the five children up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id that was absent. The one-argument inflate passes no
 * parent and never attaches the result.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rateDismiss;

  @NonNull
  public final TextView rateMessage;

  @NonNull
  public final Button rateNo;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final Button rateYes;

  private DialogRateBinding(@NonNull LinearLayout rootView, @NonNull Button rateDismiss,
      @NonNull TextView rateMessage, @NonNull Button rateNo, @NonNull TextView rateTitle,
      @NonNull Button rateYes) {
    this.rootView = rootView;
    this.rateDismiss = rateDismiss;
    this.rateMessage = rateMessage;
    this.rateNo = rateNo;
    this.rateTitle = rateTitle;
    this.rateYes = rateYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching so the inflater can build layout params for the
    // root from it; addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order dismiss, message, no, title, yes, so when several views are
      // missing only the earliest is reported; with both rate_dismiss and rate_yes absent, the
      // message names rate_dismiss.
      id = R.id.rate_dismiss;
      Button rateDismiss = ViewBindings.findChildViewById(rootView, id);
      if (rateDismiss == null) {
        break missingId;
      }

      id = R.id.rate_message;
      TextView rateMessage = ViewBindings.findChildViewById(rootView, id);
      if (rateMessage == null) {
        break missingId;
      }

      id = R.id.rate_no;
      Button rateNo = ViewBindings.findChildViewById(rootView, id);
      if (rateNo == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rate_yes;
      Button rateYes = ViewBindings.findChildViewById(rootView, id);
      if (rateYes == null) {
        break missingId;
      }

      // All five views are non-null by this point, and they must be passed in the constructor's
      // parameter order; rateDismiss, rateNo and rateYes share the Button type, so swapping two of
      // them would still compile.
      return new DialogRateBinding((LinearLayout) rootView, rateDismiss, rateMessage, rateNo,
          rateTitle, rateYes);
    }
    // Every path that breaks has assigned id first, so it holds the failing id here;
    // getResourceName turns that int back into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
