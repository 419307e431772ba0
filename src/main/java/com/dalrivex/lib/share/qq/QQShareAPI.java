/*
 * QQ friend sharing and login: oauth either reuses a still-valid SDK session or starts a login,
 * and doShare maps a ShareParam onto the SDK's share bundle. Both report through the inherited
 * uiListener or post directly.
 */
package com.dalrivex.lib.share.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.OauthInfo;
import com.dalrivex.lib.share.base.OauthParam;
import com.dalrivex.lib.share.base.ShareParam;
import com.dalrivex.lib.share.base.ShareResult;

public class QQShareAPI extends QQBaseShareAPI {

    public QQShareAPI(Activity activity, String appId) {
        super(activity, appId);
    }

    @Override
    public void oauth(OauthParam param) {
        // With a valid session no login screen is shown; the cached token, expiry and openid are
        // posted at once as code 0, and only when a listener is set.
        if (!tencent.isSessionValid()) {
            if(!isActivityAlive()){
                notifyContextInvalid();
                return;
            }
            // Scope falls back to "all" when no param is given or its scope is empty.
            String scope = "all";
            if (param != null) {
                scope = param.getScope();
                if (TextUtils.isEmpty(param.getScope())) {
                    scope = "all";
                }
            }
            tencent.login(activityRef.get(), scope, uiListener);
        } else {
            if (callBackListener != null) {
                ShareResult result = new ShareResult(0);
                OauthInfo oauthInfo = buildOauthInfo();
                result.oauthInfo = oauthInfo;
                ShareSdk.postResult(callBackListener, result);
            }
        }
    }

    private OauthInfo buildOauthInfo() {
        OauthInfo oauthInfo = new OauthInfo();
        oauthInfo.accessToken = tencent.getAccessToken();
        // The SDK's expiry is turned into a string so it fits the same OauthInfo field the JSON
        // login path fills.
        oauthInfo.expiresIn = String.valueOf(tencent.getExpiresIn());
        oauthInfo.openId = tencent.getOpenId();
        return oauthInfo;
    }

    @Override
    void doShare(ShareParam  param) {
        Bundle params = new Bundle();
        // Title is always put, even when null; the other fields are added only when non-empty.
        params.putString("title", param.getTitle());
        if (!TextUtils.isEmpty(param.getWebUrl())) {
            params.putString("targetUrl", param.getWebUrl());
        }
        if (!TextUtils.isEmpty(param.getDescription())) {
            params.putString("summary", param.getDescription());
        }
        // Message type 3 selects req_type 5; every other type sends 1.
        params.putInt("req_type", param.getMessageType() == 3 ? 5 : 1);
        if (!TextUtils.isEmpty(param.getImageUrl())) {
            params.putString("imageUrl", param.getImageUrl());
        }
        if (!TextUtils.isEmpty(param.getImageLocalUrl())) {
            params.putString("imageLocalUrl", param.getImageLocalUrl());
        }
        if (!TextUtils.isEmpty(param.getAppName())) {
            params.putString("appName", param.getAppName());
        }
        // The bundle is built first, but nothing is sent if the activity is gone;
        // notifyContextInvalid reports that instead.
        if(!isActivityAlive()){
            notifyContextInvalid();
            return;
        }
        tencent.shareToQQ(activityRef.get(), params, uiListener);
    }
}
