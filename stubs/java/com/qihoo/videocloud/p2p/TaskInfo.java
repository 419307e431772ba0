/*
 * Stand-in for com.qihoo.videocloud.p2p.TaskInfo, part of the 360 video-cloud SDK (QHVC), which
 * is not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.p2p;

public class TaskInfo {
    public long downSpeed;

    public long p2pDownSpeed;

    public long cdnDownSpeed;

    public long p2pDownSize;

    public long cdnDownSize;

    public long totalSize;

    public long cachedSize;

    public boolean cacheFinish;
}
