/*
 * Wraps a native local caching server for video playback behind static methods. initialize must
 * succeed first: it checks the cache directory, loads the native libraries, starts the native side
 * and registers a network listener. Until then nearly every public method returns its failure
 * value, and destroy undoes the setup. Most calls pass the same gates before reaching a native
 * method whose return of 0 means success: initialized, valid arguments, the __DEBUG__ switch and
 * an authentication check. Network changes decide whether precaching is on, and persistence-cache
 * events from native code reach the caller on the main thread through a proxy.
 */
package net.renrira.videocloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.utils.NetLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.renrira.videocloud.localserver.SslHelper;

public class LocalServer {
    private static final String TAG_NATIVE = "net_native";
    private static final String TAG = "LocalServer";
    /**
     * Set only after native Initialize returns without throwing, and cleared by destroy; nearly
     * every public method reads it as its first gate.
     */
    private static boolean sInit;
    /**
     * Holds the application context taken in initialize, which the network receiver and network
     * checks use; null before initialize and after destroy.
     */
    private static Context sContext;
    /**
     * The main-thread proxy handed to native code; null while no callback is set.
     */
    private static CachePersistenceCallbackProxy sCachePersistenceCallback;

    /**
     * 调试开关：缓存目录下存在__DEBUG__文件时关闭预览、缓存功能
     */
    private static boolean sTestClose = false;

    /**
     * 移动网络下是否开启预览缓存
     */
    private static boolean sEnablePrecacheInMobileNetwork = false;

    /**
     * Starts at 0, which is LOG_NONE, so the Java-side Log calls guarded by it stay silent until
     * setLogLevel raises it.
     */
    private static int sLogLevel;

    private static final String VERSION = "3.0.6.22011101";

    private static final String PARAM_SSL_PATH = "param_ssl_path";

    /**
     * 初始化参数 缓存大小
     */
    public static final String PARAM_CACHE_SIZE = "param_cache_size";
    /**
     * {@value #PARAM_ENABLE_DOWN_SSL_SO} 初始化参数 是否允许下载ssl库
     */
    public static final String PARAM_ENABLE_DOWN_SSL_SO = "param_enable_down_ssl_so";
    // log levels
    public static final int LOG_FATAL = 1;
    public static final int LOG_WARN = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;
    public static final int LOG_NONE = 0;
    private static boolean sEnableCahce = true;

    /**
     * -1 means no network type has been seen yet, so the first report after startup is stored
     * without being treated as a change.
     */
    private static int mLastNetworkType = -1;//网络类型--用于网络监听

    static {
        // Tries to load the native libraries as soon as the class loads, without a context. A
        // failure here is only logged, so native calls fail later; initialize loads the libraries
        // again.
        loadLibrary(null);
    }

    /**
     * Registered by initialize and unregistered by destroy.
     */
    private static NetworkStateMonitor.NetworkChangeListener mNetworkChangeListener = new NetworkStateMonitor.NetworkChangeListener() {

        @Override
        public void onNetworkChange(int type) {

            if (sLogLevel != LOG_NONE) {
                NetLogger.i(TAG, "onNetworkChange type=" + NetworkStateMonitor.getNetworkType(type));
            }

            // Repeated reports of the same type are ignored. Example: wifi then mobile clears the
            // DNS cache and passes the new type to GodSees; a second mobile report that follows
            // does nothing.
            if (mLastNetworkType != type) {
                if (mLastNetworkType != -1) {
                    ClearDNSCache();
                    GodSees.networkChange(type);
                }

                // Runs on every real change, the first one included, so precaching follows the
                // current network and the mobile-network setting.
                checkCurrentNetwork();

                mLastNetworkType = type;
            }
        }
    };

    //错误码定义
    public final static int E_NOT_VIDEO = -1;
    public final static int E_FILE_IO_FAILED = -2;
    public final static int E_FILE_INVALID = -3;
    public final static int E_ACCESS_DENIED = -4;
    public final static int E_NO_SPACE = -5;

    /**
     * Entries returned by DoGetALLCacheFileInfo; removeCacheFile reads only rid from each entry.
     */
    public static class FileCacheInfo {
        public String rid;// 文件的rid
        public long fileSize;//文件长度
        public String hash; // 文件的hash
        public int level;
    }

