/*
 * Stand-in for net.renrira.videocloud.localserver.SslHelper, part of the video-cloud local server
 * SDK, which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package net.renrira.videocloud.localserver;

public class SslHelper {
    public static boolean isX86() {
        return false;
    }

    public static Object getPluginDir(android.content.Context p0) {
        return null;
    }
}
