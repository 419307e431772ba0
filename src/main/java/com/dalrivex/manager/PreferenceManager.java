/*
 * Static typed accessors for the MMKV store "default_preferences", a separate store from the cache
 * one. Each getter falls back to its default when the store or key is missing. Each setter or
 * remove opens a fresh editor, changes one key and commits at once. Callers needing batched edits
 * can take getPreferences() and build their own editor.
 */
package com.dalrivex.manager;

import android.content.SharedPreferences;

public class PreferenceManager {


    public static SharedPreferences getPreferences() {
        // Opened in multi-process mode on every call, so MMKV must already be initialized and
        // other processes see the same data.
        return HJMMKVManager.getSharedPreferences("default_preferences");
    }

    /**
     * Removing a key that is not present leaves the store unchanged.
     */
    public static void remove(String key) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // The commit result is ignored, so a failed write is not reported.
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getLong(key, defaultValue);
    }

    /**
     * A missing key yields an empty string instead of null.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    /**
     * In every setter, defaultValue is the value actually stored, not a fallback.
     */
    public static void putLong(String key, long defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, defaultValue);
        // Each put is committed on its own, so several puts mean several separate writes.
        editor.commit();
    }

    public static void putInt(String key, int defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, defaultValue);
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

    public static void putString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Storing null under a key through SharedPreferences.Editor removes that key.
        editor.putString(key, defaultValue);
        editor.commit();
    }


}
