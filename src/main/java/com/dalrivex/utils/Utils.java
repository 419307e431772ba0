/*
 * Static helpers for process and package information. getProcessName tries three lookups in turn
 * and remembers the first non-empty answer in a private static field: the API 28 Application
 * method, then a reflective call on ActivityThread, then the ActivityManager's running-process
 * list. The signature helpers take the first signing certificate of either the installed app or an
 * APK file. They hash it with SecurityUtils.computeMd5 and pass the first four digest bytes to
 * SecurityUtils.getBytesMd5, so both return values of the same form. The remaining helpers reach
 * system services through the AppEnv context.
 */
package com.dalrivex.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivex.env.AppEnv;

import java.lang.reflect.Method;
import java.util.List;

public class Utils {
    public static String processName;
    /**
     * Memo for getProcessName. An empty or null value means not yet found, so a failed lookup is
     * retried on the next call.
     */
    private static String cachedProcessName;
    @Nullable
    public static String getProcessName(@NonNull Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // Lookups run public API first, reflection next, process list last; each fallback runs
        // only when the previous one gave null or empty.
        cachedProcessName = getProcessNameApi28();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromActivityManager(context);
        // Stored even when null, which the isEmpty check at the top treats as not cached.
        return cachedProcessName;
    }

    public static String getProcessNameFromActivityManager(@NonNull Context context) {
        // Returns null for a null context despite the @NonNull annotation.
        if (context == null) {
            return null;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            if (procList != null) {
                // Linear scan for this process's pid; falls through to null when the list has no
                // entry for it.
                for (ActivityManager.RunningAppProcessInfo info : procList) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    public static String getProcessNameByReflection() {
        String processName = null;
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName", new Class<?>[0]);
            method.setAccessible(true);
            Object invoke = method.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static String getProcessNameApi28() {
        // Application.getProcessName exists only from API 28; below that this returns null.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }

    public static int getApiLevel() {
        // Returns a fixed 21 and does not consult Build.VERSION.
        return 21;
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) AppEnv.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 获取未安装apk的包名
     */
    public static String getArchivePackageName(String archiveFilePath) {
        // getPackageArchiveInfo returns null for a file it cannot parse; that file has no package name.
        PackageManager pm = AppEnv.getContext().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        return packageInfo == null ? null : packageInfo.packageName;
    }

    //获取应用签名
    public static String getAppSignature() {
        PackageManager manager = AppEnv.getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(AppEnv.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null) {
                // Only the first certificate is hashed, and only the first four digest bytes reach
                // getBytesMd5.
                byte[] cert = info.signatures[0].toByteArray();
                byte[] md5 = SecurityUtils.computeMd5(cert);
                String sig = SecurityUtils.getBytesMd5(new byte[]{md5[0], md5[1], md5[2], md5[3]});
                return sig;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when the package lookup throws NameNotFoundException or yields no signatures.
        return null;
    }

    /**
     * 获取未安装apk的md5签名key
     */
    public static String getArchiveSignature(String archiveFilePath) {
        PackageManager pm = AppEnv.getContext().getPackageManager();
        try {
            // Same derivation as getAppSignature, but for an APK file that need not be installed;
            // any exception is printed and gives null.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_SIGNATURES);
            if (packageInfo != null && packageInfo.signatures != null) {
                byte[] cert = packageInfo.signatures[0].toByteArray();
                byte[] md5 = SecurityUtils.computeMd5(cert);
                String sig = SecurityUtils.getBytesMd5(new byte[]{md5[0], md5[1], md5[2], md5[3]});
                return sig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
