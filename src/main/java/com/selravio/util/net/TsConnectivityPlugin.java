/*
 * Tracks network connectivity for Unity code. The constructor stores the callback, gets the
 * connectivity service and registers a receiver for connectivity-change broadcasts. Each broadcast
 * then re-reads the active network and passes its connected state to the callback, and
 * isNetworkAvailable reads the same state on demand. The receiver is registered on the current
 * Unity activity, and unregistering it while it is not registered makes the platform throw.
 */
package com.selravio.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

public class TsConnectivityPlugin {

    private ConnectivityManager mConnectivityManager;
    private ConnectivityActionReceiver mReceiver;

    private TsConnectivityPluginCallback mCallback;

    public TsConnectivityPlugin(TsConnectivityPluginCallback callback) {
        mCallback = callback;
        // The service is taken from the application context, so it is not bound to the activity.
        mConnectivityManager = (ConnectivityManager)UnityPlayer.currentActivity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mReceiver = new ConnectivityActionReceiver();
        register();
    }

    public void register() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        UnityPlayer.currentActivity.registerReceiver(mReceiver, filter);
    }

    public void unregister() {
        UnityPlayer.currentActivity.unregisterReceiver(mReceiver);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        // No active network (null) counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private class ConnectivityActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            mCallback.tsOnNetworkAvailableChanged(isConnected);
        }
    }
}
