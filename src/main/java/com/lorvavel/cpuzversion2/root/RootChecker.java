/*
 * Reports a rooted device from two local checks, without running any command: the build's tag
 * string, and whether an su file exists at any path in a fixed list.
 */
package com.lorvavel.cpuzversion2.root;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted.
 */
public class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su"
    };

    /**
     * True for a build signed with test keys, or when an su binary stands in one of the usual
     * places.
     */
    public static boolean isRooted() {
        // Build.TAGS can be null, hence the guard; the first check that holds returns at once, so
        // the loop stops at the first su file it finds.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
