/*
 * Keeps one shared MqttHelper in static state so the app can connect to an MQTT broker, subscribe
 * to topics and publish, using signatures fetched through NetServerApi.getSign. Callers must run
 * create before init. init installs a wrapping listener and requests a user signature, and the
 * first successful sign reply triggers connect. Subscription requests fetch a per-topic ACL sign
 * and cache it in one of two maps, keyed by "videocloud/<groupId>|<topic>"; sendData later reads
 * that cached sign to publish. Static state is changed under the MqttManager class lock, including
 * inside helper callbacks, and destory clears it all.
 */
package com.qihoo.videocloud.godsees;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.videocloud.godsees.NetServerApi.SignData;
import com.qihoo.videocloud.mqtt.MqttHelper;
import com.qihoo.videocloud.utils.NetLogger;

import java.util.concurrent.ConcurrentHashMap;

public class MqttManager {

    private static final String TAG = "MQTTSDK";

    /**
     * MQTT_APP_KEY is the app key sent to getSign. The separator form is put in front of usernames
     * and topic keys, and it is stripped from the fields of sign replies.
     */
    private static final String MQTT_APP_KEY = "videocloud";
    private static final String MQTT_APP_KEY_WITH_SEPARATOR = "videocloud/";
    /**
     * QoS 1 in MQTT means at-least-once delivery. This class uses that level for every subscribe
     * and publish.
     */
    private static final int mqtt_qos = 1;
    /**
     * Sets the total number of attempts for one sign request, and it is also the base of the
     * backoff exponent in requestSign. With 3, getSign is called at most three times, waiting 1000
     * ms and then 2000 ms between calls.
     */
    private static final int REQUEST_SIGN_MAX_COUNT = 3;

    /**
     * Stays null until create builds a helper that passes isValid, and becomes null again after
     * destory. Each entry point checks it first and does nothing, or returns false or -1, while it
     * is null.
     */
    private static MqttHelper sMqttHelper;
    private static Context sAppContext;
    /**
     * Group id stored by init. sendData and unSubscribe use it to rebuild the topic key, so they
     * find entries only when the topic was subscribed under this same group id.
     */
    private static String sBid;
    /**
     * Entries here come from requestSignAndSubcribeTopic. onConnectComplete subscribes again every
     * entry in this map that has a sign and is not yet marked subscribed.
     */
    private static ConcurrentHashMap<String, ItemData> sDataMap = new ConcurrentHashMap<>();
    /**
     * Entries here come from preRequestSignAndSubcribeTopic. They are not replayed on reconnect.
     * sendData and requestSignAndSubcribeTopic use them as a second source of signs.
     */
    private static ConcurrentHashMap<String, ItemData> sPreConnectDataMap = new ConcurrentHashMap<>();
    private static boolean sMqttDoConnect = false;//是否 connect

    /**
     * Set only while it is null, so the first sign that arrives is kept until destory. Its
     * presence is one of the conditions for treating a pre-connect subscription as finished.
     */
    private static SignData sUserSignData;//保存 connect 时的 用户sigin 信息

    /**
     * Holds only the listener from the latest preRequestSignAndSubcribeTopic call. It receives the
     * subscribe result of every topic the helper reports, not only that caller's topic.
     */
    private static onSubscribeListener sSubscribeListener;
    /**
     * Per-topic record shared by both maps. The callbacks and the synchronized methods change its
     * fields while holding the class lock.
     */
    private static class ItemData {
        /**
         * ACL sign for the topic. It is filled by requestSignAndSubcribeTopicInternal, or copied
         * by reference from the pre-connect entry.
         */
        SignData signData;
        /**
         * Starts at 1 when the entry is created and rises with each repeated request. unSubscribe
         * lowers it but never below 1.
         */
        int subCount; // 包含一次预链接或链接情况下的总订阅次数
        /**
         * Becomes true only in onSubscribeSucc, or when a finished pre-connect entry is reused.
         * Nothing shown sets it back to false, even when the connection is lost.
         */
        boolean isSubcribe;

