/*
 * Base OAuth adapter: the lifecycle hooks and authorize() do nothing, and isSupported() reports
 * true. It keeps the activity only through a weak reference. It also acts as a share callback, and
 * passes each ShareResult on to the registered OauthListener on the main thread.
 */
package com.dalrivex.lib.user.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalrivex.lib.share.base.ShareCallBackListener;
import com.dalrivex.lib.share.base.ShareResult;

import java.lang.ref.WeakReference;

public class BaseUserAPI implements IOAuthAPI<ShareResult>, ShareCallBackListener {

    /**
     * Held weakly so this object does not keep a finished activity alive; get() can return null
     * once it is collected.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Static, so every instance posts to the same main-looper handler.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private IOAuthAPI.OauthListener<ShareResult> oauthListener;

    public BaseUserAPI(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // platform do nothing
    }

    @Override
    public void onNewIntent(Intent intent) {
        // platform do nothing
    }

    @Override
    public void setOauthListener(IOAuthAPI.OauthListener<ShareResult> listener) {
        this.oauthListener = listener;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onResult(ShareResult result) {
        // The result is posted instead of delivered directly, so the listener always runs on the
        // main thread, whatever thread called onResult.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the Runnable runs, not when it is posted; a listener
                // set or cleared in between decides delivery.
                if (oauthListener != null) {
                    oauthListener.onResult(result);
                }
            }
        });
    }

    @Override
    public void authorize() {
        // platform do nothing
    }

    @Override
    public void release() {
    }
}
