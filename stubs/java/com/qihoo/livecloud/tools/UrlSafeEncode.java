/*
 * Stand-in for com.qihoo.livecloud.tools.UrlSafeEncode, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.tools;

public class UrlSafeEncode {
    public static Object encode(String p0) {
        return null;
    }
}
