/*
 * Wraps the native GodSees engine as a static facade for live view, recorded-playback timelines,
 * record-file download, talkback audio and device signalling. startService chooses a signalling
 * mode (internal MQTT, app-supplied transport or native tracker) and initialises the engine with a
 * callback proxy. The proxy reposts native events to the main thread for each session. Sessions
 * get a SessionInfo entry in a shared map; the listener setters only fill an existing entry, so
 * they must be called after a session is created. Signalling JSON passes through an RC4 and Base64
 * layer keyed per serial number, and the productId entry points first obtain a relay signature
 * that LicenseManager caches.
 */
package com.qihoo.videocloud.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.sdk.ServiceAreaConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.RC4;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.videocloud.config.CloudControlNet;
import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.godsees.MqttManager;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimelineDay;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;
import com.qihoo.videocloud.mqtt.MqttHelper;
import com.qihoo.videocloud.utils.NetLogger;
import com.qihoo.videocloud.utils.QHVCToolUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.renrira.videocloud.LocalServer;
import net.renrira.videocloud.relaysign.LicenseManager;
import net.renrira.videocloud.relaysign.QHVCRelaySign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QHVCNetGodSees extends QHVCNet {

    /**
     * Result of a relay signature fetch. godSeesGetRelaySign caches the RelaySignData and then
     * calls onSuccess with it, which may be null. Otherwise it calls onFailed with the relay
     * service's status code and message.
     */
    public interface OnpreVerifySignatureCompletionListener<T> {
        void onSuccess(T data);

        void onFailed(int errCode, String errMsg);
    }
    /**
     * Outcome of createGodSeesSessionByProductId. onSuccess only ever carries the native result 0.
     * A non-zero native result or a failed signature fetch goes to onFailed.
     */
    public interface OnCreateSessionCompletionListener<T> {
        void onSuccess(T data);

        void onFailed(int errCode, String errMsg);
    }

    /**
     * Used by startService and by the record-file download start. In mode 2 startService reports
     * its result once, and the isGodSeesServicesCallBacked flag decides whether a connect, a
     * connect failure or the timeout gets to report it.
     */
    public interface OnGodSeesCompletionListener {
        void onSuccess();

        void onFailed(int errCode, String errMsg);
    }

    /**
     * App receiver for decrypted signalling messages whose JSON model field is not netsdk. Both
     * the tracker callback and the MQTT client call it while holding the class monitor, so an
     * implementation must not block on another thread that needs that lock.
     */
    public interface OnGodSeesSignallingReceiveDataListener {
        int onGodSeesSignallingReceiveData(String data);
    }

    /**
     * Transport used when the engine asks to send signalling. destId is the target device, and the
     * returned int goes back to the engine unchanged. In mode 2 internalSignalingInit installs an
     * MQTT-backed sender; an app implementation is accepted only in mode 1.
     */
    public interface OnGodSeesSignallingSendDataListener {
        int onGodSeesSignallingSendData(String destId, String data);
    }

    /**
     * A signalling JSON whose model field equals this value goes to
     * GodSees.receiveSignalingMessages; every other model is fanned out to the app receivers.
     */
    public static final String MODEL_NAME = "netsdk";

    /**
     * App receivers for non-netsdk messages. The list is iterated and changed only under the class
     * monitor, and adding the same listener twice keeps one entry.
     */
    private static List<OnGodSeesSignallingReceiveDataListener> sOnGodSeesSignallingReceiveDataListeners = new ArrayList<>();
    private static OnGodSeesSignallingSendDataListener sOnGodSeesSignallingSendDataListener;
    private static QHVCNetGodSeesCallbackProxy sQHVCNetGodSeesCallbackProxy;
    /**
     * Session id to listener set. Entries come only from createGodSeesSession and from a
     * successful record download start. They are removed by download completion and
     * stopGodSeesDownloadRecordFile, and stopService clears them all. Each SessionInfo also serves
     * as the Handler token for its session's posted callbacks, so replacing it lets the old
     * callbacks be cancelled.
     */
    private static ConcurrentHashMap<String, SessionInfo> sSessionInfoMap = new ConcurrentHashMap<>();
    /**
     * Product id set by setProductId. dotRtcStatus adds it to the RTC stats only when it is
     * non-empty.
     */
    private static String mProductId;


    /**
     * Per serial number, a small map holding two parallel arrays: key indexes as int[] under the
     * indexs key and keys as String[] under the values key. updateGodSeesVideoStreamSecurityKeys
     * fills it, and the signalling encrypt and decrypt helpers read it.
     */
    private static HashMap<String, HashMap> streamKeysCache = new HashMap<String, HashMap>();
    private static String kQHVCNetGodSeesStreamKeysCacheMapIndex = "indexs";
    private static String kQHVCNetGodSeesStreamKeysCacheMapValue = "values";
    /**
     * Algorithm value per id. onDeviceBaseCapacityCallBack writes it with its first argument, and
     * encryptMsg reads it with the serial number. A missing entry or 0 leaves outgoing data
     * unencrypted.
     */
    private static HashMap<String, Integer> encryptAlgoCache = new HashMap<String, Integer>();
    /**
     * Field names of the signalling JSON envelope: the device serial number, the key index, the
     * algorithm, the base-capacity marker and the payload that gets encrypted or decrypted.
     */
    private static String QHVCNET_KEY_SN = "sn";
    private static String QHVCNET_KEY_INDEX = "index";
    private static String QHVCNET_KEY_ALGO = "algo";
    private static String QHVCNET_KEY_BASE_CAPCITY = "bc";
    private static String QHVCNET_KEY_DATA = "data";

    /**
     * 启动服务
     *
     * @param context
     * @param appId               该值由视频云后台生成
     * @param customId
     * @param moduleType
     * @param options             自定义启动参数,传递服务类所需参数
     * @param completionListener  启动结果回调；内部信令模式下在mqtt连接成功、失败或等待超时后回调
     * @return
     */
    public static synchronized boolean startService(Context context, String appId,
                                                    final String customId, final String moduleType,
                                                    Map<String, Object> options, final OnGodSeesCompletionListener completionListener) {

        // The base service has to start first. If it fails, nothing else here runs, false is
        // returned and completionListener is never notified.
        if (QHVCNet.startService(context, appId, customId, moduleType, options)) {

            // The proxy is created once and reused across restarts, so GodSees.init always
            // receives the same callback object and its main-thread handler.
            if (sQHVCNetGodSeesCallbackProxy == null) {
                sQHVCNetGodSeesCallbackProxy = new QHVCNetGodSeesCallbackProxy();
            }

            // When present, the option value must be an Integer because it is cast directly: 2
            // selects internal MQTT and 1 selects app-supplied signalling. When the option is
            // absent, the previous mode stays, which is 3 on the first start.
            if (options != null && options.containsKey("qhvc_net_param_use_internal_signaling")) {
                Object useInternalSignaling = options.get("qhvc_net_param_use_internal_signaling");
                if (useInternalSignaling != null) {
                    sUseInternalSignaling = (Integer) useInternalSignaling;
                    NetLogger.w(TAG, "QHVC_NetGodSeeds sUseInternalSignaling:" + sUseInternalSignaling);
                } else {
                    NetLogger.w(TAG, "QHVC_NET_PARAM_USE_INTERNAL_SIGNALING param invalid");
                }

            }
            boolean notifySwitch = true;
            QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
            if (config != null) {
                // In mode 2 the 30 000 ms timer is armed before the MQTT init. Whichever comes
                // first then reports the result: connect, connect failure or timeout. So the
                // listener is called later from those events, not during this call.
                if (sUseInternalSignaling == 2) {//use internal signaling; 初始化完成后会回调onSuccess
                    servicesCompletionCheckTimerInit(completionListener);
                    internalSignalingInit(context.getApplicationContext(), moduleType, completionListener);
                } else {
                    // Every mode other than 2 reports success here, before the native engine is
                    // initialised below.
                    if (completionListener != null) {
                        NetLogger.i(TAG, "startService QHVCNET_CONNECT_SERVICE_TYPE_TRACKER: completionListener.onSuccess()");
                        completionListener.onSuccess();
                    }
                }
                // The stats switch follows the SDK config. Without a config the switch stays true
                // and coreOnAppStart is skipped entirely.
                notifySwitch = config.getEnableStats();

                // checkParam turns null or empty values into empty strings, so the native start
                // call never gets null for them. The OS string joins release, brand and model with
                // underscores, for example 12_brand_model.
                String bsid = checkParam(moduleType);
                String platform = "android";
                String appVersion = checkParam(config.getAppVersion());
                String osVersion = Build.VERSION.RELEASE + "_" + Build.BRAND + "_" + Build.MODEL;
                String udid = checkParam(customId);
                String currentMachine = Build.MODEL;
                String controlUrl = checkParam(config.getControlUrl());


                GodSees.coreOnAppStart(
                        bsid,
                        platform,
                        appVersion,
                        osVersion,
                        udid,
                        currentMachine,
                        controlUrl,
                        options);

            }

            // The boolean this method returns reflects only native init. In mode 2 the MQTT
            // outcome reaches the app through completionListener alone.
            int result = GodSees.init(sQHVCNetGodSeesCallbackProxy);
            boolean success = (result == 0);

            /** 更新最新云控数据*/
            QHVCNetGodSees.updateCC();

            // Applies the stats switch computed from the config and points the engine at the
            // schedule address of the current service area.
            GodSees.setNotifySwitch(notifySwitch);
            /** 云控地址*/
            String scheculeUrl = ServiceAreaConfig.getScheduleUrl();
            GodSees.setScheduleAddr(scheculeUrl);


            // Mode 1 marks the start as already reported, which stops any MQTT callback from
            // notifying the listener, and then reports success.
            if (sUseInternalSignaling == 1) {
                isGodSeesServicesCallBacked = true;
                if (completionListener != null) {//use external signaling;
                    NetLogger.i(TAG, "OnGodSeesCompletionListener onSuccess. sUseInternalSignaling: false");
                    completionListener.onSuccess();
                }
            }

            return success;
        }

        return false;
    }



    /**
     * Normalises null or empty text to an empty string and returns anything else unchanged.
     */
    private static synchronized String checkParam(String param) {

        if (TextUtils.isEmpty(param)) {
            return "";
        }

        return param;

    }

    /**
     *
     * @param context
     * @param appId
     * @param customId
     * @param moduleType
     * @param options
     * @return
     */
    @Deprecated
    public static synchronized boolean startLocalServer(Context context, String appId,
                                                        final String customId, final String moduleType,
                                                        Map<String, Object> options) {
        // Starts only the base service. Unlike startService it skips the callback proxy, the
        // signalling mode, native init and cloud control.
        return QHVCNet.startService(context, appId, customId, moduleType, options);
    }


    /**
     * Listener set for one session plus its device serial number. sn is still needed when the
     * session is destroyed, to unsubscribe the MQTT topic in mode 2. The object is locked while
     * reset runs in onSessionDestroy and stopService.
     */
    private static class SessionInfo {
        OnGodSeesPullStreamSucceedListener verifyTokenListener;

        OnGodSeesRecordTimelineListener recordTimelineListener;
        OnGodSeesRecordUpdateCurrentTimestampListener recordUpdateCurrentTimestampListener;
        OnGodSeesRecordPlaybackRateListener recordPlaybackRateListener;
        OnGodSeesSeekCompleteListener seekCompleteListener;
        OnGodSeesRecordPlayCompleteListener recordPlayCompleteListener;
        OnGodSeesVideoStateListener videoStateListener;
        OnGodSeesErrorListener errorListener;
        OnGodSeesReceiveFrameDataListener frameDataListener;
        OnGodSeesRecordPauseListener recordPauseRespondListener;
        OnGodSeesRecordResumeListener recordResumeRespondListener;
        OnGodSeesRtcSessionListener rtcSessionListener;
        OnGodSeesUserRequestDeviceStopListener userRequestDeviceStopListener;
        OnGodSeesDestroyListener godSeesDestroyListener;
        OnGodSeesRecordFileDeleteListener recordDeleteListener;
        OnGodSeesRecordTimelineByDayListener recordTimelineByDayListener;
        OnGodSeesRecordBackgroundImageDataListener recordBackgroundImageDataListener;
        OnGodSeesDownloadRecordFileListener downloadRecordFileListener;
        OnGodSeesRecordTimelineByTypeListener recordTimelineByTypeListener;
        String sn;

        /**
         * Clears the listeners listed here and sn. Any runnable that is already queued for this
         * session then finds nothing to call.
         */
        public void reset() {
            verifyTokenListener = null;

            recordTimelineListener = null;
            recordUpdateCurrentTimestampListener = null;
            recordPlaybackRateListener = null;
            seekCompleteListener = null;
            recordPlayCompleteListener = null;
            videoStateListener = null;
            errorListener = null;
            frameDataListener = null;
            recordPauseRespondListener = null;
            recordResumeRespondListener = null;
            rtcSessionListener = null;
            userRequestDeviceStopListener = null;
            godSeesDestroyListener = null;
            recordBackgroundImageDataListener = null;
            downloadRecordFileListener = null;

            sn = null;
        }
    }

    /**
     *  native callbacks, dispatched to the main thread per session
     */
    private static class QHVCNetGodSeesCallbackProxy implements GodSees.EventCallback {
        /**
         * Bound to the main looper, so every posted session callback runs on the UI thread in the
         * order the engine raised it.
         */
        private Handler mHandler;

        public QHVCNetGodSeesCallbackProxy() {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        }

        /**
         * postAtTime with the current uptime runs the runnable as soon as possible but tags it
         * with token. Callers pass the session's SessionInfo; when no session exists the token is
         * null and the event is silently dropped.
         */
        public void post(Runnable runnable, Object token) {
            if (mHandler != null && runnable != null && token != null) {
                mHandler.postAtTime(runnable, token, SystemClock.uptimeMillis());
            }
        }

        /**
         * Cancels everything that was posted with this token. A null token cancels every pending
         * callback and message on the handler, and stopService relies on that.
         */
        public void removeRunnableByToken(Object token) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(token);
            }
        }

        @Override
        public void onVerifyToken(final String sessionId, final int result) {
            NetLogger.i(TAG, "live token onVerifyToken sessionId = " + sessionId + ", result = " + result);
            // Every posted event follows this pattern: empty ids are skipped, and a runnable is
            // posted with the current SessionInfo as token. On the main thread the map is read
            // again, because the session may have been replaced or reset in between.
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesPullStreamSucceedListener listener = sessionInfo.verifyTokenListener;
                            if (listener != null) {
                                listener.onGodSeesPullStreamSucceed(sessionId, result);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }

        }

        @Override
        public void onRtcSession(final String sessionId, final int sessionType) {
            NetLogger.i(TAG, "onRtcSession sessionId = " + sessionId + ", sessionType = " + sessionType);

            // RTC stats are sent on the calling native thread before the empty-id check, so a
            // status is recorded even when no listener can receive it.
            dotRtcStatus(sessionId, sessionType);

            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRtcSessionListener listener = sessionInfo.rtcSessionListener;
                            if (listener != null) {
                                listener.onGodSeesRtcSession(sessionId, sessionType);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }

        }

        @Override
        public void onUserRequestDeviceStop(final String sessionId, final int reasonCode, final String reason) {
            NetLogger.i(TAG, "onUserRequestDeviceStop sessionId = " + sessionId + ", reasonNo = " + reasonCode + " reasonMsg=" + reason);
            // The reason code and text are passed through unchanged to the listener registered
            // with setOnGodSeesUserRequestDeviceStopListener.
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesUserRequestDeviceStopListener listener = sessionInfo.userRequestDeviceStopListener;
                            if (listener != null) {
                                listener.onUserRequestDeviceStop(sessionId, reasonCode, reason);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));
            }

        }

        @Override
        public void onSessionDestroy(final String sessionId) {
            NetLogger.i(TAG, "onSessionDestroy sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {

                // Destroy steps run in order. First the app's destroy listener runs while the
                // SessionInfo is still intact. Then, in mode 2, the device topic for sn is
                // unsubscribed. Finally the listeners are cleared and callbacks still queued under
                // this token are cancelled. The map entry itself stays, now holding no listeners.
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.godSeesDestroyListener != null) {
                            NetLogger.i(TAG, "onSessionDestroy onGodSeesDestroyListener sessionId = " + sessionId);
                            sessionInfo.godSeesDestroyListener.onGodSeesDestroyListener(sessionId);
                        }

                        if (sessionInfo != null) {
                            if (sUseInternalSignaling == 2) {
                                MqttManager.unSubscribe(QHVCNet.sContext,sessionInfo.sn);
                            }
                            // The reset takes the session's own monitor, the same lock stopService
                            // takes for each entry.
                            synchronized (sessionInfo) {//sn resume null;
                                sessionInfo.reset();
                            }
                            if (sQHVCNetGodSeesCallbackProxy != null) {
                                sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(sessionInfo);
                            }

                        }


                    }
                }, sSessionInfoMap.get(sessionId));

            }

        }


        @Override
        public void onError(final String sessionId, final int errCode) {
            NetLogger.e(TAG, "onError sessionId = " + sessionId + ", errCode = " + errCode);
            // Native error codes are forwarded unchanged to the session's error listener.
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesErrorListener listener = sessionInfo.errorListener;
                            if (listener != null) {
                                listener.onGodSeesError(sessionId, errCode);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }

        }


        @Override
        public void onVideoState(final String sessionId, final String videoInfo) {
            NetLogger.d(TAG, "onVideoState sessionId = " + sessionId + ", info = " + videoInfo);
            if (!TextUtils.isEmpty(sessionId)) {
                // Video state text is passed through as the engine produced it; nothing here
                // parses it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesVideoStateListener listener = sessionInfo.videoStateListener;
                            if (listener != null) {
                                listener.onGodSeesVideoState(sessionId, videoInfo);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));
            }


        }


        @Override
        public void onRecordUpdateCurrentTimestamp(final String sessionId, final long param1) {
            NetLogger.v(TAG, "onRecordUpdateCurrentTimestamp sessionId = " + sessionId + ", param1 = " + param1);
            if (!TextUtils.isEmpty(sessionId)) {
                // The timestamp can arrive often, so it is logged at verbose level, and each
                // update is still posted separately.
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRecordUpdateCurrentTimestampListener listener = sessionInfo.recordUpdateCurrentTimestampListener;
                            if (listener != null) {
                                listener.onGodSeesRecordUpdateCurrentTimestamp(sessionId, param1);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }


        }

        @Override
        public void onRecordTimeline(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(TAG, "onRecordTimeline sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRecordTimelineListener listener = sessionInfo.recordTimelineListener;
                            if (listener != null) {
                                listener.onGodSeesRecordTimeline(sessionId, timelines);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }


        }

        @Override
        public void onRecordMultiTypeTimeline(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(TAG, "onRecordMultiTypeTimeline sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));

            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);

                        if (sessionInfo != null) {
                            //将qhvcnetgodsees的数据结构转换为godsees的数据结构
                            if (sessionInfo.recordTimelineByTypeListener != null) {

                                // Converts engine timelines to the app type one by one. recordType
                                // ends up as the last element's type; for example, types 1, 1, 2
                                // give 2. A null or empty input yields a null array and type 0.
                                QHVCGodSeesRecordTimeline[] godsees_timelines = null;
                                int recordType = QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL;

                                if (timelines != null && timelines.length > 0) {
                                    godsees_timelines = new QHVCGodSeesRecordTimeline[timelines.length];
                                    for (int i = 0; i < timelines.length; i++) {
                                        godsees_timelines[i] = new QHVCGodSeesRecordTimeline();
                                        godsees_timelines[i].setStartMS(timelines[i].getStartMS());
                                        godsees_timelines[i].setDurationMS(timelines[i].getDurationMS());
                                        godsees_timelines[i].setUserFlag(timelines[i].getUserFlag());
                                        godsees_timelines[i].setBackgroundImageNum(timelines[i].getBackgroundImageNum());
                                        godsees_timelines[i].setBackgroundImageId(timelines[i].getBackgroundImageId());
                                        recordType = timelines[i].getRecordType();
                                    }
                                }

                                //get record timeline by type;
                                sessionInfo.recordTimelineByTypeListener.onGodSeesRecordTimeline(sessionId, godsees_timelines, recordType);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));


            }


        }

        @Override
        public void onRecordMultiTypeDay(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(TAG, "onRecordMultiTypeDay sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);

                        if (sessionInfo != null && sessionInfo.recordTimelineByDayListener != null) {
                            //将qhvcnetgodsees的数据结构转换为godsees的数据结构,按天回调

                            QHVCGodSeesRecordTimelineDay[] godsees_timeline_day = null;
                            int recordType = QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL;

                            // Same conversion per day, keeping only the time point and the user
                            // flag. recordType again comes from the last element, and an empty
                            // input gives a null array with type 0.
                            if (timelines != null && timelines.length > 0) {
                                godsees_timeline_day = new QHVCGodSeesRecordTimelineDay[timelines.length];
                                for (int i = 0; i < timelines.length; i++) {
                                    QHVCNetGodSeesRecordTimeline timeline = timelines[i];
                                    godsees_timeline_day[i] = new QHVCGodSeesRecordTimelineDay(timeline.getTimePoint(), timeline.getUserFlag());
                                    recordType = timeline.getRecordType();
                                    NetLogger.i(TAG, "onRecordMultiTypeDay sessionId = " + sessionId + " timeline i = " + i + godsees_timeline_day[i].toString());
                                }
                            }

                            sessionInfo.recordTimelineByDayListener.onGodSeesRecordTimeline(sessionId, godsees_timeline_day, recordType);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));


            }


        }

        @Override
        public void onRecordFileDownloadProgress(final String sessionId, final QHVCNetGodSeesDownloadRecordFileStatus status) {
            // Progress is posted like the other events. status is dereferenced for the log line
            // before the empty-id check.
            NetLogger.i(TAG, "QHVCNetGodSees onRecordFileDownloadProgress sessionId = " + sessionId + ",recordFileStatus:" + status.toString());
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesDownloadRecordFileListener listener = sessionInfo.downloadRecordFileListener;
                            if (listener != null) {
                                listener.onRecordFileDownloadProgress(sessionId, status);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));


            }

        }

        @Override
        public void onRecordFileDownloadComplete(final String sessionId, final int error_code, final QHVCNetGodSeesDownloadRecordFileStatus status) {
            NetLogger.i(TAG, "QHVCNetGodSees onRecordFileDownloadComplete sessionId = " + sessionId + " errCode = " + error_code + ",recordFileStatus:" + status.toString());
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesDownloadRecordFileListener listener = sessionInfo.downloadRecordFileListener;
                            if (listener != null) {
                                listener.onRecordFileDownloadComplete(sessionId, error_code, status);
                            }
                            // Removing the entry ends the download session. Later events for this
                            // id are dropped, and a new download start creates a fresh entry.
                            sSessionInfoMap.remove(sessionId);
                        }

                    }
                }, sSessionInfoMap.get(sessionId));

            }

        }

        @Override
        public void onRecordDelete(final String sessionId, final int errCode) {
            NetLogger.i(TAG, "QHVCNetGodSees onRecordDelete sessionId = " + sessionId + " errCode = " + errCode);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRecordFileDeleteListener listener = sessionInfo.recordDeleteListener;
                            if (listener != null) {
                                // Reports the result of the request made by
                                // deleteGodSeesRecordFile to the listener stored during that call.
                                listener.onRecordFileDeleteComplete(sessionId, errCode);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }


        @Override
        public void onRecordBackgroundImage(final String sessionId, final int errCode, final byte[] imageData, final long timePointOfImage) {
            NetLogger.i(TAG, "onRecordBackgroundImage sessionId = " + sessionId + " errCode = " + errCode + ",timePointOfImage:" + timePointOfImage + ",datasize: " + (imageData != null ? imageData.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);

                        if (sessionInfo != null) {
                            OnGodSeesRecordBackgroundImageDataListener listener = sessionInfo.recordBackgroundImageDataListener;
                            if (listener != null) {
                                // The image bytes and time point are passed through unchanged.
                                // imageData may be null, as the size in the log line allows.
                                listener.onRecordBackgroundImageData(sessionId, errCode, imageData, timePointOfImage);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));

            }


        }


        @Override
        public void onRecordPlaybackRate(final String sessionId, final double speed) {
            NetLogger.i(TAG, "onRecordPlaybackRate sessionId = " + sessionId + " speed = " + speed);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRecordPlaybackRateListener listener = sessionInfo.recordPlaybackRateListener;
                            if (listener != null) {
                                listener.onGodSeesRecordPlaybackRate(sessionId, speed);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));

            }


        }

        @Override
        public void onSeekComplete(final String sessionId) {
            NetLogger.i(TAG, "onSeekComplete sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesSeekCompleteListener listener = sessionInfo.seekCompleteListener;
                            if (listener != null) {
                                listener.onGodSeesSeekComplete(sessionId);
                            }
                        }
                    }
                }, sSessionInfoMap.get(sessionId));

            }


        }

        @Override
        public void onRecordPlayComplete(final String sessionId) {
            NetLogger.i(TAG, "onRecordPlayComplete sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRecordPlayCompleteListener listener = sessionInfo.recordPlayCompleteListener;
                            if (listener != null) {
                                listener.onGodSeesRecordPlayComplete(sessionId);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));

            }

        }

        @Override
        public void onFrameDataCallback(final String sessionId, final int frameType, final long dataType, final int frameLen, final long frameAddr, final long dataIndex, final int nDataType, final long dataAddr) {
            // Frame data is delivered synchronously on the calling thread under the class monitor
            // and is not posted. The synchronized setOnGodSeesFrameDataListener takes the same
            // lock, so the listener cannot change during a delivery. All numeric arguments,
            // including the addresses, are forwarded in the order received.
            synchronized (QHVCNetGodSees.class) {
                if (sessionId != null) {
                    SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                    if (sessionInfo != null) {
                        OnGodSeesReceiveFrameDataListener listener = sessionInfo.frameDataListener;
                        if (listener != null) {
                            listener.onGodSeesReceiveFrameData(sessionId, frameType, dataType, frameLen, frameAddr, dataIndex, nDataType, dataAddr);
                        }
                    }
                }

            }

        }


        @Override
        public void onRecordPause(final String sessionId) {
            NetLogger.i(TAG, "onRecordPause sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRecordPauseListener listener = sessionInfo.recordPauseRespondListener;
                            if (listener != null) {
                                listener.onGodSeesRecordPause(sessionId);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));

            }

        }

        @Override
        public void onRecordResume(final String sessionId) {
            NetLogger.i(TAG, "onRecordResume sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null) {
                            OnGodSeesRecordResumeListener listener = sessionInfo.recordResumeRespondListener;
                            if (listener != null) {
                                listener.onGodSeesRecordResume(sessionId);
                            }
                        }

                    }
                }, sSessionInfoMap.get(sessionId));

            }

        }


        @Override
        public int onSignallingSendData(final String destId, final String data) {
            // The engine asks to send a signalling message. The data is encrypted per device when
            // keys are cached and then handed to the current sender. The result is -1 when no
            // sender is installed.
            synchronized (QHVCNetGodSees.class) {
                int sendRet = -1;

                if (sOnGodSeesSignallingSendDataListener != null) {
                    NetLogger.e(TAG, "onSignallingSendData destId = " + destId + ", data = " + data);
                    String newData = encryptSignallingMsg(data);
                    sendRet = sOnGodSeesSignallingSendDataListener.onGodSeesSignallingSendData(destId, newData);
                }

                return sendRet;
            }

        }

        @Override
        public void onDeviceBaseCapacityCallBack(String sessionID, int capacity) {
            // Stores the reported capacity as the algorithm value for this id. encryptMsg treats 1
            // as RC4 and 0 or a missing entry as plain.
            NetLogger.i(TAG, "onDeviceBaseCapacityCallBack 加密能力回调 sessionId = " + sessionID + ", capacity = " + capacity);
            if (!TextUtils.isEmpty(sessionID)) {
                encryptAlgoCache.put(sessionID, capacity);
            }
        }


        @Override
        public void onTrackerMessage(final String from_id, final String data) {
            // Signalling that arrives through the tracker is decrypted first and then routed by
            // its model field. A message without a model field throws JSONException and is only
            // logged. The whole path holds the class monitor, so app receivers run under it as
            // well.
            synchronized (QHVCNetGodSees.class) {
                NetLogger.i(TAG, "onTrackerMessage from_id = " + from_id + ",data:" + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        String realData = data;
                        NetLogger.d(TAG, "onMessageArrived: netdbg streamSecurity track：" + realData);
                        realData = decryptSignallingData(realData);
                        JSONObject jsonObject = new JSONObject(realData);
                        String model = jsonObject.getString("model");
                        if (TextUtils.equals(model, MODEL_NAME)) {
                            GodSees.receiveSignalingMessages(realData);
                        } else {
                            synchronized (QHVCNetGodSees.class) {
                                for (OnGodSeesSignallingReceiveDataListener listener : sOnGodSeesSignallingReceiveDataListeners) {
                                    NetLogger.i(TAG, "track on message receive. call listener: " + listener);
                                    listener.onGodSeesSignallingReceiveData(realData);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        NetLogger.e(TAG, "mqtt on message receive. ex: " + e.getMessage());
                    } catch (Throwable e) {
                        NetLogger.e(TAG, "mqtt on message receive. throwable: " + e.getMessage());
                    }
                }
            }


        }



    }

  /**
   * mqtt mode
   */
    private static boolean isGodSeesServicesCallBacked;
    /**
     * State shared by startService, the timeout and the MQTT listener. The
     * isGodSeesServicesCallBacked flag records whether the start result has been reported; the
     * handler holds the pending timeout message. Both are settled on connect, on connect failure
     * or in stopService.
     */
    private static Handler servicesCallbackCheckHander;
    /**
     * The start waits 30 000 ms for MQTT before reporting failure in mode 2; 1000 is only the
     * message id used to cancel that wait.
     */
    private static final int MQTT_CONNECT_WAIT_TIME = 30000;
    private static final int MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE = 1000;
    private static final String TAG = "QHVCNetGodSees";

    /**
     * Arms a one-shot timeout. Any earlier timer message is removed first and the reported flag is
     * reset, so a restart gets a fresh window. new Handler(Callback) binds to the calling thread's
     * looper, so startService in mode 2 must run on a looper thread. If nothing has reported after
     * 30 s, completionListener gets error 105.
     */
    private static void servicesCompletionCheckTimerInit(final OnGodSeesCompletionListener completionListener) {
        if (servicesCallbackCheckHander != null) {
            servicesCallbackCheckHander.removeMessages(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
        }

        isGodSeesServicesCallBacked = false;
        servicesCallbackCheckHander = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //30s mqtt connect wait;
                if (msg.what == MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE && !isGodSeesServicesCallBacked) {
                    isGodSeesServicesCallBacked = true;

                    if (completionListener != null) {
                        NetLogger.d("netdbg", "mqtt connect wait timeout completionListener.onFailed");
                        completionListener.onFailed(QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_WAIT_TIMEOUT_ERROR, "mqtt connect wait timeout");
                    }

                }

                return true;
            }
        });
        //30s mqtt connect wait;
        servicesCallbackCheckHander.sendEmptyMessageDelayed(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE, MQTT_CONNECT_WAIT_TIME);
    }


    /**
     * 停止本地代理服务
     */
    @Deprecated
    public static synchronized void stopLocalServer() {
        // Same as stopService.
        stopService();
    }

    /**
     * 销毁所有session，释放sdk中占用的全局资源
     */
    public static synchronized void stopService() {

        // Teardown runs in this order: cancel the start timeout, destroy MQTT in mode 2, empty
        // every session, drop the sender, cancel all queued callbacks and release cached licences.
        // The base service and the native engine are stopped last.
        if (servicesCallbackCheckHander != null) {
            servicesCallbackCheckHander.removeMessages(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
            servicesCallbackCheckHander = null;
        }

        if (sUseInternalSignaling == 2) {//use internal signaling;
           MqttManager.destory(QHVCNet.sContext);
        }

        // Each SessionInfo is reset under its monitor before the map is cleared, so a callback
        // already running on the main thread finds null listeners.
        for (SessionInfo info : sSessionInfoMap.values()) {
            if (info != null) {
                synchronized (info) {//sn resume null;
                    info.reset();
                }

            }
        }
        sSessionInfoMap.clear();
        sOnGodSeesSignallingSendDataListener = null;

        if (sQHVCNetGodSeesCallbackProxy != null) {
            // A null token removes every pending runnable and message, not only the ones for
            // sessions.
            sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(null);
        }
        // Cached relay signatures are destroyed only when LicenseManager holds a list.
        if (LicenseManager.getInstance().getLicenseList() != null) {
            LicenseManager.getInstance().destory();
        }
        QHVCNet.stopService();
        GodSees.destory();
    }

    /**
     * Serial number to prefix, filled by setGodSeesDevicePrefix. An entry here wins over the
     * productId in upDateDevicePrefix.
     */
    private static Map<String, String> prefixList = new HashMap<>();
    /**
     * Chooses the device prefix in this order: a cached prefixList entry, then the productId, then
     * the SDK business id. A trailing slash is always ensured; for example, productId p1 gives
     * p1/, and a cached a/b/ stays as it is. The non-productId entry points pass an empty
     * productId, so they fall back to the cache or the business id.
     */
    public static void upDateDevicePrefix(String serialNumber, String productId) {
        NetLogger.d("---", "upDateDevicePrefix(),serialNumber:" + serialNumber);
        String devicePrefix;
        if (!TextUtils.isEmpty(prefixList.get(serialNumber))) {
            devicePrefix = prefixList.get(serialNumber);
            NetLogger.d("---", "upDateDevicePrefix(),prefixList.get(serialNumber):" + prefixList.get(serialNumber));
        } else if (!TextUtils.isEmpty(productId)) {
            devicePrefix = productId;
            NetLogger.d("---", "prefix:" + productId);
            if (!productId.endsWith("/")) {
                devicePrefix = productId + "/";
            }
        } else {
            devicePrefix = QHVCSdk.getInstance().getConfig().getBusinessId() + "/";
        }
        if (!devicePrefix.endsWith("/")) {
            devicePrefix = devicePrefix + "/";
        }
        GodSees.setDevicePrefix(serialNumber, devicePrefix);

    }
    /**
     * Only caches the prefix. It takes effect on the next upDateDevicePrefix for that serial
     * number, which most device calls run first.
     */
    public static void setGodSeesDevicePrefix(String serialNumber, String codecPrefix) {
        if (QHVCNetGodSees.prefixList != null) {
            QHVCNetGodSees.prefixList.put(serialNumber, codecPrefix);
        }
    }


    /**
     * Sets up mode 2. It installs an MQTT-backed sender and creates the MQTT manager, with logging
     * on whenever the local server log level is non-zero. It then connects with a listener that
     * reports the start result once and routes incoming messages.
     */
    private static void internalSignalingInit(final Context context, final String moduleType, final OnGodSeesCompletionListener completionListener) {

        sOnGodSeesSignallingSendDataListener = new OnGodSeesSignallingSendDataListener(){

            @Override
            public int onGodSeesSignallingSendData(String destId, String data) {

                synchronized(QHVCNetGodSees.class) {
                    return MqttManager.sendData(destId, data);
                }
            }
        };

        MqttManager.create();
        MqttManager.enableLog(LocalServer.getLogLevel() == 0 ? false:true);
        MqttManager.init(context,
                moduleType,
                new MqttHelper.MsgListener() {
            @Override
            public void onConnectComplete(boolean reconnect, String serverUri) {//链接成功时回调
                NetLogger.d("netdbg", "mqtt onConnectComplete");
                // Reports success only if neither the timeout nor a failure has reported first,
                // then cancels the timer and drops the handler. On a reconnect the flag is already
                // set, so the app is not notified again.
                if (!isGodSeesServicesCallBacked && completionListener != null) {
                    NetLogger.i(TAG, "OnGodSeesCompletionListener onSuccess. sUseInternalSignaling: true.");
                    completionListener.onSuccess();
                }
                isGodSeesServicesCallBacked = true;

                if (servicesCallbackCheckHander != null) {
                    servicesCallbackCheckHander.removeMessages(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
                    servicesCallbackCheckHander = null;
                }
            }


            @Override
            public void onConnectFail(Throwable throwable) {
                String msg = throwable != null ? throwable.getMessage() : "";
                NetLogger.i(TAG, "mqtt onConnectFail:" + msg);

                // Mirrors the success path with error 104. The message is empty when the throwable
                // is null.
                if (!isGodSeesServicesCallBacked && completionListener != null) {
                    NetLogger.i(TAG, "OnGodSeesCompletionListener onFailed. errmsg: "+ msg + ", sUseInternalSignaling: true.");
                    completionListener.onFailed(QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_ERROR, msg);
                }

                isGodSeesServicesCallBacked = true;

                if (servicesCallbackCheckHander != null) {
                    servicesCallbackCheckHander.removeMessages(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
                    servicesCallbackCheckHander = null;
                }
            }

            @Override
            public void onConnectLost(String cause) {//当mqtt断开连接时回调
                NetLogger.d(TAG, "mqtt onConnectLost  cause:"+cause);
            }


            @Override
            public void onMessageArrived(String topic, String message) {
                // Routes the same way as onTrackerMessage: decrypt, parse, send netsdk messages to
                // the engine and others to the app receivers under the class monitor. The topic
                // plays no part in routing.
                if (!TextUtils.isEmpty(message)) {
                    try {
                        topic.indexOf("|");
                        String realData = message;
                        NetLogger.d(TAG, "onMessageArrived: streamSecurity mqtt消息：" + realData);
                        realData = decryptSignallingData(realData);
                        JSONObject jsonObject = new JSONObject(realData);
                        String model = jsonObject.getString("model");
                        if (TextUtils.equals(model, MODEL_NAME)) {
                            GodSees.receiveSignalingMessages(realData);
                        } else {
                            synchronized(QHVCNetGodSees.class) {
                                for (OnGodSeesSignallingReceiveDataListener listener : sOnGodSeesSignallingReceiveDataListeners) {
                                    NetLogger.i(TAG, "mqtt on message receive. call listener: " + listener);
                                    listener.onGodSeesSignallingReceiveData(realData);
                                }
                            }

                        }

                    } catch (JSONException e) {
                        NetLogger.e(TAG, "mqtt on message receive. ex: " + e.getMessage());
                    } catch (Throwable e) {
                        NetLogger.e(TAG, "mqtt on message receive. throwable: " + e.getMessage());
                    }

                }

          }


            @Override
            public void onDeliveryComplete(String topic, String payload) {//当数据发送成功时回调
            }

            @Override
            public void onSubscribeSucc(boolean reconnect, String topic, int grantedQos) {//订阅成功时回调
                NetLogger.i(TAG, "mqtt  subcribeTopic success reconnect: " + reconnect + ", topic: " +topic+ ",grandQos: " + grantedQos);
            }

            @Override
            public void onSubscribeFail(boolean reconnect, String topic, int grantedQos, String msg) {//订阅失败时回调
                NetLogger.i(TAG, " mqtt  subcribeTopic failed" + reconnect + ", topic: " +topic+ ",grandQos: " + grantedQos + ", msg: " + msg);

            }

            @Override
            public void onUnsubscribe(boolean success, String[] topics, String msg) {//取消订阅时回调

            }

            @Override
            public void onDisconnect(boolean status, Throwable throwable) {//主动断开连接时回调
                NetLogger.i(TAG, "mqtt onDisconnect, status: "+ status + ", throwable : " + (throwable != null ? throwable.getMessage() : ""));
            }

        });

    }



    /**
     * Returns the input unchanged unless it is a JSON object with a non-empty sn. Without a bc
     * field the per-key path in decryptMsg is used. With bc equal to 2 the data field is
     * Base64-decoded and RC4-decrypted with the engine's base-capacity key. Any other bc value
     * passes through untouched.
     */
    private static String decryptSignallingData(String data) {
        JSONObject jsonObject = QHVCToolUtils.stringConvertToJSONObject(data);
        if (jsonObject == null) {
            return data;
        }

        String sn = jsonObject.optString(QHVCNET_KEY_SN);
        String capcity = jsonObject.optString(QHVCNET_KEY_BASE_CAPCITY);
        String string_data = jsonObject.optString(QHVCNET_KEY_DATA);

        //基础能力解密、无需判断加密方式
        if (!TextUtils.isEmpty(sn) && string_data != null) {
            if (TextUtils.isEmpty(capcity)) {//无需基础能力解密
                NetLogger.d(QHVCNetGodSees.TAG, "streamSecurity: 基础能力为空，走原解密流程");
                return QHVCToolUtils.jsonObjectConvertToString(decryptMsg(jsonObject));
            } else if (capcity.equals("2")) {//基础能力解密
                NetLogger.d(QHVCNetGodSees.TAG, "streamSecurity: 基础能力为2 走baseCapcity解密");
                //base64解码 rc4解密
                String realsignalingData = RC4.decry_RC4(Base64.decode(string_data,Base64.NO_WRAP), GodSees.getBaseCapcityKey());
                // If the envelope cannot be rebuilt, the original text is returned rather than a
                // partly changed one.
                try {
                    jsonObject.put(QHVCNET_KEY_DATA, realsignalingData);
                    return QHVCToolUtils.jsonObjectConvertToString(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    return data;
                }

            }
        }

        return data;
    }

    /**
     * Encrypts outgoing signalling only when the JSON has a non-empty sn, has no bc field, and
     * stream keys are cached for that sn. In every other case, including text that is not JSON,
     * the input goes out unchanged.
     */
    private static String encryptSignallingMsg(String data) {
        JSONObject jsonObject = QHVCToolUtils.stringConvertToJSONObject(data);
        if (jsonObject == null) {
            return data;
        }
        String sn = jsonObject.optString(QHVCNET_KEY_SN);
        String capcity = jsonObject.optString(QHVCNET_KEY_BASE_CAPCITY);
        if (TextUtils.isEmpty(sn) || !TextUtils.isEmpty(capcity)) {
            NetLogger.d(QHVCNetGodSees.TAG, "streamSecurity (encrypt) 不加密加密 sn = " + sn + " ,capacity:" +capcity);
            return data;
        }

        HashMap cache = streamKeysCache.get(sn);
        if (cache == null) {
            NetLogger.d(QHVCNetGodSees.TAG, "streamSecurity (encrypt) 不加密 秘钥缓存为空");
            return data;
        }

        String result =  QHVCToolUtils.jsonObjectConvertToString(encryptMsg(sn, jsonObject));
        return result;
    }

    /**
     * Changes dataObj in place and always writes algo (0 when unknown) and sn. If the key index,
     * the key, or a non-zero algorithm is missing, it writes index 0, which decryptMsg on the
     * receiving side reads as plaintext. With algo 1 the data is RC4-encrypted, Base64-encoded
     * without line wraps and stored together with its key index.
     */
    private static JSONObject encryptMsg(String sn, JSONObject dataObj) {
        if (TextUtils.isEmpty(sn) || dataObj == null) {
            return dataObj;
        }

        try {

            Integer algo = encryptAlgoCache.get(sn);
            int keyIdx = getEncryptIndex(sn);
            String encryptKey = getEncryptKey(sn);
            String data = dataObj.optString(QHVCNET_KEY_DATA);


            dataObj.put(QHVCNET_KEY_ALGO, algo == null ? 0 : algo);
            dataObj.put(QHVCNET_KEY_SN, sn);
            if ((data == null) || (keyIdx == 0) || (encryptKey == null) || (algo == null) || (algo == 0)) {
                NetLogger.d("netdbg", "streamSecurity (encrypt) 不加密 原因 ： sn=" + sn + ",algo=" + algo + ",keyIdx=" + keyIdx + ",encryptKey=" + (encryptKey == null ? "null" : "<set>"));
                dataObj.put(QHVCNET_KEY_INDEX, 0);
            } else {
                byte[] encrise_data = null;
                if (algo == QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4) {
                    //use rc4 encript
                    encrise_data = RC4.encry_RC4_byte(data, encryptKey);
                    NetLogger.d(QHVCNetGodSees.TAG, "streamSecurity (encrypt) 加密后的数据： " + encrise_data.toString());
                }



                // Only RC4 produces bytes. For any other non-zero algorithm neither index nor data
                // is written, so the object leaves with algo and sn added and the payload
                // unchanged.
                if (encrise_data != null) {
                    String newData = Base64.encodeToString(encrise_data, Base64.NO_WRAP);//NoWrap
                    NetLogger.d(QHVCNetGodSees.TAG, "treamSecurity (encrypt) 编码后的数据： " + newData);
                    dataObj.put(QHVCNET_KEY_INDEX, keyIdx);
                    dataObj.put(QHVCNET_KEY_DATA, newData);
                }

                NetLogger.d("netdbg", "streamSecurity (encrypt) 加密编码流程 结束。");
            }

            return dataObj;
        } catch(Exception e) {
            NetLogger.d("netdbg", "streamSecurity (encrypt) 加密编码 异常 " + e.toString());
            e.printStackTrace();
        }

        return dataObj;
    }


    /**
     * Decrypts in place when sn, index and algo are all set. The key used is the one whose cached
     * index equals the message's index, so the receiver must hold the key set the sender used. A
     * missing key or a non-RC4 algorithm returns the object unchanged.
     */
    private static JSONObject decryptMsg(JSONObject jsonobj) {
        if (jsonobj == null) {
            return null;
        }

        String sn = jsonobj.optString(QHVCNET_KEY_SN);
        int keyIdx = jsonobj.optInt(QHVCNET_KEY_INDEX);
        Integer algo = jsonobj.optInt(QHVCNET_KEY_ALGO);
        String data = jsonobj.optString(QHVCNET_KEY_DATA);

        if (TextUtils.isEmpty(sn) || keyIdx == 0 || algo == null || algo == 0 || data == null) {
            NetLogger.d("netdbg", "streamSecurity (decrypt) 无需解密 sn=" + sn + ",index=" + keyIdx + ",algo=" + algo);
            return jsonobj;
        }

        String encryptKey = getEncryptKey(sn, keyIdx);
        if (encryptKey == null) {
            return jsonobj;
        }

        NetLogger.d("netdbg", "streamSecurity (decrypt) 开始解码解密 algo=" + algo + ",keyIdx=" + keyIdx);
        if (algo == QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4) {
            String decryptData = RC4.decry_RC4(Base64.decode(data, Base64.NO_WRAP), encryptKey);
            try {
                jsonobj.put(QHVCNET_KEY_DATA, decryptData);
                NetLogger.d(TAG, "streamSecurity: 解密完成 解密后的数据:" + decryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonobj;
    }


    /**
     * Picks the index at position length / 3 of the cached array: 3 entries give position 1, 6
     * give 2, and 1 gives 0. getEncryptKey(sn) uses the same position, so the two arrays pair up
     * only when they have the same length. A result of 0 means no key.
     */
    private static int getEncryptIndex(String sn)  {//currentKeyIdx
        HashMap indexMap = streamKeysCache.get(sn);
        if (indexMap == null) {
            return 0;
        } else {
            int indexArrays[] = (int[]) indexMap.get(kQHVCNetGodSeesStreamKeysCacheMapIndex);
            if (indexArrays.length == 0) {
                return 0;
            } else {
                return indexArrays[indexArrays.length / 3];
            }
        }
    }

    /**
     * Key at the same position as getEncryptIndex, so the index and the key sent together match;
     * null when nothing is cached for sn.
     */
    private static String getEncryptKey(String sn) {
        HashMap valueMap = streamKeysCache.get(sn);
        if (valueMap == null) {
            return null;
        } else {
            String valueArrays[] = (String[]) valueMap.get(kQHVCNetGodSeesStreamKeysCacheMapValue);
            if (valueArrays.length == 0) {
                return null;
            } else {
                return valueArrays[valueArrays.length / 3];
            }
        }
    }

    /**
     * Searches the index array linearly for keyIdx and returns the key at the same position. For
     * example, indexes 5, 7, 9 with keyIdx 7 give the second key. The result is null when the
     * index is not cached.
     */
    private static String getEncryptKey(String sn, int keyIdx) {
        HashMap indexMap = streamKeysCache.get(sn);
        if (indexMap == null) {
            return null;
        } else {
            int indexArrays[] = (int[]) indexMap.get(kQHVCNetGodSeesStreamKeysCacheMapIndex);
            String valueArrays[] = (String[]) indexMap.get(kQHVCNetGodSeesStreamKeysCacheMapValue);
            if (indexArrays.length == 0 || valueArrays.length == 0) {
                return null;
            } else {
                int pos = -1;
                for (int i = 0; i < indexArrays.length; i++) {
                    if (keyIdx == indexArrays[i]) {
                        pos = i;
                        break;
                    }
                }

                if (pos == -1) {
                    return null;
                } else {
                    return valueArrays[pos];
                }
            }
        }


    }



    /**
     * 有则更新，无则添加
     *
     * @param sn
     * @param indexs
     * @param values
     * @param count
     * @return
     */
    public static int updateGodSeesVideoStreamSecurityKeys(String sn, int[] indexs, String[] values, int count) {

        // Replaces the whole entry for sn. The caller's arrays are stored by reference, so later
        // changes to them show up in the cache. count goes only to the native engine, while the
        // Java lookups use the array lengths.
        HashMap indexMap = new HashMap();
        indexMap.put(kQHVCNetGodSeesStreamKeysCacheMapIndex, indexs);
        indexMap.put(kQHVCNetGodSeesStreamKeysCacheMapValue, values);

        streamKeysCache.remove(sn);//删除就更新
        streamKeysCache.put(sn, indexMap);



        int ret = GodSees.updateSecretKey(sn, indexs, values, count);

        return ret;
    }

    /**
     * Passes straight to native media decryption of dataLen bytes at dataAddr, using the given
     * rule and key; the long result is returned unchanged.
     */
    public static long decryptGodSeesMediaDataWithSecretKey(int rule, String key, long dataAddr, long dataLen) {
        return GodSees.decryptMediaData(rule, key, dataAddr, dataLen);
    }



    /**
     * Accepted only in mode 1 and ignored otherwise. In mode 2 the MQTT sender installed by
     * internalSignalingInit stays in place.
     */
    public static void setOnGodSeesSignallingSendDataListener(OnGodSeesSignallingSendDataListener listener) {
        synchronized(QHVCNetGodSees.class) {
            NetLogger.v(TAG, "setOnGodSeesSignallingSendDataListener listener = " + listener + " UseInternalSignaling= " + sUseInternalSignaling);
            if (sUseInternalSignaling != 1) {
                return;
            }
            sOnGodSeesSignallingSendDataListener = listener;
        }

    }

    /**
     * Like the other setters below, this fills the SessionInfo of an existing session and does
     * nothing for an empty or unknown id, so call it after the session is created. Listeners are
     * read on the main thread when callbacks run.
     */
    public static void setOnGodSeesVideoStateListener(String sessionId, OnGodSeesVideoStateListener listener) {
        NetLogger.v(TAG, "setOnGodSeesVideoStateListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.videoStateListener = listener;
            }

        }
    }

    /**
     * The pull result passed to this listener is the verify-token result from the engine, posted
     * on the main thread.
     */
    public static void setOnGodSeesPullStreamSucceedListener(String sessionId, OnGodSeesPullStreamSucceedListener listener) {
        NetLogger.v(TAG, "setOnGodSeesPullStreamSucceedListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.verifyTokenListener = listener;
            }

        }
    }

    /**
     * Serves the deprecated timeline query. The typed query keeps its own listener, passed
     * directly to getGodSeesRecordTimeline.
     */
    public static void setOnGodSeesRecordTimelineListener(String sessionId, OnGodSeesRecordTimelineListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordTimelineListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordTimelineListener = listener;
            }

        }
    }

    public static void setOnGodSeesRecordUpdateCurrentTimestampListener(String sessionId, OnGodSeesRecordUpdateCurrentTimestampListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordUpdateCurrentTimestampListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordUpdateCurrentTimestampListener = listener;
            }

        }
    }

    public static void setOnGodSeesRecordPlaybackRateListener(String sessionId, OnGodSeesRecordPlaybackRateListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPlaybackRateListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordPlaybackRateListener = listener;
            }
        }
    }

    public static void setOnGodSeesSeekCompleteListener(String sessionId, OnGodSeesSeekCompleteListener listener) {
        NetLogger.v(TAG, "setOnGodSeesSeekCompleteListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.seekCompleteListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordPlayCompleteListener(String sessionId, OnGodSeesRecordPlayCompleteListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPlayCompleteListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordPlayCompleteListener = listener;
            }

        }
    }

    /**
     * Synchronized on the class, the same lock onFrameDataCallback holds while it calls the
     * listener.
     */
    public static synchronized void setOnGodSeesFrameDataListener(String sessionId, OnGodSeesReceiveFrameDataListener listener) {
        NetLogger.v(TAG, "setOnGodSeesFrameDataListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.frameDataListener = listener;
            }

        }
    }

    public static void setOnGodSeesErrorListener(String sessionId, OnGodSeesErrorListener listener) {
        NetLogger.v(TAG, "setOnGodSeesErrorListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.errorListener = listener;
            }

        }
    }

    public static void setOnGodSeesRecordPauseListener(String sessionId, OnGodSeesRecordPauseListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPauseListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordPauseRespondListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordResumeListener(String sessionId, OnGodSeesRecordResumeListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordResumeListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordResumeRespondListener = listener;
            }

        }
    }

    public static void setOnGodSeesRtcSessionListener(String sessionId, OnGodSeesRtcSessionListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRtcSessionListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.rtcSessionListener = listener;
            }
        }
    }

    public static void setOnGodSeesUserRequestDeviceStopListener(String sessionId, OnGodSeesUserRequestDeviceStopListener listener) {
        NetLogger.v(TAG, "setOnGodSeesUserRequestDeviceStopListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.userRequestDeviceStopListener = listener;
            }
        }
    }

    /**
     * The destroy listener runs before the session's listeners are reset, so it is the last
     * callback the session delivers.
     */
    public static void setOnGodSeesDestroyListener(String sessionId, OnGodSeesDestroyListener listener) {
        NetLogger.v(TAG, "setOnGodSeesDestroyListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.godSeesDestroyListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordBackgroundImageDataListener(String sessionId, OnGodSeesRecordBackgroundImageDataListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordBackgroundImageDataListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordBackgroundImageDataListener = listener;
            }
        }
    }

    /**
     * For downloads, the entry exists only after startGodSeesDownloadRecordFileByProductId
     * succeeded and was given a completion listener.
     */
    public static void setOnGodSeesDownloadRecordFileListener(String sessionId, OnGodSeesDownloadRecordFileListener listener) {
        NetLogger.v(TAG, "setOnGodSeesDownloadRecordFileListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.downloadRecordFileListener = listener;
            }
        }
    }

    /**
     * Ignored in mode 1, where the app passes its received messages in through
     * receiveGodSeesSignallingData. Adding the same listener twice keeps one entry.
     */
    public static synchronized void addOnGodSeesSignallingReceiveDataListener(final OnGodSeesSignallingReceiveDataListener listener) {
        NetLogger.v(TAG, "[use internal signaling] addOnGodSeesSignallingReceiveDataListener listener = " + listener + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            return;
        }

        if (!sOnGodSeesSignallingReceiveDataListeners.contains(listener)) {
            sOnGodSeesSignallingReceiveDataListeners.add(listener);
        }
    }

    public static synchronized void removeOnGodSeesSignallingReceiveDataListener(final OnGodSeesSignallingReceiveDataListener listener) {
        NetLogger.v(TAG, "[use internal signaling] removeOnGodSeesSignallingReceiveDataListener listener = " + listener + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            return;
        }

        sOnGodSeesSignallingReceiveDataListeners.remove(listener);
    }

    /**
     * Routes an app signalling message. In mode 2 it goes over MQTT when the device was registered
     * with setGodSeesDeviceSupportSignalling; in mode 1 the call returns 3; otherwise it goes
     * through the native tracker. Both sending paths encrypt first.
     */
    public static synchronized int requestGodSeesSignallingSendData(final String sn, final String data) {

        NetLogger.v(TAG, "[use internal signaling] requestGodSeesSignallingSendData sn = " + sn + "data = " + data + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(sn)){//use internal signaling;
            String newData = encryptSignallingMsg(data);
            return MqttManager.sendData(sn, newData);
         } else if (sUseInternalSignaling == 1) {
            // 3 equals QHVC_NET_GODSEES_ERROR_CODE_SIGNALLING_MODEL_ERROR.
            return 3;
        }

        String newData = encryptSignallingMsg(data);

        return GodSees.sendTrakerMessage(sn, newData);
    }

    /**
     * Mode 1 entry for messages the app received itself. They are decrypted and handed to the
     * engine without the model check; other modes return 3.
     */
    public static int receiveGodSeesSignallingData(final String data) {
        NetLogger.v(TAG, "receiveGodSeesSignallingData msg = " + data + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            String realData = decryptSignallingData(data);
            return GodSees.receiveSignalingMessages(realData);
        } else {
            NetLogger.w(TAG, "do nothing. useInternalSignaling= " + sUseInternalSignaling);
            return 3;
        }

    }



    /**
     * network
     */
    private static int settingNetworkConnectType = -1;
    /**
     * The two setting fields use -1 to mean the app never set the value. Only then can cloud
     * control set the P2P wait, and only then does the connect-type mask start from all bits.
     */
    private static int settingP2PMaxWaitTime = -1;


    /**
     * Applies cloud control before session work. The P2P wait comes from gs_p2p_max_wait_time only
     * when the app has not set it and the value is non-zero. The connect type is the app's value,
     * or 0xFF, ANDed with the OR of the gs_network_con_type entries. A parse error skips both
     * steps, but updateCC still runs.
     */
    private static void updateGodSeesColudControl() {
        String data = CloudControlNet.getNetCloudCtrolJsonStr(CloudControlManager.getInstance().getConfigJson());
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                {
                    int gs_p2p_max_wait_time = 0;
                    if (settingP2PMaxWaitTime == -1) {
                        gs_p2p_max_wait_time = jsonObject.optInt("gs_p2p_max_wait_time");
                        if (gs_p2p_max_wait_time != 0) {
                            GodSees.setMaxWaitP2pTime(gs_p2p_max_wait_time);
                        }
                    }
                }

                // Worked example: with the app unset and cloud entries 1 and 2, 0xFF & 3 = 3,
                // which is applied. With the app at 4 and the same cloud entries, the result is 0,
                // which is not applied. 0xFF and 0 are never sent to the engine.
                int gs_network_con_type = 0;
                if (settingNetworkConnectType == -1) {
                    gs_network_con_type = 0xFF;
                } else {
                    gs_network_con_type = settingNetworkConnectType & 0xFF;
                }

                JSONArray jsonArray = jsonObject.optJSONArray("gs_network_con_type");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int controlNedworkConType = jsonArray.getInt(0);

                    for (int i = 1; i < jsonArray.length(); i++) {
                        controlNedworkConType |= jsonArray.getInt(i);
                    }

                    // A cloud value of 0 leaves the mask unchanged.
                    if (controlNedworkConType != 0) {
                        gs_network_con_type &= controlNedworkConType;
                    }
                }

                if (((gs_network_con_type != 0xFF)) && gs_network_con_type != 0) {
                    GodSees.setNetConnectType(gs_network_con_type);
                }




            } catch (Exception e) {
                NetLogger.e("netdbg", "updateGodSeesColudControl 解析云控异常:"+e.toString());
            }
        }

        updateCC();
    }

    /**
     * Pushes the raw cloud control JSON and the current service area to the engine. It runs at
     * start and after each cloud-control refresh.
     */
    private static void updateCC() {
        GodSees.updateCC(CloudControlNet.getNetCloudCtrolJsonStr(CloudControlManager.getInstance().getConfigJson()),
                ServiceAreaConfig.getCurrentArea());
    }

    /**
     * 设置音视频网络链路的连接类型，通过设置对应 bit 位，可组合多个链路连接类型。
     * @param type
     * @return
     */
    public static int setGodSeesNetworkConnectType(int type) {
        // Combine the bits below, for example 3 for P2P and relay. The value is stored so that
        // cloud control can only narrow it later; the engine receives it immediately.
        settingNetworkConnectType = type;
        return GodSees.setNetConnectType(type);
    }


    /**
     * 设置 P2P 链路连接成功的最长等待时间。
     * @param time   最长等待时间
     * @return
     */
    public static int setGodSeesP2PConnectionSucceedMaxWaitTime(int time) {
        // Once this is stored, cloud control no longer overrides the P2P wait time.
        settingP2PMaxWaitTime = time;
        return GodSees.setMaxWaitP2pTime(time);
    }


    public static int extendDeviceIdSwitch(int disabled) {
        return GodSees.extendDeviceIdSwitch(disabled);
    }

    public static int enableGodSeesMonitorVideoState(boolean enable) {
        return GodSees.setMonitorVideoState(enable);
    }

    public static int coreOnAppStart(String moduleType, String appPlat, String appVer, String osVer,
                              String customId, String deviceName, String reportUrl, Map<String, Object> extraParam) {
        return GodSees.coreOnAppStart(moduleType, appPlat, appVer, osVer, customId, deviceName, reportUrl, extraParam);
    }

    public static int setSessionRelevanceInfo(String sessionId, String key, String value) {
        NetLogger.i(TAG, "setSessionRelevanceInfo sid = " + sessionId + ", key = " + key + ", value = " + value);
        return GodSees.setSessionInfo(sessionId, key, value);
    }

    public static void setProductId(String productId) {
        QHVCNetGodSees.mProductId = productId;
    }

    /**
     * Returns 1000 for an empty serial number and 2 for null or empty options; otherwise it
     * returns the engine's result.
     */
    public static int setGodSeesDeviceExtraInfo(@NonNull String sn, Map<String, Object> options) {
        NetLogger.i(TAG, "setGodSeesDeviceExtraInfo sn = " + sn + ", options = " + options);
        if (TextUtils.isEmpty(sn)) {
            return QHVC_NET_GODSEES_ERROR_CODE_SERIAL_NUMBER_EMPTY;
        }
        if (options != null && !options.isEmpty()) {
            return GodSees.setGodSeesDeviceExtraInfo(sn, options);
        }
        return QHVC_NET_GODSEES_ERROR_CODE_INVALID_PARAM;
    }

    public static int setGodSeesDeviceNetworkAddress(@NonNull String productId, @NonNull String sn, String address, int port) {
        // The prefix is resolved before the address is set, so the engine has the device's prefix
        // first.
        upDateDevicePrefix(sn, productId);
        return GodSees.setDeviceNetAddr(sn, address, port);
    }

    /**
     * LAN mode maps to ap_mode yes and any other mode to no, sent as device extra info. The value
     * returned comes from LicenseManager; the extra-info result is not used.
     */
    public static int setGodSeesDeviceNetworkMode(@NonNull String productId, @NonNull String sn, int mode) {
        NetLogger.i(TAG, "setGodSeesDeviceNetworkMode  productId:" + productId + ", serialNumber:" + sn + ", mode:" + mode);
        Map<String, Object> options = new HashMap<>();
        if (mode == QHVC_NET_GODSEES_NETWORK_MODE_LAN) {
            options.put(QHVC_NET_GODSEES_KEY_AP_MODE, QHVC_NET_GODSEES_AP_MODE_VALUE_YES);
        } else {
            options.put(QHVC_NET_GODSEES_KEY_AP_MODE, QHVC_NET_GODSEES_AP_MODE_VALUE_NO);
        }
        setGodSeesDeviceExtraInfo(sn, options);
        return LicenseManager.getInstance().setGodSeesDeviceNetworkMode(productId, sn, mode);
    }

    /**
     * Registering a serial number here enables MQTT routing for it in mode 2, for sends, session
     * creation and download URLs. It also sets the connect type that handShake uses. The call
     * always returns 1.
     */
    public static int setGodSeesDeviceSupportSignalling(String sn, int connectType) {
        connectTypeMap.put(sn, connectType);
        NetLogger.i(TAG, "===setGodSeesDeviceSupportSignalling() serialNumber:" + sn + ",connectType:" + connectType
                + ",sUseInternalSignaling:" + sUseInternalSignaling);
        return 1;
    }


    @Deprecated
    public static int preConnectGodSeesDevice(String sn, int connType) {
        return privatePreConnectGodSeesDevice(sn, connType);
    }

    /**
     * Refreshes cloud control and gives the engine the device's connect type and handshake. In
     * mode 2, when both the business id and sn are set, it subscribes the device topic. Finally it
     * pre-connects natively and returns that result.
     */
    private static int privatePreConnectGodSeesDevice(String sn, int connType) {
        updateGodSeesColudControl();
        handShake(sn);
        if (sUseInternalSignaling == 2) {//use internal signaling;
            if(!TextUtils.isEmpty(sBusinessId) && !TextUtils.isEmpty(sn)) {
                MqttManager.preRequestSignAndSubcribeTopic(sBusinessId, sn, null);
                NetLogger.d("netdbg", "mqtt subcribeTopic:" + sn);
            }
        }
        return GodSees.preConnect(sn, connType);
    }

    /**
     * Resolves the prefix and pre-connects first. A relay signature is fetched only when
     * LicenseManager holds none for these inputs; with a cached signature the listener is never
     * called.
     */
    public static void preVerifySignatureByProductId(@NonNull String productId, long authTime, int randomNum,
                                                     @NonNull String productSign, @NonNull String sn, int connType,
                                                     @NonNull OnpreVerifySignatureCompletionListener listener) {
        NetLogger.d(TAG, "QHVCNetGodSees,preVerifySignatureByProductId productId: " + productId + ", authTime: " + authTime
                + ", randomNum: " + randomNum + ", productSign: " + productSign + ", serialNumber: " + sn);
        upDateDevicePrefix(sn, productId);
        privatePreConnectGodSeesDevice(sn, connType);
        if (LicenseManager.getInstance().getLicense(authTime, randomNum, productSign, sn, productId) == null) {
            godSeesGetRelaySign(productId, authTime, randomNum, productSign, sn, listener);
        } else {
            NetLogger.i(TAG, "QHVCNetGodSees,preVerifySignatureByProductId, relaySignData exist! productId: " + productId
                    + ", authTime: " + authTime + ", randomNum: " + randomNum + ", productSign: " + productSign
                    + ", serialNumber: " + sn);
        }
    }


    /**
     * 通过 productId 创建GodSees session会话；本地无可用签名时先请求签名。
     * @param productId
     * @param authTime
     * @param randomNum
     * @param productSign
     * @param sessionId   session id
     * @param userId
     * @param sn          设备编号
     * @param channelId   通道id
     * @param sessionType 请求session 类型
     * @param extraInfo   扩展字段
     * @param completionListener 创建结果回调
     */
    public static void createGodSeesSessionByProductId(@NonNull final String productId,
                                                final long authTime,
                                                final int randomNum,
                                                @NonNull final String productSign,
                                                @NonNull final String sessionId,
                                                @NonNull final String userId,
                                                @NonNull final String sn,
                                                final int channelId,
                                                final int sessionType,
                                                final Map<String, Object> extraInfo,
                                                @NonNull final OnCreateSessionCompletionListener<Integer> completionListener) {

        NetLogger.i(TAG, "QHVCNetGodSees createGodSeesSessionByProductId "
                + "productId:" + productId
                + ",authTime: " + authTime
                +", randomNum: " + randomNum
                + ", productSign: " + productSign
                + ",sessionId:" + sessionId
                + ",userId:" + userId
                + ",serialNumber: " + sn
                +", deviceChannelNumber：" + channelId
                + ",sessionType:" + sessionType
                + ",options: " + (extraInfo == null ? "null" : extraInfo.toString()));

        // A cached signature is used at once on this thread. Otherwise one is fetched and the
        // session is created in the callback. Both paths pass signRule 1 and the SDK machine id as
        // device id, and only a native result of 0 goes to onSuccess.
        upDateDevicePrefix(sn, productId);
        final QHVCRelaySign.RelaySignData relaySignData = LicenseManager.getInstance().getLicense(
                authTime, randomNum , productSign, sn, productId);

        if (relaySignData == null) {
            QHVCNetGodSees.godSeesGetRelaySign(productId,
                    authTime,
                    randomNum,
                    productSign,
                    sn,
                    new OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData>(){

                @Override
                public void onSuccess(QHVCRelaySign.RelaySignData result) {

                    NetLogger.i(TAG, "QHVCNetGodSees createGodSeesSessionByProductId, " +
                            "godSeesGetRelaySign onSuccess, RelaySignData: " + (result == null ? "null": result.toString()));
                    int ret = QHVCNetGodSees.createGodSeesSession(sessionId,
                            QHVCSdk.getInstance().getConfig().getMachineId(),
                            result.getSname(),
                            userId,
                            sn,
                            channelId,
                            result.getSign(),
                            sessionType, 1, extraInfo);

                    if (null != completionListener) {
                        if (0 == ret) {
                            NetLogger.i(TAG, "QHVCNetGodSees createGodSeesSessionByProductId, " +
                                    "createGodSeesSession onSuccess. ret: " + ret + ", productId: "
                                    + productId + ", authTime:" + authTime + ", randomNum: "
                                    + randomNum  + ",productSign:"
                                    + productSign+ ", sessionId: " + sessionId + ",userId:"
                                    + userId + ",sn: " + sn+ ",sessionType:" + sessionType);
                            completionListener.onSuccess(ret);
                        } else {
                            completionListener.onFailed(ret, "");
                            NetLogger.w(TAG, "QHVCNetGodSees createGodSeesSessionByProductId, " +
                                    "createGodSeesSession onFailed:  ret:" + ret + " , RelaySignData:"+ result);

                        }
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    NetLogger.w(TAG, "QHVCNetGodSeescreateGodSeesSessionByProductId," +
                            " godSeesGetRelaySign  onFailed:  errCode:" + errCode + ",errMsg:"+ errMsg +
                            ", sessionId: " + sessionId);
                    if (null != completionListener) {
                        completionListener.onFailed(errCode, errMsg);
                    }
                }

            });

        } else {

           int ret = QHVCNetGodSees.createGodSeesSession(sessionId,
                    QHVCSdk.getInstance().getConfig().getMachineId(),
                    relaySignData.getSname(),
                    userId,
                    sn,
                    channelId,
                    relaySignData.getSign(),
                    sessionType, 1, extraInfo);
            NetLogger.i(TAG,"QHVCNetGodSees createGodSeesSessionByProductId，mRelaySignData！=null" +
                    ",createGodSeesSessionByProductId  onSuccess:  ret:" +ret);

            if (null != completionListener) {
                 if (0 == ret) {
                    completionListener.onSuccess(ret);
                } else {
                    completionListener.onFailed(ret, "");
                }

            }

        }
    }

    /**
     * Gives the engine the device's connect type from connectTypeMap, or 3 when the device is not
     * registered, and then starts the native handshake.
     */
    public static void handShake(String sn) {
        if (connectTypeMap.containsKey(sn)) {
            GodSees.connectTpye(sn, connectTypeMap.get(sn));
        } else {
            GodSees.connectTpye(sn, 3);
        }
        GodSees.handShake(sn);
    }


    /**
     * Public entry for callers that already hold a signature: signRule 0, with the prefix taken
     * from the cache or the business id.
     */
    @CheckResult
    public static synchronized int createGodSeesSession(@NonNull String sessionId,
                                                        @NonNull String deviceId,
                                                        @NonNull String sname,
                                                        @NonNull String userId,
                                                        @NonNull String sn,
                                                        int channelId,
                                                        String sign,
                                                        int sessionType,
                                                        Map<String, Object> options) {
        upDateDevicePrefix(sn, "");
        return createGodSeesSession(sessionId, deviceId, sname, userId, sn, channelId, sign, sessionType, 0, options);
    }

    /**
     * Refreshes cloud control and network state before the native create. On success it handshakes
     * and replaces any old SessionInfo for the id, cancelling that object's queued callbacks so
     * they cannot reach the new listeners. In mode 2 it then subscribes a registered device's
     * topic. On failure the map is not touched.
     */
    @CheckResult
    private static synchronized int createGodSeesSession(@NonNull String sessionId,
                                                        @NonNull String deviceId,
                                                        @NonNull String sname,
                                                        @NonNull String userId,
                                                        @NonNull String sn,
                                                        int channelId,
                                                        String sign,
                                                        int sessionType,
                                                        int signRule,
                                                        Map<String, Object> options) {

        //先更新云控数据
        updateGodSeesColudControl();
        //get network status;
        networkCheck();
        int result = GodSees.createSession(sessionId, deviceId, sname, userId, sn, channelId, sign, sessionType, signRule, options);

        if (result == 0) {
            handShake(sn);
            NetLogger.v(TAG, "create listener manager object. sessionId = " + sessionId);
            SessionInfo oldsInfo = sSessionInfoMap.remove(sessionId);
            if (oldsInfo != null && sQHVCNetGodSeesCallbackProxy != null) {
                sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(oldsInfo);
            }

            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.sn = sn;
            sSessionInfoMap.put(sessionId, sessionInfo);

            NetLogger.i(TAG, "===createGodSeesSession sUseInternalSignaling=" + sUseInternalSignaling);
            if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(sn)){
                NetLogger.i(TAG, "connectTypeMap.containsKey(serialNumber)=" + connectTypeMap.containsKey(sn));
                MqttManager.requestSignAndSubcribeTopic(sBusinessId, sn);
            }
        }

        return result;
    }

    /**
     * Only asks the engine to destroy the session. The SessionInfo is reset later, when
     * onSessionDestroy arrives. An empty id returns 2.
     */
    public static synchronized int destroyGodSeesSession(@NonNull String sessionId) {
        NetLogger.v(TAG, "destory listener manager object. sessionId = " + sessionId);
        if (!TextUtils.isEmpty(sessionId)) {
            return GodSees.destroySession(sessionId);
        }
        return QHVC_NET_GODSEES_ERROR_CODE_INVALID_PARAM;
    }

    @CheckResult
    public static String getGodSeesPlayUrl(@NonNull String sessionId) {
        return GodSees.getPlayUrl(sessionId);
    }

    /**
     * The annotation documents a token of at most 63 characters; the token is forwarded without
     * any check.
     */
    @CheckResult
    public static int pullRemoteDeviceDataStream(@NonNull String sessionId, @Size(min = 0, max = 63) String token) {
        NetLogger.i(TAG, "QHVCNetGodSees pullRemoteDeviceDataStreamsessionId = " + sessionId + ",token:" + token);
        return GodSees.transferTokenToDevice(sessionId, token);
    }

    @Deprecated
    @CheckResult
    public static int getGodSeesRecordTimeline(@NonNull String sessionId, long startTimeMS, long endTimeMS) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesRecordTimeline = " + sessionId + ",startTimeMS:" + startTimeMS + ",endTimeMS: " + endTimeMS);
        return GodSees.getRecordTimeline(sessionId, startTimeMS, endTimeMS);
    }

    @CheckResult
    public static int getGodSeesRecordTimeline(@NonNull String sessionId, int recordType, long startTimeMS, long endTimeMS,
                                               OnGodSeesRecordTimelineByTypeListener listener) {
        // Delegates with flag 0.
        return getGodSeesRecordTimeline(sessionId, recordType, startTimeMS, endTimeMS, 0, listener);
    }

    /**
     * The listener replaces any earlier one and is stored before the native request, so the posted
     * result finds it. For an unknown session the request is still made, but its results are
     * dropped.
     */
    @CheckResult
    public static int getGodSeesRecordTimeline(@NonNull String sessionId, int recordType, long startTimeMS, long endTimeMS,
                                               int flag, OnGodSeesRecordTimelineByTypeListener listener) {
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordTimelineByTypeListener = listener;
            }
        }
        return GodSees.getRecordMultiTypeTimeline(sessionId, recordType, startTimeMS, endTimeMS, flag);
    }

    @CheckResult
    public static int getGodSeesRecordTimelineWithType(@NonNull String sessionId, int recordType, long startTimeMS, long endTimeMS) {
        return GodSees.getRecordTimelineWithType(sessionId, recordType, startTimeMS, endTimeMS);
    }

    @CheckResult
    public static int getGodSeesRecordTimelineByDays(@NonNull String sessionId, int recordType,
                                                     OnGodSeesRecordTimelineByDayListener listener) {
        // Stored before the request for the same reason as the typed timeline query. Results
        // arrive through onRecordMultiTypeDay.
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordTimelineByDayListener = listener;
            }
        }
        return GodSees.getRecordMultiTypeDay(sessionId, recordType);
    }

    /**
     * A time point of 0 or less returns 2 without calling the engine.
     */
    public static int getGodSeesRecordBackgroundImage(@NonNull String sessionId, long timePointOfImage) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesRecordBackgroundImage = " + sessionId + ",timePointOfImage:" + timePointOfImage);
        if (timePointOfImage <= 0L) {
            return QHVC_NET_GODSEES_ERROR_CODE_INVALID_PARAM;
        }
        return GodSees.getRecordBackgroundImage(sessionId, timePointOfImage);
    }

    /**
     * The native delete runs before the listener is stored. The result is posted to the main
     * thread, so a call made from the main thread has returned before that result runs.
     */
    public static int deleteGodSeesRecordFile(@NonNull String sessionId, @NonNull QHVCGodSeesRecordTimeline[] timelines,
                                              OnGodSeesRecordFileDeleteListener listener) {
        NetLogger.v(TAG, "deleteGodSeesRecordFile sessionId = " + sessionId + ", listener = " + listener);
        int ret = GodSees.recordFileDelete(sessionId, timelines);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordDeleteListener = listener;
            }
        }
        return ret;
    }

    @Deprecated
    public static QHVCNetGodSeesDownloadRecordFileStatus getGodSeesDownloadRecordFileStatus(@NonNull String sessionId) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesDownloadRecordFileStatus, sessionId: " + sessionId);
        return GodSees.getDownloadRecordFileStatus(sessionId);
    }

    /**
     * 通过 productId 开启下载设备录像文件；本地无可用签名时先请求签名。
     * @param productId
     * @param authTime
     * @param randomNum
     * @param productSign
     * @param sessionId
     * @param userId
     * @param userToken
     * @param sn              设备编号
     * @param channelId       通道号
     * @param startTimeMS
     * @param endTimeMS
     * @param destMp4FileName
     * @param extraInfo
     * @param completionListener
     */
    public static void startGodSeesDownloadRecordFileByProductId(@NonNull final String productId,
                                                                 final long authTime,
                                                                 final int randomNum,
                                                                 @NonNull final String productSign,
                                                                 @NonNull final String sessionId,
                                                                 @NonNull final String userId,
                                                                 final String userToken,
                                                                 @NonNull final String sn,
                                                                 final int channelId,
                                                                 final long startTimeMS,
                                                                 final long endTimeMS,
                                                                 @NonNull final String destMp4FileName,
                                                                 final Map<String, Object> extraInfo,
                                                                 final OnGodSeesCompletionListener completionListener) {

        // The SDK machine id is read up front and used as the device id of the download.
        final String deviceId = QHVCSdk.getInstance().getConfig().getMachineId();

        NetLogger.i(TAG, "QHVCNetGodSees startGodSeesDownloadRecordFileByProductId"
                + ", productId: " + productId
                + ",authTime: " + authTime
                + ",randomNum : " +randomNum
                +",productSign:" + productSign
                +",sessionId:" + sessionId
                + ",userId:" + userId
                + ",deviceId:" + deviceId
                + ",userToken:" + userToken
                + ",serialNumber:" + sn
                + ", deviceChannelNo: " + channelId
                + ",startTimeMS: " + startTimeMS
                + ",endTimeMS:" + endTimeMS
                + ",destMp4FileName:" +  destMp4FileName
                +  ", options: " + extraInfo
                +  ", completionListener: " + completionListener);

        // A null or empty token becomes an empty string for the native call.
        final String tmpUserToken = TextUtils.isEmpty(userToken) ? "" : userToken;
        upDateDevicePrefix(sn, productId);
        // Once a licence is ready, this refreshes cloud control and takes sname and sign from the
        // signature, or empty strings when it is absent. It reads stream type and reconnect count
        // from extraInfo with defaults 1 and 3, handshakes, and then starts the native download.
        fetchLicence(productId, authTime, randomNum , productSign, sn, new QHVCNetGodSees.OnCommonListener() {
            @Override
            public void onSuccess(String key, Object obj) {
                QHVCNetGodSees.updateCC();
                String sname = "", sign = "";
                if (obj != null && obj instanceof QHVCRelaySign.RelaySignData) {
                    QHVCRelaySign.RelaySignData relaySignData = (QHVCRelaySign.RelaySignData) obj;
                    sname = relaySignData.getSname();
                    sign = relaySignData.getSign();
                }

                int streamType = 1, maxReconnectCount = 3;
                if (extraInfo == null || extraInfo.isEmpty()) {
                    streamType = 1;
                    maxReconnectCount = 3;
                } else {
                    streamType = QHVCToolUtils.objectToInt(extraInfo.get(QHVC_NET_GODSEES_KEY_STREAM_TYPE), QHVC_NET_GODSEES_STREAM_TYPE_MAIN);
                    maxReconnectCount = QHVCToolUtils.objectToInt(extraInfo.get(QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT), 3);
                }

                QHVCNetGodSees.handShake(sn);
                int ret = GodSees.startDownloadRecordFile(sessionId, sn, channelId, streamType, tmpUserToken,
                                  startTimeMS, endTimeMS, maxReconnectCount, userId, sname, deviceId, sign, destMp4FileName);


                // A fresh SessionInfo is registered only when the native result is 0 and a
                // completion listener was given. Any earlier entry's queued callbacks are
                // cancelled first.
                if (completionListener != null) {
                    if (0 == ret) {
                        SessionInfo oldsInfo = sSessionInfoMap.remove(sessionId);
                        if (oldsInfo != null && sQHVCNetGodSeesCallbackProxy != null) {
                            sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(oldsInfo);
                        }

                        SessionInfo sessionInfo = new SessionInfo();
                        sessionInfo.sn = sn;
                        sSessionInfoMap.put(sessionId, sessionInfo);
                        completionListener.onSuccess();
                    } else {
                        completionListener.onFailed(ret, "startDownloadRecordFile failed!");
                    }

                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (completionListener != null) {
                    completionListener.onFailed(errCode, errMsg);
                }

            }
        });

    }

    /**
     * With a cached licence, onSuccess runs at once on the calling thread. Otherwise it runs from
     * the relay fetch callback. The key argument is always empty.
     */
    private static void fetchLicence(String productId, long authTime, int randomNum ,String productSign, String serialNumber,
                                     final OnCommonListener listener) {

        final QHVCRelaySign.RelaySignData mRelaySignData = LicenseManager.getInstance().getLicense(authTime, randomNum , productSign, serialNumber, productId);

        if (mRelaySignData == null) {
            QHVCNetGodSees.godSeesGetRelaySign(productId, authTime, randomNum,
                               productSign, serialNumber, new OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData>(){

                    @Override
                    public void onSuccess(QHVCRelaySign.RelaySignData data) {
                        if (listener != null) {
                            listener.onSuccess("",data);
                        }

                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                        if (listener != null) {
                            listener.onFailed(errCode, errMsg);
                        }
                    }
                }
            );

            } else {
            if (listener != null) {
                listener.onSuccess("", mRelaySignData);
            }

            }
    }

    private interface OnCommonListener {
        void onSuccess(String key, Object obj);

        void onFailed(int errCode, String errMsg);
    }

    /**
     * Fetches a signature using the SDK machine id and caches it in LicenseManager even when null.
     * It notifies the listener and then starts the relay speed test with the signature's sname and
     * sign.
     */
    private static void godSeesGetRelaySign(final String productId,
                                            final long authTime,
                                            int random_int ,
                                            @NonNull final String productSign,
                                            @NonNull final String serialNumber,
                                            @NonNull final OnpreVerifySignatureCompletionListener listener) {
        QHVCRelaySign.getInstance().getRelaySign(
                productId,
                QHVCSdk.getInstance().getConfig().getMachineId(),
                productSign,
                random_int,
                authTime,
                serialNumber,
                new QHVCRelaySign.ResultCallback<QHVCRelaySign.RelaySignData>(){

                    @Override
                    public void onSuccess(QHVCRelaySign.RelaySignData relaySignData) {
                        LicenseManager.getInstance().addElement(productId, serialNumber, relaySignData);
                        NetLogger.i(TAG, "QHVCNetGodSees,godSeesGetRelaySign, onSuccess RelaySignData: " + (relaySignData == null ? "null" : relaySignData.toString()));
                        if (null != listener) {
                            listener.onSuccess(relaySignData);
                        }

                        if (relaySignData != null) {
                            startSpeedTest(productId, serialNumber, relaySignData.getSname(), relaySignData.getSign());
                        } else {
                            NetLogger.e(TAG, "QHVCNetGodSees,startSpeedTest failed, RelaySignData is NULL.");
                        }
                    }


                    @Override
                    public void onFailed(int statuscode, String result) {
                        NetLogger.w(TAG, "QHVCNetGodSees,godSeesGetRelaySign  onFailed:  errCode:" + statuscode + " , errMsg:" + result);
                        if (null != listener) {
                            listener.onFailed(statuscode, result);
                        }
                    }

                });
    }

    /**
     * Always returns 0; the URL and its status arrive through downloadUrlListener. This entry uses
     * signRule 0.
     */
    @CheckResult
    public static int getDeviceFileDownloadUrlWithFileKey(String fileKey, String clientId, String appId, String userId,
                                                          String serialNumber, String businessSign, String token,
                                                          long rangeStart, long rangeEnd, int maxReconnectCount,
                                                          onGetDeviceFileDownloadUrlListener downloadUrlListener) {
        upDateDevicePrefix(serialNumber, "");
        getDeviceFileDownloadUrlWithFileKey(fileKey, clientId, appId, userId, serialNumber, businessSign, token,
                rangeStart, rangeEnd, 0, maxReconnectCount, downloadUrlListener);
        return 0;
    }

    public static void getDeviceFileDownloadUrlWithFileKeyByProductId(@NonNull final String productId,
                                                                      long authTime,
                                                                      int randomNum,
                                                                      @NonNull String productSign,
                                                                      final String fileKey,
                                                                      @NonNull final String appId,
                                                                      @NonNull final String userId,
                                                                      @NonNull final String serialNumber,
                                                                      @NonNull final String token,
                                                                      final long rangeStart,
                                                                      final long rangeEnd,
                                                                      final int maxReconnectCount,
                                                                      final onGetDeviceFileDownloadUrlListener downloadUrlListener) {
        // Signature path with signRule 1. If the signature fetch fails, only a warning is logged
        // and downloadUrlListener receives nothing.
        upDateDevicePrefix(serialNumber, productId);
        QHVCRelaySign.RelaySignData relaySignData = LicenseManager.getInstance().getLicense(authTime, randomNum, productSign, serialNumber, productId);
        if (relaySignData == null) {
            godSeesGetRelaySign(productId, authTime, randomNum, productSign, serialNumber,
                    new OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData>() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    NetLogger.w(TAG, "QHVCNetGodSees，mRelaySignData ==null, getDeviceFileDownloadUrlWithFileKeyByProductId  onFailed, errCode: "
                            + errCode + ", errMsg: " + errMsg);
                }

                @Override
                public void onSuccess(QHVCRelaySign.RelaySignData data) {
                    QHVCNetGodSees.getDeviceFileDownloadUrlWithFileKey(fileKey,
                            QHVCSdk.getInstance().getConfig().getMachineId(), appId, userId, serialNumber,
                            data.getSign(), token, rangeStart, rangeEnd, 1, maxReconnectCount, downloadUrlListener);
                    NetLogger.i(TAG, "QHVCNetGodSees，mRelaySignData == null, getDeviceFileDownloadUrlWithFileKeyByProductId  onSuccess");
                }
            });
        } else {
            getDeviceFileDownloadUrlWithFileKey(fileKey, QHVCSdk.getInstance().getConfig().getMachineId(), appId,
                    userId, serialNumber, relaySignData.getSign(), token, rangeStart, rangeEnd, 1, maxReconnectCount,
                    downloadUrlListener);
            NetLogger.i(TAG, "QHVCNetGodSees，mRelaySignData != null, getDeviceFileDownloadUrlWithFileKeyByProductId  onSuccess");
        }
    }

    /**
     * Builds the URL natively first. In mode 2, for a registered device, the URL is delivered only
     * after the MQTT subscribe answers: 0 after a handshake on success, -1 on failure, with the
     * URL in both cases. Otherwise it handshakes and delivers 0 at once. The returned int is
     * always 0.
     */
    @CheckResult
    private static int getDeviceFileDownloadUrlWithFileKey(String fileKey, String clientId, String appId, String userId,
                                                           final String serialNumber, String businessSign, String token,
                                                           long rangeStart, long rangeEnd, int signRule, int maxReconnectCount,
                                                           final onGetDeviceFileDownloadUrlListener downloadUrlListener) {
        NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey, fileKey: " + fileKey + ", clientId: " + clientId
                + ", appId: " + appId + ", userId: " + userId + ", serialNumber:" + serialNumber + ", businessSign： "
                + businessSign + ",token: " + token + ", rangeStart : " + rangeStart + ", rangeEnd: " + rangeEnd
                + "signRule:" + signRule + ", downloadUrlListener: " + downloadUrlListener);
        updateGodSeesColudControl();
        final String url = GodSees.getDeviceFileDownloadUrl(fileKey, clientId, appId, userId, serialNumber, businessSign,
                token, rangeStart, rangeEnd, signRule, maxReconnectCount);
        if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(serialNumber)) {
            MqttManager.preRequestSignAndSubcribeTopic(sBusinessId, serialNumber, new MqttManager.onSubscribeListener() {
                @Override
                public void onSubscribeSucc(String topic, int grantedQos) {
                    NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onSubscribeSucc and sUseInternalSignaling, topic : "
                            + topic + ", grandQos: " + grantedQos + ", url: " + url);
                    QHVCNetGodSees.handShake(serialNumber);
                    if (downloadUrlListener != null) {
                        downloadUrlListener.onCompletion(0, url);
                    }
                }

                @Override
                public void onSubscribeFail(String topic, int grantedQos, String msg) {
                    NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onSubscribeFail and sUseInternalSignaling, topic : "
                            + topic + ", grandQos: " + grantedQos + ", msg: " + msg + ", url: " + url);
                    if (downloadUrlListener != null) {
                        downloadUrlListener.onCompletion(-1, url);
                    }
                }
            });
        } else {
            NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onCompletion and sUseInternalSignaling:"
                    + sUseInternalSignaling + "url: " + url);
            handShake(serialNumber);
            if (downloadUrlListener != null) {
                downloadUrlListener.onCompletion(0, url);
            }
        }
        return 0;
    }


    @CheckResult
    public static int setGodSeesRecordSeek(@NonNull final String sessionId,
                                           final long durationMS,
                                           final long pos) {
         // durationMS and pos are forwarded to the engine unchanged; the outcome arrives through
         // the seek-complete listener.
         return GodSees.recordSeek(sessionId, durationMS, pos);
    }

    @CheckResult
    public static int setGodSeesRecordPause(@NonNull String sessionId) {
        return GodSees.recordPause(sessionId);
    }

    @CheckResult
    public static int setGodSeesRecordResume(@NonNull String sessionId) {
        // Resuming cancels the pause in the engine; the outcome arrives through the resume
        // listener.
        return GodSees.recordCancelPause(sessionId);
    }

    @CheckResult
    public static int setGodSeesRecordPlayRate(@NonNull String sessionId, double speed) {
        return GodSees.setRecordPlaySpeed(sessionId, speed);
    }


    public static int setSendAudioParam(String sn, int sampleRate, int channelLayout, int framesLength, int bytes) {
        // Audio format for the device's talk stream, forwarded unchanged.
        return GodSees.setSendAudioParam(sn, sampleRate, channelLayout, framesLength, bytes);
    }
    public static int sendAudio(String sn, int sampleRate, long channunel, int layout, long pts, int frameLength, int framesLengt) {
        // Forwards one audio frame description unchanged; startTalk and stopTalk reuse this call
        // with zero fields.
        return GodSees.sendAudio(sn, sampleRate, channunel, layout, pts, frameLength, framesLengt);
    }
    // 开始发送语音
    public static int startTalk(String streamName, int begincode) {
        // Begin marker: every audio field is zero and begincode goes in the pts slot.
        return  GodSees.sendAudio(streamName, 0, 0, 0, begincode, 0 , 0);

    }
    // 结束发送语音
    public static int stopTalk(String streamName) {
         // End marker: every field, including pts, is zero.
         return GodSees.sendAudio(streamName, 0, 0, 0,0, 0 , 0);
    }




    public static int mediaDataCallbackSwitch(final String sn, final int flag) {
        // Forwards the flag for the device to the engine, which switches its media data callbacks.
        return GodSees.mediaDataCallbackSwitch(sn, flag);
    }

    public static int pauseGodSeesDownloadRecordFile(@NonNull String streamName) {
        // The argument is the download session id.
        NetLogger.i(TAG, "QHVCNetGodSees pauseGodSeesDownloadRecordFile, sessionId: " + streamName);
        return GodSees.pauseDownloadRecordFile(streamName);
    }

    public static int resumeGodSeesDowloadRecordFile(@NonNull String streamName) {
        NetLogger.i(TAG, "QHVCNetGodSees resumeGodSeesDowloadRecordFile, sessionId: " + streamName);
        return GodSees.resumeDownloadRecordFile(streamName);
    }


    /**
     * 请求停止下载录像。
     *
     * @return
     */
    public static int stopGodSeesDownloadRecordFile(@NonNull String sn, boolean delete_recordfile) {
        // The sn argument is used as the session-map key. The entry is removed even when the
        // engine reports a failure, so later download events for it are dropped.
        NetLogger.i(TAG, "QHVCNetGodSees stopGodSeesDownloadRecordFile, sessionId: "+sn + ",deleteMp4File: " + delete_recordfile);
         int ret = GodSees.stopDownloadRecordFile(sn, delete_recordfile);

        if (!TextUtils.isEmpty(sn)) {
            sSessionInfoMap.remove(sn);
        }

        return ret;
    }

    /** ******************************************************
     * key
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesMultiChannelKey {
    }

    /**
     * ap_mode is set by setGodSeesDeviceNetworkMode with the yes and no values defined below.
     */
    public final static String QHVC_NET_GODSEES_KEY_AP_MODE = "ap_mode";
    public final static String QHVC_NET_GODSEES_KEY_TRACKER_TYPE = "tracker_type";
    public final static String QHVC_NET_GODSEES_KEY_SIGNALING_ENCRYPT_MODE = "signaling_encryptmode";
    public final static String QHVC_NET_GODSEES_KEY_WORK_MODE = "work_mode";



    public final static String QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE = "QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE";
    /**
     * The download start reads this from extraInfo and falls back to the main stream.
     */
    public final static String QHVC_NET_GODSEES_KEY_STREAM_TYPE = "QHVC_NET_GODSEES_KEY_STREAM_TYPE";

    public final static String QHVC_NET_GODSEES_MULTI_CHANNEL_MAIN_SID = "multi_channel_main_sid";
    /**
     * The download start reads this from extraInfo and falls back to 3.
     */
    public final static String QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT = "QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT";

    public final static String QHVC_NET_GODSEES_TRACKER_TYPE_VALUE_P2P = "p2p";
    public final static String QHVC_NET_GODSEES_TRACKER_TYPE_VALUE_TCP = "tcp";
    public final static String QHVC_NET_GODSEES_TRACKER_TYPE_VALUE_DEFAULT = "p2p_and_tcp";

    public final static String QHVC_NET_GODSEES_AP_MODE_VALUE_NO = "no";
    public final static String QHVC_NET_GODSEES_AP_MODE_VALUE_YES = "yes";

    public final static String QHVC_NET_GODSEES_SIGNALING_ENCRYPT_MODE_VALUE = "encryption";
    public final static String QHVC_NET_GODSEES_SIGNALING_ENCRYPT_MODE_NOVALUE = "noencryption";

    public final static String QHVC_NET_GODSEES_WORK_MODE_VALUE_LONG_LIVE = "long_live";
    public final static String QHVC_NET_GODSEES_WORK_MODE_VALUE_WAKEUP = "wakeup";


    /** ******************************************************
     * error code
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QHVCNetGodSeesErrorCode {

    }





    /**
     * Codes this class returns itself: 2 for invalid arguments, 3 for signalling calls made in the
     * wrong mode, 1000 for an empty serial number, and 104 and 105 for MQTT connect failure and
     * timeout during start.
     */
    public static final int QHVC_NET_GODSEES_ERROR_CODE_SUCCESS = 0;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_FAILED = 1;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_INVALID_PARAM = 2;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_SIGNALLING_MODEL_ERROR = 3;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_SERIAL_NUMBER_EMPTY = 1000;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_SUBSCRIBE_ERROR = 103;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_ERROR = 104;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_WAIT_TIMEOUT_ERROR = 105;

    /** ******************************************************
     * session type
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesSessionType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesRtcSessionType {

    }

    /**
     * Result codes for onGodSeesRtcSession, as listed in its Javadoc. The session types select
     * live, record playback or file download; startSpeedTest creates one session of type 1 and one
     * of type 2.
     */
    public final static int QHVC_NET_GODSEES_SESSION_SUCCESS = 1;
    public final static int QHVC_NET_GODSEES_SESSION_BE_USED = 2;
    public final static int QHVC_NET_GODSEES_SESSION_REJECT = 3;
    public final static int QHVC_NET_GODSEES_SESSION_TIMEOUT = 4;
    public final static int QHVC_NET_GODSEES_SESSION_NO_SUPPORT_SPY_RTC = 5;
    public final static int QHVC_NET_GODSEES_SESSION_UNKNOWN_RES = 50;
    public final static int QHVC_NET_GODSEES_SESSION_TYPE_LIVE = 1;
    public final static int QHVC_NET_GODSEES_SESSION_TYPE_RECORD = 2;
    public final static int QHVC_NET_GODSEES_SESSION_TYPE_FILE_DOWNLOAD = 3;

    /**
     * Signalling mode: 2 is internal MQTT, 1 is the app-supplied transport, and any other value,
     * including the default 3, uses the native tracker. It is read everywhere to route sends,
     * receives and subscriptions, and only startService sets it.
     */
    private static int sUseInternalSignaling = 3;

    /** ******************************************************
     * stream type
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesStreamType {

    }

    /**
     * Stream selector read from the download extraInfo; the main stream is the default.
     */
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_MAIN = 1;
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_DEPUTY = 2;
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_THIRD = 3;

    /** ******************************************************
     * player receive data mode
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesPlayerReceiveDataMode {

    }

    public static final int QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_CALLBACK = 1;
    public static final int QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_FLV = 2;

    /** ******************************************************
     * decryption rules
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesDecryptionRules {

    }

    /**
     * Rule values for decryptGodSeesMediaDataWithSecretKey.
     */
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_NONE = 0;
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_XOR = 1;
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_RC4 = 2;


    /**
     * record data type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesRecordDataType {

    }

    /**
     * Type 0 is also what the timeline callbacks report when the engine returns no elements.
     */
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL = 0;
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_PICTURE_CHANGE = 1;
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_INTELLIGENT = 2;


    /**createGodSeesSession
     * optional pramas key.
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface CreateGodSeesSessionOptionsKey {

    }

    /**
     * optional pramas key.
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface GodSeesDownloadRecordFileOptionKey {

    }

    /** ******************************************************
     *
     * network mode
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesNetworkMode {

    }

    /**
     * LAN becomes ap_mode yes in setGodSeesDeviceNetworkMode; every other mode becomes no.
     */
    public static final int QHVC_NET_GODSEES_NETWORK_MODE_LAN = 1;
    public static final int QHVC_NET_GODSEES_NETWORK_MODE_WAN = 2;

    /** ******************************************************
     *
     * network connect type
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesNetConnectType {

    }

    /**
     * Bit flags that can be combined, for example 3 for P2P and relay. Cloud control ANDs its own
     * mask with these.
     */
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_P2P = 1;
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_RELAY = 2;
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_DIRECT_IP = 4;

    /** ******************************************************
     *
     * talk mode
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesTalkMode {

    }

    public static final int QHVC_NET_GODSEES_TALLK_MODE_HALF_DUPLEX = 1;
    public static final int QHVC_NET_GODSEES_TALLK_MODE_FULL_DUPLEX = 2;


    /** ******************************************************
     *
     * encrypt algo
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesEncryptAlgoType {

    }



    /**
     * Algorithm ids in the signalling envelope: 0 leaves data plain, and 1 is the only value
     * encryptMsg and decryptMsg process.
     */
    private static final int QHVC_NET_GODSEES_ENCRYPT_ALGO_NONE = 0;
    private static final int QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4 = 1;



    /**
     *  sdk callback.
     */

    public interface OnGodSeesVideoStateListener {
        /**
         * 视频状态回调
         *
         * @param sessionID     会话Id
         * @param info
         */
        void onGodSeesVideoState(String sessionID, String info);
    }

    /**
     * Receives the converted timelines together with the record type taken from the last element.
     */
    public interface  OnGodSeesRecordTimelineByTypeListener {
        /**
         * 查询录像时间轴(按录像类型)回调
         *
         * @param sessionID   会话id
         * @param timelines
         */
        void onGodSeesRecordTimeline(String sessionID, QHVCGodSeesRecordTimeline[] timelines, int recordType);
    }

    /**
     * errCode is 0 or -1, as produced by the private download URL method.
     */
    public interface  onGetDeviceFileDownloadUrlListener {
        /**
         * 获取设备指定录像url回调
         *
         * @param errCode
         * @param url
         */
        void onCompletion(int errCode, String url);
    }

    /**
     * Each element holds only a time point and a user flag.
     */
    public interface OnGodSeesRecordTimelineByDayListener {
        /**
         * 查询录像时间轴(按天回调有录像时间点)
         *
         * @param sessionID   会话id
         * @param timelineByDays
         */
        void onGodSeesRecordTimeline(String sessionID, QHVCGodSeesRecordTimelineDay[] timelineByDays, int recordType);
    }


    public interface OnGodSeesPullStreamSucceedListener {
        /**
         * 拉流状态回调
         *
         * @param sessionID     会话Id
         * @param result        拉流状态
         */
        void onGodSeesPullStreamSucceed(String sessionID, int result);
    }

    public interface OnGodSeesRecordTimelineListener {
        /**
         * 查询录像时间轴回调
         *
         * @param sessionID   会话id
         * @param timelines
         */
        void onGodSeesRecordTimeline(String sessionID, QHVCNetGodSeesRecordTimeline[] timelines);
    }

    public interface OnGodSeesRecordUpdateCurrentTimestampListener {
        /**
         * 更新播放时间戳回调
         *
         * @param sessionID  会话Id
         * @param timestamp  当前帧的时间戳
         */
        void onGodSeesRecordUpdateCurrentTimestamp(String sessionID, long timestamp);
    }

    public interface OnGodSeesRecordPlaybackRateListener {
        /**
         * 设置录像播放速率回调
         *
         * @param sessionID     会话Id
         * @param playbackRate  速率
         */
        void onGodSeesRecordPlaybackRate(String sessionID, double playbackRate);
    }

    public interface OnGodSeesSeekCompleteListener {
        /**
         * 录像播放_定位录像回调
         *
         * @param sessionID 会话Id
         */
        void onGodSeesSeekComplete(String sessionID);
    }

    public interface OnGodSeesRecordPlayCompleteListener {
        /**
         * 录像播放完成回调
         *
         * @param sessionID 会话Id
         */
        void onGodSeesRecordPlayComplete(String sessionID);
    }

    /**
     * Called on the native calling thread, not the main thread.
     */
    public interface OnGodSeesReceiveFrameDataListener {

        /**
         * 接收帧数据
         *
         * @param sessionID 会话Id
         */

        void onGodSeesReceiveFrameData(String sessionID, int streamType, long timePoint, int frameType, long dataLen, long dataPtr, int nDataType, long dataAddr);
    }

    public interface OnGodSeesErrorListener {

        /**
         * 收到错误回调
         *
         * @param sessionID 会话Id
         */

        void onGodSeesError(String sessionID, int errcode);
    }

    public interface OnGodSeesRecordPauseListener {
        /**
         * 录像播放_暂停回调
         *
         * @param sessionID 会话Id
         */
        void onGodSeesRecordPause(String sessionID);
    }

    public interface OnGodSeesRecordResumeListener {
        /**
         * 录像播放_恢复回调
         *
         * @param sessionID 会话Id
         */
        void onGodSeesRecordResume(String sessionID);
    }

    /**
     * sessionType carries the RTC result code defined above, not a session type.
     */
    public interface OnGodSeesRtcSessionListener {
        /**
         * 调用Rtc session回调
         *
         * @param sessionID   会话Id
         * @param sessionType 结果（1成功、2已被使用、3拒绝、4超时、5不支持）
         */
        void onGodSeesRtcSession(String sessionID, int sessionType);
    }

    public interface OnGodSeesUserRequestDeviceStopListener {
        /**
         * 用户请求停止设备发流回调
         *
         * @param sessionID 会话Id
         * @param reason    错误码
         */
        void onUserRequestDeviceStop(String sessionID, int reason, String reason_msg);
    }

    /**
     * The last callback a session delivers before its listeners are cleared.
     */
    public interface OnGodSeesDestroyListener {
        /**
         * 销毁session回调
         *
         * @param sessionID 会话Id
         */
        void onGodSeesDestroyListener(String sessionID);
    }

    public interface OnGodSeesRecordBackgroundImageDataListener {
        /**
         * 注册录像文件背景图片回调
         *
         * @param sessionID        会话Id
         */
        void onRecordBackgroundImageData(String sessionID, int errCode, byte[] imageData, long timePointOfImage);
    }

    /**
     * Completion also removes the session entry, so nothing arrives for the id after it.
     */
    public interface OnGodSeesDownloadRecordFileListener {
        /**
         * 录像下载进度回调
         *
         * @param sessionID        会话Id
         * @param recordFileStatus 录像下载结果变量
         */
        void onRecordFileDownloadProgress(String sessionID, QHVCNetGodSeesDownloadRecordFileStatus recordFileStatus);

        /**
         * 录像下载完成回调
         *
         * @param sessionID        会话Id
         * @param errCode          错误码
         * @param recordFileStatus 录像下载结果变量
         */
        void onRecordFileDownloadComplete(String sessionID, int errCode, QHVCNetGodSeesDownloadRecordFileStatus recordFileStatus);
    }

    public interface OnGodSeesRecordFileDeleteListener {
        /**
         * 监听删除录像结果回调
         */
        void onRecordFileDeleteComplete(String sessionId, int error_code);
    }

    /**
     *  qhvc godsees dot
     */

    private static Map<String, Integer> deviceLLSupportList = new HashMap<>();

    /**
     * Wraps each RTC status event in its own stats session: start, one common stat carrying the
     * status and the optional product id, then stop. Nothing is sent when the config or its
     * GodSees bsid is missing.
     */
    private static void dotRtcStatus(String sessionId, int status) {
        QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
        if (config != null) {
            String bsid = config.getGodSeesBsid();
            if (!TextUtils.isEmpty(bsid)) {
                Map<String, String> actual_data = new HashMap<>();
                actual_data.put("rtcstatus", String.valueOf(status));

                if (!TextUtils.isEmpty(mProductId)) {
                    actual_data.put("product_id", mProductId);
                }

                Map<String, String> adding = new HashMap<>();
                adding.put("module", "netsdk");
                Stats.sessionStart(sessionId, config.getUserId(), config.getAppId(), config.getNetworkType(), "null", adding);
                Stats.notifyCommonStat(sessionId, bsid, 4102, 0, actual_data);
                Stats.sessionStop(sessionId);
            }
        } else {
            NetLogger.w(TAG, "dotRtcStatus failed, QHVCSdkConfig is NUll.");
        }
    }


    /**
     *  relay pre-connect with two probe sessions
     */
    private static void startSpeedTest(String productId, String sn, String sname, String sign) {
        // Both sname and sign are required; without them no probe session is created.
        if (TextUtils.isEmpty(sname) || TextUtils.isEmpty(sign)) {
            NetLogger.e(TAG, "QHVCNetGodSees,startSpeedTest failed, serviceName or serviceSign is NULL.");
            return ;
        }

        NetLogger.i(TAG, "QHVCNetGodSees,startSpeedTest productId: " + productId
                + ", serialNumber: " + sn
                + ", serviceName: " + sname
                + ", serviceSign: " + sign);

        // Creates two probe sessions of types 1 and 2, with ids built from productId, sn and the
        // current time, for example shedule_1_p1_s1_ followed by the millis. Each one that is
        // created gets a relay pre-connect. They go through the private create, so they get
        // SessionInfo entries and handshakes like app sessions.
        String sessionId = String.format("shedule_1_%s_%s_" + System.currentTimeMillis(), productId, sn);
        int ret = QHVCNetGodSees.createGodSeesSession(sessionId,
                QHVCSdk.getInstance().getConfig().getMachineId(),
                sname, "10010", sn, 1, sign,
                1, 1, null);

        if (ret == 0) {
            GodSees.relayPreConnect(sessionId);
        }

        sessionId = String.format("shedule_2_%s_%s_" + System.currentTimeMillis(), productId, sn);
        ret = QHVCNetGodSees.createGodSeesSession(sessionId,
                QHVCSdk.getInstance().getConfig().getMachineId(),
                sname, "10010", sn, 1, sign,
                2, 1, null);

        if (ret == 0) {
            GodSees.relayPreConnect(sessionId);
        }
    }


    /**
     * Serial number to connect type, filled by setGodSeesDeviceSupportSignalling. A present key
     * turns on MQTT routing for the device in mode 2, and the value feeds handShake.
     */
    static Map<String, Integer> connectTypeMap = new HashMap<String, Integer>();

}
