/*
 * Stand-in for com.tencent.trtc.TRTCCloudDef (TRTC SDK; its native code can't load on the JVM):
 * the volume report type the app reads.
 */
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
