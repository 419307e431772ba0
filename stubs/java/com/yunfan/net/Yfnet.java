/*
 * Stand-in for com.yunfan.net.Yfnet, part of the Yunfan P2P SDK, which is not served and is
 * missing from the tree. Plain stand-in: only the members the code calls; it does no video work
 * (the real SDK is native), and answers with empty values.
 */
package com.yunfan.net;

public class Yfnet {
    public int JPauseTask(String p0) {
        return 0;
    }

    public int JCleanCache() {
        return 0;
    }

    public int JCreateTask(String p0, String[] p1, String[] p2) {
        return 0;
    }

    public int JRunTask(String p0) {
        return 0;
    }

    public int JClear() {
        return 0;
    }

    public int JEnableUpload(boolean p0) {
        return 0;
    }

    public long JGetContinuousCacheSizeFromPos(String p0, long p1) {
        return 0;
    }

    public int JGetTaskInfo(String p0, com.yunfan.net.YFTaskInfo[] p1) {
        return 0;
    }

    public static void JSetAppContext(android.content.Context p0) {
    }

    public int JInit(String p0, String p1, String p2, com.yunfan.net.IYfCallBack p3) {
        return 0;
    }

    public int JSetVideoDuration(String p0, int p1) {
        return 0;
    }

    public int JSetVideoRate(String p0, int p1) {
        return 0;
    }
}
