/*
 * Static helpers shared across the app. They load podcast artwork through Picasso, optionally
 * blurred with RenderScript, format durations and an app version line, and build a share link.
 * They also fit a search term into a TextView: setTextHighlightingWord asks textLimit for a cut
 * point, prefixes an ellipsis and marks every match. The class holds no state beyond two
 * constants.
 */
package com.zalberex.podcast.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.zalberex.podcast.R;

public class Common {

  public static final String TAG = Common.class.getCanonicalName();
  public final static Uri APP_URI = Uri.parse("android-app://com.zalberex.podcast/zalberex");

  public static void announceForAccessibility(View view, String text) {
    view.announceForAccessibility(text);
  }

  /**
   * Returns an empty string if the package lookup fails. For versionName 2.1, versionCode 57 and
   * Android 14 the result is Podcast\/2.1 (build 57, Android 14); the doubled backslash in the
   * literal yields one backslash before the slash.
   */
  public static String getAppVersion(Context ctx) {
    String version = "";

    try {
      PackageInfo packageInfo = ctx.getPackageManager()
              .getPackageInfo(ctx.getPackageName(), 0);

      version = String.format(  "Podcast\\/%s (build %d, Android %s)",
              packageInfo.versionName,
              packageInfo.versionCode, Build.VERSION.RELEASE);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "getAppVersion", e);
    }

