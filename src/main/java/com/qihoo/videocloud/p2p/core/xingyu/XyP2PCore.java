/*
 * Wraps the XYVodSDK native video P2P library behind IP2PCore and IP2PServer. initialize loads the
 * shared library, may switch SDK logging, and calls INIT; only a result of 0 sets mInit.
 * createTask turns a source URL into a play URL through the SDK and records the pair in a map.
 * destroy clears that map, releases the SDK and resets the flag, so initialize can succeed again
 * afterwards. The SDK-backed calls check mInit first and report 1002 or hand back the original URL
 * when it is false. Unsupported setters only log and return 2010.
 */
package com.qihoo.videocloud.p2p.core.xingyu;

import android.content.Context;
import android.text.TextUtils;

import com.onething.xyvod.XYVodSDK;
import com.qihoo.videocloud.p2p.CancelTaskCallback;
import com.qihoo.videocloud.p2p.TaskInfo;
import com.qihoo.videocloud.p2p.core.IP2PCore;
import com.qihoo.videocloud.p2p.core.IP2PServer;
import com.qihoo.videocloud.p2p.core.P2PLogger;
import com.qihoo.videocloud.p2p.core.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XyP2PCore implements IP2PCore, IP2PServer {
    private static final String TAG = "P2PServer";

    /**
     * Reported by getVersion.
     */
    public static final String VERSION = "3.0.6.22011101";
    private static final String SO_VER = "1.5.60.19041601";
    public static final String SO_NAME = "libxyvodsdk.so";

    /**
     * True only between a successful initialize and the next destroy; createTask, cancelTask and
     * getTaskInfo test it before touching the SDK.
     */
    private boolean mInit = false;
    private Context mContext = null;

    private final XYVodSDK mXyp2p = new XYVodSDK();

    /**
     * Original URL to rewritten play URL, filled by createTask and emptied only by destroy;
     * rewriting the same URL again overwrites the earlier entry.
     */
    private HashMap<String, String> mHashMap = new HashMap<>();

    private synchronized void clearHashByUrl() {
        mHashMap.clear();
    }

    private synchronized void saveHashByUrl(final String url, final String playUrl) {
        mHashMap.put(url, playUrl);
    }

    /**
     * Returns "" instead of null for an unknown URL or an empty stored value, so callers need no
     * null check.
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
        return "xingyu";
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    /**
     * A second call after a success returns 0 at once, without reloading the library or calling
     * INIT again.
     */
    @Override
    public synchronized int initialize(Context context, String cachePath, Map<String, Object> params) {
        P2PLogger.v(TAG, "xingyu initialize cacheDir = " + cachePath);
        if (mInit) {
            return 0;
        }

        // Keeps the application context rather than the caller's, so the stored reference does not
        // pin a shorter-lived component.
        mContext = context.getApplicationContext();
        Util.loadLibrary(mContext, SO_NAME);
        int ret = -1;
        try {// native errors are ignored, ret then stays -1
            if (params != null && !params.isEmpty()) {
                P2PLogger.i(TAG, "xingyu initialize params: " + params.toString());
                Object logLevelObject = params.get("com.qihoo.videocloud.p2p.core.IP2PServer.LOG_LEVEL");
                // Only an Integer value is used; a value of any other type is ignored and the
                // SDK's logging is left as it was.
                if(logLevelObject != null && logLevelObject instanceof Integer){
                    //0为关闭，其他值均为打开
                    XYVodSDK.setLogEnable(((Integer) logLevelObject) == 0?0:1);
                }
            }

            ret = XYVodSDK.INIT(false);
        } catch (Throwable ignored) {
        }

        P2PLogger.v(TAG, "xingyu JInit ret = " + ret);

        // Only exactly 0 counts as success: if INIT returns 1, mInit stays false and initialize
        // returns -1.
        if (isYfOk(ret)) {
            P2PLogger.v(TAG, "xingyu initialize ok ");
            mInit = true;
        }

        // Any nonzero code, including the -1 left after a caught Throwable, becomes -1.
        return getRet(ret);
    }

    @Override
    public boolean isInit() {
        return mInit;
    }

    /**
     * Synchronized with destroy, so the SDK cannot be released between the mInit check and the
     * rewrite.
     */
    @Override
    public synchronized String createTask(String originUrl, int mode) {
        P2PLogger.v(TAG, "xingyu getPlayUrl origin url = " + originUrl + ", mode = " + mode);

        if (!mInit) {
            P2PLogger.i(TAG, "xingyu not init, return");
            return originUrl;
        }

        if (TextUtils.isEmpty(originUrl)) {
            P2PLogger.i(TAG, "xingyu url is empty, return");
            return originUrl;
        }

        // The mode is passed to the SDK unchanged.
        String playUrl = XYVodSDK.URL_REWRITE(originUrl, mode);
        // The pair is recorded whatever the SDK returned, and that value goes to the caller in
        // place of the origin URL.
        saveHashByUrl(originUrl, playUrl);

        P2PLogger.v(TAG, "xingyu URL_REWRITE ret = " + playUrl);

        return playUrl;
    }

    @Override
    public synchronized void destroy() {
        // Does nothing when not initialized, so repeated calls are harmless; the map is cleared
        // before the SDK is released.
        if (mInit) {
            clearHashByUrl();

            P2PLogger.v(TAG, "xingyu RELEASE ret = " + XYVodSDK.RELEASE());

            mContext = null;
            mInit = false;
        }
    }

    @Override
    public int enableUpload(boolean enable) {
        // 2010 is the code every unsupported operation here returns, together with a "not support"
        // log.
        P2PLogger.v(TAG, "xingyu not support enableUpload = " + enable);
        return 2010;
    }

    @Override
    public int setVideoRate(String originUrl, int rate) {
        P2PLogger.v(TAG, "xingyu not support setVideoRate = " + rate);
        return 2010;
    }

    @Override
    public int setVideoDuration(String originUrl, int seconds) {
        P2PLogger.v(TAG, "xingyu not support setVideoDuration = " + seconds);

        return 2010;
    }

    @Override
    public void cancelTask(String originUrl, CancelTaskCallback callback) {
        // Even without init a non-null callback is answered, with 1002, so callers waiting on it
        // are not left hanging.
        if (!mInit) {
            if (callback != null) {
                callback.onCallback(1002, "xingyu");
            }
            return;
        }

        int ret = XYVodSDK.STOP_TASK(originUrl);

        if (callback != null) {
            // The raw SDK code is logged, but the callback only sees it collapsed to 0 or -1.
            callback.onCallback(getRet(ret), "xingyu");
        }
        P2PLogger.v(TAG, "xingyu STOP_TASK ret = " + ret);
    }

    @Override
    public int clearCache() {
        P2PLogger.v(TAG, "xingyu not support clearCache ");
        return 2010;
    }

    @Override
    public int getTaskInfo(String url, TaskInfo info) {
        if (!mInit) {
            return 1002;
        }

        // the SDK returns the task info as a JSON string
        String info1 = XYVodSDK.GET_INFO(url);
        // An empty SDK string, a null info or unparsable JSON all yield -1.
        if (!TextUtils.isEmpty(info1) && info != null) {
            try {
                JSONObject jo = new JSONObject(info1);
                // optInt gives 0 for a missing key, so {"down_cdn":500} returns 0 with cdnDownSize
                // 500 and the other three fields 0.
                info.p2pDownSpeed = jo.optInt("down_peer_speed");
                info.cdnDownSpeed = jo.optInt("down_cdn_speed");
                info.p2pDownSize = jo.optInt("down_peer");
                info.cdnDownSize = jo.optInt("down_cdn");
                return 0;
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    @Override
    public int setCacheSize(int size) {
        P2PLogger.v(TAG, "xingyu not support setCacheSize = " + size);
        return 2010;
    }


    /**
     * Maps 0 to 0 and anything else to -1, for example 3 or -7 to -1.
     */
    private int getRet(int ret) {
        return ret == 0 ? 0 : -1;
    }

    private static boolean isYfOk(int ret) {
        return ret == 0;
    }

    @Override
    public long getContinuousCacheSizeFromPos(String originUrl, long pos) {
        return 0;
    }
}
