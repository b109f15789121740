// Stand-in for Google's User Messaging Platform (UMP) SDK (not served): the consent form's dismissal callback.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form was dismissed, or not needed, without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
