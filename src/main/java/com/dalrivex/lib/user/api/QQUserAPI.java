/*
 * Adapts the QQ share API to the login interface. The constructor creates that API through
 * ShareSdk and registers this object as its listener. Availability checks, activity results and
 * authorization are then forwarded to it.
 */
package com.dalrivex.lib.user.api;

import android.app.Activity;
import android.content.Intent;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.IShareAPI;
import com.dalrivex.lib.user.base.BaseUserAPI;

public class QQUserAPI extends BaseUserAPI {


    private IShareAPI shareApi;

    public QQUserAPI(Activity activity) {
        super(activity);

        // activityRef.get() is read right after super, so the base constructor must already have
        // set activityRef.
        shareApi = ShareSdk.createApi(ShareSdk.ShareType.QQ, activityRef.get());
        shareApi.setCallBackListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must route its onActivityResult calls here, or the share API never
        // receives them.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSupported() {
        return shareApi.isAvailable();
    }

    @Override
    public void authorize() {
        // authorize() starts the login by calling oauth(null), which leaves the scope choice to the
        // share API.
        shareApi.oauth(null);
    }
}
