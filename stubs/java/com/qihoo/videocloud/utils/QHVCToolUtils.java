/*
 * Stand-in for com.qihoo.videocloud.utils.QHVCToolUtils, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.utils;

public class QHVCToolUtils {
    public static org.json.JSONObject stringConvertToJSONObject(String p0) {
        return null;
    }

    public static String jsonObjectConvertToString(org.json.JSONObject p0) {
        return null;
    }

    public static int objectToInt(Object p0, int p1) {
        return 0;
    }
}
