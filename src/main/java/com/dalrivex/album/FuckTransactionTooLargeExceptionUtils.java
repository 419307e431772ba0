/*
 * Holds lists of serializable items in one process-wide static map keyed by string. One screen can
 * put a list and another can read it back under the same key.
 */
package com.dalrivex.album;

import androidx.collection.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;

// Keeps large lists in memory so they need not travel through Intent extras.
public class FuckTransactionTooLargeExceptionUtils {
    /**
     * An entry lives until removeCachedList runs for its key. Putting the same key again replaces
     * the earlier list.
     */
    private static final ArrayMap<String, ArrayList<? extends Serializable>> cache = new ArrayMap<>();

    /**
     * Returns null when nothing is stored under the key.
     */
    public static Serializable getCachedList(String key) {
        return cache.get(key);
    }

    public static boolean hasCachedList(String key) {
        return cache.containsKey(key);
    }

    public static void putCachedList(String key, ArrayList<? extends Serializable> list) {
        cache.put(key, list);
    }

    public static void removeCachedList(String key) {
        cache.remove(key);
    }
}
