/*
 * Picks test or production server hosts from a stored debug flag, and reads and writes that flag
 * and a header-debug flag. Every constant is fixed once when the class initialises, so setDebugEnv
 * and setHeaderDebugEnv change only the stored preference; the hosts switch only after the class
 * loads again, as in a new process.
 */
package com.dalrivex.constants;

import com.dalrivex.manager.PreferenceManager;

public class HttpConstants {
    /**
     * Read once at class initialisation and false when the preference was never set; every host
     * below is chosen from this value.
     */
    public static final boolean isDebug = isDebugEnv();
    public static final boolean isHeaderDebug = isHeaderDebugEnv();
    public static final String apiHost = isDebug ? "testapi.app.example" : "api.app.example";
    public static final String pkHost = isDebug ? "test1v1.app.example" : "1v1.app.example";
    public static final String activityHost = isDebug ? "testactivity.app.example" : "activity.app.example";
    public static final String signHost = isDebug ? "testsign.app.example" : "sign.app.example";
    public static final String anchorPkHost = isDebug ? "testanchor-pk.activity.app.example" : "anchor-pk.activity.app.example";
    public static final String shareHost = isDebug ? "testshare-v2.activity.app.example" : "share-v2.activity.app.example";


    public static boolean isDebugEnv() {
        return PreferenceManager.getBoolean("key_dalrivex_env_debug", false);
    }

    public static boolean isHeaderDebugEnv() {
        return PreferenceManager.getBoolean("key_dalrivex_env_header_debug", false);
    }

    public static void setDebugEnv(boolean isDebug) {
        PreferenceManager.putBoolean("key_dalrivex_env_debug", isDebug);
    }

    public static void setHeaderDebugEnv(boolean isDebug) {
        PreferenceManager.putBoolean("key_dalrivex_env_header_debug", isDebug);
    }
}
