/*
 * Gives Unity code two Android permission helpers on the current Unity activity: a check for
 * whether to show a permission rationale, and a jump to this app's system details screen, where
 * the user can change its permissions.
 */
package com.selravio.permissions.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

public class SgPermissionsPlugin {

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return(UnityPlayer.currentActivity.shouldShowRequestPermissionRationale(permission));
    }

    public void openAppSettings() {
        // The package: scheme URI selects this app's own details page.
        Uri packageUri = Uri.parse("package:" + UnityPlayer.currentActivity.getPackageName());
        Intent appDetailsSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        appDetailsSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appDetailsSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityPlayer.currentActivity.startActivityForResult(appDetailsSettingsIntent, 4321);
    }
}
