/*
 * Reads the last stored latitude and longitude from preferences as strings and parses them, giving
 * null when nothing usable is stored.
 */
package com.dalrivex.location;

import android.text.TextUtils;

import com.dalrivex.manager.PreferenceManager;

/**
 * The last known position, kept with the place names (see the app's Location) in preferences;
 * null while none is stored.
 */
public class LocationLite {
    public static Double getLatitude() {
        return read("Location_latitude");
    }

    public static Double getLongitude() {
        return read("Location_longitude");
    }

    /**
     * A null or empty string, or one Double can't parse, gives null. For example, "31.2" gives
     * 31.2 but "abc" gives null, so callers must check for null before unboxing.
     */
    private static Double read(String key) {
        String value = PreferenceManager.getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
