/*
 * Wraps an AdMob banner view behind the adapter lifecycle interface, and also fills a small
 * native-ad layout. init must run first, since it stores the AdView that every other instance
 * method uses. load then sends a plain ad request, and show, pause, resume and destroy forward to
 * that same view. The static helper works on its own, binding a native ad's headline, body,
 * call-to-action and either its icon or its media view into a container.
 */
package com.zalberex.podcast.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberex.podcast.R;

import timber.log.Timber;

public class AdMobAdapter implements IAdAdapter {
    private AdView mAdView;

    /**
     * Only successful loads are logged; every other listener callback keeps AdListener's empty
     * default.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Timber.d("onReceiveAd::onAdLoaded");
        }
    };

    @Override
    public void init(View view) {
        // The cast throws ClassCastException unless the view passed in is an AdView.
        mAdView = (AdView) view;
        mAdView.setAdListener(adListener);
    }

    @Override
    public void load(Context ctx) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    @Override
    public void show(boolean show) {
        // Hides or shows the AdView's parent rather than the AdView itself, so the whole container
        // collapses with it; GONE also frees its layout space.
        View parent = (View) mAdView.getParent();
        int visibility = show ? View.VISIBLE : View.GONE;
        parent.setVisibility(visibility);
    }

    @Override
    public void destroy() {
        mAdView.destroy();
    }

    @Override
    public void resume() {
        mAdView.resume();
    }

    @Override
    public void pause() {
        mAdView.pause();
    }

    /**
     * Expects a layout holding the native_ad_small ids, with the title and subtitle as TextViews
     * and the call-to-action as a Button, or the casts below fail.
     */
    public static void populateViewWithAd(NativeAdView adContainer, NativeAd ad) {
        adContainer.setHeadlineView(adContainer.findViewById(R.id.native_ad_small_title));
        adContainer.setBodyView(adContainer.findViewById(R.id.native_ad_small_subtitle));
        adContainer.setCallToActionView(adContainer.findViewById(R.id.native_ad_small_cta));

        ImageView mIcon = adContainer.findViewById(R.id.native_ad_small_logo);
        MediaView mMediaView = adContainer.findViewById(R.id.native_ad_small_media);
        adContainer.setMediaView(mMediaView);
        // Icon and media view are shown one at a time: an ad with an icon shows only the icon, and
        // one without shows the media view instead. The icon view is registered only in the first
        // case.
        if (ad.getIcon() != null) {
            adContainer.setIconView(mIcon);
            mIcon.setImageDrawable(ad.getIcon().getDrawable());
            mIcon.setVisibility(View.VISIBLE);
            mMediaView.setVisibility(View.GONE);
        } else {
            mIcon.setVisibility(View.GONE);
            mMediaView.setVisibility(View.VISIBLE);
        }

        TextView headlineView = ((TextView) adContainer.getHeadlineView());
        headlineView.setText(ad.getHeadline());

        ((TextView) adContainer.getBodyView()).setText(ad.getBody());

        Button callToActionView = (Button) adContainer.getCallToActionView();
        callToActionView.setText(ad.getCallToAction());

        // Called last so the ad is bound only after every asset view above has been registered.
        adContainer.setNativeAd(ad);
    }
}