    return version;
  }

  public static void requestLogo(Context context, ImageView image, String url) {
    requestLogo(context, image, url, null, false);
  }

  public static void requestLogo(Context context, String url, Callback callback) {
    requestLogo(context, null, url, callback, false);
  }

  public static void requestLogo(Context context, ImageView image, String url, boolean skipPlaceholder) {
    requestLogo(context, image, url, null, skipPlaceholder);
  }

  public static void requestLogo(Context context, String url, Callback callback, boolean skipPlaceholder) {
    requestLogo(context, null, url, callback, skipPlaceholder);
  }

  public static void requestLogo(Context context, ImageView image, String url, Callback callback) {
    requestLogo(context, image, url, callback, false);
  }

  public static void requestLogo(Context context, ImageView image, String url, Callback callback, boolean skipPlaceholder) {

    // With no ImageView, the image is only fetched into Picasso's cache, and the callback, which
    // may be null, reports the result. Sizing is skipped because Picasso rejects fit() combined
    // with fetch().
    if (image == null) {
      Picasso.get().load(url).fetch(callback);
      return;
    }

    RequestCreator request = Picasso
            .get()
            .load(url);

    if (!skipPlaceholder) {
      request = request
              .placeholder(R.drawable.ic_podcast);
    }

    request = request
            .error(android.R.drawable.stat_notify_error)
            .fit()
            .centerCrop();

    if (callback != null) {
      request.into(image, callback);

    } else {
      request.into(image);
    }
  }

  /**
   * Every stage is shown blurred with the same radius: the placeholder while loading, the
   * downloaded bitmap, and the error icon on failure.
   */
  public static void requestBlurredLogo(final Context context, final ImageView image, String url, final float radius) {
    final Target target = new Target() {

              @Override
              public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                image.setImageBitmap(getBlurredBitmap(bitmap, radius, context));
              }

              @Override
              public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.stat_notify_error);
                image.setImageBitmap(getBlurredBitmap(bitmap, radius, context));
              }

              @Override
              public void onPrepareLoad(Drawable placeHolderDrawable) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_podcast);
                image.setImageBitmap(getBlurredBitmap(bitmap, radius, context));
              }
            };
    // Picasso holds Targets only weakly, so the view's tag keeps this one reachable; without it,
    // the target could be collected before the load completes and no image would appear.
    image.setTag(target);
    Picasso
            .get()
            .load(url)
            .error(android.R.drawable.stat_notify_error)
            .into(target);
  }

  public static final String getUserDeviceId(Context ctx) {
    return Settings.Secure.getString(ctx.getContentResolver(),
            Settings.Secure.ANDROID_ID);
  }

  /**
   * True when text contains query and the previous query was no longer than this one. Example:
   * query jaz, text jazz and previous ja give true, while previous jazzy gives false. A null
   * previous counts as a match; a null query throws.
   */
  public static boolean isQueryForward(String query, String text, String previous) {

    return ((text != null) && text.contains(query) &&
            ((previous == null) || (previous.length() <= query.length())));
  }


  /**
   * Mirror case: query contains text, and previous was at least as long. For example, query jazz,
   * text jaz and previous jazzy give true.
   */
  public static boolean isQueryBackward(String query, String text, String previous) {

    return ((text != null) && query.contains(text) &&
            ((previous == null) || (previous.length() >= query.length())));
  }

  /**
   * Keeps maxLength - 4 characters and appends three dots, so the result is one character short of
   * maxLength: a 10-character text with maxLength 8 becomes 4 characters plus the dots, 7 in all.
   * maxLength must be at least 4 or substring throws; null passes through.
   */
  public static String ellipsizeString (String text, int maxLength) {
    if (text != null && text.length() > maxLength) {
      text = text.substring(0, maxLength-4) + "...";
    }
    return text;
  }

  public static Bitmap getBlurredBitmap(Bitmap bmp, float radius, Context context)
  {
    Bitmap out = null;

    // A new RenderScript context is created per call and destroyed at the end, together with both
    // allocations and the script, so none of them outlives the call.
    RenderScript rs = RenderScript.create(context);

    Allocation input = Allocation.createFromBitmap(
            rs,
            bmp,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT
    );

    Allocation output = Allocation.createTyped(rs, input.getType());

    // The U8_4 element matches four 8-bit channels, as in ARGB_8888 bitmaps; the intrinsic accepts
    // radii above 0 and up to 25.
    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

    script.setRadius(radius);
    script.setInput(input);
    script.forEach(output);

    // The blurred pixels go into a mutable copy, leaving the source bitmap untouched.
    out = bmp.copy(bmp.getConfig(), true);
    output.copyTo(out);

    input.destroy();
    output.destroy();
    script.destroy();
    rs.destroy();

    return out;
  }

  /**
   * Takes the duration in seconds and converts it into a human readable duration string
   */
  public static String getHumanReadableDuration(Context context, int totalDuration, boolean showZeroMinutes) {
    // Seconds round up to whole minutes before the split. For 3661 s: 61.02 rounds up to 62
    // minutes, giving hours 1 and minutes 2. Likewise 61 s becomes 2 minutes.
    int minutes = (int) Math.ceil(totalDuration / 60f);
    int hours = (int)(minutes / 60f);
    String duration = "";

    if (hours > 0) {
      minutes -= hours*60;
      // Short forms are joined with no separator added here. Long forms get a trailing space,
      // which the final trim() removes.
      if(showZeroMinutes) {
        duration = context.getString(R.string.episode_duration_hours_short, hours);
      } else {
        if (hours == 1) {
          duration = context.getString(R.string.episode_duration_one_hour) + " ";
        } else {
          duration = context.getString(R.string.episode_duration_hours, hours) + " ";
        }
      }

    }

    // With hours set and minutes at 0, as for 3600 s, only the hour part is shown.
    if (minutes > 0) {
      if(showZeroMinutes) {
        duration += context.getString(R.string.episode_duration_minutes_short, minutes);
      } else {
        if (minutes == 1) {
          duration += context.getString(R.string.episode_duration_one_minute) + " ";
        } else {
          duration += context.getString(R.string.episode_duration_minutes, minutes) + " ";
        }
      }
    }

    // Reached only for durations of 0 s or less, where both parts are at most 0.
    if(hours <=0 && minutes <= 0) {
      if(showZeroMinutes) {
        duration = context.getString(R.string.episode_duration_minutes_short, 0);
      } else {
        duration = context.getString(R.string.episode_duration_minutes, minutes);
      }
    }

    return duration.trim();
  }

  public static void setTextHighlightingWord(TextView view, String text, String term, int maxWidth) {
    if(term == null || term.isEmpty()) {
      view.setText(text);
      return;
    }

    // textLimit returns -1 when the term is absent and 0 when no cut is needed, so only a positive
    // index shortens the text.
    int startTruncatedIndex = textLimit(view, text, term, maxWidth);
    if(startTruncatedIndex > 0) {
      String ellipses = "…";
      // Everything before startTruncatedIndex is dropped, and an ellipsis takes its place; a space
      // at the cut goes too.
      if (text.charAt(startTruncatedIndex) == ' ') {
        startTruncatedIndex++;
      }
      text = ellipses + text.substring(startTruncatedIndex);
    }

    int index = text.toLowerCase().indexOf(term.toLowerCase());
    if (index > -1) {
      SpannableString spannable = new SpannableString(text);

      while (index > -1) {
        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.star_yellow_unselected));
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.light_tab_text_unselected));
        spannable.setSpan(backgroundSpan, index, index + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(foregroundSpan, index, index + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The next search starts after the current match, so matches never overlap: the term aa in
        // aaaa marks two spans, at 0 and 2.
        index = text.toLowerCase().indexOf(term.toLowerCase(), index + term.length());
      }
      view.setText(spannable);
    } else {
      view.setText(text);
    }
  }

  // Finds the index from which the text should start so the matched term fits within the view width
  private static int textLimit(TextView view, String text, String term, int viewWidth){
    if(term == null || term.isEmpty() || text == null || text.isEmpty() || view == null){
      return 0;
    }
    int termIndex = text.toLowerCase().indexOf(term.toLowerCase());

    //The term was not found
    if(termIndex <= -1){
      return  termIndex;
    }

    int wordSpaceIndex = termIndex + term.length();
    float currentTextWidth;
    boolean nextTime = true;

    // Grows a window around the term one word at a time, alternating right to the next space and
    // left to the previous one. It stops when the window's width reaches viewWidth or its start
    // reaches 0; termIndex keeps the last start that fitted. With a wide view, cc in aa bb cc dd
    // moves left from 6 to 5, 2 and then 0, so nothing is cut.
    while (true) {
      int startIndex;
      if (nextTime) {
        wordSpaceIndex = text.indexOf(' ', wordSpaceIndex + 1);
        if(wordSpaceIndex == -1){
          wordSpaceIndex = text.length() - 1;
        }

        startIndex = termIndex;
      } else {
        startIndex = text.lastIndexOf(' ', termIndex - 1);
        if(startIndex == -1){
          startIndex = 0;
        }
      }

      currentTextWidth = view.getPaint().measureText(text, startIndex, wordSpaceIndex);
      nextTime = !nextTime;
      if (!(currentTextWidth < viewWidth) || termIndex <= 0) {
        break;
      }
      termIndex = startIndex;
    }

    // The window hit the width limit before reaching the start of the text, so the start is walked
    // back one character at a time while the text still fits.
    if(termIndex > 0){
      int newStart = termIndex;

      while (true) {
        currentTextWidth = view.getPaint().measureText(text, newStart, wordSpaceIndex);
        int previousStart = newStart - 1;
        if (!(currentTextWidth < viewWidth) || previousStart <= 0) {
          break;
        }
        newStart = previousStart;
      }

      // Shifts the found start four characters right, but never past termIndex, so the word window
      // found above stays whole.
      int startingPoint = newStart + 4;
      return Math.min(startingPoint, termIndex);
    }

    return termIndex;
  }
  /**
   * Returns an empty string for a null or empty slug; otherwise the slug is inserted as given
   * between a fixed path and fixed tracking parameters.
   */
  public static String getShareUrl(String slug) {
    if(slug == null || slug.isEmpty()) {
      return "";
    }
    return "https://share.example/" + slug + "/?utm_source=and&utm_medium=share";
  }
}
