/*
 * Static typed get and put helpers over the MMKV store "cache_preferences". Getters return the
 * default and setters do nothing when the store is null, and each put opens its own editor and
 * commits a single key.
 */
package com.dalrivex.manager;

import android.content.SharedPreferences;

public class PreferenceCacheManager {

    private static SharedPreferences getPreferences() {
        // The store is opened on every call through HJMMKVManager, so MMKV must already be
        // initialized.
        return HJMMKVManager.getSharedPreferences("cache_preferences");
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return defaultValue;
        }
        // For a missing key, the supplied default is returned.
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        // Although the parameter is called defaultValue, it is the value stored under key.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, defaultValue);
        // commit() runs synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Only a long setter exists here; there is no matching getter for the cache store.
     */
    public static void putLong(String key, long defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, defaultValue);
        editor.commit();
    }

    public static void putBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, defaultValue);
        editor.commit();
    }
}
