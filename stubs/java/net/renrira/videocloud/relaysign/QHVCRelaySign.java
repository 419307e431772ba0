/*
 * Stand-in for net.renrira.videocloud.relaysign.QHVCRelaySign, part of the video-cloud local
 * server SDK, which is not served and is missing from the tree. Plain stand-in: only the members
 * the code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package net.renrira.videocloud.relaysign;

public class QHVCRelaySign {
    private static final QHVCRelaySign INSTANCE = new QHVCRelaySign();

    public static net.renrira.videocloud.relaysign.QHVCRelaySign getInstance() {
        return INSTANCE;
    }

    public void getRelaySign(String p0, String p1, String p2, int p3, long p4, String p5, Object p6) {
    }

    public static class RelaySignData {
        public String getSname() {
            return null;
        }

        public String getSign() {
            return null;
        }
    }

    public static interface ResultCallback<T> {
        void onSuccess(net.renrira.videocloud.relaysign.QHVCRelaySign.RelaySignData relaySignData);

        void onFailed(int statuscode, String result);
    }
}
