// Stand-in for the Google consent SDK (an ad service, not rebuilt): only what the app calls.
package com.google.ads.consent;

import android.content.Context;

/**
 * The user's ad consent. No consent server is reached here, so the status stays unknown, and so
 * does whether the user is in the EEA.
 */
public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        // Fixed here, whereas the SDK returns the status it last stored.
        return ConsentStatus.UNKNOWN;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
