/*
 * Checks MainActivity's click wiring and its back handling under Robolectric by reading the intent
 * each action starts. Every menu entry must start ContentCpuActivity with its position as
 * "select_type", and rate must start CloseApp_RateApp in mode 2. Back must pick mode 1 or mode 0
 * from the stored rating.
 */
package com.lorvavel.cpuzversion2.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent clickAndGetStarted(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Pops the next started intent, so each call sees only the intent its own click produced.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreenAndRateOpensTheRateDialog() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Same order as MainActivity's entry array, so each index is the select_type expected.
        int[] entries = {R.id.btSocMain, R.id.btDeviceMain, R.id.btSystemMain, R.id.btCameraMain,
                R.id.btSimMain, R.id.btBatteryMain, R.id.btSensorMain};
        for (int selectType = 0; selectType < entries.length; selectType++) {
            Intent started = clickAndGetStarted(activity, entries[selectType]);
            assertEquals(ContentCpuActivity.class.getName(), started.getComponent().getClassName());
            // A default of -1 makes a missing extra fail instead of matching 0.
            assertEquals(selectType, started.getIntExtra("select_type", -1));
        }
        Intent rate = clickAndGetStarted(activity, R.id.btRateMain);
        assertEquals(CloseApp_RateApp.class.getName(), rate.getComponent().getClassName());
        assertEquals(2, rate.getIntExtra("close_app", -1));
    }

    @Test
    public void backAsksForARatingUntilOneIsStoredThenOffersToClose() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Fresh preferences hold no rating, so back asks for one with mode 1.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("close_app", -1));

        // Any non-zero rating switches back to the close dialog.
        PrefUtils.setRating(activity, 4);
        activity.onBackPressed();
        Intent close = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloseApp_RateApp.class.getName(), close.getComponent().getClassName());
        assertEquals(0, close.getIntExtra("close_app", -1));
    }
}
