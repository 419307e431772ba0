/*
 * Stand-in for com.qihoo.videocloud.godsees.NetServerApi, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.godsees;

public class NetServerApi {
    public static void getSign(android.content.Context p0, String p1, String p2, String p3, ResultCallback<com.qihoo.videocloud.godsees.NetServerApi.SignData> p4) {
    }

    public static class SignData {
        public String getTopic() {
            return null;
        }

        public String getRandom() {
            return null;
        }

        public String getAclSign() {
            return null;
        }

        public String getAppkey() {
            return null;
        }

        public String getUsername() {
            return null;
        }

        public String getUserSign() {
            return null;
        }

        public void setUsername(String p0) {
        }

        public void setTopic(String p0) {
        }

        public void setAclSign(String p0) {
        }

        public void setUserSign(String p0) {
        }
    }

    public static interface ResultCallback<T> {
        void onSuccess(com.qihoo.videocloud.godsees.NetServerApi.SignData data);

        void onFailed(int code, String msg);
    }
}
