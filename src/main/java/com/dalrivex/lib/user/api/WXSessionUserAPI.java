/*
 * Adapts the WeChat session share API for login. It wires the share API the same way as the QQ
 * adapter but does not forward activity results.
 */
package com.dalrivex.lib.user.api;

import android.app.Activity;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.IShareAPI;
import com.dalrivex.lib.user.base.BaseUserAPI;

public class WXSessionUserAPI extends BaseUserAPI {

    IShareAPI shareApi;

    public WXSessionUserAPI(Activity activity) {
        super(activity);
        shareApi  = ShareSdk.createApi(ShareSdk.ShareType.WXSession,activityRef.get());
        shareApi.setCallBackListener(this);
    }


    @Override
    public boolean isSupported() {
        return shareApi.isAvailable();
    }


    @Override
    public void authorize() {
        // Passing null leaves the scope choice to the share API's own default.
        shareApi.oauth(null);
    }
}
