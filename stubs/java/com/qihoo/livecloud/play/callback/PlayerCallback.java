/*
 * Stand-in for com.qihoo.livecloud.play.callback.PlayerCallback, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.play.callback;

public interface PlayerCallback {
    void onFrameDataCallBack(long playerId, int playerType, int dataType, int dataLen, byte[] data);

    void onMessage(long playerId, int cmd, int data0, int data1, int data2, long data3, long data4);

    int writeStream(long handle, int streamType, long data, int size, long pts, long dts, int flags, long extra);

    void onCustomizeSeiMeta(long playerId, byte[] uuid, byte[] data);

    void onPlayerMsg(long playerId, int cmd, long para1, long para2, int user);

    long onPacketCallBack(long playerId, long mediaType, long packetValue);

    void onSeiMeta(long nativeId, long type, byte[] data, int size);

    void onUpdateGPPlayState(long id, long nt, long bvt, long bat);

    void onUpdateStatus(long nativePlayerId, int vbps, int abps, int vfps, int afps, int fps, int bitrate, int param1, int param2, int ex);

    void onUserDefineData(long playerId, byte[] data, int length);
}
