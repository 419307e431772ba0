/*
 * Exposes a native media and signalling library to Java: a static block loads the "localserver"
 * library, and each public method checks its input and then calls a private native method,
 * returning one of the NVDERR codes. The required order is: LocalServer is initialized elsewhere,
 * then init hands an EventCallback to native Init and sets sInit; after that, most wrappers pass
 * the isGodseesInit check. The native layer reports results and events back through that callback.
 * destory only clears sInit, so the guarded wrappers fail again with NVDERR_GODSEES_NOT_INIT,
 * while the unguarded pass-through wrappers still reach native code. All state lives in static
 * fields, and the synchronized methods lock the class.
 */
package com.qihoo.videocloud.godsees;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.sdk.ServiceAreaConfig;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.UrlSafeEncode;
import com.qihoo.videocloud.utils.NetLogger;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.renrira.videocloud.LocalServer;

public class GodSees {
    private static final String TAG = "GodSees";

    static {
        // Runs when the class is loaded, so the native methods below are bound before any wrapper
        // can call them. Failures are only logged, and a later call to any native method would
        // then throw UnsatisfiedLinkError. The null context is ignored by loadLibrary.
        loadLibrary(null);
    }

    /**
     * 成功
     */
    public static final int NVDERR_SUCCESS = 0;
    /**
     * 错误
     */
    public static final int NVDERR_FAILED = 1;
    /**
     * 参数错误
     */
    public static final int NVDERR_INVALID_PARAM = 2;
    /**
     * 本地模型数据错误
     */
    public static final int NVDERR_SIGNALLING_MODEL_ERROR = 3;

    /**
     * GodSees 序列号为空
     */
    public static final int NVDERR_GODSEES_SERIAL_NUMBER_EMPTY = 1000;

    /**
     * GodSees 未初始化
     */
    private static final int NVDERR_GODSEES_NOT_INIT = 102;
    /**
     * MQTT订阅失败
     */
    public static final int NVDERR_MQTT_SUBSCRIBE_FAILED = 103;
    /**
     * MQTT连接失败
     */
    public static final int NVDERR_MQTT_CONNECT_FAILED = 104;
    /**
     * MQTT连接等待超时
     */
    public static final int NVDERR_MQTT_CONNECT_WAIT_TIMEOUT = 105;

    /**
     * Reason codes passed as the first argument of native Reconnect; networkChange sends
     * NETWORK_CHANGE (1).
     */
    private static final int NVDRECONNECT_REASON_NONE = 0;
    private static final int NVDRECONNECT_REASON_NETWORK_CHANGE = 1;
    private static final int NVDRECONNECT_REASON_IOS_SWITCH_FOREGROUND = 2;
    private static final int NVDRECONNECT_REASON_IOS_UNLOCK_SCREEN = 3;

    private static final double PLAY_SPEED_MIN = 0.1;
    private static final double PLAY_SPEED_MAX = 4.0;

    /**
     * 设备容量信息key
     */
    public static final String QHVCNET_DEVICE_BASE_CAPCITY_KEY = "YOUR_DEVICE_BASE_CAPACITY_KEY";

    /**
     * Set only by a successful init and cleared by destory. Together with LocalServer's state it
     * decides isGodseesInit. It is written and read inside static synchronized methods, so all
     * three share the class lock.
     */
    private static boolean sInit = false;
    private static int sDisableP2p = 0;

    /**
     * Returns true only when LocalServer is initialized, sInit is true and LocalServer reports
     * auth OK. Each failing part is logged on its own. For example, an initialized, authenticated
     * LocalServer with sInit false logs the warning and returns false. Almost every guarded
     * wrapper calls this first, so it runs on each guarded API call.
     */
    private static synchronized boolean isGodseesInit() {
        boolean isAuthOK = LocalServer.isAuthOk();
        boolean isInited = LocalServer.isInitialized();
        int isGodseesInit = 0;
        if (isInited && sInit) {
            isGodseesInit = 1;
        }

        if (!isAuthOK) {
            NetLogger.e(TAG, "GodSees isGodseesInit, LocalServer auth failed.");
        }
        if (isGodseesInit == 0) {
            NetLogger.w(TAG, "GodSees isGodseesInit init failed.");
        }

        // An auth failure alone is enough to refuse, even after init has succeeded.
        if (isGodseesInit == 0 || !isAuthOK) {
            return false;
        }
        return true;
    }

