/*
 * Decides for each ad slot whether to show it: a stored ads-removed flag hides the container, and
 * otherwise the slot layout is inflated into it. It also builds the extras bundle for
 * non-personalized requests.
 */
package com.lorvavel.cpuzversion2.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills the screens' native ad slots.
 */
public class AdLoader {

    /**
     * Hides the container once ads are removed; otherwise inflates layoutRes into it as the ad
     * slot.
     */
    public static void loadNativeAd(String adUnitId, LinearLayout container, Context context, String placementId, int layoutRes, boolean large) {
        // The flag is checked before the container is touched, so with ads removed nothing is
        // inflated.
        if (PrefUtils.isAdsRemoved(context)) {
            container.setVisibility(View.GONE);
            return;
        }
        // Clearing first keeps a repeat call from stacking layouts, so the container always ends
        // up with exactly one child.
        container.removeAllViews();
        LayoutInflater.from(context).inflate(layoutRes, container, true);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The network extras with which AdMob serves non-personalized ads.
     */
    public static Bundle getNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
