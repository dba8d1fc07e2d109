/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central): called members only. */
package com.google.android.gms.ads;

public class ResponseInfo {
    /** No mediation network serves the stand-in's ads. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
