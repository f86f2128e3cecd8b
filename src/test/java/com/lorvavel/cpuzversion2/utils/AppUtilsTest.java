/*
 * Pins AppUtils' number and size helpers to exact text and values, and checks that openGame opens
 * the web store page when no store app is installed. The last test runs on a Robolectric activity
 * whose package manager knows only a browser for https links, and then reads the intent that was
 * started.
 */
package com.lorvavel.cpuzversion2.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void roundGoesHalfUp() {
        // A halfway value rounds away from zero: 2.25 goes to 2.3 and -2.25 goes to -2.3, while
        // 2.24 stays 2.2.
        assertEquals(2.3f, AppUtils.round(2.25f, 1), 0f);
        assertEquals(2.2f, AppUtils.round(2.24f, 1), 0f);
        assertEquals(-2.3f, AppUtils.round(-2.25f, 1), 0f);
        assertEquals(12f, AppUtils.round(11.71875f, 0), 0f);
    }

    @Test
    public void formatSizeStepsBy1024UpToGigabytes() {
        assertEquals("0.0 B", AppUtils.formatSize(0));
        assertEquals("1023.0 B", AppUtils.formatSize(1023));
        assertEquals("1.0 KB", AppUtils.formatSize(1024));
        assertEquals("1.5 MB", AppUtils.formatSize(1536L * 1024));
        // 3758096384 is 3.5 × 1024³, so the value is divided by 1024 three times to reach GB.
        assertEquals("3.5 GB", AppUtils.formatSize(3758096384L));
        // GB is the largest unit: 2⁴¹ bytes shows as 2048.0 GB rather than moving to a higher
        // unit.
        assertEquals("2048.0 GB", AppUtils.formatSize(2L << 40));
    }

    @Test
    public void formatFrequencyShowsKilohertzAsWholeMegahertz() {
        assertEquals("2016 MHz", AppUtils.formatFrequency(2016000));
        // Kilohertz are divided by 1000 and truncated, not rounded, so 652999 gives 652.
        assertEquals("652 MHz", AppUtils.formatFrequency(652999));
    }

    @Test
    public void openGameFallsBackToTheWebStoreWithoutAStoreApp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With checkActivities(true), starting an intent that no registered activity resolves
        // fails, so only an intent the package manager can resolve gets started.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // The browser, registered for https VIEW intents, is the only handler present, so only the
        // web store link can resolve.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        // The started intent must carry the web store URL with the game's package as its id.
        AppUtils.openGame(activity, "com.example.game.one");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game.one",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
