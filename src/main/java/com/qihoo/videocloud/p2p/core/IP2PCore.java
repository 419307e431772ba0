/*
 * Declares the operations a P2P engine offers: identifying itself, initialising with an app key
 * and a parameter map, creating a task from a URL, and then tuning, querying or cancelling that
 * task by the hash string it returns, plus cache, upload and teardown control.
 */
package com.qihoo.videocloud.p2p.core;

import android.content.Context;

import com.qihoo.videocloud.p2p.CancelTaskCallback;
import com.qihoo.videocloud.p2p.TaskInfo;

import java.util.Map;

public interface IP2PCore {
    String getVersion();

    String getName();

    boolean isInit();

    int initialize(Context context, final String appKey, Map<String, Object> params);

    /**
     * The returned string is the taskHash that the task methods below expect.
     */
    String createTask(String url, int priority);

    int setVideoRate(String taskHash, int rate);

    int setVideoDuration(String taskHash, int duration);

    long getContinuousCacheSizeFromPos(String taskHash, long pos);

    void cancelTask(String taskHash, CancelTaskCallback callback);

    int getTaskInfo(String taskHash, TaskInfo info);

    int setCacheSize(int sizeInMb);

    int enableUpload(boolean enable);

    int clearCache();

    void destroy();

}
