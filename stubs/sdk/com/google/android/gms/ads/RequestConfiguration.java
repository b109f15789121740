// Stand-in for Google Mobile Ads (play-services-ads, not servable): app-wide request settings.
package com.google.android.gms.ads;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
