/*
 * Reads the system manufacturer string and matches it against two maker names.
 */
package com.dalrivex.utils;

import android.os.Build;

/**
 * The makers whose permission pages need special handling.
 */
public class DeviceUtils {
    /** Vivo and OPPO phones, whose system asks for some permissions in its own way. */
    public static boolean isSpecialDevice() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // Lower-cased substring tests, so either maker name in any case and inside longer strings
        // matches; a null manufacturer becomes empty and matches nothing.
        return maker.contains("vivo") || maker.contains("oppo");
    }
}
