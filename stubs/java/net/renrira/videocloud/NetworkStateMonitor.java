/*
 * Stand-in for net.renrira.videocloud.NetworkStateMonitor, part of the video-cloud local server
 * SDK, which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package net.renrira.videocloud;

public class NetworkStateMonitor {
    private static final NetworkStateMonitor INSTANCE = new NetworkStateMonitor();

    public static String getNetworkType(int type) {
        return "";
    }

    public static int getNetworkType(android.content.Context p0) {
        return 0;
    }

    public static NetworkStateMonitor getInstance() {
        return INSTANCE;
    }

    public void registerNetReceiver(android.content.Context p0, NetworkChangeListener p1) {
    }

    public void unRegisterNetReceiver(android.content.Context p0) {
    }

    public static interface NetworkChangeListener {
        void onNetworkChange(int type);
    }
}
