/*
 * Exposes the xpcdn native library through static methods, each implemented in native code.
 */
package com.qihoo.gongxiangyun.pcdn;

public class XPCdnSDK {
    static{
        // Loading happens in the static initializer, so first use of the class fails with
        // UnsatisfiedLinkError if the library is absent.
        System.loadLibrary("xpcdn");
    }
    public static native boolean init(String cfg);
    public static native boolean release();
    public static native String urlrewrite(String path);
    public static native boolean getinfo(String path, TaskInfo taskInfo);
    public static native boolean stoptask(String path);
    public static native boolean config(String key, String value);
    public static native void setloglevel(int level);
}
