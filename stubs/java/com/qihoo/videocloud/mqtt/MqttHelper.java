/*
 * Stand-in for com.qihoo.videocloud.mqtt.MqttHelper, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.mqtt;

public class MqttHelper {
    public boolean isValid() {
        return false;
    }

    public void disconnect(android.content.Context p0) {
    }

    public void enableLog(boolean p0) {
    }

    public void initialize(android.content.Context p0, MsgListener p1, Object p2) {
    }

    public boolean isConnected(android.content.Context p0) {
        return false;
    }

    public int publish(android.content.Context p0, String p1, int p2, boolean p3, String p4, String p5, String p6) {
        return 0;
    }

    public void subscribe(android.content.Context p0, String p1, int p2, Object p3, String p4) {
    }

    public int connect(android.content.Context p0, Object p1, Object p2, Object p3, String p4) {
        return 0;
    }

    public static interface MsgListener {
        void onConnectComplete(boolean p0, String p1);

        void onConnectLost(String p0);

        void onConnectFail(Throwable p0);

        void onMessageArrived(String p0, String p1);

        void onDeliveryComplete(String p0, String p1);

        void onDisconnect(boolean p0, Throwable p1);

        void onSubscribeSucc(boolean p0, String p1, int p2);

        void onSubscribeFail(boolean p0, String p1, int p2, String p3);

        void onUnsubscribe(boolean p0, String[] p1, String p2);
    }
}
