// Stand-in for Google Mobile Ads (play-services-ads, not servable): details of the response that filled an ad.
package com.google.android.gms.ads;

import android.os.Bundle;

public abstract class ResponseInfo {
    public abstract Bundle getResponseExtras();
}
