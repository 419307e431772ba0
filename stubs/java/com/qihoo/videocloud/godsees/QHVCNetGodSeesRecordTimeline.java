/*
 * Stand-in for com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline, part of the 360 video-cloud SDK (QHVC), which is not served and is missing
 * from the tree. Plain stand-in: only the members the code calls.
 */
package com.qihoo.videocloud.godsees;

/** One recorded span of a camera's timeline, as the native side reports it. */
public class QHVCNetGodSeesRecordTimeline {
    private long startMS;
    private long durationMS;
    private int userFlag;
    private int backgroundImageNum;
    private String backgroundImageId;
    private int recordType;
    private long timePoint;

    public long getStartMS() {
        return startMS;
    }

    public long getDurationMS() {
        return durationMS;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public int getBackgroundImageNum() {
        return backgroundImageNum;
    }

    public String getBackgroundImageId() {
        return backgroundImageId;
    }

    public int getRecordType() {
        return recordType;
    }

    public long getTimePoint() {
        return timePoint;
    }
}
