/* Stand-in for the User Messaging Platform SDK (not served by Maven Central): called members only. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Shows the consent form (the user consents) when consent is REQUIRED; always closes without error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            info.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        }
        ConsentInformation.MAIN.post(() -> listener.onConsentFormDismissed(null));
    }

    /** Closes without error where privacy options are required; answers a FormError elsewhere. */
    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        boolean required = getConsentInformation(activity).getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        FormError error = required ? null : new FormError(1, "Privacy options form is not required.");
        ConsentInformation.MAIN.post(() -> listener.onConsentFormDismissed(error));
    }
}
