/*
 * Runs an app-credential check against a remote authentication service and keeps its outcome as a
 * status code that getAuthStatus returns. authInvokeCheck must run first: it reads the
 * cloud-control config to switch the check on, and it starts a one-shot timer that marks the
 * status AUTH_NOT_INVOKED if apiAuth has not been called before the timer fires. apiAuth sends the
 * credentials as request headers through commonHttpPost. A nonzero errno in the reply becomes
 * AUTH_FAILED and stops the timer, and every result reaches the caller on the main thread. auhtDot
 * reports each outcome as a one-off stats session.
 */
package com.qihoo.livecloud.authentication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LCHttpPost;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.CloudControlTrans;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.UrlSafeEncode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class QHVCAppAuth {

    private static final String TAG = "QHVCAppAuth";

    /**
     * Static, although it is set through an instance method; true makes getServerRoomServerUrl
     * pick the development server.
     */
    private static boolean DEBUG = false;
    //播放SDK，房间服务器地址
    private final String QHVCITL_RELEASE_ENV_ROOM_SERVER_URL = "https://auth.vcloud.360.cn";
    private final String QHVCITL_DEV_ENV_ROOM_SERVER_URL = "http://10.182.222.108:8187";
    private final String AUTH_PATH = "/ApiAuth/getAppidInfo";

    /**
     * Holds the one-thread timer created by authInvokeCheck. It is null before that call and again
     * after releaseExecutorService's background thread has shut the timer down, so a later
     * authInvokeCheck can create a new one.
     */
    private ScheduledExecutorService mExecutorService = null;
    private final String AUTH_VERSION = "1.0";
    /**
     * Starts at AUTH_OK, so getAuthStatus reports success until a server rejection or the timer
     * changes it. It is written only through the synchronized setAuthStatus.
     */
    private int mAuthStatus = StatusCode.AUTH_OK;
    /**
     * Set by apiAuth and read on the timer thread, hence atomic; nothing in this class resets it
     * to false.
     */
    private AtomicBoolean invokedAuthAPI = new AtomicBoolean(false);
    /**
     * Copied from the cloud-control config in authInvokeCheck. While it is 0, authInvokeCheck and
     * apiAuth both return early, and it stays 0 until a config parses.
     */
    private int enableAuthenticate = 0;

    private Context mContext;

    /**
     * Main-looper handler that moves every HTTP callback onto the UI thread.
     */
    private Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Values returned by getAuthStatus: the two failure codes are negative and AUTH_OK is 1.
     */
    public interface StatusCode{
        int AUTH_FAILED = -11001;
        int AUTH_NOT_INVOKED = -11002;
        int AUTH_OK = 1;
    }

    public interface ResultCallback<T>{
        void onSuccess(T data);

        void onFailed(int errno, String errmsg);
    }

    /**
     * The holder class makes class initialization create the singleton lazily and thread-safely on
     * the first getInstance call.
     */
    private static class QHVCAppAuthHolder {
        private static QHVCAppAuth instance = new QHVCAppAuth();
    }

    public static QHVCAppAuth getInstance() {
        return QHVCAppAuthHolder.instance;
    }

    /**
     * getAuthStatus needs the context to look up the package name, and auhtDot needs it for the
     * network type. Without it the package name is null and the network type is reported as
     * unknow.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void setDebug(boolean debug) {
        DEBUG = debug;
    }

    private String getServerRoomServerUrl() {
        // The URL is resolved on each request, so setDebug affects only later calls.
        return DEBUG ? QHVCITL_DEV_ENV_ROOM_SERVER_URL : QHVCITL_RELEASE_ENV_ROOM_SERVER_URL;
    }

    /**
     * Reports one authentication outcome as a complete stats session: start, one common stat
     * carrying the request fields and the error, then stop and destroy. The session id is an MD5
     * of the current time plus a random int, so each call gets a fresh session.
     */
    private void auhtDot(String appId,String token,long authTime,int randNum,final int errno,final String errmsg){
        String dot_sessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis())+
                String.valueOf(new Random().nextInt()));
        Map<String,String> map = new HashMap<>();
        map.put("appid",appId );
        map.put("token",token);
        map.put("time",authTime+"");
        map.put("random",randNum+"");
        map.put("errmsg",errmsg);
        QHVCSdkConfig sdkConfig = QHVCSdk.getInstance().getConfig();
        // The user role stays empty when the SDK has no config.
        String user_role = "";
        if(sdkConfig != null) {
            user_role = sdkConfig.getUserId();
        }
        Stats.sessionStart(dot_sessionId, user_role, "QHVC_auth",
                mContext != null ? NetUtil.getNetworkTypeName(mContext) : "unknow",
                UrlSafeEncode.encode(appId+token+authTime+randNum), null);
        Stats.notifyCommonStat(dot_sessionId,"aksk_auth",413,errno,map);
        Stats.sessionStop(dot_sessionId);
        Stats.sessionDestroy(dot_sessionId);
    }

    /**
     * Sends a POST whose body carries only the appid, with the credentials in headers. It wraps
     * the caller's callback so that every result reaches it through the main-thread handler.
     */
    private void commonHttpPost(String url, String appId, String token, long authTime,
                                int randNum, final HttpCallBack callback){
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);

        HashMap<String, String> requestProperties = new HashMap<String, String>();
        // Auth-Time and Rand-Num go out as decimal strings, the token as the Authorization header
        // and the fixed 1.0 as Auth-Ver.
        requestProperties.put("Auth-Time",authTime+"");
        requestProperties.put("Auth-Ver", AUTH_VERSION);
        requestProperties.put("Authorization", token);
        requestProperties.put("Rand-Num", randNum+"");

        LiveCloudHttpParam param = new LiveCloudHttpParam();
        param.setPostParameter(params);
        param.setRequestProperty(requestProperties);

        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onProgressAdd(final int streamSize) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callback != null) {
                            callback.onProgressAdd(streamSize);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errno, String errmsg) {
                // The error text may itself be a JSON object, and then its errno and errmsg
                // replace the transport values. For example, {"errno":5,"errmsg":"bad"} becomes
                // errno 5 with message bad. Text that is not JSON passes on unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(errmsg);
                    if(jsonObject.has("errno")) {
                        errno = jsonObject.optInt("errno");
                    }

                    if(jsonObject.has("errmsg")) {
                        errmsg = jsonObject.optString("errmsg");
                    }

                } catch (Throwable e) {
                }

                // These copies are needed because the anonymous Runnable can capture only
                // effectively final locals.
                final int finalErrno = errno;
                final String finalErrmsg = errmsg;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callback != null) {
                            callback.onFailed(finalErrno, finalErrmsg);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                // With no callback the reply is not parsed at all, so a server rejection leaves
                // both the status and the timer untouched.
                if(callback == null) {
                    return;
                }
                // An unparsable body or a missing errno leaves code at 0, which is treated as
                // success.
                int code = 0;
                String msg = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optInt("errno", 0);
                    msg = jsonObject.optString("errmsg");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if(code == 0) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });

                } else {
                    // A nonzero errno marks the app as failed and stops the pending timer before
                    // the failure is posted to the caller.
                    setAuthStatus(StatusCode.AUTH_FAILED);
                    releaseExecutorService();
                    final int finalCode = code;
                    final String finalMsg = msg;
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(finalCode, finalMsg);
                        }
                    });
                }
            }
        };

        LCHttpPost post = new LCHttpPost(url, param, callBack);
        post.post();
    }

    /**
     * Shuts the timer down on a new thread so the caller, which may be the timer's own task, does
     * not block while waiting for termination. The wait has effectively no limit, and the field is
     * cleared only after it ends.
     */
    private synchronized void releaseExecutorService() {
        new Thread() {
            @Override
            public void run() {
                if(mExecutorService != null) {
                    mExecutorService.shutdown();
                    try {
                        mExecutorService.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mExecutorService = null;
                }
            }
        }.start();
    }

    private  synchronized void setAuthStatus(int status) {
        mAuthStatus = status;
    }

    /**
     * Does nothing, not even a callback, unless authInvokeCheck has enabled authentication. It
     * marks the API as invoked before the request is sent, so the timer sees the call even while
     * the request is pending. The callback and the stats report both run on the main thread.
     */
    public void apiAuth(final String appId, final String token, final long authTime, final int randNum, final ResultCallback<String> callback) {
        // the authorization value is a credential and is masked in the log
        Logger.i(TAG, TAG +", apiAuth, appId: "+appId+" authorization: "+ (token != null ? "***" : null)+" authTime: " +
                authTime+ " randomNum: " + randNum);
        if(enableAuthenticate == 0) {
            return;
        }
        invokedAuthAPI.set(true);
        commonHttpPost(getServerRoomServerUrl() + AUTH_PATH, appId,
                token, authTime, randNum, new HttpCallBack() {
                    @Override
                    public void onProgressAdd(int streamSize) {
                    }

                    @Override
                    public void onFailed(final int errCode, final String errMessage) {
                        Logger.i(TAG, "apiAuth(), onFailed, errCode: " + errCode +
                                " errMessage: " + errMessage);

                        if (callback != null) {
                            callback.onFailed(errCode, errMessage);
                        }
                        auhtDot(appId, token, authTime, randNum, errCode, errMessage);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.i(TAG, "apiAuth(), onSuccess, result: " + result);

                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        auhtDot(appId, token, authTime, randNum, 0, "non");
                    }
                });
    }

    /**
     * Returns null when no context is set or when the lookup throws.
     */
    private synchronized String getPackageName() {
        try {
            if(mContext != null) {
                return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                        0).packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads enable_authenticate and authenticate_delay from the cloud-control JSON and keeps 120
     * seconds when no config parses. The task is scheduled at a fixed rate, but its first run
     * releases the executor, so in effect it fires once. With a delay of 120, the status becomes
     * AUTH_NOT_INVOKED 120 s after this call unless apiAuth ran first. A delay of zero or less
     * makes scheduleAtFixedRate throw IllegalArgumentException.
     */
    public void authInvokeCheck() {
        int delaySec = 120;
        String json = CloudControlManager.getInstance().getConfigJson();
        CloudControlTrans trans= CloudControlTrans.fromJsonString(json);
        if (trans != null) {
            enableAuthenticate = trans.enable_authenticate;
            delaySec = trans.authenticate_delay;
        }
        Logger.i(TAG, TAG + ", authInvokeCheck, enableAuthenticate: " + enableAuthenticate +
                " authenticateDelay: " + delaySec);
        if (enableAuthenticate == 0) {
            return;
        }
        // A second call while a timer is pending keeps the existing timer and its original delay.
        if (mExecutorService == null) {
            mExecutorService = Executors.newScheduledThreadPool(1);
            mExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if(!invokedAuthAPI.get()) {
                        setAuthStatus(StatusCode.AUTH_NOT_INVOKED);
                    }
                    releaseExecutorService();
                }
            }, delaySec, delaySec, TimeUnit.SECONDS);
        }
    }

    /**
     * A package that passes Stats.localAuchCheck gets AUTH_OK whatever the stored status is;
     * otherwise the stored status is returned.
     */
    public synchronized int getAuthStatus() {
        String pName = getPackageName();
        boolean isWhiteList = Stats.localAuchCheck(pName);
        Logger.i(TAG, TAG +", authInvokeCheck, "+ " isWhiteList:  "+ isWhiteList+
                ", packageName: " + pName);
        if (isWhiteList) {
            return StatusCode.AUTH_OK;
        }
        return mAuthStatus;
    }
}
