/*
 * Tests TsConnectivityPlugin by driving the shadowed ConnectivityManager and the connectivity
 * broadcast. Each value the plug-in passes to its callback is recorded in calls. setNetwork
 * replaces the active network, and broadcast sends the change and drains the main looper so
 * delivery finishes before assertions. Field order matters because the activity is published
 * through UnityPlayer.currentActivity before the plugin is constructed.
 */
package com.selravio.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TsConnectivityPluginTest {

    private final Activity activity = UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
    /**
     * The callback appends to this list in order, and the last test compares the whole list.
     */
    private final List<Boolean> calls = new ArrayList<>();
    private final TsConnectivityPlugin plugin = new TsConnectivityPlugin(calls::add);

    private void setNetwork(boolean connected) {
        // Builds a wifi network whose detailed state and isConnected both follow the flag, while
        // isAvailable stays true.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    private void broadcast() {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void isNetworkAvailableOnlyWithAConnectedActiveNetwork() {
        setNetwork(true);
        assertTrue(plugin.isNetworkAvailable());
        // A null active network is checked separately from a network that reports itself
        // disconnected.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(plugin.isNetworkAvailable());
        setNetwork(false);
        assertFalse(plugin.isNetworkAvailable());
    }

    @Test
    public void everyBroadcastWhileRegisteredReportsTheCurrentState() {
        setNetwork(false);
        broadcast();
        broadcast();
        setNetwork(true);
        broadcast();
        plugin.unregister();
        broadcast();
        plugin.register();
        broadcast();
        // Two disconnected broadcasts add false and false, and the connected one adds true. The
        // broadcast after unregister adds nothing, and the one after register adds true, giving
        // four entries.
        assertEquals(Arrays.asList(false, false, true, true), calls);
    }
}
