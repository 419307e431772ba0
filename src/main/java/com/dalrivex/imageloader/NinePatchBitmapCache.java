package com.dalrivex.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * A fixed-count LRU of decoded nine-patch bitmaps keyed by url. sizeOf returns 1, so at most 20
 * entries are kept, whatever their byte size.
 */
public class NinePatchBitmapCache {

    /**
     * Read once, when the cache is created; changing it later has no effect.
     */
    public static int maxSize = 20;

    private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return 1;
        }
    };

    /**
     * Never replaces a live entry. An empty key is reported as cacheable and passed to
     * LruCache.put.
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
