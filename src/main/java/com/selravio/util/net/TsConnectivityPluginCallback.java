/*
 * Receives connectivity changes; true means the active network is connected.
 */
package com.selravio.util.net;

public interface TsConnectivityPluginCallback {

    void tsOnNetworkAvailableChanged(boolean isNetworkAvailable);
}