    /**
     * Out-parameter that the native GetFileCachedSize fills in; a fresh instance starts with both
     * sizes at zero.
     */
    public static class CachedSize {
        public long cachedSize;
        public long totalSize;
    }

    /**
     * Events of a persistence cache task, keyed by rid, registered through
     * setCachePersistenceCallback.
     */
    public interface CachePersistenceCallback {
        void onStart(String rid);

        void onSuccess(String rid);

        void onFailed(String rid, int errorCode, String errorMessage);

        void onProgress(String rid, long writedSize, long totalSize, double speed);
    }

    /**
     * Native code calls this proxy, and it reposts each event onto the main looper, so the wrapped
     * callback runs on the main thread.
     */
    private static class CachePersistenceCallbackProxy implements CachePersistenceCallback {
        private CachePersistenceCallback mCachePersistenceCallback = null;
        private Handler mHandler = null;

        public CachePersistenceCallbackProxy(CachePersistenceCallback callback) {
            this.mCachePersistenceCallback = callback;

            // A handler is created only when there is a callback; with a null callback every event
            // is dropped.
            if (this.mCachePersistenceCallback != null) {
                this.mHandler = new Handler(Looper.getMainLooper());
            }
        }

        /**
         * After this, new events are no longer posted, and events already queued find the callback
         * null inside run and are skipped.
         */
        public void destroy() {
            this.mCachePersistenceCallback = null;
            this.mHandler = null;
        }

