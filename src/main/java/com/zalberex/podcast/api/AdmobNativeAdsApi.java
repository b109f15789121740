/*
 * Requests native ads and reports the outcome through the default EventBus rather than through
 * return values. A loaded ad is posted as UnifiedAdResponseSuccess together with its ad unit id,
 * and a failure is posted as NativeAdResponseError with the error code. Clicks are not posted;
 * they are reported to the injected analytics. The constructor keeps the context for building
 * loaders and injects analytics before any load is started. Callers subscribe on the bus to
 * receive results.
 */
package com.zalberex.podcast.api;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.analytics.IPodcastAnalytics;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AdmobNativeAdsApi {

    @Inject
    IPodcastAnalytics mPodcastAnalytics;
    /**
     * Used only to build each AdLoader, and held for the lifetime of this object.
     */
    Context mContext;

    public AdmobNativeAdsApi(Context context) {
        mContext = context;
        PodcastApplication.component(context).injectApi(this);
    }

    /** Builds an {@link AdLoader} and loads an ad; results are posted on the {@link EventBus}. */
    public void loadMultiFormatAd(final String adUnitId) {
        AdLoader adLoader =
                new AdLoader.Builder(mContext, adUnitId)
                        .forNativeAd(
                                unifiedNativeAd -> {
                                    Timber.d("Received native app install ad!");
                                    // The ad unit id is posted with the ad so subscribers can tell
                                    // which request it answers when several loads are in flight.
                                    EventBus.getDefault().post(new UnifiedAdResponseSuccess(adUnitId, unifiedNativeAd));
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        Timber.d("Error requesting ad!: adUnitId:  %s", adUnitId);
                                        // Only the numeric code is posted; this event does not
                                        // carry the ad unit id.
                                        EventBus.getDefault().post(new NativeAdResponseError(adError.getCode()));
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        mPodcastAnalytics.trackNativeAdClick();
                                    }
                                })
                        .build();

        // A default request with no extra targeting. Each call builds a fresh loader and a fresh
        // request.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


    public class UnifiedAdResponseSuccess {

        /**
         * The NativeAd.
         */
        private NativeAd mNativeAd;
        private String mAdUnitId;

        public UnifiedAdResponseSuccess(String adUnitId, NativeAd nativeAd) {
            mAdUnitId = adUnitId;
            mNativeAd = nativeAd;
        }

        public NativeAd getUnifiedNativeAd() {
            return mNativeAd;
        }

        public String getAdUnitId() {
            return mAdUnitId;
        }
    }

    public class NativeAdResponseError {
        /**
         * The ErrorCode
         */
        private int mErrorCode;

        public NativeAdResponseError(int errorCode) {
            mErrorCode = errorCode;
        }


        public int getErrorCode() {
            return mErrorCode;
        }
    }
}