        @Override
        public String toString() {
            return "ItemData{" +
                    "signData=" + (signData==null ? "null" : signData.toString()) +
                    ", subCount=" + subCount +
                    ", isSubcribe=" + isSubcribe +
                    '}';
        }
    }
    /**
     * For one requestSign chain, exactly one of these is called: success with the decoded data, or
     * failure after the last attempt. An interrupted retry sleep calls neither.
     */
    public interface OnRequestSignListener {
        void onRequestSignSuc(SignData data);
        void onFailed(int code, String msg);
    }

    /**
     * A grantQos of -1 marks a result that this class produced itself, without an answer from the
     * broker.
     */
    public interface onSubscribeListener {
        void onSubscribeSucc(String topic, int grantQos);
        void onSubscribeFail(String topic, int grantQos, String msg);
    }
    /**
     * Create MqttManager, Note: should call it nearly after config qhvc, or get a null point,这样创建才能在 qhvc sdk 初始化之后
     */
    public synchronized static void create() {
        // Repeated calls keep the existing helper. When isValid fails the field goes back to null,
        // so a later init only stores the context and group id, and sends return -1.
        if (sMqttHelper == null) {
            sMqttHelper = new MqttHelper();
            boolean bHelper = sMqttHelper.isValid();
            if(!bHelper){
                sMqttHelper = null;
                NetLogger.e(TAG,"Mqtt helper construction fail!");
            }
        }
    }

    /**
     * Drops the sign cache, the group id, both maps and the connect flag. It disconnects only when
     * a context is given, but the helper is dropped either way, so create must run again before
     * init can connect.
     */
    public synchronized static void destory(Context context) {
        NetLogger.i(TAG, "MQTTSDK destory");
        //user sign,bid,appconetxt 要清空！
        sUserSignData = null;
        sBid = null;
        sAppContext = null;
        sDataMap.clear();
        sPreConnectDataMap.clear();
        if (context != null && sMqttHelper != null) {
            sMqttHelper.disconnect(context);
        }
        sMqttHelper = null;
        sMqttDoConnect = false;
    }

    /**
     * Does nothing before create, or after destory.
     */
    public static void enableLog(boolean bEnable){
        if (null != sMqttHelper){
            sMqttHelper.enableLog(bEnable);
        }
    }
    /**
     * @param context
     * @param groupId 业务id
     * @param listener
     */
    public synchronized static void init(Context context, String groupId, MqttHelper.MsgListener listener) {
        // Clearing the flag lets the coming sign reply call connect even if an earlier attempt
        // left the flag set. context must not be null, because getApplicationContext is called on
        // it.
        sMqttDoConnect = false;
        sAppContext = context.getApplicationContext();
        sBid = groupId;
        if (null != sMqttHelper) {
            // The wrapping listener is installed before the user sign is requested, so it is
            // already in place when the sign callback calls connect.
            initMqtt(context, groupId, listener);
            initRequestUserSign(context, groupId);//user 级别的签名
        }

    }