    /**
     * First tries LocalSoLoadManager.loadLibrary(String), looked up by reflection and invoked with
     * a null receiver, so it must be static. Any Throwable from the lookup or the invocation,
     * including a NullPointerException if the method is not static, falls through to the plain
     * System.loadLibrary. The context parameter is not used.
     */
    private static void loadLibrary(Context context) {
        try {
            Class<?> c = LocalSoLoadManager.class;
            Method method = c.getMethod("loadLibrary", String.class);
            method.invoke(null, "localserver");

        } catch (Throwable e) {
            NetLogger.i(TAG, "loadLibrary localserver failed by relinker, e=" + e.getMessage());
            try {
                // Fallback through the JVM loader with the same library name; if this also fails,
                // the error is only logged and the class stays usable until a native call is made.
                System.loadLibrary("localserver");
            } catch (Throwable e1) {
                NetLogger.i(TAG, "loadLibrary localserver failed, e=" + e1.getMessage());
            }
        }
    }

    /**
     * Returns the fixed public key constant unchanged.
     */
    public static String getBaseCapcityKey() {
        return QHVCNET_DEVICE_BASE_CAPCITY_KEY;
    }

    /**
     * Receiver for events raised by the native layer. The instance given to init is passed to
     * native Init, and init rejects null before that. onSignallingSendData is the only method that
     * returns a value to native code. Frame data arrives as a long together with its length, not
     * as a Java array.
     */
    public interface EventCallback {
        public void onFrameDataCallback(String sn, int streamType, long data, int dataLen, long ts, long dts, int origin, long rtcBaseTimestamp);

        public void onSessionDestroy(String sn);

        public void onRecordPause(String sn);

        public void onRecordResume(String sn);

        public void onRecordPlayComplete(String sn);

        public int onSignallingSendData(String sn, String data);

        public void onVerifyToken(String sn, int errorId);

        public void onError(String sn, int errorCode);

        public void onUserRequestDeviceStop(String sn, int sessionType, String userId);

        public void onRecordTimeline(String sn, QHVCNetGodSeesRecordTimeline[] timelines);

        public void onRecordUpdateCurrentTimestamp(String sn, long timestamp);

        public void onRecordDelete(String sn, int result);

        public void onRecordPlaybackRate(String sn, double playbackRate);

        public void onDeviceBaseCapacityCallBack(String sn, int capcity);

        public void onRecordMultiTypeDay(String sn, QHVCNetGodSeesRecordTimeline[] timelines);

        public void onRecordMultiTypeTimeline(String sn, QHVCNetGodSeesRecordTimeline[] timelines);

        public void onRecordBackgroundImage(String sn, int result, byte[] img, long timestamp);

        public void onRecordFileDownloadComplete(String fileKey, int state, QHVCNetGodSeesDownloadRecordFileStatus godSeesDownloadRecordFileStatus);

        public void onRecordFileDownloadProgress(String fileKey, QHVCNetGodSeesDownloadRecordFileStatus godSeesDownloadRecordFileStatus);

        public void onSeekComplete(String sn);

        public void onTrackerMessage(String fileKey, String msg);

        public void onRtcSession(String sn, int state);

        public void onVideoState(String sn, String state);
    }

    /**
     * JNI binds these declarations by their class and method names by default. Renaming them, or
     * moving the class to another package, changes the symbol the library must export.
     */
    private static native void setscheduleaddr(String addr);

    private static native int Init(EventCallback event);

    private static native int ConnectTpye(String sn, int type);

    private static native int PreConnect(String sn, int type);

    private static native int CreateSession(@NonNull String aid, @NonNull String sn, @NonNull String sid, @NonNull String uid, @NonNull String token, int channel, String csid, int type, int mode, Map<String, Object> extraInfo);

    private static native void DestroySession(String sid);

    private static native String GetPlayUrl(String sid);

    private static native int SendAudio(String sid, long audioData, int audioDataLen, long timestamp);

    private static native int HandShake(String sn);

    private static native void SetNotifySwitch(int onoff);

    private static native int OnLongLivedData(byte[] data);

    private static native int Reconnect(int reason, int networkType);

    private static native long DecryptMediaData(int type, String sn, long source, long destination);

    private static native int SendTrakerMessage(String sn, String message);

    private static native int SetDevicePrefix(String sn, String prefix);

    private static native int UpdateCC(String cc, String serviceArea);

    private static native int MediaDataCallbackSwitch(String ssid, int onoff);

    private static native int SetNetConnectType(int type);

    private static native int SetSessionInfo(String sid, String key, String value);

