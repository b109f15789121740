/*
 * Gives typed access to the views of the episode rating layout. The inflate overloads build the
 * tree and pass it to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent; otherwise it hands them all to the
 * private constructor, so every field of an instance is non-null.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;
import com.zalberex.podcast.rate.SquareImageView;

/**
 * All fields are final and assigned once, and only bind can create an instance, after checking
 * every view.
 */
public final class FragmentRateEpisodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rateHeader;

  @NonNull
  public final ImageView rateHeaderBgimage;

  /**
   * The lookup result is cast to SquareImageView, so the view with this id must be of that class,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final SquareImageView rateHeaderImage;

  @NonNull
  public final LinearLayout rateMeh;

  @NonNull
  public final ImageView rateMehIcon;

  @NonNull
  public final TextView rateMehText;

  @NonNull
  public final LinearLayout rateNo;

  @NonNull
  public final ImageView rateNoIcon;

  @NonNull
  public final TextView rateNoText;

  @NonNull
  public final TextView rateQuestion;

  @NonNull
  public final TextView rateTitleEpisodeName;

  @NonNull
  public final TextView rateTitlePodcastName;

  @NonNull
  public final LinearLayout rateYes;

  @NonNull
  public final ImageView rateYesIcon;

  @NonNull
  public final TextView rateYesText;

  /**
   * Arguments arrive positionally from bind. Several share a type (ImageView, TextView,
   * LinearLayout), so changing the parameter order without changing that call would compile and
   * silently swap fields.
   */
  private FragmentRateEpisodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rateHeader, @NonNull ImageView rateHeaderBgimage,
      @NonNull SquareImageView rateHeaderImage, @NonNull LinearLayout rateMeh,
      @NonNull ImageView rateMehIcon, @NonNull TextView rateMehText, @NonNull LinearLayout rateNo,
      @NonNull ImageView rateNoIcon, @NonNull TextView rateNoText, @NonNull TextView rateQuestion,
      @NonNull TextView rateTitleEpisodeName, @NonNull TextView rateTitlePodcastName,
      @NonNull LinearLayout rateYes, @NonNull ImageView rateYesIcon, @NonNull TextView rateYesText) {
    this.rootView = rootView;
    this.rateHeader = rateHeader;
    this.rateHeaderBgimage = rateHeaderBgimage;
    this.rateHeaderImage = rateHeaderImage;
    this.rateMeh = rateMeh;
    this.rateMehIcon = rateMehIcon;
    this.rateMehText = rateMehText;
    this.rateNo = rateNo;
    this.rateNoIcon = rateNoIcon;
    this.rateNoText = rateNoText;
    this.rateQuestion = rateQuestion;
    this.rateTitleEpisodeName = rateTitleEpisodeName;
    this.rateTitlePodcastName = rateTitlePodcastName;
    this.rateYes = rateYes;
    this.rateYesIcon = rateYesIcon;
    this.rateYesText = rateYesText;
  }

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes produce
   * no layout params.
   */
  @NonNull
  public static FragmentRateEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view itself; the view is added to parent afterwards only when
   * attachToParent is true. In that case parent must not be null.
   */
  @NonNull
  public static FragmentRateEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rate_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every stored child comes from a lookup; the root is not stored as a child field and is cast
   * only when the binding is built.
   */
  @NonNull
  public static FragmentRateEpisodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rate_header;
      RelativeLayout rateHeader = ViewBindings.findChildViewById(rootView, id);
      if (rateHeader == null) {
        break missingId;
      }

      id = R.id.rate_header_bgimage;
      ImageView rateHeaderBgimage = ViewBindings.findChildViewById(rootView, id);
      if (rateHeaderBgimage == null) {
        break missingId;
      }

      id = R.id.rate_header_image;
      SquareImageView rateHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (rateHeaderImage == null) {
        break missingId;
      }

      id = R.id.rate_meh;
      LinearLayout rateMeh = ViewBindings.findChildViewById(rootView, id);
      if (rateMeh == null) {
        break missingId;
      }

      id = R.id.rate_meh_icon;
      ImageView rateMehIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateMehIcon == null) {
        break missingId;
      }

      id = R.id.rate_meh_text;
      TextView rateMehText = ViewBindings.findChildViewById(rootView, id);
      if (rateMehText == null) {
        break missingId;
      }

      id = R.id.rate_no;
      LinearLayout rateNo = ViewBindings.findChildViewById(rootView, id);
      if (rateNo == null) {
        break missingId;
      }

      id = R.id.rate_no_icon;
      ImageView rateNoIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateNoIcon == null) {
        break missingId;
      }

      id = R.id.rate_no_text;
      TextView rateNoText = ViewBindings.findChildViewById(rootView, id);
      if (rateNoText == null) {
        break missingId;
      }

      id = R.id.rate_question;
      TextView rateQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rateQuestion == null) {
        break missingId;
      }

      id = R.id.rate_title_episode_name;
      TextView rateTitleEpisodeName = ViewBindings.findChildViewById(rootView, id);
      if (rateTitleEpisodeName == null) {
        break missingId;
      }

      id = R.id.rate_title_podcast_name;
      TextView rateTitlePodcastName = ViewBindings.findChildViewById(rootView, id);
      if (rateTitlePodcastName == null) {
        break missingId;
      }

      id = R.id.rate_yes;
      LinearLayout rateYes = ViewBindings.findChildViewById(rootView, id);
      if (rateYes == null) {
        break missingId;
      }

      id = R.id.rate_yes_icon;
      ImageView rateYesIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateYesIcon == null) {
        break missingId;
      }

      id = R.id.rate_yes_text;
      TextView rateYesText = ViewBindings.findChildViewById(rootView, id);
      if (rateYesText == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups pass. A root that is not a
      // RelativeLayout throws ClassCastException here, not the missing-view error.
      return new FragmentRateEpisodeBinding((RelativeLayout) rootView, rateHeader, rateHeaderBgimage,
          rateHeaderImage, rateMeh, rateMehIcon, rateMehText, rateNo, rateNoIcon, rateNoText,
          rateQuestion, rateTitleEpisodeName, rateTitlePodcastName, rateYes, rateYesIcon,
          rateYesText);
    }
    // This line is reached only by a break, so id names the lookup that returned null.
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
