// Stand-in for Google Mobile Ads (play-services-ads, not servable): an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    /** The request reached no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