    private static native int RecordSeek(String sid, long timestamp, long endTimestamp);

    private static native int RecordPause(String sid);

    private static native int RecordCancelPause(String sid);

    private static native int SetMaxWaitP2pTime(int time);

    private static native int RelayPreConnect(String eid);

    private static native void EnableTestEnvironment(int test_flag);

    private static native int UpdateSecretKey(String sn, int[] secrets_id, String[] secrets, int secrets_expiration_flag);

    private static native int PauseDownloadRecordFile(String fileKey);

    private static native int ResumeDownloadRecordFile(String fileKey);

    private static native int StartDownloadRecordFile(
            String urlPrefix,
            String download_rtmp_url,
            int isSaveLocalFile,
            int is_abslute_sttart_time,
            String token,
            long img_sttart_time,
            long img_end_time,
            int download_retry_count,
            String img_app_id,
            String img_user_id,
            String img_sn,
            String bussiness_type,
            String business_id
                                                  );

    private static native int StopDownloadRecordFile(String fileKey, int isDeleteFile);

    private static native int GetRecordMultiTypeTimeline(String sid, int multiType, long beginTime, long endTime, int count);

    private static native int GetRecordTimelineWithType(String sid, int type, long beginTime, long endTime);

    private static native int GetRecordTimeline(String sID, long beginTime, long endTime);

    private static native int GetRecordBackgroundImage(String sID, long timestamp);

    private static native int GetRecordMultiTypeDay(String sid, int multiType);

    private static native int SetRecordPlaySpeed(String sid, double playbackRate);

    private static native QHVCNetGodSeesDownloadRecordFileStatus GetDownloadRecordFileStatus(String fileKey);

    private static native int SetGodSeesRecordFileDownloadStatusCallbackInterval(int interval_ms);

    private static native int SetSendAudioParam(String sid, int format, int nbChannels, int sample_rate, int aacInfo);

    private static native int ExtendDeviceIdSwitch(int switchFlag);

    private static native int SetDeviceNetAddr(String sn, String ip, int port);

    /**
     * Guarded by the init check only. sn, ipAddress and port reach native code without validation.
     */
    public static int setDeviceNetAddr(String sn, String ipAddress, int port) {
        NetLogger.i(TAG, "set device net addr. sn = " + sn + ", ip = " + ipAddress + ", port = " + port);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetDeviceNetAddr(sn, ipAddress, port);
    }

    private static native int SetGodSeesDeviceExtraInfo(String sn, Map<String, Object> kvs);

    private static native String GetDeviceFileDownloadUrl(String fileKey,
                                                          String clientId,
                                                          String appId,
                                                          String userId,
                                                          String serialNumber,
                                                          String businessSign,
                                                          String token,
                                                          long rangeStart,
                                                          long rangeEnd,
                                                          int timeInterval,
                                                          int maxReconnectCount);

    private static native int SetMonitorVideoState(int startOrStop);

    private static native int CoreOnAppStart(String bid, String pid, String ver, String os, String mid, String model, String url, Map<String, Object> extarInfo);

    private static native int RecordFileDelete(String sn, QHVCGodSeesRecordTimeline[] timelines, int timelineLeng);

    private static native int TransferTokenToDevice(String sid, String token);

    /**
     * The order of checks sets the result: LocalServer not initialized gives 102, a null callback
     * gives 2, and otherwise the native Init result is returned. sInit becomes true only when that
     * result is 0, so a failed init leaves every guarded wrapper returning 102. The method is
     * synchronized with isGodseesInit and destory, so the flag change is seen consistently.
     */
    @CheckResult
    public static synchronized int init(EventCallback callback) {
        NetLogger.i(TAG, "init");
        if (!LocalServer.isInitialized()) {
            NetLogger.e(TAG, "localserver not init");
            return NVDERR_GODSEES_NOT_INIT;
        }

        if (callback == null) {
            return NVDERR_INVALID_PARAM;
        }

        int ret = Init(callback);
        if (ret == NVDERR_SUCCESS) {
            sInit = true;
        } else {
            NetLogger.e(TAG, "init ret = " + ret);
        }
        return ret;
    }

    /**
     * Clears the flag only; no native teardown is called, and calling init again runs native Init
     * a second time.
     */
    public static synchronized void destory() {
        sInit = false;
    }

