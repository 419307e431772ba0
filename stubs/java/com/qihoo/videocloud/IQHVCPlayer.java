/*
 * Stand-in for com.qihoo.videocloud.IQHVCPlayer, part of the 360 video-cloud SDK (QHVC), which is
 * not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud;

public interface IQHVCPlayer {
    public static interface OnPreparedListener {
        void onPrepared();
    }

    public static interface OnInfoListener {
        void onInfo(int handle, int what, int extra);
    }

    public static interface OnErrorListener {
        boolean onError(int handle, int what, int extra);
    }

    public static interface OnCompletionListener {
        void onCompletion(int handle);
    }

    public static interface OnBufferingUpdateListener {
        void onBufferingUpdate(int handle, int percent);
    }

    public static interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int handle, int width, int height);
    }

    public static interface OnSeekCompleteListener {
        void onSeekComplete(int handle);
    }

    public static interface OnBufferingEventListener {
        void onBufferingStart(int handle);

        void onBufferingProgress(int handle, int progress);

        void onBufferingStop(int handle);
    }

    public static interface onProgressChangeListener {
        void onProgressChange(int handle, int total, int progress);
    }
}
