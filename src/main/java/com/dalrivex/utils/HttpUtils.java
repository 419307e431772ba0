/*
 * Builds a new header map on every call from the stored user's uid and token, the device code from
 * AppEnv, a fixed platform value and the User-Agent. Connectivity is read from
 * ConnectivityManager.
 */
package com.dalrivex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.dalrivex.env.AppEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers every API request carries (and that H5 pages ask for), the User-Agent, and whether
 * a network is up.
 */
public class HttpUtils {

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Empty values are left out rather than sent empty, so when UserUtils has no uid or token
        // the map lacks those keys entirely.
        put(headers, "uid", UserUtils.getUid());
        put(headers, "token", UserUtils.getToken());
        put(headers, "device", AppEnv.getDeviceCode());
        put(headers, "platform", "android");
        put(headers, "User-Agent", getUserAgent());
        return headers;
    }

    public static String getUserAgent() {
        // Rebuilt on every call from AppEnv.sdkName followed by the OS release and device model in
        // parentheses; nothing is cached.
        return AppEnv.sdkName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline. Connected means the
        // network can carry data, not that any server answers.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void put(Map<String, String> headers, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
    }
}
