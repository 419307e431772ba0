/*
 * Stand-in for com.qihoo.livecloud.plugin.ILiveCloudPlugin, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.plugin;

public class ILiveCloudPlugin {
    protected ILiveCloudPlugin(String name, String version, String minVersion, long size) {
    }

    public void setDefaultPluginInstalled(boolean p0) {
    }

    public boolean isPluginInstalled() {
        return false;
    }

    public void checkInstallPlugin(android.content.Context p0, Object p1, Object p2) {
    }

    /** No plugin is installed here, so loading fails (-1). */
    public int loadPlugin() {
        return -1;
    }
}
