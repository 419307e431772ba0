/*
 * Stand-in for com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimelineDay, part of the 360 video-cloud SDK (QHVC), which is not served and is missing
 * from the tree. Plain stand-in: only the members the code calls.
 */
package com.qihoo.videocloud.godsees;

/** A day that has recordings, handed to the app's by-day listeners. */
public class QHVCGodSeesRecordTimelineDay {
    private final long timePoint;
    private final int userFlag;

    public QHVCGodSeesRecordTimelineDay(long timePoint, int userFlag) {
        this.timePoint = timePoint;
        this.userFlag = userFlag;
    }

    @Override
    public String toString() {
        return "QHVCGodSeesRecordTimelineDay{timePoint=" + timePoint + ", userFlag=" + userFlag + "}";
    }
}
