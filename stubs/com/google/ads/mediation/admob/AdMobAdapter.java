// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only what the app calls.
package com.google.ads.mediation.admob;

/**
 * The AdMob network's adapter; the app names it only as the key of its request extras.
 */
public class AdMobAdapter {
}
