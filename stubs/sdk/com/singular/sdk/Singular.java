// Stand-in for the Singular SDK (not served): no attribution or network; it hands the app the link that launched it.
package com.singular.sdk;

import android.content.Context;
import android.content.Intent;

public final class Singular {

    private Singular() {
    }

    /**
     * Passes the data of the intent given to SingularConfig.withSingularLink, when it has some, to
     * the link handler as a non-deferred deep link.
     */
    public static void init(Context context, SingularConfig config) {
        Intent intent = config.linkIntent;
        if (config.linkHandler != null && intent != null && intent.getData() != null) {
            config.linkHandler.onResolved(new SingularLinkParams(intent.getDataString(), null, false));
        }
    }
}
