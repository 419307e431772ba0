/*
 * Holds process-wide app settings in static fields: the context and identifiers passed to init,
 * launch flags, a trial flag and a distribution channel. The channel is looked up in memory, then
 * in preferences, then in the first line of an asset file, and the result is saved back. init must
 * run before any method that uses getContext, since the context is set only there.
 */
package com.dalrivex.env;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dalrivex.manager.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public class AppEnv {

    public static int sampleIndex = 0;
    /**
     * Set only by updateTrialStatus and false until that method has run.
     */
    public static boolean withinTrialPeriod;

    private static String packageName;
    protected static String appKey;
    protected static int appId;
    private static Context appContext;
    public static String extraInfo;
    private static String dynamicLoadDir;
    private static String channelId = "";
    private static String subChannel;
    /**
     * Computed once at class initialisation by trying to load a native library; any Throwable
     * makes it true.
     */
    public static final boolean nativeLibMissing = isNativeLibMissing();

    public static String sdkName = "dalrivex";
    public static boolean isDebugMode = false;

    private static boolean isLaunchedFromPush = false;
    private static boolean isFirstLaunch = false;

    public static boolean isEnabled() {
        return true;
    }

    // 限时需求
    public static void updateTrialStatus() {
        // The cutoff parses to midnight at the start of that day in the default time zone, so any
        // moment later that day already counts as after it and clears the flag.
        String timeString = "2025-04-30";
        Date s = new Date();
        DateFormat dft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date t;
        try {
            t = dft.parse(timeString);
        } catch (ParseException e) {
            // Turns the checked parse failure into an unchecked one, so callers need not handle
            // it.
            throw new RuntimeException(e);
        }

        if (t == null) {
            //这种情况不可能发生
            withinTrialPeriod = false;
        } else {
            if (s.after(t)) {
                withinTrialPeriod = false;
            } else {
                withinTrialPeriod = true;
            }
        }
    }

    public static String getChannel() {
        // Empty covers both null and ""; a non-empty cached value skips both preferences and the
        // asset.
        if (TextUtils.isEmpty(channelId)) {
            channelId = PreferenceManager.getString("wedding_key_channel");
            if (TextUtils.isEmpty(channelId)) {
                AssetManager assetManager = getContext().getAssets();
                InputStream inputStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader br = null;
                try {
                    // Only the first line of the asset is used; a blank line falls back to a fixed
                    // default name.
                    inputStream = assetManager.open("cid.dat");
                    inputStreamReader = new InputStreamReader(inputStream);
                    br = new BufferedReader(inputStreamReader);
                    String cidStr = br.readLine();
                    if (!TextUtils.isEmpty(cidStr)) {
                        channelId = cidStr;
                    } else {
                        channelId = "shoujizhushou";
                    }
                    br.close();
                    inputStreamReader.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Saved even when reading the asset threw, in which case the value from
                // preferences is stored again unchanged.
                PreferenceManager.putString("wedding_key_channel", channelId);
            }
        }
        return channelId;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getSubChannelSuffix() {
        String subChannel = getSubChannel();
        // Sub-channel "abc" gives ",abc"; null or empty gives "", so callers can append the result
        // directly.
        return TextUtils.isEmpty(subChannel) ? "" : "," + subChannel;
    }

    public static String getPackageName2() {
        // Uses the name given to init, falling back to the context's package name when that was
        // null or empty.
        if (TextUtils.isEmpty(packageName)) {
            packageName = getContext().getPackageName();
        }
        return packageName;
    }

    public static String getSubChannel() {
        // Caches only a non-null result, so if the lookup returns null it runs again on the next
        // call.
        if (subChannel == null) {
            subChannel = PreferenceManager.getString("wedding_sub_channel");
        }
        return subChannel;
    }

    public static String getDeviceCode() {
        return PreferenceManager.getString("device_code");
    }

    public static int getAppId() {
        return appId;
    }

    public synchronized static String getAppKey() {
        return appKey;
    }

    public static boolean isFirstLaunchFlag() {
        return isFirstLaunch;
    }

    public static boolean isLaunchedFromPushFlag() {
        return isLaunchedFromPush;
    }

    public static boolean isTestBuild() {
        return false;
    }

    public static void init(Context appContext, String packageName, String appKey, int appId, String sdkName) {
        AppEnv.appContext = appContext;
        // The context is dereferenced here to build the dyload path under the app's files
        // directory, so it must not be null.
        dynamicLoadDir = getContext().getFilesDir().getAbsolutePath() + "/dyload/";
        AppEnv.packageName = packageName;
        AppEnv.sdkName = sdkName;
        AppEnv.appKey = appKey;
        AppEnv.appId = appId;
    }

    public static boolean isHuawei() {
        String channel = getChannel();
        return TextUtils.equals("huawei", channel);
    }

    public static boolean isOppo() {
        String channel = getChannel();
        return TextUtils.equals("oppo", channel);
    }

    public static boolean isZhaohui() {
        String channel = getChannel();
        return TextUtils.equals(channel, "zhaohui");
    }

    public static void setFirstLaunch(boolean isFirstLaunch) {
        AppEnv.isFirstLaunch = isFirstLaunch;
    }

    public static void setLaunchedFromPush(boolean isLaunchedFromPush) {
        AppEnv.isLaunchedFromPush = isLaunchedFromPush;
    }

    public static void setDeviceCode(String deviceid) {
        PreferenceManager.putString("device_code", deviceid);
    }

    public static boolean isNativeLibMissing() {
        try {
            System.loadLibrary("qhapplocation");
        } catch (Throwable e) {
            return true;
        }
        return false;
    }

    public static boolean isMainstreamChannel() {
        // True only when the channel equals one of the five names below, compared exactly.
        String channel = getChannel();
        return TextUtils.equals("huawei", channel) ||
                TextUtils.equals("vivo", channel) ||
                TextUtils.equals("yingyongbao", channel) ||
                TextUtils.equals("oppo", channel) ||
                TextUtils.equals("xiaomi", channel);
    }
}
