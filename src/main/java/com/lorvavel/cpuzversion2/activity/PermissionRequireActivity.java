/*
 * Shows a screen whose button requests READ_PHONE_STATE and CAMERA together. When the system
 * returns results for that request code and every listed permission is granted, it starts
 * MainActivity and finishes itself, so back doesn't return here.
 */
package com.lorvavel.cpuzversion2.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.utils.AppUtils;

/**
 * Asks for the permissions the splash screen checks, and opens MainActivity once all are granted.
 */
public class PermissionRequireActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 1;

    /**
     * This is both the set requested and the count the grants must reach, so adding an entry here
     * raises the number of grants needed to leave the screen.
     */
    String[] permissions = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.CAMERA,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_require);
        AppUtils.setStatusBarColor(this, AppUtils.getThemeColor(this));

        findViewById(R.id.btRequestPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(PermissionRequireActivity.this, permissions, REQUEST_PERMISSIONS);
            }
        });
    }

    /**
     * Stays on this screen while any permission is denied, so the user can ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts grants instead of checking positions: GRANTED then DENIED gives 1, short of 2,
        // and an empty result array, as a cancelled request gives, gives 0.
        int granted = 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted++;
            }
        }
        // this.permissions is the field, not the parameter of the same name, so the count needed
        // comes from what this screen asked for.
        if (requestCode == REQUEST_PERMISSIONS && granted == this.permissions.length) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
