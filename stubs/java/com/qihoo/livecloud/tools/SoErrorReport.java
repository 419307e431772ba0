/*
 * Stand-in for com.qihoo.livecloud.tools.SoErrorReport, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.tools;

public class SoErrorReport {
    public static void report(String p0, int p1, boolean p2, boolean p3, java.util.Map<String,String> p4) {
    }
}
