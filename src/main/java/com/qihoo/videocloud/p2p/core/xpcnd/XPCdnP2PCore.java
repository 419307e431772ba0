/*
 * Wraps the XPCdnSDK native library behind IP2PCore and IP2PServer, following the same lifecycle
 * as the other core. initialize reads optional BID, CID, device id and log level from params,
 * calls init with the device id, and only after a success calls config with the BID and CID. The
 * SDK answers with booleans, and the code turns these into 0 or -1. createTask rewrites URLs and
 * records them in a map that destroy clears before release. getTaskInfo copies statistics out of
 * the SDK's own TaskInfo object. Unsupported operations log and return 2010.
 */
package com.qihoo.videocloud.p2p.core.xpcnd;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gongxiangyun.pcdn.XPCdnSDK;
import com.qihoo.videocloud.p2p.CancelTaskCallback;
import com.qihoo.videocloud.p2p.TaskInfo;
import com.qihoo.videocloud.p2p.core.IP2PCore;
import com.qihoo.videocloud.p2p.core.IP2PServer;
import com.qihoo.videocloud.p2p.core.P2PLogger;
import com.qihoo.videocloud.p2p.core.Util;

import java.util.HashMap;
import java.util.Map;

public class XPCdnP2PCore implements IP2PCore, IP2PServer {
    private static final String TAG = "P2PServer";

    /**
     * Reported by getVersion.
     */
    public static final String VERSION = "0.0.0.0";
    private static final String SO_VER = "1.0.00.19082201";
    public static final String SO_NAME = "libxpcdn.so";

    /**
     * True only between a successful init and the next destroy; every SDK-backed call tests it
     * first.
     */
    private boolean mInit = false;
    private Context mContext = null;

    private final XPCdnSDK mXpcdnP2p = new XPCdnSDK();

    /**
     * Original URL to rewritten play URL, filled by createTask and cleared by destroy; a repeated
     * URL overwrites its entry.
     */
    private HashMap<String, String> mHashMap = new HashMap<>();

    private synchronized void clearHashByUrl() {
        mHashMap.clear();
    }

    private synchronized void saveHashByUrl(final String url, final String playUrl) {
        mHashMap.put(url, playUrl);
    }

    /**
     * Returns "" instead of null for an unknown URL or an empty stored value.
     */
    private synchronized String getHashByUrl(final String url) {
        String hash = mHashMap.get(url);
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        }

