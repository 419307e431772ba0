/* Stand-in for com.hw.videoprocessor.util.VideoProgressListener (VideoProcessor, only on JitPack). */
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** Progress from 0 to 1. */
    void onProgress(float progress);
}