    /**
     * Each callback logs, updates the maps or the connect flag where needed, and then forwards to
     * the caller's listener when it is non-null.
     */
    private static void initMqtt(Context context, String groupId, final MqttHelper.MsgListener listener) {
        if (null == sMqttHelper) return;
        sMqttHelper.initialize(context, new MqttHelper.MsgListener() {

            @Override
            public void onConnectComplete(boolean reconnect, String serverURI) {
                NetLogger.i(TAG, "MQTTSDK onConnectComplete: " + reconnect + " " + serverURI);
                // On every connect or reconnect, subscribes again each regular entry that has a
                // signed topic and is not yet marked subscribed. Pre-connect entries are not
                // replayed here.
                synchronized (MqttManager.class) {
                    NetLogger.i(TAG, "MQTTSDK onConnectComplete: sDataMap size " + sDataMap.size());
                    for (ItemData o : sDataMap.values()) {
                         NetLogger.i(TAG,"MQTTSDK onConnectComplete:ItemData o"+o.toString()+",sMqttHelper=="+String.valueOf(sMqttHelper));
                        if (null != o.signData && !TextUtils.isEmpty(o.signData.getTopic()) && !o.isSubcribe) {
                            if (null != sMqttHelper){
                                // requestSign stripped the prefix from the reply topic, so it is
                                // added back. For example, "g1|t" becomes "videocloud/g1|t".
                                String startTopic = MQTT_APP_KEY_WITH_SEPARATOR + o.signData.getTopic();
                                NetLogger.i(TAG, "MQTTSDK subscribe. \n" +
                                        "topic="+ startTopic + "\n" +
                                        "aclSign=***" + "\n" +
                                        "random="+ o.signData.getRandom() + "\n\n");

                                sMqttHelper.subscribe(
                                        sAppContext,
                                        startTopic,
                                        mqtt_qos,
                                        o.signData.getAclSign(),
                                        String.valueOf(o.signData.getRandom()));
                            }

                        }
                    }
                }

                if (null != listener) {
                    listener.onConnectComplete(reconnect, serverURI);
                }
            }

            @Override
            public void onConnectLost(String cause) {
                NetLogger.w(TAG, "MQTTSDK onConnectLost: " + cause);
                if (null != listener) {
                    listener.onConnectLost(cause);
                }
            }

            @Override
            public void onConnectFail(Throwable throwable) {
                NetLogger.w(TAG, "MQTTSDK onConnectFail: " + (throwable == null ? "" : throwable.getMessage()));
                synchronized (MqttManager.class) {
                    // Clearing the flag lets the next successful sign reply try to connect again.
                    sMqttDoConnect = false;
                }
                if (null != listener) {
                    listener.onConnectFail(throwable);
                }
            }

            @Override
            public void onMessageArrived(String topic, String message) {
                NetLogger.i(TAG, "MQTTSDK onMessageArrived:" + new StringBuilder("topic=")
                        .append(topic).append("  content:").append(message).toString());
                if (null != listener) {
                    listener.onMessageArrived(topic, message);
                }
            }

            @Override
            public void onDeliveryComplete(String ref, String msg) {
                NetLogger.i(TAG, "MQTTSDK deliveryComplete: " + msg);
                if (null != listener) {
                    listener.onDeliveryComplete(ref, msg);
                }
            }

            @Override
            public void onDisconnect(boolean status, Throwable throwable) {
                NetLogger.w(TAG, "MQTTSDK onDisconnect, status: " + status + " throwable: " + (throwable == null ? "" : throwable.getMessage()));
                if (null != listener) {
                    listener.onDisconnect(status, throwable);
                }
            }

            @Override
            public void onSubscribeSucc(boolean reconnect, String topic, int grantQos) {
                NetLogger.i(TAG, "MQTTSDK onSubscribeSucc. \n" +
                        "reconnect=" + reconnect + "\n" +
                        "topic="+ topic + "\n" +
                        "grandQos="+ grantQos + "\n\n");
                if (!TextUtils.isEmpty(topic)) {
                    // Cuts at the first "?", so "videocloud/g1|t?x=1" is looked up as
                    // "videocloud/g1|t". For a non-empty topic, split with limit 2 returns at
                    // least one element.
                    String[] split = topic.split("\\?", 2);
                    if (split.length >= 1) {
                        String topicKey = split[0];
                        synchronized (MqttManager.class) {
                            // Both maps are marked, because the same key can be present in each of
                            // them.
                            ItemData o = sPreConnectDataMap.get(topicKey);
                            if (null != o) {
                                o.isSubcribe = true;
                            }
                            o = sDataMap.get(topicKey);
                            if (null != o) {
                                o.isSubcribe = true;
                            }
                        }
                    }
                }
                if (null != listener) {
                    listener.onSubscribeSucc(reconnect, topic, grantQos);
                }
                // The class-level listener gets the result for every topic, besides the caller's
                // listener above.
                if (sSubscribeListener != null) {
                    sSubscribeListener.onSubscribeSucc(topic, grantQos);
                }
            }

            @Override
            public void onSubscribeFail(boolean reconnect, String topic, int grantQos, String msg) {
                NetLogger.w(TAG, "MQTTSDK onSubscribeFail. \n" +
                        "reconnect=" + reconnect + "\n" +
                        "topic="+ topic + "\n" +
                        "grandQos="+ grantQos + "\n" +
                        "msg="+ msg + "\n\n");
                if (null != listener) {
                    listener.onSubscribeFail(reconnect, topic, grantQos, msg);
                }
                if (sSubscribeListener != null) {
                    sSubscribeListener.onSubscribeFail(topic, grantQos, msg);
                }
            }

            @Override
            public void onUnsubscribe(boolean reconnect, String[] topics, String msg) {
                NetLogger.i(TAG, "MQTTSDK onUnsubscribe");
                if (null != listener) {
                    listener.onUnsubscribe(reconnect, topics, msg);
                }
            }
        }, null);
    }

