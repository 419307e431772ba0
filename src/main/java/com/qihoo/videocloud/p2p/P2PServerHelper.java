/*
 * Wraps P2PServer entirely through reflection, so every call falls back to a default value instead
 * of throwing when a member cannot be found or fails. The constructor looks up the Method handles
 * once and copies error and log-level constants from P2PServer's public fields into static fields
 * shared by all instances. Each instance method then checks its handle and invokes it statically;
 * failures log the error and return -1, an empty string or the input path. cancelTask and
 * getTaskInfo bridge between the module's own callback and TaskInfo types and this class's nested
 * ones. getCacheDuration turns a playback position into a byte offset and back, using the duration
 * passed to setVideoDuration and the file size from getTaskInfo.
 */
package com.qihoo.videocloud.p2p;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.livecloud.utils.FileUtils;
import com.qihoo.videocloud.utils.NetLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * P2P服务，负责对于p2p服务的使用
 */
public class P2PServerHelper {
    /**
     * Filled by getTaskInfo, which copies the module's TaskInfo fields into it by matching names;
     * a field with no match keeps its old value.
     */
    public static class TaskInfo {
        public long downSpeed;
        public long p2pDownSpeed;
        public long cdnDownSpeed;
        public long p2pDownSize;
        public long cdnDownSize;
        public long cachedSize;
        public long totalSize;
        public boolean cacheFinish;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "downSpeed=" + downSpeed +
                    ", p2pDownSpeed=" + p2pDownSpeed +
                    ", cdnDownSpeed=" + cdnDownSpeed +
                    ", p2pDownSize=" + p2pDownSize +
                    ", cdnDownSize=" + cdnDownSize +
                    ", cachedSize=" + cachedSize +
                    ", totalSize=" + totalSize +
                    ", cacheFinish=" + cacheFinish +
                    '}';
        }
    }

    private static final String TAG = "P2PServerHelper";

    /**
     * Every handle stays null if its lookup fails; isValid reports whether the required ones were
     * all found.
     */
    private Method mInitialize, mDestroy, mCreateTask, mCancelTask,
            mSetVideoDuration, mSetVideoRate, mGetContinuousCacheSizeFromPos,
            mGetTaskInfo, mSetLogLevel, mGetOriginUrl, mGetKey;

    /**
     * Starts at -1, while the other error codes start at 0 until initMethod reads them from a
     * P2PServer field of the same name; a code with no such field keeps its default.
     */
    public static int ERROR_UNKNOW = -1;
    public static int ERROR_OK;
    public static int ERROR_INVLID_PARAM;
    public static int ERROR_DISK_NOT_ENOUGH;
    public static int ERROR_FILE_IO_FAILED;
    public static int ERROR_CREATE_TASK_FAILED;
    public static int ERROR_NO_TASK_BY_HASH;
    public static int ERROR_ACCESS_DENIED;
    public static int ERROR_NO_INIT;
    public static int ERROR_EXCEPTION;
    static int ERROR_BIND_LOCAL_HTTP_PORT_FAIL;
    static int ERROR_AUTH_DOING;
    static int ERROR_AUTH_FAIL;
    public static int ERROR_COMMON_INVLID_PARAM;
    public static int ERROR_COMMON_NO_URL_FIND;
    public static int ERROR_COMMON_NO_INIT;
    public static int ERROR_COMMON_ACCESS_DENIED;

    /**
     * The -1 marks a level that was never read from P2PServer.
     */
    public static int LOG_LEVEL_TRACE = -1;
    public static int LOG_LEVEL_DEBUG = -1;
    public static int LOG_LEVEL_INFO = -1;
    public static int LOG_LEVEL_WARN = -1;
    public static int LOG_LEVEL_ERROR = -1;
    public static int LOG_LEVEL_NONE = -1;

    /**
     * Static, so a path set here applies to every instance and every later getP2PCacheDir call.
     */
    private static String mP2PCacheDir = "";

    /**
     * 设置P2P下载文件存放目录
     */
    public static void setP2PCacheDir(String path) {
        mP2PCacheDir = path;
    }

    public interface CancelTaskCallback {
        void onCallback(int result);
    }

    /**
     * Creates the directory on every call, then returns its path.
     */
    public static String getP2PCacheDir() {
        String p2pcatchdir = mP2PCacheDir;
        // For a custom directory "/data/x" the result is "/data/x/P2PCache", with no trailing
        // separator.
        if (!TextUtils.isEmpty(mP2PCacheDir)) {
            p2pcatchdir = new File(mP2PCacheDir, "P2PCache").getAbsolutePath();
            FileUtils.createDir(p2pcatchdir);
        } else {
            // With no custom directory, uses LiveCloud/P2PCache under external storage; this path
            // does end with a separator.
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            p2pcatchdir = sdPath + File.separator + "LiveCloud" + File.separator + "P2PCache" + File.separator;
            FileUtils.createDir(p2pcatchdir);
        }
        return p2pcatchdir;
    }

    public P2PServerHelper() {
        initMethod();
    }

    /**
     * Each constructor call looks up the handles again and rewrites the shared static constants.
     */
    private void initMethod() {
        // All lookups share one try block, so if one required method is missing, the ones after it
        // and the whole field loop are skipped, leaving those handles null and the constants at
        // their defaults.
        try {
            mInitialize = P2PServer.class.getMethod("initialize", Context.class, String.class, String.class, String.class, Map.class);
            mDestroy = P2PServer.class.getMethod("destroy");
            mCreateTask = P2PServer.class.getMethod("createTask", String.class, int.class, boolean.class);
            mCancelTask = P2PServer.class.getMethod("cancelTask", String.class, com.qihoo.videocloud.p2p.CancelTaskCallback.class);
            mSetVideoDuration = P2PServer.class.getMethod("setVideoDuration", String.class, int.class);
            mSetVideoRate = P2PServer.class.getMethod("setVideoRate", String.class, int.class);
            mGetTaskInfo = P2PServer.class.getMethod("getTaskInfo", String.class, com.qihoo.videocloud.p2p.TaskInfo.class);
            mSetLogLevel = P2PServer.class.getMethod("setLogLevel", int.class);
            mGetContinuousCacheSizeFromPos = P2PServer.class.getMethod("getContinuousCacheSizeFromPos", String.class, long.class);
            mGetOriginUrl = P2PServer.class.getMethod("getOriginUrl", String.class);
            // getKey has its own try block, so a module without it still gets the field loop and
            // stays valid.
            try{
                mGetKey = P2PServer.class.getMethod("getKey");
            }catch(Throwable t){}
            
            // getFields returns only public fields, including those inherited from IP2PServer;
            // names not listed below are ignored.
            Field fs[] = P2PServer.class.getFields();
            for (Field f : fs) {
                if ("ERROR_OK".compareTo(f.getName()) == 0) {
                    ERROR_OK = f.getInt(null);
                } else if ("ERROR_UNKNOW".compareTo(f.getName()) == 0) {
                    ERROR_UNKNOW = f.getInt(null);
                } else if ("ERROR_EXCEPTION".compareTo(f.getName()) == 0) {
                    ERROR_EXCEPTION = f.getInt(null);
                } else if ("ERROR_COMMON_INVLID_PARAM".compareTo(f.getName()) == 0) {
                    ERROR_COMMON_INVLID_PARAM = f.getInt(null);
                } else if ("ERROR_COMMON_NO_URL_FIND".compareTo(f.getName()) == 0) {
                    ERROR_COMMON_NO_URL_FIND = f.getInt(null);
                } else if ("ERROR_COMMON_NO_INIT".compareTo(f.getName()) == 0) {
                    ERROR_COMMON_NO_INIT = f.getInt(null);
                } else if ("ERROR_COMMON_ACCESS_DENIED".compareTo(f.getName()) == 0) {
                    ERROR_COMMON_ACCESS_DENIED = f.getInt(null);
                } else if ("ERROR_INVLID_PARAM".compareTo(f.getName()) == 0) {
                    ERROR_INVLID_PARAM = f.getInt(null);
                } else if ("ERROR_DISK_NOT_ENOUGH".compareTo(f.getName()) == 0) {
                    ERROR_DISK_NOT_ENOUGH = f.getInt(null);
                } else if ("ERROR_FILE_IO_FAILED".compareTo(f.getName()) == 0) {
                    ERROR_FILE_IO_FAILED = f.getInt(null);
                } else if ("ERROR_CREATE_TASK_FAILED".compareTo(f.getName()) == 0) {
                    ERROR_CREATE_TASK_FAILED = f.getInt(null);
                } else if ("ERROR_NO_TASK_BY_HASH".compareTo(f.getName()) == 0) {
                    ERROR_NO_TASK_BY_HASH = f.getInt(null);
                } else if ("ERROR_ACCESS_DENIED".compareTo(f.getName()) == 0) {
                    ERROR_ACCESS_DENIED = f.getInt(null);
                } else if ("ERROR_NO_INIT".compareTo(f.getName()) == 0) {
                    ERROR_NO_INIT = f.getInt(null);
                } else if ("ERROR_BIND_LOCAL_HTTP_PORT_FAIL".compareTo(f.getName()) == 0) {
                    ERROR_BIND_LOCAL_HTTP_PORT_FAIL = f.getInt(null);
                } else if ("ERROR_AUTH_DOING".compareTo(f.getName()) == 0) {
                    ERROR_AUTH_DOING = f.getInt(null);
                } else if ("ERROR_AUTH_FAIL".compareTo(f.getName()) == 0) {
                    ERROR_AUTH_FAIL = f.getInt(null);
                } else if ("LOG_LEVEL_TRACE".compareTo(f.getName()) == 0) {
                    LOG_LEVEL_TRACE = f.getInt(null);
                } else if ("LOG_LEVEL_DEBUG".compareTo(f.getName()) == 0) {
                    LOG_LEVEL_DEBUG = f.getInt(null);
                } else if ("LOG_LEVEL_INFO".compareTo(f.getName()) == 0) {
                    LOG_LEVEL_INFO = f.getInt(null);
                } else if ("LOG_LEVEL_WARN".compareTo(f.getName()) == 0) {
                    LOG_LEVEL_WARN = f.getInt(null);
                } else if ("LOG_LEVEL_ERROR".compareTo(f.getName()) == 0) {
                    LOG_LEVEL_ERROR = f.getInt(null);
                } else if ("LOG_LEVEL_NONE".compareTo(f.getName()) == 0) {
                    LOG_LEVEL_NONE = f.getInt(null);
                }
            }

        } catch (Throwable e) {
            // The failure is only logged; the constructor still completes and isValid then reports
            // false.
            e.printStackTrace();
            NetLogger.i(TAG, "initMethod error " + e.getMessage());
        }
    }

    /**
     * Does nothing when the handle is null; the level goes to P2PServer.setLogLevel, which drops
     * values outside its range.
     */
    public void setLogLevel(int level) {
        if (mSetLogLevel != null)
            try {
                mSetLogLevel.invoke(null, level);
            } catch (Exception e) {
                e.printStackTrace();
                NetLogger.i(TAG, "setLogLevel error " + e.getMessage());
            }
    }

    /**
     * The method is looked up on every call rather than cached, so this works without an instance;
     * failures are only logged.
     */
    public static void setCacheSize(int size) {
        try {
            Method m = P2PServer.class.getMethod("setCacheSize", int.class);
            if (m != null)
                m.invoke(null, size);
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "setCacheSize error " + e.getMessage());
        }
    }

    /**
     * Returns -1 when the lookup or the call fails; otherwise returns the module's own result
     * code.
     */
    public static int clearCache() {
        int res = -1;
        try {
            Method m = P2PServer.class.getMethod("clearCache");
            if (m != null)
                res = (Integer) m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "clearCache error " + e.getMessage());
        }
        return res;
    }

    /**
     * Checks nine handles; mSetLogLevel and mGetKey are optional and do not affect the result.
     */
    public boolean isValid() {
        if (mInitialize == null ||
                mDestroy == null ||
                mCreateTask == null ||
                mCancelTask == null ||
                mGetTaskInfo == null ||
                mSetVideoDuration == null ||
                mSetVideoRate == null ||
                mGetContinuousCacheSizeFromPos == null ||
                mGetOriginUrl == null)
            return false;
        return true;
    }

    /**
     * Returns -1 when the handle is missing or the call throws; otherwise returns the module's
     * code, which P2PServer.getErrorMsg can describe.
     */
    public int initialize(Context androidContext, String clientKey, String vendorName, String appID, Map<String, Object> map) {
        try {
            if (mInitialize != null)
                return (Integer) mInitialize.invoke(null, androidContext, clientKey, vendorName, appID, map);
            else
                return -1;
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "initialize error " + e.getMessage());
            return -1;
        }
    }

    /**
     * An empty string means the method is missing or the call failed.
     */
    public String getKey() {
        try {
            if (mGetKey != null)
                return (String) mGetKey.invoke(null);
            else
                return "";
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "getKey error " + e.getMessage());
        }
        return "";
    }

    public void destroy() {
        try {
            if (mDestroy != null)
                mDestroy.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "destroy error " + e.getMessage());
        }
    }

    /**
     * mVideoDuration keeps the value as given for getCacheDuration, but the module gets it divided
     * by 1000 with truncation: 90500 is stored as 90500 and sent as 90.
     */
    public int setVideoDuration(String videoPath, int duration) {
        this.mVideoDuration = duration;
        try {
            if (mSetVideoDuration != null)
                return (Integer) mSetVideoDuration.invoke(null, videoPath, duration / 1000);
            else
                return -1;
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "setVideoDuration error " + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns -1 when the handle is missing or the call throws.
     */
    public int setVideoRate(String videoPath, int rate) {
        try {
            if (mSetVideoRate != null)
                return (Integer) mSetVideoRate.invoke(null, videoPath, rate);
            else
                return -1;
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "setVideoDuration error " + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns an empty string when the handle is missing or the call throws.
     */
    public String getOriginUrl(String purl) {
        try {
            if (mGetOriginUrl != null)
                return (String) mGetOriginUrl.invoke(null, purl);
            else
                return "";
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "getOriginUrl error " + e.getMessage());
        }
        return "";
    }

    /**
     * The boolean is passed unchanged as the module's third createTask argument.
     */
    public String createTask(String path, int mode, boolean disableOpTask) {
        String outPutUrl = path;
        try {
            if (mCreateTask != null)
                outPutUrl = (String) mCreateTask.invoke(null, path, mode, disableOpTask);
        } catch (Throwable e) {
            NetLogger.i(TAG, "createTask error " + e.getMessage());
        }
        // Falls back to the input path when the handle is missing, the call throws, or it returns
        // null or an empty string, so the caller always gets a URL to play.
        if (!TextUtils.isEmpty(outPutUrl))
            return outPutUrl;
        return path;
    }

    /**
     * If the handle is missing, the callback is never called; if setting up the bridge or the call
     * throws, it gets -1 straight away.
     */
    public void cancelTask(String path, CancelTaskCallback callback) {
        try {
            if (mCancelTask != null) {
                // The module's callback interface is loaded by name through this class's loader,
                // so the proxy can implement a type this class cannot reference as its own
                // callback.
                ClassLoader cl = P2PServerHelper.class.getClassLoader();
                // Bridge the P2P module's callback interface to this helper's callback
                Object proxy = Proxy.newProxyInstance(
                        cl,
                        new Class[]{
                                cl.loadClass("com.qihoo.videocloud.p2p.CancelTaskCallback")
                        }, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // Only onCallback is forwarded, with its first argument cast to
                                // Integer; every other method on the proxy does nothing and
                                // returns null.
                                if (method.getName().equals("onCallback")) {
                                    if (callback != null) {
                                        callback.onCallback((Integer) args[0]);
                                    }
                                }
                                return null;
                            }
                        });
                // The module gets the proxy, so its onCallback result reaches the caller's
                // callback through the handler above.
                mCancelTask.invoke(null, path, proxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onCallback(-1);
            NetLogger.i(TAG, "cancelTask error " + e.getMessage());
        }
    }

    /**
     * Returns -1 when the handle is missing or the call throws; taskInfo is filled only when the
     * module returns ERROR_OK, and is left as it was otherwise.
     */
    public int getTaskInfo(String createTaskUrl, TaskInfo taskInfo)
    {
        int res = -1;
        try {
            if (mGetTaskInfo != null) {
                ClassLoader cl = P2PServerHelper.class.getClassLoader();
                Class<?> c = cl.loadClass("com.qihoo.videocloud.p2p.TaskInfo");
                // A new module TaskInfo is made through its no-argument constructor on each call,
                // and the module fills it in.
                Object o = c.newInstance();
                res = (Integer) mGetTaskInfo.invoke(null, createTaskUrl, o);
                // Compared with ERROR_OK as read by initMethod, or 0 if that field was never
                // found.
                if (res == ERROR_OK) {
                    Field fs[] = c.getFields();
                    for (Field f : fs) {
                        if ("downSpeed".compareTo(f.getName()) == 0) {
                            taskInfo.downSpeed = f.getLong(o);
                        } else if ("p2pDownSpeed".compareTo(f.getName()) == 0) {
                            taskInfo.p2pDownSpeed = f.getLong(o);
                        } else if ("cdnDownSpeed".compareTo(f.getName()) == 0) {
                            taskInfo.cdnDownSpeed = f.getLong(o);
                        } else if ("p2pDownSize".compareTo(f.getName()) == 0) {
                            taskInfo.p2pDownSize = f.getLong(o);
                        } else if ("cdnDownSize".compareTo(f.getName()) == 0) {
                            taskInfo.cdnDownSize = f.getLong(o);
                        } else if ("cachedSize".compareTo(f.getName()) == 0) {
                            taskInfo.cachedSize = f.getLong(o);
                        } else if ("totalSize".compareTo(f.getName()) == 0) {
                            taskInfo.totalSize = f.getLong(o);
                        } else if ("cacheFinish".compareTo(f.getName()) == 0) {
                            taskInfo.cacheFinish = f.getBoolean(o);
                        }
                    }
                }
            } else
                res = -1;
        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.i(TAG, "getTaskInfo error " + e.getMessage());
        }
        return res;
    }

    /**
     * Per-instance state for getCacheDuration: the duration as given to setVideoDuration, and the
     * file size cached from the first successful task lookup.
     */
    private int mVideoDuration = 0;
    private long mVideoFileSize = 0;

    /**
     * pos and the result use the same unit as the stored duration; the result is 0 when the size
     * or duration is unknown or nothing is cached past pos.
     */
    public int getCacheDuration(String path, int pos) {
        int res = 0;
        // The size is fetched only while it is still 0; once a positive totalSize is stored it is
        // reused and never fetched again for this instance.
        if (mVideoFileSize == 0) {
            TaskInfo ti = new TaskInfo();
            int err = getTaskInfo(path, ti);
            if (err == ERROR_OK)
                if (ti.totalSize > 0)
                    mVideoFileSize = ti.totalSize;
        }
        if (mVideoFileSize > 0 && mVideoDuration > 0) {
            // The position is mapped to a byte offset in proportion to the duration: with a size
            // of 10,000,000, a duration of 100,000 and pos 25,000, posSize is 2,500,000.
            long posSize = (long) (((double) pos / mVideoDuration) * mVideoFileSize);
            long res1 = 0;
            if (mGetContinuousCacheSizeFromPos != null)
                try {
                    res1 = (Long) mGetContinuousCacheSizeFromPos.invoke(null, path, posSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetLogger.i(TAG, "mGetContinuousCacheSizeFromPos error" + e.getMessage());
                }
            // The cached byte count is mapped back to time the same way: 1,000,000 cached bytes in
            // that example give 1,000,000 × 100,000 / 10,000,000 = 10,000.
            if (res1 > 0)
                res = (int) (((double) res1 * mVideoDuration) / mVideoFileSize);

        }
        return res;
    }
}
