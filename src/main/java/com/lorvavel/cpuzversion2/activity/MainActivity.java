/*
 * Builds the main menu: each entry view gets a click listener that starts ContentCpuActivity with
 * the entry's index as the int extra "select_type". The rate entry and the back key both start
 * CloseApp_RateApp, with an int extra "close_app" that picks the dialog's mode. The rating stored
 * through PrefUtils decides which mode the back key uses.
 */
package com.lorvavel.cpuzversion2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.utils.AppUtils;
import com.lorvavel.cpuzversion2.utils.PrefUtils;

/**
 * Main menu: one entry per info screen, each opening ContentCpuActivity with its "select_type",
 * and a rate entry.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Entry views in select_type order: 0 SoC, 1 Device, 2 System, 3 Camera, 4 SIM, 5 Battery,
     * 6 Sensors.
     */
    private final int[] entryIds = {
            R.id.btSocMain,
            R.id.btDeviceMain,
            R.id.btSystemMain,
            R.id.btCameraMain,
            R.id.btSimMain,
            R.id.btBatteryMain,
            R.id.btSensorMain
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getThemeColor hands over a colour resource id rather than a colour, and
        // setStatusBarColor resolves it.
        AppUtils.setStatusBarColor(this, AppUtils.getThemeColor(this));

        for (int i = 0; i < entryIds.length; i++) {
            // The listener can't read the loop variable, which keeps changing, so each pass
            // captures its own copy; entry 3, for example, always sends select_type 3.
            final int selectType = i;
            findViewById(entryIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ContentCpuActivity.class);
                    intent.putExtra("select_type", selectType);
                    startActivity(intent);
                }
            });
        }

        // Mode 2 rates, then comes back here.
        findViewById(R.id.btRateMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCloseApp(2);
            }
        });
    }

    /**
     * Asks for a rating before closing while none is stored (mode 1), else shows the close dialog
     * (mode 0).
     */
    @Override
    public void onBackPressed() {
        // Example: a fresh install reads rating 0 and opens mode 1, and after a 4-star rating the
        // same key opens mode 0.
        openCloseApp(PrefUtils.getRating(this) == 0 ? 1 : 0);
    }

    /**
     * All three modes go to the same activity, and only the "close_app" extra differs: 0, 1 or 2,
     * as the callers above pass it.
     */
    private void openCloseApp(int mode) {
        Intent intent = new Intent(this, CloseApp_RateApp.class);
        intent.putExtra("close_app", mode);
        startActivity(intent);
    }
}