    /**
     * Needs only LocalServer to be initialized, not init, so it can run before a callback is
     * registered. When the caller passes a map, that same map is modified in place. The four keys
     * below overwrite any entries with the same names, and this happens before the LocalServer
     * check, so even a call that returns 102 changes the caller's map.
     */
    public static int coreOnAppStart(String bid, String pid, String ver, String os, String mid, String model,
                                     String url, Map<String, Object> extarInfo) {
        // A null map becomes a new HashMap so the puts below always have a target.
        Map<String, Object> extarInfo1 = extarInfo == null ? new HashMap<>() : extarInfo;

        // bsid stays the empty string when the SDK has no config yet.
        QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
        String bsid = "";
        if (config != null) {
            bsid = config.getGodSeesBsid();
        }
        final String key_brand = "brand";
        final String key_sys_ver = "sys_ver";
        final String key_service_area = "serviceArea";
        final String key_bsid = "bsid";
        // Brand and OS release are URL-safe-encoded before they are sent; the service area and
        // bsid are put in as they are.
        extarInfo1.put(key_brand, UrlSafeEncode.encode(Build.BRAND));
        extarInfo1.put(key_sys_ver, UrlSafeEncode.encode(Build.VERSION.RELEASE));
        final String serviceArea = ServiceAreaConfig.getCurrentArea();
        extarInfo1.put(key_service_area, serviceArea);
        extarInfo1.put(key_bsid, bsid);
        NetLogger.i(TAG, "core onAppStart. bid = " + bid + ", pid = " + pid + ", ver = " + ver + ", os = " + os + ", mid = " + mid + ", model = " + model + ", urlCC = " + url + ", params = " + extarInfo1.toString());
        if (!LocalServer.isInitialized()) {
            NetLogger.w(TAG, "coreOnAppStart failed, LocalServer.isInitialized() = false...");
            return NVDERR_GODSEES_NOT_INIT;
        }
        return CoreOnAppStart(bid, pid, ver, os, mid, model, url, extarInfo1);
    }

    /**
     * 创建会话
     *
     * @param sid                  session id
     * @param clientId             客户端id
     * @param serviceName          服务名
     * @param userId               用户id
     * @param serialNumber         设备序列号
     * @param deviceChannelNumber  设备通道号
     * @param serviceSign          服务签名
     * @param sessionType          会话类型 1：直播 2：回放 3：文件下载
     * @param signRule             签名规则
     * @param options              选项 streamType 1:主码流 2:子码流 3:第三码流, playerReceivedataMode 1:回调 2:flv
     */
    @CheckResult
    public static int createSession(@NonNull String sid, @NonNull String clientId, @NonNull String serviceName, @NonNull String userId, @NonNull String serialNumber, int deviceChannelNumber, String serviceSign, int sessionType, int signRule, Map<String, Object> options) {
        // Checks run in this order: the init check, then empty sid or serialNumber, or a negative
        // channel, gives 2. For example, deviceChannelNumber -1 with valid strings returns 2
        // without calling native code. options may be null and is forwarded as null.
        NetLogger.i(TAG,
                "create session. \nsid=" + sid
                        + " \nclientId=" + clientId
                        + " \nserviceName=" + serviceName
                        + " \nuserId=" + userId
                        + " \nserialNumber=" + serialNumber
                        + " \ndeviceChannelNumber=" + deviceChannelNumber
                        + " serviceSign=" + serviceSign
                        + "\n(sessionType 1:live 2:record 3:fielDownLoad) \nsessionType=" + sessionType
                        + "\nsignRule:" + signRule
                        + " \n{(streamType 1:main 2:deputy 3:thrid) (playerReceivedataMode 1:callback 2:flv)} \noptions=" + (options != null ? options.toString() : "null"));
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(serialNumber) || deviceChannelNumber < 0) {
            return NVDERR_INVALID_PARAM;
        }

