/*
 * Picks the CPU ABI whose native libraries the SDK should use on this device and caches it in a
 * static field. getCurrentAbi takes the device's ABIs in priority order from getSystemSupportAbis
 * and the ABI folders under lib/ in the installed APK from getApkSupportAbis. It then returns the
 * first device ABI that the APK contains. When the APK yields no lib/ folders, it prefers
 * armeabi-v7a if the device supports it, and otherwise uses the device's first ABI.
 */
package com.qihoo.livecloud.plugin.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.livecloud.tools.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginAbiHelper {
    /**
     * Null until the first getCurrentAbi call, then returned as is on later calls. It stays empty
     * when the APK has ABI folders but none of them matches a device ABI.
     */
    private static String CURRENT_ABI = null;

    /**
     * 获取Apk依赖库对应到Cpu Abi
     *
     * @return Apk依赖库对应到Cpu Abi 的集合
     */
    private static Set<String> getApkSupportAbis(Context context) {
        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the installed base APK, which is read here as a zip
            // archive.
            File sourceFile = new File(context.getApplicationInfo().sourceDir);
            zipFile = new ZipFile(sourceFile, ZipFile.OPEN_READ);

            Enumeration<?> entries = zipFile.entries();
            if (null == entries) {
                Logger.e("LiveCloudPlugin", "FATAL! Couldn't open application apk!");
                return null;
            }

            // lib/armeabi
            // lib/armeabi-v7a/libTPlayer.so
            Set<String> support = new HashSet<String>();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry != null) {
                    // lib/armeabi-v7a/libtplayerso for example
                    String entryName = zipEntry.getName();
                    if (entryName.startsWith("lib/")) {
                        // Strips the lib/ prefix and keeps the text up to the next slash, so
                        // lib/armeabi-v7a/libx.so yields armeabi-v7a and a bare lib/armeabi entry
                        // yields armeabi. The directory entry lib/ itself adds an empty string.
                        String abi = entryName.substring(4);
                        int firstSeparator = abi.indexOf("/");
                        if (firstSeparator > 0) {
                            abi = abi.substring(0, firstSeparator);
                        }
                        support.add(abi);
                    }
                }
            }

            Iterator<String> iter = support.iterator();
            while (iter.hasNext()) {
                Logger.d("LiveCloudPlugin", "Apk support abi: " + iter.next());
            }

            return support;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("LiveCloudPlugin", "FATAL! Couldn't find any abi!");
            // Returns null rather than an empty set on any failure, and getCurrentAbi treats that
            // the same as an APK with no native libraries.
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * 获取当前设备直播SDK需要的Cpu Abi
     *
     * @return 当前设备直播SDK需要的Cpu Abi
     */
    public static String getCurrentAbi(Context context) {
        if (CURRENT_ABI != null) {
            return CURRENT_ABI;
        }
        // Set before any lookup, so a repeated call returns the cached value instead of scanning
        // the APK again.
        CURRENT_ABI = "";

        // 获取系统支持的Cpu Abi
        String[] sysAbis = getSystemSupportAbis();
        if (null == sysAbis || sysAbis.length == 0) {
            return null;
        }
        // 获取Apk支持的Cpu Abi
        Set<String> apkAbis = getApkSupportAbis(context);

        if (apkAbis != null && !apkAbis.isEmpty()) {

            for (String abi : sysAbis) {
                // 按系统优先级，找出第一个支持的Abi
                if (apkAbis.contains(abi)) {
                    CURRENT_ABI = abi;
                    if (Logger.LOG_ENABLE) {
                        Logger.d("LiveCloudPlugin", "find abi: " + CURRENT_ABI);
                    }
                    break;
                }
            }
        } else { // 没有apk需要的abi，就优先取armeabi-v7a，否则取系统支持的第一个abi
            if (Logger.LOG_ENABLE) {
                Logger.d("LiveCloudPlugin", "find none apk abi");
            }

            // select armeabi-v7a prior to armeabi
            for (String abi : sysAbis) {
                if (abi.equalsIgnoreCase("armeabi-v7a")) {
                    if (Logger.LOG_ENABLE) {
                        Logger.d("LiveCloudPlugin", "select armeabi-v7a first");
                    }

                    CURRENT_ABI = "armeabi-v7a";
                    return CURRENT_ABI;
                }
            }

            // else select SysAbis[0]
            String firstAbi = sysAbis[0];
            CURRENT_ABI = firstAbi;
            if (Logger.LOG_ENABLE) {
                Logger.d("LiveCloudPlugin", "select sysAbis[0] second");
            }
        }
        return CURRENT_ABI;
    }

    /**
     * 获取Android手机支持的CpuAbis集合，[请按优先级高->低排列]
     * <p/>
     * 优先使用Build.SUPPORTED_ABIS
     * 为空时读取Build.CPU_ABI、Build.CPU_ABI2
     *
     * @return Android手机支持的CpuAbis集合
     */
    public static String[] getSystemSupportAbis() {
        String[] support = Build.SUPPORTED_ABIS;

        // Build.SUPPORTED_ABIS is already ordered by the system from most to least preferred.
        if (support.length > 0) {
            return support;
        }

        String[] cpuAbis;
        String abi1 = Build.CPU_ABI;
        String abi2 = Build.CPU_ABI2;

        // CPU_ABI2 is added after CPU_ABI only when it is non-empty, so CPU_ABI always comes
        // first.
        if (!TextUtils.isEmpty(abi2)) {
            cpuAbis = new String[]{abi1, abi2};
        } else {
            cpuAbis = new String[]{abi1};
        }

        return cpuAbis;
    }
}
