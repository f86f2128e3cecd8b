/*
 * Wraps one private preferences file holding the user's star rating and the ads-removed flag.
 * Readers go through these methods, which fix the file name, the keys and the defaults, and each
 * call fetches the file again.
 */
package com.lorvavel.cpuzversion2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's SharedPreferences.
 */
public class PrefUtils {

    private static final String PREFS_NAME = "cpu_prefs";
    private static final String KEY_RATING = "rating";
    private static final String KEY_ADS_REMOVED = "ads_removed";

    /**
     * MODE_PRIVATE keeps the file to this app, and the framework caches the instance, so calling
     * this every time costs little.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stars the user gave, 0 while none are stored.
     */
    public static int getRating(Context context) {
        return getPrefs(context).getInt(KEY_RATING, 0);
    }

    public static void setRating(Context context, int rating) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getRating right after returns the new stars.
        getPrefs(context).edit().putInt(KEY_RATING, rating).apply();
    }

    /**
     * Only a purchase could set this flag, and the app has none, so it stays false.
     */
    public static boolean isAdsRemoved(Context context) {
        // Defaults to false, so with no key stored the ads stay on.
        return getPrefs(context).getBoolean(KEY_ADS_REMOVED, false);
    }
}