        // The arguments keep their positions, so each wrapper argument lands in the native
        // parameter at the same place in the list.
        int ret = CreateSession(sid, clientId, serviceName, userId, serialNumber, deviceChannelNumber, serviceSign, sessionType, signRule, options);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "create session. ret=" + ret);
        }
        return ret;
    }

    /**
     * Native DestroySession returns nothing, so once the init and empty-sid checks pass, the
     * result is always NVDERR_SUCCESS.
     */
    public static int destroySession(@NonNull String sid) {
        NetLogger.i(TAG, "destroySession sid = " + sid);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sid)) {
            return NVDERR_INVALID_PARAM;
        }
        DestroySession(sid);
        return NVDERR_SUCCESS;
    }

    /**
     * No init check; true maps to 1 and false to 0.
     */
    public static void setNotifySwitch(boolean notify) {
        SetNotifySwitch(notify ? 1 : 0);
    }

    /**
     * Forwards straight to native with no init or argument check.
     */
    public static int connectTpye(String sn, int type) {
        NetLogger.i(TAG, "connectTpye connectTpye= " + type);
        return ConnectTpye(sn, type);
    }

    /**
     * Rejects an empty sn or a negative type with 2; type 0 is allowed. The log labels type as
     * channelNo.
     */
    public static int preConnect(String sn, int type) {
        NetLogger.i(TAG, "preConnect. sn=" + sn + " channelNo=" + type);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sn) || type < 0) {
            return NVDERR_INVALID_PARAM;
        }
        return PreConnect(sn, type);
    }

    /**
     * Returns null in two cases: the init check fails, or sid is empty. Otherwise it returns
     * whatever the native call gives, which may itself be null.
     */
    @CheckResult
    public static String getPlayUrl(@NonNull String sid) {
        String url = null;
        NetLogger.i(TAG, "get play url. sid=" + sid);
        if (!isGodseesInit()) {
            return null;
        }

        if (!TextUtils.isEmpty(sid)) {
            url = GetPlayUrl(sid);
        }
        return url;
    }

    /**
     * Guarded only by the init check. sid, the data value and the length are not validated, and
     * only sid, audioData, audioDataLen and pts are forwarded.
     */
    public static int sendAudio(String sid,
                                int audioCodecType,
                                long audioData,
                                int audioDataLen,
                                long pts,
                                int nbChannels,
                                int sampleRate
    ) {
        NetLogger.i(TAG, "send audio. sid=" + sid + " frameType=" + audioCodecType + " frameData=" + audioData
                + " frameDataLen=" + audioDataLen + " dts=" + pts + " nbChannle=" + nbChannels + " sampleRate=" + sampleRate);

        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }

        return SendAudio(sid, audioData, audioDataLen, pts);
    }

    /**
     * An empty sn gives 2; any other sn goes to native HandShake.
     */
    public static int handShake(String sn) {
        NetLogger.i(TAG, "handShake. sn=" + sn);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (!TextUtils.isEmpty(sn)) {
            return HandShake(sn);
        } else {
            return NVDERR_INVALID_PARAM;
        }
    }

    /**
     * Feeds a signalling message received by the app into the native layer. Empty or null data
     * gives 2. String.getBytes() uses the platform default charset, which on Android is UTF-8.
     */
    public static int receiveSignalingMessages(String data) {
        NetLogger.i(TAG, "receive signaling messages = " + data);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(data)) {
            return NVDERR_INVALID_PARAM;
        }
        return OnLongLivedData(data.getBytes());
    }

    /**
     * Always sends the NETWORK_CHANGE reason. reconnect repeats the init check, so isGodseesInit
     * runs twice on this path.
     */
    public static int networkChange(int networkType) {
        NetLogger.i(TAG, "Network change");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return reconnect(NVDRECONNECT_REASON_NETWORK_CHANGE, networkType);
    }

    /**
     * Network types accepted from callers; reconnect collapses both of them to 1 before calling
     * native code.
     */
    private static final int RERCV_NETWORK_TYPE_WIFI = 1;
    private static final int RERCV_NETWORK_TYPE_CELL = 2;

    /**
     * The reason is forwarded unchanged, but networkType is reduced to a flag: 1 (wifi) or 2
     * (cell) becomes 1, and any other value becomes 0. For example, networkType 2 sends rcvNetType
     * 1, and networkType 0 or 5 sends 0.
     */
    public static int reconnect(int reason, int networkType) {
        NetLogger.i(TAG, "reconnect. reason=" + reason + " ,NetworkType: " + networkType);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        int rcvNetType = 0;
        switch (networkType) {
            case RERCV_NETWORK_TYPE_CELL:
            case RERCV_NETWORK_TYPE_WIFI:
                rcvNetType = 1;
                break;
        }
        return Reconnect(reason, rcvNetType);
    }

    /**
     * When the init check fails it returns serializeSize unchanged, not an error code. A caller
     * reading the result as a size then sees the input size, as if nothing had been decrypted.
     * key_id is forwarded as the native type argument.
     */
    public static long decryptMediaData(int key_id, String sn, long h264, long serializeSize) {
        NetLogger.i(TAG, "decrypt media data");
        if (!isGodseesInit()) {
            return serializeSize;
        }
        return DecryptMediaData(key_id, sn, h264, serializeSize);
    }

    /**
     * Forwards straight to native with no init or argument check, and without logging.
     */
    public static int sendTrakerMessage(String sn, String message) {
        return SendTrakerMessage(sn, message);
    }

    /**
     * 设置前缀
     *
     * @param sn      设备序列号
     * @param prefix  前缀
     */
    public static int setDevicePrefix(String sn, String prefix) {
        NetLogger.i(TAG, "setDevicePrefix. sn=" + sn + " prefix=" + prefix);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(prefix)) {
            return NVDERR_INVALID_PARAM;
        }

        return SetDevicePrefix(sn, prefix);
    }

    /**
     * Guarded by the init check only; cc and serviceArea may be empty or null.
     */
    public static int updateCC(String cc, String serviceArea) {
        NetLogger.i(TAG, "updateCC. cloudString=" + cc + ", service_area=" + serviceArea);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return UpdateCC(cc, serviceArea);
    }

    /**
     * 视频直播流回调开关
     */
    public static int mediaDataCallbackSwitch(String sid, int onoff) {
        NetLogger.i(TAG, "media data callback switch. sid=" + sid + " onoff=" + onoff);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return MediaDataCallbackSwitch(sid, onoff);
    }

    /**
     * 设置网络连接类型
     *
     * @param type 网络类型
     */
    public static int setNetConnectType(int type) {
        NetLogger.i(TAG, "set net connect type. type = " + type);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetNetConnectType(type);
    }


    /**
     * 更新session key value
     *
     * @param sn     设备序列号
     * @param key
     * @param value
     */
    public static int setSessionInfo(String sn, String key, String value) {
        return SetSessionInfo(sn, key, value);
    }

    /**
     * 录像时间轴 seek
     *
     * @param fileKey             sid
     * @param positionTimestampMs seek 的时间戳(毫秒)
     * @param endTimestampMs      结束时间戳(毫秒)
     */
    @CheckResult
    public static int recordSeek(@NonNull String fileKey, long positionTimestampMs, long endTimestampMs) {
        NetLogger.i(TAG, "record seek. sid=" + fileKey + " positionTimestampByMs=" + positionTimestampMs + ", endTimestampMs: " + endTimestampMs);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey) || positionTimestampMs < 0) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = RecordSeek(fileKey, positionTimestampMs, endTimestampMs);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "record seek. ret=" + ret);
        }
        return ret;
    }

    /**
     * 暂停录像时间轴播放
     */
    @CheckResult
    public static int recordPause(@NonNull String fileKey) {
        NetLogger.i(TAG, "record pause. sid=" + fileKey);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = RecordPause(fileKey);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "record pause. ret=" + ret);
        }
        return ret;
    }

    /**
     * 暂停录像时间轴播放后取消暂停
     */
    @CheckResult
    public static int recordCancelPause(@NonNull String fileKey) {
        NetLogger.i(TAG, "record cancel pause. sid=" + fileKey);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = RecordCancelPause(fileKey);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "record cancel pause. ret=" + ret);
        }
        return ret;
    }

    /**
     * 设置设备最大连接P2P busline时间 等待连接时间
     *
     * @param time 等待连接时间
     */
    public static int setMaxWaitP2pTime(int time) {
        NetLogger.i(TAG, "set max wait p2p time ms = " + time);
        return SetMaxWaitP2pTime(time);
    }

    /**
     * Forwards eid straight to native with no checks.
     */
    public static int relayPreConnect(String eid) {
        return RelayPreConnect(eid);
    }

    /**
     * Returns silently when the init check fails, so callers get no sign that the flag was not
     * applied. true maps to 1 and false to 0.
     */
    public static void enableTestEnvironment(boolean enable) {
        NetLogger.i(TAG, "enable test environment " + enable);
        if (!isGodseesInit()) {
            return;
        }
        EnableTestEnvironment(enable ? 1 : 0);
    }

    /**
     * 设置频次和密钥，保证通讯过程的安全性
     *
     * @param sn            设备序列号
     * @param keys          密钥id数组
     * @param secrets       密钥值数组
     * @param timeIntervalS 时间间隔(单位秒)
     */
    public static int updateSecretKey(String sn, int[] keys, String[] secrets, int timeIntervalS) {
        NetLogger.i(TAG, "updateSecretKey, sn: " + sn);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sn) || keys == null || secrets == null) {
            return NVDERR_INVALID_PARAM;
        }
        NetLogger.i(TAG, "param sn=" + sn + " keys=" + Arrays.toString(keys) + ",secretIntervalSec:" + timeIntervalS);
        int ret = UpdateSecretKey(sn, keys, secrets, timeIntervalS);
        if (ret == NVDERR_SUCCESS) {
            NetLogger.i(TAG, "updateSecretKey  SUCCESS.");
        } else {
            NetLogger.e(TAG, "updateSecretKey failed, ret = " + ret);
        }
        return ret;
    }

    /**
     * No init check; fileKey is forwarded as given.
     */
    public static int pauseDownloadRecordFile(String fileKey) {
        return PauseDownloadRecordFile(fileKey);
    }

    /**
     * No init check; fileKey is forwarded as given.
     */
    public static int resumeDownloadRecordFile(String fileKey) {
        return ResumeDownloadRecordFile(fileKey);
    }

    /**
     * Forwards its thirteen arguments in the same order to the native call, with no init check or
     * validation. The native declaration's parameter names show what each position carries.
     */
    public static int startDownloadRecordFile(String aid, String biz, int scrrm, int priority, String clientId, long str, long srt, int channelChn, String platform, String tag, String xxxkey, String xxxval, String aid1) {
        return StartDownloadRecordFile(aid, biz, scrrm, priority, clientId, str, srt, channelChn, platform, tag, xxxkey, xxxval, aid1);
    }

    /**
     * No init check, so the address can be set before init; it is logged and forwarded unchanged.
     */
    public static void setScheduleAddr(String serviceAddr) {
        NetLogger.i(TAG, "GodSees, setScheduleAddr: " + serviceAddr);
        setscheduleaddr(serviceAddr);
    }

    //停止下载录像文件
    public static int stopDownloadRecordFile(String sn, boolean isDeleteCacheFile) {
        return StopDownloadRecordFile(sn, isDeleteCacheFile ? 1 : 0);
    }

    /**
     * Guarded by the init check only; all five values are forwarded in the order received.
     */
    public static int setSendAudioParam(String sID, int format, int nbChannels, int sample_rate, int aacInfo) {
        NetLogger.i(TAG, "set send audio param. sid=" + sID + " audioCodecType=" + format + " sampleRate=" + nbChannels
                + " sampleDepth=" + sample_rate + " audioChannelConfig=" + aacInfo);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetSendAudioParam(sID, format, nbChannels, sample_rate, aacInfo);
    }

    /**
     * true maps to 1 and false to 0; guarded by the init check.
     */
    public static int setMonitorVideoState(boolean state) {
        NetLogger.i(TAG, "set monitor video state");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetMonitorVideoState(state ? 1 : 0);
    }

    /**
     * No init check; the map is forwarded as given and may be null.
     */
    public static int setGodSeesDeviceExtraInfo(String sn, Map<String, Object> kvs) {
        return SetGodSeesDeviceExtraInfo(sn, kvs);
    }

    /**
     * Returns null when the init check fails or when any of fileKey, appId, userId, serialNumber,
     * businessSign or token is empty. clientId is not checked and may be null. The log omits the
     * token. Otherwise the native result is returned as is.
     */
    public static String getDeviceFileDownloadUrl(String fileKey, String clientId, String appId, String userId, String serialNumber, String businessSign, String token, long rangeStart, long rangeEnd, int timeInterval, int maxReconnectCount) {
        NetLogger.i(TAG, "get device file download url. \nfilekey=" + fileKey
                + " \nclientId=" + clientId
                + " \nappId=" + appId
                + " \nuserId=" + userId
                + " \nserialNumber=" + serialNumber
                + " \nbusinessSign=" + businessSign
                + " \nrangeStart=" + rangeStart
                + " \nrangeEnd=" + rangeEnd
                + " \nmaxReconnectCount=" + maxReconnectCount
        );
        if (!isGodseesInit()) {
            return null;
        }
        if (TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(businessSign) || TextUtils.isEmpty(token)) {
            return null;
        }
        return GetDeviceFileDownloadUrl(fileKey, clientId, appId, userId, serialNumber, businessSign, token, rangeStart, rangeEnd, timeInterval, maxReconnectCount);
    }

    /**
     * The init check comes first, then a null or empty array gives 2. The array length is passed
     * explicitly as the third native argument. fileKey is not checked and is forwarded as the
     * native sn.
     */
    public static int recordFileDelete(String fileKey, QHVCGodSeesRecordTimeline[] timelines) {
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (timelines == null || timelines.length <= 0) {
            return NVDERR_INVALID_PARAM;
        }
        return RecordFileDelete(fileKey, timelines, timelines.length);
    }

    /**
     * No init check; returns the native status object for the key as is.
     */
    public static QHVCNetGodSeesDownloadRecordFileStatus getDownloadRecordFileStatus(String fileKey) {
        return GetDownloadRecordFileStatus(fileKey);
    }

    /**
     * No init check; interval is forwarded unchanged.
     */
    public static int setGodSeesRecordFileDownloadStatusCallbackInterval(int interval) {
        return SetGodSeesRecordFileDownloadStatusCallbackInterval(interval);
    }

    /**
     * 扩展设备ID开关
     *
     * @param onoff 开关
     */
    public static int extendDeviceIdSwitch(int onoff) {
        NetLogger.i(TAG, "extendDeviceIdSwitch. onoff=" + onoff);
        return ExtendDeviceIdSwitch(onoff);
    }

    /**
     * 获取设备录像时间轴
     *
     * @param fileKey filekey
     */
    @CheckResult
    public static int getRecordMultiTypeTimeline(@NonNull String fileKey, int multiFlag, long start_time, long finish_time, int limit) {
        NetLogger.i(TAG, "get record MultiType timeline. sid=" + fileKey + ",multi_flag:" + multiFlag + " range(" + start_time + ", " + finish_time + "),limit:" + limit);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordMultiTypeTimeline(fileKey, multiFlag, start_time, finish_time, limit);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordMultiTypeTimeline. ret=" + ret);
        }
        return ret;
    }

    /**
     * Same pattern as getRecordTimeline with an extra record type, which is forwarded unchecked
     * along with the range.
     */
    public static int getRecordTimelineWithType(@NonNull String sn, int type, long start_time, long finish_time) {
        NetLogger.i(TAG, "getRecordTimelineWithType. sid=" + sn + ", recordType= " + type + " range(" + start_time + ", " + finish_time + ")");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sn)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordTimelineWithType(sn, type, start_time, finish_time);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordTimelineWithType,  ret=" + ret);
        }
        return ret;
    }

    /**
     * 获取设备录像时间轴
     *
     * @param fileKey filekey
     */
    @CheckResult
    public static int getRecordTimeline(@NonNull String fileKey, long start_time, long finish_time) {
        NetLogger.i(TAG, "get record timeline. sid=" + fileKey + " range(" + start_time + ", " + finish_time + ")");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordTimeline(fileKey, start_time, finish_time);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "get record timeline. ret=" + ret);
        }
        return ret;
    }

    /**
     * 获取录像背景图
     *
     * @param fileKey filekey
     */
    @CheckResult
    public static int getRecordBackgroundImage(@NonNull String fileKey, long timestamp) {
        NetLogger.i(TAG, "get record MultiType Day. sid=" + fileKey + ", timepointOfImage:" + timestamp);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordBackgroundImage(fileKey, timestamp);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordBackgroundImage. ret=" + ret);
        }
        return ret;
    }

    /**
     * 获取设备录像按天回调
     *
     * @param fileKey filekey
     */
    @CheckResult
    public static int getRecordMultiTypeDay(@NonNull String fileKey, int multiFlag) {
        NetLogger.i(TAG, "get record MultiType Day. sid=" + fileKey + ",multi_flag:" + multiFlag);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordMultiTypeDay(fileKey, multiFlag);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordMultiTypeDay. ret=" + ret);
        }
        return ret;
    }

    /**
     * 设置回放播放速率
     *
     * @param fileKey      filekey
     * @param playbackRate 播放倍率
     */
    @CheckResult
    public static int setRecordPlaySpeed(@NonNull String fileKey, double playbackRate) {
        NetLogger.i(TAG, "set record play speed. sid=" + fileKey + " rate=" + playbackRate);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(fileKey)) {
            return NVDERR_INVALID_PARAM;
        }

        int ret = SetRecordPlaySpeed(fileKey, playbackRate);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "set record play speed. ret=" + ret);
        }
        return ret;
    }

    /**
     * 传输合作方的 token 给设备
     *
     * @param sn    Live session 的内部 service name
     * @param token 传递的 token
     */
    @CheckResult
    public static int transferTokenToDevice(@NonNull String sn, @Size(max = 63, min = 0) String token) {
        NetLogger.i(TAG, "transfer token to device. sid=" + sn);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sn) || token == null) {
            return NVDERR_INVALID_PARAM;
        }

        int ret = TransferTokenToDevice(sn, token);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "transfer token to device. ret=" + ret);
        }
        return ret;
    }
}
