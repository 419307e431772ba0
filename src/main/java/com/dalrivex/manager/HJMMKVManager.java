/*
 * Thin static wrapper over MMKV: it initializes the library and opens named stores in
 * multi-process mode as SharedPreferences.
 */
package com.dalrivex.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class HJMMKVManager {


    public static void initialize(Context context){
        MMKV.initialize(context);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }
}
