/*
 * QQ Zone sharing: doShare builds a bundle with title, optional link, summary and app name plus an
 * image list, then sends it with shareToQzone. oauth does nothing and posts no result.
 */
package com.dalrivex.lib.share.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrivex.lib.share.base.OauthParam;
import com.dalrivex.lib.share.base.ShareParam;

import java.util.ArrayList;

public class QQZoneShareAPI extends QQBaseShareAPI {

    public QQZoneShareAPI(Activity activity, String appId) {
        super(activity, appId);
    }

    @Override
    public void oauth(OauthParam param) {
    }


    @Override
    void doShare(ShareParam param) {
        Bundle params = new Bundle();
        params.putString("title", param.getTitle());
        if (!TextUtils.isEmpty(param.getWebUrl())) {
            params.putString("targetUrl", param.getWebUrl());
        }
        if (!TextUtils.isEmpty(param.getDescription())) {
            params.putString("summary", param.getDescription());
        }
        // Remote and local image paths are both collected and tested only for null, and the list
        // is put even when it is empty.
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (param.getImageUrl() != null) {
            imageUrls.add(param.getImageUrl());
        }
        if (param.getImageLocalUrl() != null) {
            imageUrls.add(param.getImageLocalUrl());
        }
        params.putStringArrayList("imageUrl", imageUrls);
        // req_type is fixed at 1 here, whatever the message type.
        params.putInt("req_type", 1);
        if (!TextUtils.isEmpty(param.getAppName())) {
            params.putString("appName", param.getAppName());
        }
        if(!isActivityAlive()){
            notifyContextInvalid();
            return;
        }
        tencent.shareToQzone(activityRef.get(), params, uiListener);
    }
}
