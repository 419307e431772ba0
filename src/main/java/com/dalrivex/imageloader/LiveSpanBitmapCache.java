package com.dalrivex.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * A fixed-count LRU of span bitmaps keyed by cache key. sizeOf returns 1, so maxSize counts
 * entries rather than bytes.
 */
public class LiveSpanBitmapCache {

    /**
     * Read once, when the cache is created; changing it later has no effect.
     */
    public static int maxSize = 50;

    private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return 1;
        }
    };

    /**
     * Never replaces a live entry, so the first usable bitmap stored for a key stays until it is
     * evicted or recycled.
     */
    public static void put(String key, Bitmap value) {
        if (isCacheable(key)){
            // not already in cache, can put
            if (value != null) {
                cache.put(key, value);
            }
        }
    }


    public static Bitmap get(String key) {
        if (!isCacheable(key)){
            // in cache, can get
            return cache.get(key);
        }
        return null;
    }


    // False only when a usable bitmap is cached for the key; recycled entries are dropped.
    public static boolean isCacheable(String key) {
        boolean can = true;
        if (!TextUtils.isEmpty(key)) {
            if (cache.get(key) != null) {
                if (cache.get(key).isRecycled()) {
                    cache.remove(key);
                }else{
                    can=false;
                }
            }
        }

        return can;
    }

}
