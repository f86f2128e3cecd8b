/*
 * Runs the real launcher entry against Robolectric's main-looper clock. After 2 simulated seconds
 * the splash must still be showing, and after the third it must be finishing with its next screen
 * started. Destroying it must leave AdsService started. Grants added to the application shadow
 * carry over between calls in the same test, so one test can step from no grants to both.
 */
package com.lorvavel.cpuzversion2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorvavel.cpuzversion2.smartadx.service.AdsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start job: Android opens the manifest's launcher, and after its 3 s it opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent startAndWait() {
        // The launch intent is resolved from the manifest, so this also pins which activity is the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        // idleFor advances the fake clock and runs whatever falls due, so the 3 s delay is tested
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // AdsService is looked for only after destroy, so the check holds whether the service
        // started at the 3 s mark or at teardown.
        splash.destroy();
        assertEquals(AdsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherOpensPermissionScreenUntilBothPermissionsAreGranted() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        assertEquals(PermissionRequireActivity.class.getName(), startAndWait().getComponent().getClassName());

        // With only one of the two permissions granted, the splash still routes to the permission
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(PermissionRequireActivity.class.getName(), startAndWait().getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
    }
}
