/*
 * Runs both plug-ins against a Robolectric activity and prints what they report instead of
 * asserting. The field initialiser stores the activity in UnityPlayer.currentActivity before
 * either plug-in is constructed. The connectivity part turns the shadowed active network off and
 * back on, sending a broadcast each time. The permissions part flips the camera rationale flag and
 * then reads the settings request off the activity.
 */
package com.selravio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selravio.permissions.util.SgPermissionsPlugin;
import com.selravio.util.net.TsConnectivityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Plays the Unity game's part; no test, the README's command alone starts it. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * The chained assignment keeps the set-up activity in the field and also publishes it through
     * UnityPlayer.currentActivity.
     */
    private final Activity activity = UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);

    @Test
    public void run() {
        TsConnectivityPlugin net = new TsConnectivityPlugin(v -> System.out.println("callback: " + v));
        System.out.println("isNetworkAvailable: " + net.isNetworkAvailable());
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // Saves the network that Robolectric reports at start so it can be restored after the
        // disconnected phase.
        NetworkInfo up = manager.getActiveNetworkInfo();
        // A null active network simulates having no connection at all.
        connectivityAction(manager, null);
        System.out.println("isNetworkAvailable: " + net.isNetworkAvailable());
        connectivityAction(manager, up);
        net.unregister();

        SgPermissionsPlugin permissions = new SgPermissionsPlugin();
        String camera = "android.permission.CAMERA";
        System.out.println("rationale: " + permissions.shouldShowRequestPermissionRationale(camera));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        System.out.println("rationale: " + permissions.shouldShowRequestPermissionRationale(camera));
        permissions.openAppSettings();
        // Pops the recorded start-for-result from the shadow's queue; it is null if nothing was
        // started, and the next line would then throw.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("started " + started.intent.getAction() + " for " + started.intent.getData()
                + ", request code " + started.requestCode);
    }

    private void connectivityAction(ConnectivityManager manager, NetworkInfo network) {
        // The state is set before the broadcast so that receivers read the new network.
        shadowOf(manager).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the queued broadcast before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
