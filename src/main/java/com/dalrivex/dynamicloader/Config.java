/*
 * Exposes one native method that takes an asset manager and returns a string.
 */
package com.dalrivex.dynamicloader;

import android.content.res.AssetManager;

public class Config {
    public static native String readConfig(AssetManager assetManager);
}
