/*
 * Stand-in for com.yunfan.net.YFTaskInfo, part of the Yunfan P2P SDK, which is not served and is
 * missing from the tree. Plain stand-in: only the members the code calls; it does no video work
 * (the real SDK is native), and answers with empty values.
 */
package com.yunfan.net;

public class YFTaskInfo {
    public long downSpeed;

    public long p2pDownSpeed;

    public long cdnDownSpeed;

    public long p2pDownSize;

    public long cdnDownSize;

    public long continuousCacheSize;

    public long totalSize;
}
