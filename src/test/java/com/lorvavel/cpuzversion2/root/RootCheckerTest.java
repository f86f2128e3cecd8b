/*
 * Drives RootChecker.isRooted() through Robolectric's ShadowBuild, setting the build tags before
 * each call. Test-keys in the tags are enough for a true result. Release-keys or no tags give
 * false when no su binary is present.
 */
package com.lorvavel.cpuzversion2.root;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RootCheckerTest {

    @Test
    public void testKeysMeanRootedAndReleaseKeysWithoutSuDoNot() {
        ShadowBuild.setTags("dev-keys,test-keys");
        assertTrue(RootChecker.isRooted());
        // no su binary stands in the usual places on the test machine
        ShadowBuild.setTags("release-keys");
        assertFalse(RootChecker.isRooted());
        // Null tags must not throw and must read as not rooted.
        ShadowBuild.setTags(null);
        assertFalse(RootChecker.isRooted());
    }
}