        @Override
        public void onStart(final String rid) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because destroy may run between post
                        // and run.
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onStart(rid);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(final String rid) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onSuccess(rid);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailed(final String rid, final int errorCode, final String errorMessage) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onFailed(rid, errorCode, errorMessage);
                        }
                    }
                });
            }
        }

        @Override
        public void onProgress(final String rid, final long writedSize, final long totalSize, final double speed) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onProgress(rid, writedSize, totalSize, speed);
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads transcore before localserver on both paths. The first path calls loadLibrary on
     * LocalSoLoadManager through reflection; any Throwable there makes it fall back to
     * System.loadLibrary.
     */
    private static void loadLibrary(Context context) {
        try {
            // fails early if the loader library lacks this field
            int soLoaderVersion = LocalSoLoadManager.a;
            Method m = LocalSoLoadManager.class.getMethod("loadLibrary", String.class);
            m.invoke(null, "transcore");
            m.invoke(null, "localserver");
        } catch (Throwable e) {
            Log.d(TAG, "loadLibrary localserver failed by relinker, e=" + e.getMessage());
            try {
                System.loadLibrary("transcore");
                System.loadLibrary("localserver");
            } catch (Throwable e2) {
                Log.d(TAG, "loadLibrary localserver failed, e=" + e2.getMessage());
            }
        }
    }

    /**
     *
     * 警告 建议在Application的OnCreate方法中调用此函数设置 请不要在多个进程中调用此函数
     * <p>
     * 此方法会在当前进程中初始化缓存模块，会消耗一定的内存和CPU，请根据实际情况在合适的地方进行调用此消息
     *
     * @param context   上下文
     * @param cacheDir  缓存目录
     * @param accessKey 分配的公钥
     * @param secretKey 分配的私钥
     * @param params 支持的可选参数有
     *                   <code>LocalServer.PARAM_CACHE_SIZE</code>
     *
     */
    public synchronized static boolean initialize(Context context, String cacheDir, String accessKey, String secretKey,
            Map<String, Object> params) {
        // A second call returns true and ignores the new arguments, so the first directory and
        // keys stay in effect until destroy.
        if (sInit) {
            if (sLogLevel != LOG_NONE) {
                Log.i(TAG, "LocalServer already init.");
            }
            return true;
        }
        // The plugin check comes first, so an invalid plugin fails before the cache directory is
        // created.
        if (!LocalServerPlugin.getInstance().isPluginValid()) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer plugin invalid!");
            }
            return false;
        }
        // Only cacheDir and accessKey are required; a null secretKey reaches native code as an
        // empty string.
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(accessKey)) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer param invalid. cacheDir=" + cacheDir + ", deviceId=" + accessKey);
            }
            return false;
        }


        File cacheDirFile = new File(cacheDir);
        // The result of mkdirs is not used; existence is checked again, and the call fails if the
        // directory is still missing.
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
            if (!cacheDirFile.exists()) {
                if (sLogLevel != LOG_NONE) {
                    Log.e(TAG, "LocalServer cache dir not exist!");
                }
                return false;
            }
        }

        if (!(cacheDirFile.canRead() && cacheDirFile.canWrite())) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer cache dir cannot read or write!");
            }
            return false;
        }

        // Only the application context is kept, for the network receiver and later network checks.
        sContext = context.getApplicationContext();

        // Loads the libraries again in case the static block failed.
        loadLibrary(sContext);

        com.qihoo.livecloud.tools.Version.check("2.0.3.0");

        ModuleVersion.setLocalServerVersion(getVersion());

        // A map passed in by the caller is changed in place, because the SSL path entry is added
        // to it.
        if (params == null) {
            params = new HashMap<>();
        }
        // Only non-x86 devices get the SSL plugin directory under the private key param_ssl_path.
        boolean x86 = SslHelper.isX86();
        if (!x86) {
            params.put(PARAM_SSL_PATH, SslHelper.getPluginDir(sContext));
        }


        try {
            // Any Throwable from native Initialize, such as UnsatisfiedLinkError, leaves sInit
            // false and makes initialize return false.
            Initialize(cacheDir, accessKey, secretKey != null ? secretKey : "", params);
            sInit = true;
        } catch (Throwable e) {
            sInit = false;
            Log.e(TAG, "localserver Initialize failed, e=" + e.getMessage());
            return false;
        }
        // The __DEBUG__ file is checked only at initialize time; while it exists, the precache
        // methods report success without doing anything, getPlayUrl returns the original url, and
        // the cache listing and removal return null or 0.
        File debugFlagFile = new File(cacheDir, "__DEBUG__");
        if (debugFlagFile.exists()) {
            sTestClose = true;
        }

        // A failed receiver registration does not fail initialization, and the precache switch is
        // still set once below from the current network.
        try {
            NetworkStateMonitor.getInstance().registerNetReceiver(sContext, mNetworkChangeListener);
        } catch (Throwable e) {
            if (sLogLevel != LOG_NONE) {
                Log.d(TAG, "registerNetReceiver failed, e=" + e.getMessage());
            }
        }
        checkCurrentNetwork();
        return true;
    }

    /**
     * 版本信息
     *
     * @return 主版本号.次版本号.修改版本号.发布版本号
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * 是否允许移动网络下进行预览缓存，主要考虑到移动网络下预览缓存可能产生额外流量费用
     * <p>
     * 默认不进行预览缓存
     *
     * @param enable 是否开启
     */
    public static void enablePrecacheInMobileNetwork(boolean enable) {
        // Ignored before initialize, so no setting made earlier carries into a later initialize.
        if (!sInit)
            return;

        sEnablePrecacheInMobileNetwork = enable;
        // Takes effect at once instead of waiting for the next network change.
        checkCurrentNetwork();
    }

    /**
     * Only wifi always turns precaching on; every other type, with no network included, follows
     * sEnablePrecacheInMobileNetwork.
     */
    private static void checkCurrentNetwork() {
        // 1: wifi
        if (NetworkStateMonitor.getNetworkType(sContext) == 1) {
            EnablePrecache(1);
            if (sLogLevel != LOG_NONE) {
                Log.d(TAG, "enablePrecache network=wifi, enable=true");
            }
        } else {
            EnablePrecache(sEnablePrecacheInMobileNetwork ? 1 : 0);
            if (sLogLevel != LOG_NONE) {
                Log.d(TAG, "enablePrecache network=not wifi, enable=" + sEnablePrecacheInMobileNetwork);
            }
        }
    }

    /**
     * Polls the current type and updates mLastNetworkType like the listener, clearing the DNS
     * cache on a real change. It does not call checkCurrentNetwork, so the precache switch is left
     * as it was. After destroy sContext is null, and the method only logs an error.
     */
    public static void checkNetworkType() {
        NetLogger.i(TAG, " do checkNetworkType. ");
        int currNetworkType = 0;
        if (sContext != null) {
            currNetworkType = NetworkStateMonitor.getNetworkType(sContext);

            NetLogger.i(TAG, " do checkNetworkType, currNetworkType :  " + currNetworkType);

            if (currNetworkType != mLastNetworkType) {
                NetLogger.w(TAG, "checkNetworkType,  currNetworkType != mLastNetworkType, currNetworkType : " + currNetworkType +
                        ", mLastNetworkType : " + mLastNetworkType);

                if (mLastNetworkType != -1) {
                    ClearDNSCache();
                    GodSees.networkChange(currNetworkType);
                }

                mLastNetworkType = currNetworkType;
            }

        } else {
            NetLogger.e(TAG, " do checkNetworkType failed. sContext is NULL!! ");
        }

    }

    /**
     * 执行预览，即下载预览文件
     *
     * @param url          预览文件url
     * @param rid          预览文件资源id
     * @param priority     优先级，必须大于0
     * @return true 预览已经成功开始
     */
    public static boolean doPrecache(String url, String rid, int priority) {
        if (!sInit)
            return false;

        // priority must be at least 1; zero or a negative value is rejected before any native
        // call.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid) || priority <= 0) {
            return false;
        }

        // The debug switch is checked before authentication, so it reports success even when auth
        // would fail.
        if (sTestClose) {
            return true;
        }

        if (!isAuthOk()) {
            return false;
        }

        // rid is trimmed before it reaches native code, so " abc " and "abc" name the same
        // resource.
        return DoPrecache(url, rid.trim(), priority) == 0;
    }

    /**
     * Same gates as the three-argument form; name, level and tag go to native code unchecked and
     * may be null.
     */
    public static boolean doPrecache(String url, String rid, int priority, String name, int level, String tag) {
        if (!sInit)
            return false;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid) || priority <= 0) {
            return false;
        }

        if (sTestClose) {
            return true;
        }

        if (!isAuthOk()) {
            return false;
        }

        return DoPrecacheEx(url, rid.trim(), priority, name, level, tag) == 0;
    }

    /**
     * Same as the six-argument form, and also passes auto_precache to native code unchanged.
     */
    public static boolean doPrecache(String url, String rid, int priority, String name, int level, String tag,
            int auto_precache) {

        if (!sInit)
            return false;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid) || priority <= 0) {
            return false;
        }

        if (sTestClose) {
            return true;
        }

        if (!isAuthOk()) {
            return false;
        }

        return DoPrecacheEx2(url, rid.trim(), priority, name, level, tag, auto_precache) == 0;
    }

    /**
     * 判断一个文件是否已经缓存完成
     *
     * @param url 文件下载地址
     * @param rid 文件资源id
     * @return true 整个文件缓存结束
     */
    public static boolean isCacheFinished(String url, String rid) {
        if (!sInit)
            return false;

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Finished means the lookup succeeded, the total is positive and every byte is cached.
        // Example: 500 of 500 gives true; 0 of 0 gives false; 499 of 500 gives false.
        CachedSize cachedSize = new CachedSize();
        boolean ret = getFileCachedSize(url, rid, cachedSize);
        if (ret) {
            ret = cachedSize.totalSize > 0 && cachedSize.cachedSize == cachedSize.totalSize;
        }
        return ret;
    }

    /**
     * 判断长久缓存是否完成
     *
     * @param rid 文件的rid
     * @return true 长久缓存完成
     */
    public static boolean isCachePersistenceFinished(String rid) {
        // The persistence cache is looked up by passing the rid in the url slot and an empty rid.
        return isCacheFinished(rid, "");
    }

    /**
     * @param url     预览文件url
     * @param rid     预览文件资源id
     * @param hash    预览文件hash
     * @return 是否启动长久缓存成功
     */
    public static boolean cachePersistence(String url, String rid, String hash) {
        if (!sInit)
            return false;

        // Unlike precaching, this path has no __DEBUG__ shortcut and also requires a non-empty
        // hash.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid) || TextUtils.isEmpty(hash)) {
            return false;
        }

        if (!isAuthOk()) {
            return false;
        }

        return CachePersistence(url, rid.trim(), hash, 0) == 0;
    }

    /**
     * 暂停长久缓存任务
     *
     * @param rid 资源id
     * @return 是否成功
     */
    public static boolean pauseCachePersistence(String rid) {
        if (!sInit)
            return false;

        if (TextUtils.isEmpty(rid)) {
            return false;
        }

        return PauseCachePersistence(rid, 1) == 0;
    }

    /**
     * 取消长久缓存
     *
     * @param rid      资源id
     * @return 是否成功
     */
    public static boolean cancelCachePersistence(String rid, boolean isKeepCache) {
        if (!sInit)
            return false;

        if (TextUtils.isEmpty(rid)) {
            return false;
        }

        // isKeepCache true passes 0 (clearCache) to CancelCachePersistence.
        return CancelCachePersistence(rid, isKeepCache ? 0 : 1) == 0;
    }

    public static boolean resumeCachePersistence(String rid) {
        if (!sInit)
            return false;

        if (TextUtils.isEmpty(rid)) {
            return false;
        }

        return PauseCachePersistence(rid, 0) == 0;
    }

    /*
     *关闭本地服务
     * */
    public synchronized static void destroy() {
        // Only acts after a successful initialize. The receiver is removed before native Destroy,
        // and sContext is cleared after it; mLastNetworkType keeps its value into any later
        // initialize.
        if (sInit) {
            NetworkStateMonitor.getInstance().unRegisterNetReceiver(sContext);
            Destroy();
            sContext = null;
            sInit = false;
        }
    }

    /**
     * 1 is the only status accepted. Any other status is logged when logging is on and fails the
     * caller.
     */
    public static boolean isAuthOk() {
        int status = QHVCAppAuth.getInstance().getAuthStatus();
        if (status != 1) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer auth fail! errCode=" + status);
            }
            return false;
        }
        return true;
    }



    /**
     * 移除缓存的文件 此时会波及长缓存 请确保在缓存资源不使用的情况下调用
     *
     * @param rids rids
     * @return 清理文件个数
     */
    public static int removeCacheFile(FileCacheInfo[] rids) {
        if (!sInit)
            return 0;

        if (sTestClose) {
            return 0;
        }

        if (!isAuthOk()) {
            return 0;
        }

        if (rids == null || rids.length == 0)
            return 0;

        // Joins the rids with ':' and no trailing separator, so rids a, b, c become "a:b:c". A
        // null array element throws NullPointerException, and a null rid is appended as the text
        // null.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < rids.length; i++) {
            buffer.append(rids[i].rid);
            if (i != (rids.length - 1)) {
                buffer.append(":");
            }
        }
        // Returns the count that native code reports.
        return DoRemoveCacheFile(buffer.toString());
    }

    /**
     * 获取当前缓存所有缓存文件的信息
     *
     * @return 当前全部文件的信息
     */
    public static FileCacheInfo[] getALLCacheFileInfo() {
        // Returns null when not initialized, when the debug switch is on or when auth fails, so
        // callers must handle null.
        if (!sInit)
            return null;

        if (sTestClose) {
            return null;
        }

        if (!isAuthOk()) {
            return null;
        }

        return DoGetALLCacheFileInfo();

    }

    /**
     * 停止预览
     *
     * @param url  预览文件的地址
     * @return true 过程正常
     */
    public static boolean cancelPrecache(String url) {
        // Needs only initialization and a non-empty url; there is no auth or debug check, so a
        // cancel reaches native code even when those checks would block a start.
        if (!sInit)
            return false;

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return CancelPrecache(url) == 0;
    }

    /**
     * 获取文件已缓存的大小
     *
     * @param url          文件下载地址
     * @param rid          文件资源id
     * @return true 缓存文件大小有效
     * false 缓存文件大小无效
     */
    public static boolean getFileCachedSize(String url, String rid, CachedSize cachedSize) {
        if (!sInit)
            return false;

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only url is required. A null rid reaches native code as null; any other rid is trimmed.
        // Native code fills cachedSize, and 0 means the sizes are valid.
        return GetFileCachedSize(url, rid != null ? rid.trim() : null, cachedSize) == 0;
    }

    /**
     * 获取文件长久缓存的大小
     *
     * @param rid          文件资源id
     * @return true 缓存文件大小有效
     * false 缓存文件大小无效
     */
    public static boolean getCachePersistenceSize(String rid, CachedSize cachedSize) {
        // Puts the rid in the url slot, as isCachePersistenceFinished does.
        return getFileCachedSize(rid, "", cachedSize);
    }

    /**
     * 根据段进度比例 获取视频可用大小
     *
     * @param url          文件下载地址
     * @param rid          文件资源id
     * @param position 播放位置，与duration使用同一单位
     * @param duration 总时长
     * @return 可用部分按duration比例换算后的值；无可用数据返回0，参数无效或无法获取大小返回-1
     */
    public static int getFileAvailedSize(String url, String rid, int position, int duration) {
        if (!sInit)
            return -1;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid) || position < 0 || duration <= 0) {
            return -1;
        }
        CachedSize cachedSize = new CachedSize();
        if (!getFileCachedSize(url, rid, cachedSize) || cachedSize.totalSize <= 0) {
            return -1;
        }
        // Turns the play position into a size offset in proportion to the total: total 1000,
        // position 30 and duration 120 give 1000*30/120 = 250. Multiplying in long before dividing
        // keeps precision and avoids int overflow.
        long computerLength = cachedSize.totalSize * position;
        computerLength = computerLength / duration;
        // Native code returns how much is available from that offset. A positive result is scaled
        // back to duration units: 500 available gives 120*500/1000 = 60. Zero or a negative result
        // becomes 0.
        long ret = GetFileAvailedSize(url, rid, computerLength);
        if (ret > 0) {
            ret = duration * ret / cachedSize.totalSize;
        } else {
            ret = 0;
        }
        return (int) ret;
    }

    /**
     * 是否启用本地缓存
     *
     * @return true 正在启用
     */
    public static boolean isEnableCache() {
        if (!sInit)
            return false;

        return sEnableCahce;
    }

    /**
     * 设置是否启用本地缓存
     *
     * @param enable true 启用
     */
    public static void enableCache(boolean enable) {
        if (!sInit)
            return;

        // Skips the native call when the value is unchanged. The flag starts true, so
        // enableCache(true) before any disable does nothing.
        if (sEnableCahce == enable) {
            return;
        }
        sEnableCahce = enable;
        EnableNetwork(enable ? 1 : 0);
    }

    /**
     * 设置缓存最大体积
     *
     * @param maxMBSize 最大使用空间，单位,MB
     * @return 是否设置成功
     */
    public static boolean setCacheSize(int maxMBSize) {
        if (!sInit)
            return false;

        if (maxMBSize <= 0) {
            return false;
        }
        // Returns true for any positive size, because the native call gives no status.
        SetCacheSize(maxMBSize);
        return true;
    }

    private interface LogPrintCallback {
        void onPrint(String log);
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * Works before initialize, unlike most setters. A level outside 0..4 is ignored and nothing
     * changes.
     */
    public static void setLogLevel(int level) {
        if (level < LOG_NONE || level > LOG_DEBUG) {
            return;
        }
        sLogLevel = level;
        // A new callback is made on each call; it forwards every native log line to NetLogger
        // under the net_native tag.
        LogPrintCallback logPrintCallback = new LogPrintCallback() {
            @Override
            public void onPrint(String log) {
                NetLogger.i(TAG_NATIVE, log);
            }
        };
        // UnsatisfiedLinkError is caught for when the library is not loaded. sLogLevel has already
        // changed by then, so Java-side logging still follows the new level.
        try {
            SetLogLevel(logPrintCallback, level);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * @param callback 设置长久缓存回调
     */
    public static void setCachePersistenceCallback(CachePersistenceCallback callback) {
        if (!sInit)
            return;

        // A non-null callback creates a proxy only when none exists, and null destroys the current
        // one. Either way native code gets the current proxy, which is null after removal.
        if (callback != null) {
            if (sCachePersistenceCallback == null) {
                sCachePersistenceCallback = new CachePersistenceCallbackProxy(callback);
            }
        } else if (sCachePersistenceCallback != null) {
            sCachePersistenceCallback.destroy();
            sCachePersistenceCallback = null;
        }
        SetCachePersistenceCB(sCachePersistenceCallback);
    }

    /**
     * 根据URL网址转换为本地服务url
     *
     * @param url  文件下载地址
     * @param rid 文件资源id
     * @return 本地服务的url
     */
    public static String getPlayUrl(String url, String rid) {
        // Every failure path returns the original url, so the caller can still play it directly.
        if (!sInit)
            return url;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid)) {
            return url;
        }

        if (sTestClose) {
            return url;
        }

        if (!isAuthOk()) {
            return url;
        }

        // The native local url replaces the original only when every gate passes.
        return GetPlayUrl(url, rid.trim());
    }

    /**
     * 根据URL网址转换为本地服务url
     *
     * @param url  文件下载地址
     * @param rid     文件资源id
     * @param name    名称
     * @param level   当前预览缓存视频的码率档次
     * @param tag     标签
     * @return 本地服务的url
     */
    public static String getPlayUrl(String url, String rid, String name, int level, String tag) {
        // Same gates as getPlayUrl(url, rid); name, level and tag go to native code unchecked.
        if (!sInit)
            return url;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid)) {
            return url;
        }

        if (sTestClose) {
            return url;
        }

        if (!isAuthOk()) {
            return url;
        }

        return GetPlayUrlEx(url, rid.trim(), name, level, tag);
    }

    /**
     * Same as the five-argument form, plus auto_precache.
     */
    public static String getPlayUrl(String url, String rid, String name, int level, String tag, int auto_precache) {
        if (!sInit)
            return url;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid)) {
            return url;
        }

        if (sTestClose) {
            return url;
        }

        if (!isAuthOk()) {
            return url;
        }

        return GetPlayUrlEx2(url, rid.trim(), name, level, tag, auto_precache);
    }





    /**
     * 是否已经初始化
     *
     * @return true 已经初始化
     */
    public synchronized static boolean isInitialized() {
        // Synchronized like initialize and destroy, so it sees the finished result of either one.
        return sInit;
    }

    private static native void ClearDNSCache();

    private static native void SetCacheSize(int maxMBSize);

    private static native void SetLogLevel(LogPrintCallback callback, int level);

    private static native void Initialize(String dir, String accessKey, String secretKey, Map<String, Object> param);

    private static native int DoPrecache(String url, String rid, int priority);

    private static native int DoPrecacheEx(String url, String rid, int priority, String name, int level, String tag);

    private static native int DoPrecacheEx2(String url, String rid, int priority, String name, int level, String tag,
            int auto_precache);

    private static native int CancelPrecache(String url);

    /**
     * Fills the given CachedSize; the wrappers treat a return of 0 as success.
     */
    private static native int GetFileCachedSize(String url, String rid, CachedSize cachedSize);

    /**
     * The wrapper passes a size offset computed from the play position, not a time value.
     */
    private static native long GetFileAvailedSize(String url, String rid, long duration);

    private static native void EnableNetwork(int enable);

    private static native void EnablePrecache(int enable);

    private static native void ClearCache();

    /**
     * maxOfHash is 0 from the only caller, cachePersistence.
     */
    private static native int CachePersistence(String url, String rid, String hash, int maxOfHash);

    private static native int CancelCachePersistence(String rid, int clearCache);

    /**
     * 1 pauses and 0 resumes, as pauseCachePersistence and resumeCachePersistence use it.
     */
    private static native int PauseCachePersistence(String rid, int pause);

    /**
     * Takes the rids that removeCacheFile joined with ':' and returns a count.
     */
    private static native int DoRemoveCacheFile(String rids);

    private static native FileCacheInfo[] DoGetALLCacheFileInfo();

    /**
     * Receives the proxy or null, never the caller's callback.
     */
    private static native void SetCachePersistenceCB(CachePersistenceCallback callback);

    private static native String GetPlayUrl(String url, String rid);

    private static native String GetPlayUrlEx(String url, String rid, String name, int level, String tag);

    private static native String GetPlayUrlEx2(String url, String rid, String name, int level, String tag,
            int auto_precache);


    private static native void Destroy();

    public static native void setSocks5HeaderCallBack();
}
