/*
 * Shared QQ base: the constructor creates the Tencent SDK instance for the app id, share hands
 * straight to the subclass's doShare, and one IUiListener turns every SDK outcome into a
 * ShareResult posted through ShareSdk to callBackListener. The host activity must forward
 * onActivityResult here, because the SDK reports login and share results only through that path.
 * isAvailable always answers true.
 */
package com.dalrivex.lib.share.qq;

import android.app.Activity;
import android.content.Intent;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.BaseShareAPI;
import com.dalrivex.lib.share.base.OauthInfo;
import com.dalrivex.lib.share.base.ShareParam;
import com.dalrivex.lib.share.base.ShareResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class QQBaseShareAPI extends BaseShareAPI {

    /**
     * Created once per instance in the constructor; subclasses use it for login and sharing.
     */
    Tencent tencent;

    /**
     * A single listener is passed to every SDK call, so login and share results share one
     * reporting path; each callback posts nothing when activityRef is null.
     */
    IUiListener uiListener = new IUiListener() {
        @Override
        public void onCancel() {

            if (activityRef != null) {
                ShareResult result = new ShareResult(-1);
                ShareSdk.postResult(callBackListener, result);
            }

        }

        @Override
        public void onComplete(Object response) {


            // Code 0 is posted for any completion; only a JSONObject response is parsed for token
            // fields, and other response types pass without oauthInfo.
            if (activityRef != null) {
                ShareResult result = new ShareResult(0);
                if (response instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) response;
                    OauthInfo oauthInfo = toOauthInfo(jsonObject);
                    if (oauthInfo == null) {
                        result = new ShareResult(-2, "返回为空");
                        ShareSdk.postResult(callBackListener, result);
                        return;
                    }
                    result.oauthInfo = oauthInfo;
                }
                ShareSdk.postResult(callBackListener, result);
            }
        }

        @Override
        public void onError(UiError e) {
            if (activityRef != null) {
                ShareResult result = new ShareResult(-2, e.errorMessage);
                ShareSdk.postResult(callBackListener, result);
            }
        }
    };

    QQBaseShareAPI(Activity activity, String appId) {
        super(activity, appId);
        tencent = Tencent.createInstance(appId, activity);
    }


    static OauthInfo toOauthInfo(JSONObject jsonObject) {
        return parseOauthInfo(jsonObject);
    }

    private static OauthInfo parseOauthInfo(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        OauthInfo oauthInfo = new OauthInfo();
        // optString gives empty strings for absent keys, so a non-null object always yields an
        // OauthInfo.
        oauthInfo.accessToken = obj.optString("access_token");
        oauthInfo.expiresIn = obj.optString("expires_in");
        oauthInfo.openId = obj.optString("openid");
        return oauthInfo;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result intent to the SDK, which dispatches it to uiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    @Override
    public boolean isAvailable()
    {
        return true;
    }

    @Override
    public void share(ShareParam shareParam) {
        doShare(shareParam);
    }

    abstract void doShare(ShareParam shareParam);
}
