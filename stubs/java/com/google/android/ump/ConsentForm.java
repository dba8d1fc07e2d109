/* Stand-in for the User Messaging Platform SDK (not served by Maven Central): called members only. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
