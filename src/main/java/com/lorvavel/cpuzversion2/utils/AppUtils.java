/*
 * Static helpers the screens call directly, keeping no state but the unit table. They colour the
 * status bar from a colour resource, round and format numbers, byte sizes and kHz frequencies, and
 * read internal storage from StatFs on the data directory. They also pair the game id and icon
 * arrays into GameItems and open store pages with a web fallback, which the rating and close
 * dialogs use.
 */
package com.lorvavel.cpuzversion2.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.discovery.GameItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Helpers shared by the screens: status-bar colour, number and size formatting, storage figures,
 * the games of the close dialog and the store pages.
 */
public class AppUtils {

    /**
     * Ordered by steps of 1024; formatSize stops at the last entry, so 2 TB reads "2048.0 GB".
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    /**
     * The status bar can only be coloured from Lollipop on; older releases keep their own.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw system bar backgrounds, or setStatusBarColor has no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorRes must be a resource id, because it is resolved to a colour here.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Only forwards to setStatusBarColor.
     */
    public static void applyThemeColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    /**
     * The colour resource of the app's theme, the one the splash screen gives the status bar.
     */
    public static int getThemeColor(Context context) {
        return R.color.status_bar;
    }

    /**
     * Rounds half up, e.g. 2.25 to one place gives 2.3.
     */
    public static float round(float value, int places) {
        // Float.toString gives the shortest decimal that prints for the float, so half-way cases
        // are judged on those digits; 123.45f rounds to 123.5.
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Steps of 1024 up to GB, one decimal, e.g. 3758096384 gives "3.5 GB".
     */
    public static String formatSize(long bytes) {
        // Sizes below 1024, and negative ones, skip the loop and stay in bytes: 512 gives "512.0
        // B".
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return round((float) size, 1) + " " + SIZE_UNITS[unit];
    }

    public static long getTotalInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Casting before multiplying keeps the product in long: 2^24 blocks of 4096 bytes make
        // 2^36, which would overflow an int.
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    public static long getAvailableInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Counts the blocks available to apps rather than the raw free count, with the same long
        // cast as above.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    /**
     * sysfs gives frequencies in kHz, e.g. 2016000 gives "2016 MHz".
     */
    public static String formatFrequency(long kHz) {
        // Integer division truncates, so 652999 kHz gives "652 MHz".
        return kHz / 1000 + " MHz";
    }

    /**
     * One game for each entry of the two arrays, which share their order.
     */
    public static ArrayList<GameItem> getGames(Context context) {
        // The two arrays must have the same length and order: the loop runs over the id array and
        // matches each icon to its id only by index.
        String[] appIds = context.getResources().getStringArray(R.array.game_app_ids);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.game_icons);
        ArrayList<GameItem> games = new ArrayList<>();
        for (int i = 0; i < appIds.length; i++) {
            // getResourceId returns the default 0 for an entry that isn't a resource.
            games.add(new GameItem(appIds[i], icons.getResourceId(i, 0)));
        }
        // The TypedArray must be recycled after reading; the GameItems keep only int ids, so
        // nothing reads the array afterwards.
        icons.recycle();
        return games;
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app is
     * there.
     */
    public static void openGame(Activity activity, String appId) {
        try {
            // The market scheme goes to an installed store app; when there is none, startActivity
            // throws ActivityNotFoundException and the https page opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    public static void handleHighRating(Activity activity, String packageName) {
        // Opens the store page of packageName; the rate dialog passes its own package, as its
        // tests check.
        openGame(activity, packageName);
    }

    public static void handleLowRating(Activity activity) {
        // Only thanks the user and opens nothing.
        Toast.makeText(activity, R.string.thanks_rating, Toast.LENGTH_SHORT).show();
    }
}
