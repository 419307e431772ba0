/*
 * Heuristic emulator detection from build properties and the telephony network operator name,
 * exposed as a static helper that Java callers can use.
 */
package com.dalrivex.permission.util

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import java.util.Locale

class Utils {
    /**
     * isEmulator evaluates its tests left to right and stops at the first match, so the telephony
     * service is queried only when every Build check fails. The unknown-serial test applies only
     * below Android O, lowercasing uses the default locale, and the trailing false never changes
     * the result. For example, a fingerprint starting with "generic" returns true at the first
     * test.
     */
    companion object{

        /**
         * 判断是否是模拟器
         *
         * @param mContext 上下文对象
         * @return true 模拟器
         */
        @JvmStatic
        fun isEmulator(mContext: Context): Boolean =
              Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.lowercase(Locale.getDefault())
                    .contains("vbox")
                    || Build.FINGERPRINT.lowercase(Locale.getDefault())
                    .contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    && Build.SERIAL.equals("unknown", ignoreCase = true))
                    || Build.SERIAL.equals("android", ignoreCase = true)
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic")
                    && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT
                    || (mContext.getSystemService(
                    Context.TELEPHONY_SERVICE
              ) as TelephonyManager)
                    .networkOperatorName.lowercase(Locale.getDefault()) == "android"
                    || false
    }
}
