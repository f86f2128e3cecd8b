// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only what the app calls.
package com.google.android.gms.ads;

/**
 * Receives an ad's events; the stand-in never loads an ad, so none is ever raised.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
