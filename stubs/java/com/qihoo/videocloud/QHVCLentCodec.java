/*
 * Stand-in for com.qihoo.videocloud.QHVCLentCodec, part of the 360 video-cloud SDK (QHVC), which
 * is not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud;

public class QHVCLentCodec {
    public static boolean supportLent265dec(android.content.Context p0) {
        return false;
    }

    public static void downloadAndInstall(android.content.Context p0) {
    }

    public static boolean isLentSoInApk(android.content.Context p0) {
        return false;
    }

    public static String getLentSoInstallPath(android.content.Context p0) {
        return null;
    }

    public static String getPluginDir() {
        return null;
    }
}
