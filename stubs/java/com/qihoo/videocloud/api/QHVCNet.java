/*
 * Stand-in for com.qihoo.videocloud.api.QHVCNet, the public face of the 360 video-cloud network
 * SDK (QHVC), which is not served and is missing from the tree. A plain stand-in over the tree's
 * own net.renrira.videocloud.LocalServer: the local cache server is started, sized, listed and
 * cleaned through it (its native library isn't here, so it doesn't start), and while it isn't
 * running a play url is the original url. Only the members the code calls.
 */
package com.qihoo.videocloud.api;

import android.content.Context;

import net.renrira.videocloud.LocalServer;

import java.util.Map;

public class QHVCNet {
    protected static Context sContext;
    protected static String sBusinessId;

    /** The cloud service needs the SDK's native side; it doesn't start here. */
    public static boolean startService(Context context, String appId, String customId, String moduleType,
                                       Map<String, Object> options) {
        sContext = context == null ? null : context.getApplicationContext();
        return false;
    }

    public static void stopService() {
    }

    protected static void networkCheck() {
    }

    public static void setLogLevel(int level) {
        LocalServer.setLogLevel(level);
    }

    public static boolean startLocalServer(Context context, String cacheDir, String appId, String appName,
                                           Map<String, Object> options) {
        return LocalServer.initialize(context, cacheDir, appId, appName, options);
    }

    public static boolean setCacheSize(int maxMBSize) {
        return LocalServer.setCacheSize(maxMBSize);
    }

    public static LocalServer.FileCacheInfo[] getALLCacheFileInfo() {
        return LocalServer.getALLCacheFileInfo();
    }

    public static int removeCacheFile(LocalServer.FileCacheInfo... caches) {
        return LocalServer.removeCacheFile(caches);
    }

    /** The local server's url for rid when it runs, else the original url. */
    public static String getPlayUrl(String rid, String url, String name, int autoPrecache, String tag, int level) {
        if (!LocalServer.isInitialized()) {
            return url;
        }
        return LocalServer.getPlayUrl(url, rid, name, level, tag, autoPrecache);
    }
}
