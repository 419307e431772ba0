/*
 * Runs the one-time setup in onCreate in a fixed order, then counts started screens through
 * lifecycle callbacks and hands each resumed screen to ActivityConstants. initBaseApplication may
 * be called more than once but acts only on the first call. saveSubChannelInfo stores a default
 * sub-channel when none is kept.
 */
package com.velmerio.matchmaking;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velmerio.matchmaking.constants.ActivityConstants;
import com.velmerio.matchmaking.message.tencentim.TIMKit;
import com.dalrivex.baseui.permission.BaseApplicationI;
import com.dalrivex.env.AppEnv;
import com.dalrivex.imageloader.FrescoImageLoader;
import com.dalrivex.lib.share.ShareConfig;
import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.manager.HJMMKVManager;
import com.dalrivex.manager.LogManager;
import com.dalrivex.manager.PreferenceManager;

import java.util.HashMap;

/**
 * The Application: initialises the libraries the screens rely on (environment, key-value store,
 * logging, images, IM, sharing), keeps the trial check, and tracks whether any screen is started.
 */
public class BaseApplication extends Application implements BaseApplicationI {

    /** The running Application, set in onCreate. */
    public static BaseApplication mContext;

    /** Tencent IM app id; a placeholder, the IM here is the in-process stand-in. */
    private static final int IM_SDK_APP_ID = 0;

    private int startedActivities = 0;
    private boolean baseInitDone = false;

    public static BaseApplication getInstance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        HJMMKVManager.initialize(this);
        String versionName = "";
        int versionCode = 0;
        try {
            // If the lookup throws, AppEnv still gets the empty name and code 0, so startup
            // continues.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppEnv.init(this, getPackageName(), versionName, versionCode, AppEnv.sdkName);
        AppEnv.updateTrialStatus();

        LogManager.getInstance().init(new HashMap<String, String>());
        FrescoImageLoader.getInstance().initialize(this);

        ShareConfig shareConfig = new ShareConfig();
        shareConfig.wxAppId = "YOUR_WX_APP_ID";
        shareConfig.wxAppSecret = "YOUR_WX_APP_SECRET";
        shareConfig.qqAppId = "YOUR_QQ_APP_ID";
        ShareSdk.setConfig(shareConfig);

        TIMKit.init(this, IM_SDK_APP_ID);

        // Registered after the libraries are ready, so the counting covers every screen the app
        // shows.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Starts minus stops: with two screens started and one stopped the count is 1, so
                // isBackground stays false. Only when the last started screen stops does the count
                // reach 0.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on every resume and never cleared on pause, so ActivityConstants keeps the
                // last resumed screen while the app is in the background.
                ActivityConstants.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Runs after each startup permission pass (PermissionManager); the work is done once. */
    @Override
    public void initBaseApplication() {
        // The flag makes calls after later permission passes skip the report; only the first call
        // sends it.
        if (baseInitDone) {
            return;
        }
        baseInitDone = true;
        LogManager.getInstance().report("BaseApplication", "initBaseApplication channel:" + AppEnv.getChannel());
    }

    /** No screen of the app is started. */
    public boolean isBackground() {
        // During a configuration change the old screen stops before the new one starts, so this
        // can read true for a moment.
        return startedActivities <= 0;
    }

    /**
     * Keeps the sub-channel once the user has agreed to the privacy policy, where AppEnv reads it.
     * The ad-attribution SDK that reports it isn't part of this program, so it is empty here.
     */
    public void saveSubChannelInfo() {
        // Only a missing value is replaced, so a stored sub-channel is never overwritten.
        // Afterwards getString returns "" instead of null.
        if (PreferenceManager.getString("wedding_sub_channel") == null) {
            PreferenceManager.putString("wedding_sub_channel", "");
        }
    }
}
