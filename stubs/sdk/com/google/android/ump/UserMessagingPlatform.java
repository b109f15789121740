// Stand-in for Google's User Messaging Platform (UMP) SDK (not served). It answers as a device in a
// region where no consent form is required: an update succeeds and records that consent is not
// required, no form is ever shown, and ads may then be requested. Callbacks arrive on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private static final String PREFS = "com.google.android.ump.consent";
    private static final String KEY_NOT_REQUIRED = "consent_not_required";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new DeviceConsentInformation(context.getApplicationContext());
    }

    /** No form is required on this device, so the listener is told it was dismissed without error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(null));
    }

    private static final class DeviceConsentInformation implements ConsentInformation {
        private final SharedPreferences prefs;

        DeviceConsentInformation(Context context) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            MAIN.post(() -> {
                prefs.edit().putBoolean(KEY_NOT_REQUIRED, true).apply();
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return prefs.getBoolean(KEY_NOT_REQUIRED, false);
        }
    }
}
