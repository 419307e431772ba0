/*
 * Stand-in for com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline, part of the 360 video-cloud SDK (QHVC), which is not served and is missing
 * from the tree. Plain stand-in: only the members the code calls.
 */
package com.qihoo.videocloud.godsees;

/** A recorded span handed to the app's timeline listeners. */
public class QHVCGodSeesRecordTimeline {
    private long startMS;
    private long durationMS;
    private int userFlag;
    private int backgroundImageNum;
    private String backgroundImageId;

    public void setStartMS(long startMS) {
        this.startMS = startMS;
    }

    public void setDurationMS(long durationMS) {
        this.durationMS = durationMS;
    }

    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }

    public void setBackgroundImageNum(int backgroundImageNum) {
        this.backgroundImageNum = backgroundImageNum;
    }

    public void setBackgroundImageId(String backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }
}
