/*
 * Adapts the Yunfan Yfnet native engine to the IP2PCore and IP2PServer interfaces. initialize must
 * succeed first; until then, calls return 1002, 0 or the unchanged URL. createTask records a
 * URL-to-hash mapping that every later per-URL call looks up, and an unknown URL yields 1001 or 0.
 * The engine callback marks hashes whose cache has finished; getTaskInfo reads these marks and
 * cancelTask removes them. Raw engine codes are translated through getRet, and destroy resets all
 * state so initialize can run again.
 */
package com.qihoo.videocloud.p2p.core.yunfan;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.videocloud.p2p.CancelTaskCallback;
import com.qihoo.videocloud.p2p.TaskInfo;
import com.qihoo.videocloud.p2p.core.IP2PCore;
import com.qihoo.videocloud.p2p.core.IP2PServer;
import com.qihoo.videocloud.p2p.core.P2PLogger;
import com.qihoo.videocloud.p2p.core.Util;
import com.yunfan.net.IYfCallBack;
import com.yunfan.net.YFTaskInfo;
import com.yunfan.net.Yfnet;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class YfP2PCore implements IP2PCore, IP2PServer {
    private static final String TAG = "P2PServer";

    public static final String VERSION = "3.0.6.22011101";
    private static final String SO_VER = "1.0.58.19031501";
    public static final String SO_NAME = "yfnet_360";
    public static final String TOKEN = "YOUR_YUNFAN_TOKEN";
    /**
     * Set only after JInit reports success and cleared by destroy; every public operation checks
     * it first.
     */
    private boolean mInit = false;

    private Context mContext = null;
    private final Yfnet mYfp2p = new Yfnet();

    // 媒资hash和url的对应关系表
    private HashMap<String, String> mHashMap = new HashMap<>();
    /**
     * Holds the hashes the engine reported as fully cached; touched only through synchronized
     * helpers, so the engine callback and the public methods never change it at the same time.
     */
    private HashSet<String> mCacheFinshSet = new HashSet<>();
    /**
     * Passed to JInit; every event is logged, but only type 0 changes state.
     */
    private IYfCallBack mCallback = new IYfCallBack() {
        @Override
        public void CallBack(int type, String value) {
            P2PLogger.v(TAG, "yunfan IYfCallBack type = " + type + "value = " + value);
            // type 0 carries the hash of a task whose cache has finished
            if (type == 0) {
                saveFinishCache(value);
            }
        }
    };

    private synchronized void clearFinishCache() {
        mCacheFinshSet.clear();
    }

    private synchronized void clearHashByUrl() {
        mHashMap.clear();
    }

    /**
     * Yields "" rather than null for unknown URLs, so callers need only a TextUtils.isEmpty check.
     */
    private synchronized String getHashByUrl(String url) {
        String hash = mHashMap.get(url);
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        }
        return "";
    }

    private synchronized boolean isCacheFinish(String hash) {
        return mCacheFinshSet.contains(hash);
    }

    private synchronized void removeFinishCache(String hash) {
        mCacheFinshSet.remove(hash);
    }

    private synchronized void saveFinishCache(String hash) {
        mCacheFinshSet.add(hash);
    }

    private synchronized void saveHashByUrl(String url, String hash) {
        mHashMap.put(url, hash);
    }

    @Override
    public void cancelTask(String url, CancelTaskCallback cancelTaskCallback) {
        // Not initialized gives 1002 and an unknown URL gives 1001; otherwise the task is paused
        // with JPauseTask. The URL-to-hash entry is kept, so later calls for the same URL still
        // find the hash.
        if (!mInit) {
            if (cancelTaskCallback != null) {
                cancelTaskCallback.onCallback(1002, "yunfan");
            }
            return;
        }
        String hash = getHashByUrl(url);
        P2PLogger.v(TAG, "yunfan" + " cancelTask hash = " + hash + " url = " + url);
        if (TextUtils.isEmpty(hash)) {
            if (cancelTaskCallback != null) {
                cancelTaskCallback.onCallback(1001, "yunfan");
            }
            return;
        }
        int ret = mYfp2p.JPauseTask(hash);

        if (cancelTaskCallback != null) {
            // The finish mark is cleared only when a callback object is supplied.
            removeFinishCache(hash);
            cancelTaskCallback.onCallback(getRet(ret), "yunfan");
        }
        P2PLogger.v(TAG, "yunfan JPauseTask ret = " + ret);
    }

    @Override
    public int clearCache() {
        if (!mInit) {
            return 1002;
        }
        int ret = mYfp2p.JCleanCache();
        P2PLogger.v(TAG, "yunfan JCleanCache ret = " + ret);
        ret = getRet(ret);
        return ret;
    }

    @Override
    public String createTask(String url, int isLocal) {
        P2PLogger.v(TAG, "yunfan getPlayUrl origin url = " + url + ", mode = " + isLocal);
        if (!mInit) {
            P2PLogger.i(TAG, "yunfan not init, return");
            return url;
        }

        if (TextUtils.isEmpty(url)) {
            P2PLogger.i(TAG, "yunfan url is empty, return");
            return url;
        }

        // One-element arrays act as out-parameters that JCreateTask fills with the task hash and
        // the play URL.
        String[] hash = new String[1];
        String[] playUrl = new String[1];
        int ret = mYfp2p.JCreateTask(url, hash, playUrl);
        P2PLogger.v(TAG, "yunfan JCreateTask ret = " + ret);
        if (isYfOk(ret)) {
            // The hash is saved as soon as the task is created, even if running it fails; creating
            // a task for the same URL again overwrites the earlier hash.
            saveHashByUrl(url, hash[0]);
            ret = mYfp2p.JRunTask(hash[0]);
            P2PLogger.v(TAG, "yunfan RunTask ret = " + ret + " " + getRet(ret));
            if (isYfOk(ret) && !TextUtils.isEmpty(playUrl[0])) {
                return playUrl[0];
            }
        }

        return url;
    }

    @Override
    public synchronized void destroy() {
        if (mInit) {
            clearHashByUrl();
            clearFinishCache();
            int ret = mYfp2p.JClear();
            P2PLogger.v(TAG, "yunfan JClear ret = " + ret);
            mContext = null;
            mInit = false;
        }
    }

    @Override
    public int enableUpload(boolean enablUpload) {
        if (!mInit) {
            return 1002;
        }
        int ret = mYfp2p.JEnableUpload(enablUpload);
        P2PLogger.v(TAG, "yunfan JEnableUpload enablUpload = " + enablUpload + " ret = " + ret);
        ret = getRet(ret);
        return ret;
    }

    @Override
    public long getContinuousCacheSizeFromPos(String url, long byteOffset) {
        // The engine's long result is returned unchanged, without getRet; 0 is also returned when
        // not initialized or for an unknown URL, so it cannot be told apart from an empty cache.
        if (!mInit) {
            return 0;
        }

        String hash = getHashByUrl(url);
        if (TextUtils.isEmpty(hash)) {
            return 0;
        }

        long ret = mYfp2p.JGetContinuousCacheSizeFromPos(hash, byteOffset);
        P2PLogger.v(TAG, "yunfan JGetContinuousCacheSizeFromPos ret = " + ret);
        return ret;
    }

    @Override
    public int getTaskInfo(String url, TaskInfo taskInfo) {
        if (!mInit) {
            return 1002;
        }
        String hash = getHashByUrl(url);
        if (TextUtils.isEmpty(hash)) {
            return 1001;
        }
        // A prepared YFTaskInfo is passed in a one-element array, and element 0 is read after the
        // call.
        YFTaskInfo[] yfTaskInfo = new YFTaskInfo[1];
        yfTaskInfo[0] = new YFTaskInfo();
        int ret = mYfp2p.JGetTaskInfo(hash, yfTaskInfo);

        if (isYfOk(ret) && taskInfo != null) {
            YFTaskInfo yfInfo = yfTaskInfo[0];
            taskInfo.downSpeed = yfInfo.downSpeed;
            taskInfo.p2pDownSpeed = yfInfo.p2pDownSpeed;
            taskInfo.cdnDownSpeed = yfInfo.cdnDownSpeed;
            taskInfo.p2pDownSize = yfInfo.p2pDownSize;
            taskInfo.cdnDownSize = yfInfo.cdnDownSize;
            // cachedSize gets the continuous cached size, not the total downloaded bytes.
            taskInfo.cachedSize = yfInfo.continuousCacheSize;
            taskInfo.totalSize = yfInfo.totalSize;

            // cacheFinish comes from the callback-maintained set, not from the engine's task info.
            boolean b = isCacheFinish(hash);
            if (taskInfo.cacheFinish != b) {
                taskInfo.cacheFinish = b;
            }
        }
        // Fields are copied only on engine success with a non-null taskInfo, but the translated
        // code is returned either way.
        ret = getRet(ret);

        return ret;
    }

    @Override
    public synchronized int initialize(Context context, String cacheDir, Map<String, Object> map) {
        P2PLogger.v(TAG, "yunfan initialize cacheDir = " + cacheDir);
        if (mInit) {
            return 0;
        }
        if (TextUtils.isEmpty(cacheDir)) {
            P2PLogger.e(TAG, "yunfan cacheDir is empty!");
            return 1000;
        }

        String dir = cacheDir;
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
            if (!directory.exists()) {
                return 1003;
            }
        }

        if (!directory.canRead() || !directory.canWrite()) {
            return 1003;
        }

        // The config directory is a sibling of the cache directory; for example, /data/app/cache
        // leads to /data/app/P2PConfig. If the path has no parent, getParentFile returns null and
        // File(null, "P2PConfig") resolves relative to the working directory.
        File parentDir = directory.getParentFile();
        directory = new File(parentDir, "P2PConfig");
        if (!directory.exists()) {
            directory.mkdirs();
            if (!directory.exists()) {
                return 1003;
            }
        }

        // The application context, not the caller's context, is stored and handed to the engine.
        mContext = context.getApplicationContext();
        Util.loadLibrary(mContext, SO_NAME);
        Yfnet.JSetAppContext(mContext);
        int ret = mYfp2p.JInit(directory.getAbsolutePath(), cacheDir, TOKEN, mCallback);
        P2PLogger.v(TAG, "yunfan JInit ret = " + ret);

        // Engine codes 0 and 1 both count as success; any other code leaves mInit false, so the
        // next call retries the whole setup.
        if (isYfOk(ret)) {
            P2PLogger.v(TAG, "yunfan initialize ok ");
            mInit = true;
        }
        ret = getRet(ret);

        return ret;
    }

    @Override
    public boolean isInit() {
        return mInit;
    }

    @Override
    public int setCacheSize(int limitSize) {
        if (!mInit) {
            return 1002;
        }
        if (limitSize > 0) {
            try {
                int ret = -1;
                Method m = mYfp2p.getClass().getDeclaredMethod("SetSpaceCanUse", int.class);
                if (m != null) {
                    m.setAccessible(true);
                    ret = (Integer) m.invoke(null, limitSize);
                    P2PLogger.v(TAG, "yunfan SetSpaceCanUse cacheSize = " + limitSize + " ret = " + ret);
                    ret = getRet(ret);
                    return ret;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return -1;
        } else {
            return 1000;
        }
    }

    @Override
    public int setVideoDuration(String url, int duration) {
        if (!mInit) {
            return 1002;
        }
        String hash = getHashByUrl(url);
        P2PLogger.v(TAG, "yunfan getFileCachedSize hash = " + hash + " url = " + url);
        if (TextUtils.isEmpty(hash)) {
            return 1001;
        }
        int ret = mYfp2p.JSetVideoDuration(hash, duration);
        P2PLogger.v(TAG, "yunfan JSetVideoDuration ret = " + ret);
        ret = getRet(ret);
        return ret;
    }

    @Override
    public int setVideoRate(String url, int videoRate) {
        if (!mInit) {
            return 1002;
        }
        String hash = getHashByUrl(url);
        P2PLogger.v(TAG, "yunfan setVideoRate hash = " + hash + " url = " + url);
        if (TextUtils.isEmpty(hash)) {
            return 1001;
        }
        int ret = mYfp2p.JSetVideoRate(hash, videoRate);
        P2PLogger.v(TAG, "yunfan JSetVideoRate ret = " + ret);
        ret = getRet(ret);
        return ret;
    }

    // Maps a Yunfan return code to the P2P error code; unknown codes give -1
    private int getRet(int yfRet) {
        int ret = -1;
        // Engine codes 0 and 1 both mean success; for example, -10 maps to 2003, and -19, -20 and
        // -21 share 2009.
        if (yfRet == 0 || yfRet == 1) {
            ret = 0;
        } else {
            switch (yfRet) {
                case -5:
                    ret = 2000;
                    break;
                case -9:
                    ret = 2001;
                    break;
                case -10:
                    ret = 2003;
                    break;
                case -12:
                    ret = 2004;
                    break;
                case -13:
                    ret = 2005;
                    break;
                case -14:
                    ret = 2006;
                    break;
                case -17:
                    ret = 2007;
                    break;
                case -18:
                    ret = 2008;
                    break;
                case -19:
                case -20:
                case -21:
                    ret = 2009;
                    break;
            }
        }

        return ret;
    }

    /**
     * Accepts the same codes that getRet maps to 0; it is used where the raw engine code decides
     * the control flow.
     */
    private static boolean isYfOk(int yfRet) {
        return (yfRet == 0) || (1 == yfRet);
    }

    @Override
    public String getName() {
        // The same name string is passed to CancelTaskCallback in cancelTask.
        return "yunfan";
    }

    @Override
    public String getVersion() {
        return VERSION;
    }
}
