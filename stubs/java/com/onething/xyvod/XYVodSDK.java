/*
 * Stand-in for com.onething.xyvod.XYVodSDK, part of the XingYu (OneThing) VOD SDK, which is not
 * served and is missing from the tree. Plain stand-in: only the members the code calls; it does
 * no video work (the real SDK is native), and answers with empty values.
 */
package com.onething.xyvod;

public class XYVodSDK {
    public static void setLogEnable(int p0) {
    }

    public static int INIT(boolean p0) {
        return 0;
    }

    public static String URL_REWRITE(String p0, int p1) {
        return null;
    }

    public static String RELEASE() {
        return null;
    }

    public static int STOP_TASK(String p0) {
        return 0;
    }

    public static String GET_INFO(String p0) {
        return null;
    }
}
