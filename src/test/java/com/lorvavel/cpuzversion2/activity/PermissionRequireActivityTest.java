/*
 * Walks PermissionRequireActivity through one request. The button's request must name both
 * permissions. A partial grant must leave the screen open with nothing started, and a full grant
 * must start MainActivity and finish.
 */
package com.lorvavel.cpuzversion2.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.globalhell.cpuz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequireActivityTest {

    @Test
    public void asksForBothPermissionsAndOpensMainOnceBothAreGranted() {
        PermissionRequireActivity activity = Robolectric.setupActivity(PermissionRequireActivity.class);
        activity.findViewById(R.id.btRequestPermission).performClick();
        // The shadow records the request without asking anyone, so the test feeds the results back
        // by hand with the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        // One grant out of two, so the screen must stay.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Both permissions are granted, so the activity finishes and MainActivity is the next
        // started intent.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
