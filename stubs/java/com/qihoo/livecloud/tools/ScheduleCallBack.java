/*
 * Stand-in for com.qihoo.livecloud.tools.ScheduleCallBack, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.tools;

public interface ScheduleCallBack {
    void scheduleState(int event, int code, String sid, com.qihoo.livecloud.tools.ServerAddrs serverAddress);
}
