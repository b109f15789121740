/*
 * Shows the app rating dialog built from the dialog_rate layout and records the user's choice.
 * Pressing rate, no or later each sets the shared app_rate_show preference to false, tracks an
 * analytics event and dismisses the dialog. As a result AppRateImpl never posts another rating
 * event after any button press. Showing the dialog stores the time it was shown, which AppRateImpl
 * reads to enforce its two-day gap.
 */
package com.zalberex.podcast.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;

import io.intercom.android.sdk.Intercom;

import javax.inject.Inject;

public class RateDialog {

    private Context mContext;

    @Inject
    protected IPodcastAnalytics mAnalytics;

    public RateDialog(Context context) {
        // Injection runs before mContext is assigned and uses the given context to reach the
        // application component.
        PodcastApplication.component(context).injectRateDialog(this);
        mContext = context;
    }

    public void showRateDialog() {

        final AlertDialog dialog;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);

        dialog = alertBuilder.create();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.dialog_rate, null);
        dialog.setView(customView);

        View yes = customView.findViewById(R.id.rate_yes);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tries the store app first; if no activity handles the market URI, the web page
                // is opened instead.
                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(goToMarket);
                    // Sits after startActivity, so it is tracked only when the store app opened;
                    // the web fallback path records no rating attempt.
                    mAnalytics.trackRateAttempedRating();
                } catch (ActivityNotFoundException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
                }

                // Set on the rate path whichever page opened, so the dialog is not offered again.
                preferences.edit().putBoolean(AppRateImpl.APP_RATE_SHOW, false).apply();
                dialog.dismiss();
            }
        });

        View no = customView.findViewById(R.id.rate_no);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                preferences.edit().putBoolean(AppRateImpl.APP_RATE_SHOW, false).apply();
                mAnalytics.trackRateDecline();
                Intercom.client().displayMessageComposer();
                dialog.dismiss();
            }
        });

        View later = customView.findViewById(R.id.rate_dismiss);
        later.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Despite being the later option, this also turns prompting off for good, the same
                // as the other two buttons.
                preferences.edit().putBoolean(AppRateImpl.APP_RATE_SHOW, false).apply();

                mAnalytics.trackRateRemind();
                dialog.dismiss();
            }
        });

        dialog.show();

        // Written right after show, whatever the user then picks; AppRateImpl's later check reads
        // this timestamp.
        preferences.edit().putLong(AppRateImpl.APP_RATE_LASTTIME_SHOW, System.currentTimeMillis()).apply();
        mAnalytics.trackRatePrompt();
    }
}
