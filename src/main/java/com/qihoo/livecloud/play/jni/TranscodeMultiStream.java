/*
 * Follows the same handle lifecycle as the single-stream wrapper, but drives a native engine that
 * remuxes one input into an output of the given width, height, bitrate and fps, using a mode and a
 * list of layout params. create() stores the native handle, startRemux passes it along with all
 * settings and the callback, and destory releases it and clears it. Each of these logs its call
 * and returns -1 when the handle state doesn't allow it. No stop method is exposed here.
 */
package com.qihoo.livecloud.play.jni;

import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.model.RemuxLayoutParam;

import java.util.List;

public class TranscodeMultiStream
{
    private static final String TAG = "TranscodeMultiStream";
    public static long TranscodeTCommandError = -1;
    public static long TranscodeTCommandSucess = 0;
    public static long TranscodeTCommandProgress = 1;
    public static long TranscodeTParamComplete = 0;
    public static long TranscodeTParamDestory = 1;
    public static long TranscodeTParamError = -1;

    /**
     * Nonzero only between a create and the matching destory.
     */
    private long mNativeHandle = 0;

    static
    {
        LocalSoLoadManager.getInstance().loadSo("qhffmpeg", "Transcode");
    }


    public interface TranscodeMsgCallBack
    {
        void onMsg(long msg_id, long param);
    }

    public int create()
    {
        if (this.mNativeHandle != 0)
        {
            return -1;
        }

        PlayerLogger.i(TAG, "create");
        mNativeHandle = createDualNative();
        return 0;
    }

    public int destory()
    {
        if (this.mNativeHandle == 0)
        {
            return -1;
        }


        PlayerLogger.i(TAG, "destory");
        int ret = destoryDualNative(this.mNativeHandle);
        // Cleared even when the native destroy reports an error, so a later create can build a new
        // instance.
        this.mNativeHandle = 0;
        return ret;
    }


    public int startRemux(String inputurl, int mode, List<RemuxLayoutParam> layouts, int width, int height, int bitrate, int fps, String outfileUrl, String outDesc, TranscodeMsgCallBack callBack)
    {
        if (this.mNativeHandle == 0)
        {
            return -1;
        }

        PlayerLogger.i(TAG, "startRemux");

        return startDualRemuxNative(this.mNativeHandle, inputurl, mode, layouts, width, height, bitrate, fps, outfileUrl, outDesc, callBack);
    }

    private native long createDualNative();

    private native int destoryDualNative(long handle);

    private native int startDualRemuxNative(long handle, String inputurl, int mode, List< RemuxLayoutParam > layouts, int width, int height, int bitrate, int fps, String outfileUrl, String outDesc, TranscodeMsgCallBack callBack);
}
