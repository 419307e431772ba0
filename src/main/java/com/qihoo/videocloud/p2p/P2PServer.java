/*
 * Static entry point to the P2P module: each method sends its call straight to the shared
 * P2PMagager.getInstance() object and returns that result unchanged, so all callers share one
 * manager's tasks, cache and settings. Only setLogLevel adds a check of its own, and getErrorMsg
 * is the one method that works alone, turning numeric error codes into readable messages.
 */
package com.qihoo.videocloud.p2p;

import android.content.Context;

import com.qihoo.videocloud.p2p.core.IP2PServer;
import com.qihoo.videocloud.p2p.core.P2PLogger;
import com.qihoo.videocloud.p2p.core.P2PMagager;

import java.util.Map;

/**
 * P2P服务，负责对于p2p服务的使用
 */
public class P2PServer implements IP2PServer {
    /**
     * Copied from P2PLogger when the class is loaded; the fields are not final, so code that
     * reassigns them also changes the range that setLogLevel accepts.
     */
    public static int LOG_LEVEL_TRACE = P2PLogger.LOG_LEVEL_TRACE;
    public static int LOG_LEVEL_DEBUG = P2PLogger.LOG_LEVEL_DEBUG;
    public static int LOG_LEVEL_INFO = P2PLogger.LOG_LEVEL_INFO;
    public static int LOG_LEVEL_WARN = P2PLogger.LOG_LEVEL_WARN;
    public static int LOG_LEVEL_ERROR = P2PLogger.LOG_LEVEL_ERROR;
    public static int LOG_LEVEL_NONE = P2PLogger.LOG_LEVEL_NONE;

    private static int sLogLevel = LOG_LEVEL_NONE;

    /**
     * 设置日志等级
     *
     * @param level 日志等级
     */
    public static void setLogLevel(int level) {
        // Accepts only levels from TRACE up to NONE, ends included; a value outside that range is
        // dropped with no error and the logger keeps its current level.
        if (level >= LOG_LEVEL_TRACE && level <= LOG_LEVEL_NONE) {
            P2PLogger.setLogLevel(level);
        }
    }

    public static String getOriginUrl(String playUrl) {
        return P2PMagager.getInstance().getOriginUrl(playUrl);
    }

    public static int clearCache() {
        return P2PMagager.getInstance().clearCache();
    }


    public static int setCacheSize(int size) {
        return P2PMagager.getInstance().setCacheSize(size);
    }

    public static long getContinuousCacheSizeFromPos(String createTaskUrl, long pos) {
        return P2PMagager.getInstance().getContinuousCacheSizeFromPos(createTaskUrl, pos);
    }

    public static int getTaskInfo(String createTaskUrl, TaskInfo taskInfo)
    {
        return P2PMagager.getInstance().getTaskInfo(createTaskUrl, taskInfo);
    }

    public static int setVideoRate(String videoPath, int rate) {
        return P2PMagager.getInstance().setVideoRate(videoPath, rate);
    }

    public static int setVideoDuration(String videoPath, int duration) {
        return P2PMagager.getInstance().setVideoDuration(videoPath, duration);
    }

    /**
     * Short form that always passes false for enableFastCache.
     */
    public static String createTask(String videoPath, int mode) {
        return createTask(videoPath, mode, false);
    }

    public static String createTask(String playUrl, int mode, boolean enableFastCache) {
        return P2PMagager.getInstance().createTask(playUrl, mode, enableFastCache);
    }

    public static void cancelTask(String videoPath, CancelTaskCallback callback) {
        P2PMagager.getInstance().cancelTask(videoPath, callback);
    }

    /**
     * Both destroy and initialize are static synchronized, so they lock the class object and one
     * cannot run while the other is in progress.
     */
    public static synchronized void destroy() {
        P2PMagager.getInstance().destroy();
    }

    /**
     * The returned int comes from the manager unchanged; getErrorMsg can turn a nonzero code into
     * text.
     */
    public static synchronized int initialize(Context androidContext, String clientKey, String vendorName, String appID, Map<String, Object> map) {
        return P2PMagager.getInstance().initialize(androidContext, clientKey, vendorName, appID, map);
    }

    public static String getKey() {
        return P2PMagager.getInstance().getKey();
    }

    public static String getNetworkType() {
        return P2PMagager.getInstance().getNetworkType();
    }

    public static String getVersion() {
        return P2PMagager.getInstance().getVersion();
    }

    public static String getNativeVersion() {
        return P2PMagager.getInstance().getNativeVersion();
    }

    /**
     * Several codes share one message: 1000 and 2000 both give the invalid-parameter text, 1002
     * and 2006 give the not-initialized text, and 1003 and 2005 give the access-denied text.
     */
    public static String getErrorMsg(int errorCode) {
        // Any code not listed below, 0 included, falls through the switch and returns this empty
        // string.
        String msg = "";
        switch (errorCode) {
            case -1: {
                msg = "未知错误";
                break;
            }
            case 1000:
            case 2000: {
                msg = "无效的参数";
                break;
            }
            case 2003: {
                msg = "创建任务失败";
                break;
            }
            case 2004: {
                msg = "找不到任务";
                break;
            }
            case 2006:
            case 1002: {
                msg = "模块没有初始化";
                break;
            }
            case 1003:
            case 2005: {
                msg = "权限不足，访问被拒绝";
                break;
            }
            case 2007: {
                msg = "绑定本地端口失败";
                break;
            }
            case 2008: {
                msg = "正在授权中";
                break;
            }
            case 2009: {
                msg = "授权失败";
                break;
            }
            case 2001 :{
                msg = "磁盘空间不足";
                break;
            }
        }
        return msg;
    }
}
