/*
 * Checks SgPermissionsPlugin against a Robolectric activity that each test instance publishes
 * through UnityPlayer.currentActivity. The first test checks that the rationale answer follows the
 * shadowed package manager's flag. The second checks that opening app settings starts one activity
 * for result, which the shadow records.
 */
package com.selravio.permissions.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SgPermissionsPluginTest {

    /**
     * Java runs field initialisers in declaration order, so this assignment happens before the
     * plugin field below is created.
     */
    private final Activity activity = UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
    private final SgPermissionsPlugin plugin = new SgPermissionsPlugin();

    @Test
    public void rationaleFollowsThePackageManager() {
        // Robolectric answers false until the flag is set, so this checks the false case first.
        assertFalse(plugin.shouldShowRequestPermissionRationale("android.permission.CAMERA"));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        assertTrue(plugin.shouldShowRequestPermissionRationale("android.permission.CAMERA"));
    }

    @Test
    public void openAppSettingsStartsTheAppDetailsForResult() {
        plugin.openAppSettings();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The test expects the details screen for this package with request code 4321 and the
        // default category. assertEquals on getFlags fails if any flag besides
        // FLAG_ACTIVITY_NEW_TASK is set.
        assertEquals(4321, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        assertTrue(started.intent.hasCategory(Intent.CATEGORY_DEFAULT));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.intent.getFlags());
    }
}
