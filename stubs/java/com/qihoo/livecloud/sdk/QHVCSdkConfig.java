/*
 * Stand-in for com.qihoo.livecloud.sdk.QHVCSdkConfig, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.sdk;

public class QHVCSdkConfig {
    public String getUserId() {
        return null;
    }

    public String getGodSeesBsid() {
        return null;
    }

    public boolean getEnableStats() {
        return false;
    }

    public String getAppVersion() {
        return null;
    }

    public String getControlUrl() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public int getNetworkType() {
        return 0;
    }

    public String getScheduleUrl() {
        return null;
    }

    public String getMachineId() {
        return null;
    }

    public String getBusinessId() {
        return null;
    }
}
