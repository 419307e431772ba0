/*
 * Stand-in for net.renrira.videocloud.relaysign.LicenseManager, part of the video-cloud local
 * server SDK, which is not served and is missing from the tree. Plain stand-in: only the members
 * the code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package net.renrira.videocloud.relaysign;

public class LicenseManager {
    private static final LicenseManager INSTANCE = new LicenseManager();

    public static net.renrira.videocloud.relaysign.LicenseManager getInstance() {
        return INSTANCE;
    }

    public java.util.List<Object> getLicenseList() {
        return null;
    }

    public void destory() {
    }

    public int setGodSeesDeviceNetworkMode(String p0, String p1, int p2) {
        return 0;
    }

    public net.renrira.videocloud.relaysign.QHVCRelaySign.RelaySignData getLicense(long p0, int p1, String p2, String p3, String p4) {
        return null;
    }

    public void addElement(String p0, String p1, QHVCRelaySign.RelaySignData p2) {
    }
}
