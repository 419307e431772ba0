/*
 * Shared base for share APIs. It holds the caller's listener and a weak reference to the Activity,
 * provides empty onActivityResult and onNewIntent hooks, and offers checks that subclasses can run
 * before sharing.
 */
package com.dalrivex.lib.share.base;

import android.app.Activity;
import android.content.Intent;

import com.dalrivex.lib.share.ShareSdk;

import java.lang.ref.WeakReference;

public abstract class BaseShareAPI implements IShareAPI {
    protected ShareCallBackListener callBackListener=null;

    /**
     * Weak so that the API does not keep the Activity alive; null when the no-argument constructor
     * was used.
     */
    protected WeakReference<Activity> activityRef;

    public BaseShareAPI() {
    }

    public BaseShareAPI(Activity activity, String appId) {
        this.activityRef=new WeakReference<>(activity);
    }

    @Override
    public void setCallBackListener(ShareCallBackListener callBackListener) {
        this.callBackListener=callBackListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }



    /**
     * Returns false when no Activity was given, when it has been collected, or when it is
     * finishing.
     */
    protected boolean isActivityAlive() {
        if (activityRef!=null&&activityRef.get()!=null) {

            return !activityRef.get().isFinishing();
        }else {
            return false;
        }
    }

    protected boolean isDataValid(byte[] data) {
        return data!=null&&data.length>0;
    }

    /**
     * Sends code 100000 with a fixed message that replaces the constructor's default "失败"; does
     * nothing without a listener.
     */
    protected void notifyContextInvalid() {
        if (null == callBackListener) {
            return;
        }
        ShareResult result = new ShareResult(100000);
        result.resultMsg = "Context无效";
        ShareSdk.postResult(callBackListener, result);
    }

}
