/*
 * Stand-in for com.qihoo.livecloud.network.NetworkStateMonitor, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.network;

public class NetworkStateMonitor {
    private static final NetworkStateMonitor INSTANCE = new NetworkStateMonitor();

    public static com.qihoo.livecloud.network.NetworkStateMonitor getInstance() {
        return INSTANCE;
    }

    public void registerNetworkChangeListener(android.content.Context p0, NetworkChangeListener p1) {
    }

    public void unRegisterNetworkChangeListener(android.content.Context p0, NetworkChangeListener p1) {
    }

    public static interface NetworkChangeListener {

    }
}
