/*
 * Holds one transfer task's speeds and byte counts as public mutable fields that default to zero.
 * XPCdnSDK.getinfo takes an instance as a parameter.
 */
package com.qihoo.gongxiangyun.pcdn;

public class TaskInfo {
    public int provider;
    // 下载速度
    public long downSpeed;
    // p2p速度
    public long p2pDownSpeed;
    // cdn速度
    public long cdnDownSpeed;
    // p2p下载量
    public long p2pDownSize;
    // cdn下载量
    public long cdnDownSize;
    public long totalSize;

    @Override
    public String toString() {
        // Lists every field in declaration order as name=value pairs inside TaskInfo{...}, for
        // logging.
        return "TaskInfo{" +
                "provider=" + provider +
                ", downSpeed=" + downSpeed +
                ", p2pDownSpeed=" + p2pDownSpeed +
                ", cdnDownSpeed=" + cdnDownSpeed +
                ", p2pDownSize=" + p2pDownSize +
                ", cdnDownSize=" + cdnDownSize +
                ", totalSize=" + totalSize +
                '}';
    }
}