    /**
     * 申请用户签名，并用签名进行mqtt 链接
     *
     * @param context
     * @param bid     业务id
     */
    private static void initRequestUserSign(Context context, String bid) {//user签名链接
        // For example, group "g1" with an empty machine id gives the username
        // "videocloud/g1|default". Passing a null topic asks for the user sign alone.
        String machineId = QHVCSdk.getInstance().getConfig().getMachineId();//user sin 签名 需要用到
        String username = MQTT_APP_KEY_WITH_SEPARATOR + bid + "|" + (TextUtils.isEmpty(machineId) ? "default" : machineId);
        // Failure is ignored, so after the last attempt nothing connects from here. A later
        // successful sign in requestSignAndSubcribeTopicInternal can still connect.
        requestSign(username, null, REQUEST_SIGN_MAX_COUNT, new OnRequestSignListener() {

            @Override
            public void onRequestSignSuc(SignData data) {
                synchronized (MqttManager.class) {
                    if (null != sMqttHelper) {
                        // Connect runs only while the helper reports no connection. When already
                        // connected, the reply only fills the user sign cache.
                        if (!sMqttHelper.isConnected(sAppContext)) {
                            // sMqttDoConnect stops a second connect while the first is still in
                            // progress. It is set only when connect returns 0, and it is cleared
                            // by init, destory and a failed connect.
                            if (!sMqttDoConnect) {
                                int ret = sMqttHelper.connect(
                                        sAppContext,
                                        data.getAppkey(),
                                        data.getUsername(),
                                        data.getUserSign(),
                                        String.valueOf(data.getRandom()));
                                NetLogger.i(TAG, "MQTTSDK connect. ret = " + ret + "\n" +
                                        "appKey= " + data.getAppkey() + "\n" +
                                        "username="+ data.getUsername() + "\n" +
                                        "userSign=***" + "\n" +
                                        "random="+ data.getRandom() + "\n\n");
                                if (0 == ret) {
                                    sMqttDoConnect = true;
                                }
                            } else {
                                NetLogger.i(TAG, "MQTTSDK not connected. already do connect.");
                            }
                        }
                    }

                    //setCache
                    if (null == sUserSignData) {
                        // Keeps the first user sign. Later replies do not replace it.
                        sUserSignData = data;
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                //do nothing
            }
        });
    }

    /**
     * Returns false when create has not run or failed, and also when the helper reports no
     * connection.
     */
    public static boolean isMqttConnected(){
        synchronized (MqttManager.class) {
            if (null == sMqttHelper || !sMqttHelper.isConnected(sAppContext)) {
                return false;
            }
        }
           return true;
    }
    //同时获取签名，订阅服务。 预处理也是也同时申请签名，订阅，subscribeListener 在订阅成功或失败时调用，注意如果前面调用就返回订阅成功，这里立即调用 onSubscribeSucc
    //后面订阅不在回调 onSubscribeSucc
    //onSubscribeFail 这里不调用，避免前面调用失败。后面还是在订阅时回调
    public synchronized static void preRequestSignAndSubcribeTopic(String groupId, String topic, onSubscribeListener subscribeListener) {
        // Replaces the class-wide listener for every topic, then builds the key in the same form
        // used by requestSignAndSubcribeTopic, so both maps share keys; group "g1" and topic "t"
        // give "videocloud/g1|t".
        sSubscribeListener = subscribeListener;//mqtt.onsubscribeSucc 之后回调这 subscribeListener，这里清空没用
        String machineId = QHVCSdk.getInstance().getConfig().getMachineId();
        String username = MQTT_APP_KEY_WITH_SEPARATOR + groupId + "|" + (TextUtils.isEmpty(machineId) ? "default" : machineId);
        topic = MQTT_APP_KEY_WITH_SEPARATOR + groupId + "|" + topic;
        NetLogger.i(TAG, "MQTTSDK preRequestSignAndSubcribeTopic. \n" +
                " appId= " + groupId + "\n" +
                "username=" +  username + "\n" +
                "topic=" +  topic + "\n\n");


        // A pre-connect subscription counts as finished only when its entry is marked subscribed,
        // has a sign, and a user sign is cached. If any part is missing, the entry is created or
        // its count is raised, and signing runs again.
        ItemData o = sPreConnectDataMap.get(topic);
         //sUserSignData 为空，说明没有预链接，或预链接失败
        if (null == o || !o.isSubcribe || o.signData == null || sUserSignData == null ) {//之前没有预链接，或链接失败
            o = sPreConnectDataMap.get(topic);
            if (null == o) {
                o = new ItemData();
                o.isSubcribe = false;
                o.subCount = 1;
                sPreConnectDataMap.put(topic, o);

            } else {
                o.subCount++;//这里不会相等1的情况,因为第一次缓存预链接过程中
            }
            NetLogger.i(TAG, "MQTTSDK preRequestSignAndSubcribeTopic 2. \n" +
                    " o.subCount= " + o.subCount);
            // preConnect true makes the sign land in the pre-connect map. It also lets this
            // listener receive the failure callbacks from the internal method.
            requestSignAndSubcribeTopicInternal(username, topic, true, subscribeListener);//请求签名，订阅
        }else{//预链接成功，这里直接回调订阅成功
            if(subscribeListener !=null){
                NetLogger.i(TAG, "MQTTSDK preRequestSignAndSubcribeTopic, has PreConnect and onSubscribeSucc. \n" +
                        " appId= " + groupId + "\n" +
                        "username=" +  username + "\n" +
                        "topic=" +  topic + "\n\n");
                // Reports success at once with grantQos -1, without contacting the broker.
                subscribeListener.onSubscribeSucc(topic,-1);//立即调用订阅成功回调
            }else{
                NetLogger.w(TAG, "MQTTSDK preRequestSignAndSubcribeTopic, subscribeListener ==NUll ");
             }
             return;
        }
    }

    /**
     * 请求签名
     *
     * @param username
     * @param topic    可以为null
     * @param max      最大重试次数
     */
    public synchronized static void requestSign(String username, final String topic, final int max, final OnRequestSignListener listener) {
        // The callback passed to getSign runs both the decoding and any retry, and each retry
        // makes a new getSign call with max lowered by one.
        NetLogger.i(TAG, "requestSign " +
                " username=" +  username +
                " topic=" +  topic +
                " retryCount=" + max);
        NetServerApi.getSign(sAppContext, MQTT_APP_KEY, username, topic, new NetServerApi.ResultCallback<SignData>() {
            @Override
            public void onSuccess(SignData data) {
                NetLogger.i(TAG, "requestSign /SdkAuth/getSign respond: " + data.toString());

                try {
                    // Strips the "videocloud/" prefix from the username and topic. It then decodes
                    // the ACL sign and user sign from URL-safe Base64 into strings, using the
                    // platform default charset. If decoding throws, the error is logged and the
                    // data is still delivered, with only the fields converted before the error.
                    if (!TextUtils.isEmpty(data.getUsername())) {
                        data.setUsername(data.getUsername().replaceFirst(MQTT_APP_KEY_WITH_SEPARATOR, ""));
                    }
                    if (!TextUtils.isEmpty(data.getTopic())) {
                        data.setTopic(data.getTopic().replaceFirst(MQTT_APP_KEY_WITH_SEPARATOR, ""));
                    }
                    if (!TextUtils.isEmpty(data.getAclSign())) {
                        data.setAclSign(new String(Base64.decode(data.getAclSign(), Base64.URL_SAFE)));
                    }
                    if (!TextUtils.isEmpty(data.getUserSign())) {
                        data.setUserSign(new String(Base64.decode(data.getUserSign(), Base64.URL_SAFE)));
                    }
                } catch (Exception e) {
                    NetLogger.e(TAG,e.getMessage());
                }

                NetLogger.i(TAG, "requestSign after decode base64: " + data.toString());

                if (null != listener) {
                    listener.onRequestSignSuc(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                NetLogger.e(TAG, "requestSign /SdkAuth/getSign failed. " + code + " " + msg);
                if (max > 1) {
                    //重试
                    int retryCount = max - 1;
                    // Backoff worked example: on the first failure max is 3, retryCount is 2, and
                    // the wait is 500·2^1 = 1000 ms. On the second failure max is 2, and the wait
                    // is 500·2^2 = 2000 ms. On the third failure max is 1, so the listener gets
                    // onFailed.
                    long sleepTime = 500l * (long) (Math.pow(2, REQUEST_SIGN_MAX_COUNT - retryCount));
                    try {
                        // The sleep blocks whatever thread runs this callback. If it is
                        // interrupted, the chain ends and the listener is never called.
                        Thread.sleep(sleepTime);
                        requestSign(username, topic, retryCount, listener);
                    } catch (InterruptedException e) {
                        Logger.e(TAG, "requestSign thread sleep exception = " + e.getMessage());
                    }
                } else {
                    if (null != listener) {
                        listener.onFailed(code, msg);
                    }
                }
            }

        });
    }

    /**
     * 请求签名成功后，订阅 topic
     *
     * @param groupId
     * @param topic
     */
    public synchronized static void requestSignAndSubcribeTopic(String groupId, String topic) {
        // Builds the same key and username forms as preRequestSignAndSubcribeTopic, so a topic
        // subscribed there is found here.
        String machineId = QHVCSdk.getInstance().getConfig().getMachineId();
        String username = MQTT_APP_KEY_WITH_SEPARATOR + groupId + "|" + (TextUtils.isEmpty(machineId) ? "default" : machineId);
        topic = MQTT_APP_KEY_WITH_SEPARATOR + groupId + "|" + topic;
        NetLogger.i(TAG, "MQTTSDK requestSignAndSubcribeTopic. \n" +
                " appId= " + groupId + "\n" +
                "username=" +  username + "\n" +
                "topic=" +  topic + "\n\n");

        // If the pre-connect entry is finished, its sign is shared by reference with a regular
        // entry that is marked subscribed. It returns without any network request.
        ItemData o = sPreConnectDataMap.get(topic);
        //预链接情况
        if (null != o && o.isSubcribe && o.signData !=null && sUserSignData != null) {
            o = sDataMap.get(topic);
            if (null == o) {
                o = new ItemData();
                o.isSubcribe = true;
                o.signData = sPreConnectDataMap.get(topic).signData;
                o.subCount = 1;
                sDataMap.put(topic, o);
            } else {
                o.isSubcribe = true;
                o.signData = sPreConnectDataMap.get(topic).signData;
                o.subCount++;
            }
             return;
        }

        // A new entry starts with count 1 and no sign. A repeated call for a topic that is already
        // subscribed and signed only raises the count.
        o = sDataMap.get(topic);
        if (null == o) {
            o = new ItemData();
            o.isSubcribe = false;
            o.subCount = 1;
            sDataMap.put(topic, o);

        } else {
            o.subCount++;
        }
        if (!o.isSubcribe || null == o.signData) {
            requestSignAndSubcribeTopicInternal(username, topic, false, null);
        }

    }

    //同时获取签名，订阅服务。 参数：preConnect 是否是预处理, subscribeListener 只对预处理有效
    //订阅成功或失败时调用  subscribeListener
    private synchronized static void requestSignAndSubcribeTopicInternal(String username, final String topic, boolean preConnect, final onSubscribeListener subscribeListener) {
        // Requests the ACL sign for the topic, connects first if needed, stores the sign in the
        // map chosen by preConnect, and subscribes when connected. The listener is given only on
        // the pre-connect path.
        final String tagIsPreConnect =  preConnect ? "[pre connect] ":"";
        NetLogger.i(TAG, "MQTTSDK requestSignAndSubcribeTopicInternal. \n" +
                " username= " + username + " \n" +
                " topic=" +  topic + " \n" +
                " isPreConnect =" + preConnect);

        requestSign(username, topic, REQUEST_SIGN_MAX_COUNT, new OnRequestSignListener() {
            @Override
            public void onRequestSignSuc(SignData data) {
                synchronized (MqttManager.class) {

                    if (null != sMqttHelper) {
                        // Uses the same connect guard as the user sign callback, so whichever sign
                        // reply arrives first while disconnected can start the connection.
                        if (!sMqttHelper.isConnected(sAppContext)) {//如果连接失败，在这里重试链接,
                            if (!sMqttDoConnect) {
                                NetLogger.i(TAG, tagIsPreConnect+"MQTTSDK connect. \n" +
                                        "appKey= " + data.getAppkey() + "\n" +
                                        "username="+ data.getUsername() + "\n" +
                                        "userSign=***" + "\n" +
                                        "random="+ data.getRandom() + "\n\n");

                                int ret = sMqttHelper.connect(
                                        sAppContext,
                                        data.getAppkey(),
                                        data.getUsername(),
                                        data.getUserSign(),
                                        String.valueOf(data.getRandom()));
                                if (0 == ret) {
                                    sMqttDoConnect = true;
                                }
                            } else {
                                NetLogger.i(TAG,tagIsPreConnect+ " MQTTSDK not connected. already do connect.");
                            }
                        }
                    }
                    // 退出连接时，设置上次的用户签名，不是当前的
                    if (null == sUserSignData) {
                        sUserSignData = data;
                    }
                    // If destory removed the entry meanwhile, the sign is not stored anywhere.
                    ItemData o = preConnect ? sPreConnectDataMap.get(topic) : sDataMap.get(topic);
                    if (null != o) {
                        o.signData = data;//订阅签名
                    }
                    // Subscribes only when the helper reports a connection now. Otherwise regular
                    // entries wait for onConnectComplete, and pre-connect callers get
                    // onSubscribeFail with -1.
                    if (null !=sMqttHelper && sMqttHelper.isConnected(sAppContext)){
                        // Both the topic and the ACL sign are needed for a subscribe. If either is
                        // empty, the reply is only logged.
                        if (!TextUtils.isEmpty(data.getTopic()) &&!TextUtils.isEmpty(data.getAclSign())) {
                            String startTopic = MQTT_APP_KEY_WITH_SEPARATOR + data.getTopic();
                            NetLogger.i(TAG,tagIsPreConnect+"MQTTSDK subscribe. \n" +
                                    "topic= " + startTopic + "\n" +
                                    "aclSign=***" + "\n" +
                                    "random="+ data.getRandom());
                            sMqttHelper.subscribe(sAppContext, startTopic, mqtt_qos, data.getAclSign(), String.valueOf(data.getRandom()));
                        }else{
                            NetLogger.e(TAG,tagIsPreConnect+"requestSign data invalid="+data.toString());
                        }
                    }else{
                        NetLogger.w(TAG,tagIsPreConnect+"MQTTSDK not conected!");
                        if(subscribeListener !=null){
                            subscribeListener.onSubscribeFail(topic,-1, "requestSignAndSubcribeTopicInternal failed, MQTTSDK not conected!");
                        }
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // Reached only after the last retry fails. On the regular path no listener is
                // passed, so nothing is reported.
                if(subscribeListener !=null){
                    subscribeListener.onSubscribeFail(topic,-1, "MqttManager requestSign failed, msg: " + msg);
                }
            }
        });
    }

    /**
     * 发送数据
     * @param topic
     * @param value
     * @return 0 sccuess other fail
     */
    public static int sendData(String topic, String value) {
        // Returns -1 before taking the lock if the helper is missing or not connected. Otherwise
        // it needs a cached sign for the topic key built from sBid.
        if (null == sMqttHelper || !sMqttHelper.isConnected(sAppContext)) {
            NetLogger.w(TAG, "mqtt not connected!");
            return -1;
        }

        int ret = 0;
        synchronized (MqttManager.class) {
            topic = MQTT_APP_KEY_WITH_SEPARATOR + sBid + "|" + topic;

            ItemData o = sDataMap.get(topic);
            SignData signData = null;
            // Uses the regular entry's sign first, and falls back to the pre-connect entry.
            if (null != o && null != o.signData) {
                signData = o.signData;
            } else {
                o = sPreConnectDataMap.get(topic);
                 if (null != o && null != o.signData) {
                    signData = o.signData;
                }
            }
            if (null != signData) {
                NetLogger.i(TAG, "MQTTSDK publish. \n" +
                        "topic="+ topic + "\n" +
                        "data="+ value + "\n" +
                        "aclSign=***" + "\n" +
                        "random="+ signData.getRandom() + "\n\n");

                // Publishes with the retained flag false. Its return value is not read, so this
                // method returns 0 whenever a cached sign is found.
                sMqttHelper.publish(sAppContext,
                        topic,
                        mqtt_qos,
                        false,

                        value,
                        signData.getAclSign(),
                        String.valueOf(signData.getRandom()));
            }else{
                NetLogger.w(TAG,"MQTTSDK no sign cache. topic = "+topic);
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Only adjusts the count: a count of 1 is left as it is, and higher counts are lowered by one.
     * Entries are never removed, and no broker unsubscribe is sent here.
     */
    public static synchronized void unSubscribe(Context context, String topic) {
        topic = MQTT_APP_KEY_WITH_SEPARATOR + sBid + "|" + topic;
        ItemData o = sDataMap.get(topic);
        if (null == o) {
            o = sPreConnectDataMap.get(topic);
         }
        if (null != o) {
            int subCount = o.subCount;
            if (subCount == 1) {//第一个，发起的预处理。不取消订阅
                NetLogger.i(TAG,"MQTTSDK unSubscribe. do nothing");
            } else {
                o.subCount--;
            }
        }
    }

    /**
     * 发送二进制数据
     * 音视频数据不用缓存签名数据. 这里连发加密过的签名信息
     * @param topic
     * @param data
     * @param aclSign
     * @param random 签名对应的 随机数
     * @return 0 sccuess other fail
     */
    public static int sendData(String topic, String data, String aclSign, String random) {
        // The caller supplies the ACL sign and random, so no cached sign is read. It returns the
        // helper's publish result, or -1 when not connected, and the topic key is built from sBid
        // as in the other sendData.
        if (null == sMqttHelper || !sMqttHelper.isConnected(sAppContext)) {
            NetLogger.w(TAG, "sendData failed, mqtt not connected!");
            return -1;
        }
        int ret = 0;

        synchronized (MqttManager.class) {
            topic = MQTT_APP_KEY_WITH_SEPARATOR + sBid + "|" + topic;
             ret = sMqttHelper.publish(sAppContext,
                    topic,
                    mqtt_qos,
                    false,
                    data,
                    aclSign,
                    String.valueOf(random));
        }
        return ret;
    }
}
