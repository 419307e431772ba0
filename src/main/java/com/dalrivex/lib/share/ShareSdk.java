/*
 * Static entry point of the share library. setConfig stores one process-wide ShareConfig.
 * createApi builds a share API for a ShareType from that config and an Activity. postResult
 * delivers a ShareResult to a listener on the main thread. The QQ, QQZone, WXSession and
 * WXTimeLine cases read fields of config, so setConfig must run before createApi is called for
 * them; Sms needs no config.
 */
package com.dalrivex.lib.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalrivex.lib.share.base.BaseShareAPI;
import com.dalrivex.lib.share.base.ShareCallBackListener;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.share.qq.QQShareAPI;
import com.dalrivex.lib.share.qq.QQZoneShareAPI;
import com.dalrivex.lib.share.sms.SmsShareAPI;
import com.dalrivex.lib.share.utils.ShareUtil;
import com.dalrivex.lib.share.weixin.WXShareSessionAPI;
import com.dalrivex.lib.share.weixin.WXShareTimeLineAPI;

public class ShareSdk {
    private static ShareConfig config;

    public enum ShareType {
        QQ,
        QQZone,
        WXSession,
        WXTimeLine,
        Sms
    }

    /**
     * Bound to the main Looper when the class loads, so a post from any thread runs the listener
     * on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Calls the listener at once when ShareUtil.isMainThread reports the main thread, otherwise
     * queues the call on handler; a null listener drops the result.
     */
    public static void postResult(ShareCallBackListener callBackListener, final ShareResult result) {
        if (callBackListener == null) {
            return;
        }
        if (ShareUtil.isMainThread()) {
            callBackListener.onResult(result);
        } else {
            final ShareCallBackListener listener = callBackListener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                }
            });
        }
    }

    public static void setConfig(ShareConfig config) {
        ShareSdk.config = config;
    }


    /**
     * Each call builds a new API instance. QQ and QQZone both pass config.qqAppId, and only
     * WXSession also passes config.wxAppSecret.
     */
    public static BaseShareAPI createApi(ShareType shareType, Activity activity) {
        BaseShareAPI api = null;
        switch (shareType) {
            case QQ:
                api = new QQShareAPI(activity, config.qqAppId);
                break;
            case QQZone:
                api = new QQZoneShareAPI(activity, config.qqAppId);
                break;
            case WXSession:
                api = new WXShareSessionAPI(activity, config.wxAppId, config.wxAppSecret);
                break;
            case WXTimeLine:
                api = new WXShareTimeLineAPI(activity, config.wxAppId);
                break;
            case Sms:
                api = new SmsShareAPI();
                break;
        }
        return api;
    }


    public static ShareConfig getConfig() {
        return config;
    }

}