        return "";
    }

    @Override
    public String getName() {
        return "xpcdn";
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    /**
     * A second call after a success returns 0 without reloading the library or calling init again.
     */
    @Override
    public int initialize(Context context, String cacheDir, Map<String, Object> params) {
        P2PLogger.v(TAG, "xpcdn initialize cacheDir = " + cacheDir);
        if (mInit) {
            return 0;
        }

        // Keeps the application context, not the caller's, so no shorter-lived component is held.
        mContext = context.getApplicationContext();
        Util.loadLibrary(mContext, SO_NAME);

        // These defaults are passed on to the SDK when a key is missing or its value is not a
        // String.
        String guid = "";
        String bid = "";
        String cid = "";
        if (params != null && !params.isEmpty()) {
            P2PLogger.i(TAG, "XPCdnP2PCore initialize params: " + params.toString());

            Object bidObj = params.get("com.qihoo.videocloud.p2p.core.IP2PServer.BID");
            // A value of any type other than String is ignored and the default is kept.
            if (bidObj != null && bidObj instanceof String) {
                bid = (String) bidObj;
            }

            Object cidObj = params.get("com.qihoo.videocloud.p2p.core.IP2PServer.CID");
            if (cidObj != null && cidObj instanceof String) {
                cid = (String) cidObj;
            }

            Object guidObj = params.get("com.qihoo.videocloud.p2p.core.IP2PServer.DEVICE_ID"); //设备id
            if (guidObj != null && guidObj instanceof String) {
                guid = (String) guidObj;
            }

            Object logLevelObject = params.get("com.qihoo.videocloud.p2p.core.IP2PServer.LOG_LEVEL");
            if(logLevelObject != null && logLevelObject instanceof Integer){
                int logLevel= (int)logLevelObject;
                // Only levels 0 to 4 reach the SDK; for 7 or -1, setloglevel is not called at all.
                if(logLevel>=0&&logLevel<=4){
                    XPCdnSDK.setloglevel(logLevel);
                }
            }
        }

        boolean ret = false;
        // A Throwable from the native call is swallowed, leaving ret false so initialize reports
        // -1.
        try {
            ret = XPCdnSDK.init(guid);
        } catch (Throwable ignored) {
        }

        P2PLogger.v(TAG, "xpcdn JInit ret = " + ret);

        if (ret) {
            P2PLogger.v(TAG, "xpcdn initialize ok ");
            mInit = true;

            // config runs only after a successful init; its result is only logged and does not
            // change the value returned.
            P2PLogger.v(TAG, "xpcdn config ret = " + XPCdnSDK.config(bid, cid));
        }

        // true becomes 0 and false becomes -1.
        return getRet(ret ? 0 : -1);
    }

    @Override
    public boolean isInit() {
        return mInit;
    }

    @Override
    public String createTask(String originUrl, int mode) {
        P2PLogger.v(TAG, "xpcdn getPlayUrl origin url = " + originUrl + ", mode = " + mode);

        if (!mInit) {
            P2PLogger.i(TAG, "xpcdn not init, return");
            return originUrl;
        }

        if (TextUtils.isEmpty(originUrl)) {
            P2PLogger.i(TAG, "xpcdn url is empty, return");
            return originUrl;
        }

        // Unlike the other core, this rewrite takes no mode; mode is only logged.
        String playUrl = XPCdnSDK.urlrewrite(originUrl);
        saveHashByUrl(originUrl, playUrl);

        P2PLogger.v(TAG, "xpcdn URL_REWRITE ret = " + playUrl);

        return playUrl;
    }

    @Override
    public void destroy() {
        // Does nothing when not initialized, so repeated calls are harmless; the map is cleared
        // before release, then context and flag are reset.
        if (mInit) {
            clearHashByUrl();

            P2PLogger.v(TAG, "xpcdn release ret = " + XPCdnSDK.release());

            mContext = null;
            mInit = false;
        }
    }

    @Override
    public int enableUpload(boolean enable) {
        // 2010 is the code every unsupported operation here returns.
        P2PLogger.v(TAG, "xpcdn not support enableUpload = " + enable);
        return 2010;
    }

    @Override
    public int setVideoRate(String originUrl, int rate) {
        P2PLogger.v(TAG, "xpcdn not support setVideoRate = " + rate);
        return 2010;
    }

    @Override
    public int setVideoDuration(String originUrl, int seconds) {
        P2PLogger.v(TAG, "xpcdn not support setVideoDuration = " + seconds);
        return 2010;
    }

    @Override
    public void cancelTask(String originUrl, CancelTaskCallback callback) {
        if (!mInit) {
            // Even without init a non-null callback is answered, with 1002.
            if (callback != null) {
                callback.onCallback(1002, "xpcdn");
            }
            return;
        }

        boolean ret = XPCdnSDK.stoptask(originUrl);

        if (callback != null) {
            // Success from stoptask reaches the callback as 0, failure as -1.
            callback.onCallback(getRet(ret ? 0 : -1), "xpcdn");
        }
        P2PLogger.v(TAG, "xpcdn STOP_TASK ret = " + ret);
    }

    @Override
    public int clearCache() {
        P2PLogger.v(TAG, "xpcdn not support clearCache ");
        return 2010;
    }

    @Override
    public int getTaskInfo(String url, TaskInfo info) {
        if (!mInit) {
            return 1002;
        }

        // A fresh SDK object that getinfo fills for this URL.
        com.qihoo.gongxiangyun.pcdn.TaskInfo taskInfo = new com.qihoo.gongxiangyun.pcdn.TaskInfo();
        boolean ret = XPCdnSDK.getinfo(url, taskInfo);
        if (ret) {
            P2PLogger.v(TAG, "xpcdn get task info. url = " + url + ", info = " + taskInfo.toString());
            // A null info is skipped, yet 0 is still returned as long as the SDK call succeeded.
            if(info != null) {
                // Six fields are copied, including total speed and total size.
                info.downSpeed = taskInfo.downSpeed;
                info.p2pDownSpeed =taskInfo.p2pDownSpeed;
                info.cdnDownSpeed = taskInfo.cdnDownSpeed;

                info.p2pDownSize = taskInfo.p2pDownSize;
                info.cdnDownSize = taskInfo.cdnDownSize;

                info.totalSize = taskInfo.totalSize;
            }

            return 0;
        }

        return -1;
    }

    @Override
    public int setCacheSize(int size) {
        P2PLogger.v(TAG, "xpcdn not support setCacheSize = " + size);
        return 2010;
    }


    /**
     * Maps 0 to 0 and anything else to -1.
     */
    private int getRet(int ret) {
        return ret == 0 ? 0 : -1;
    }

    @Override
    public long getContinuousCacheSizeFromPos(String url, long pos) {
        // not supported by xpcdn
        return 0;
    }
}
