/*
 * Stand-in for net.renrira.videocloud.LocalServerPlugin, part of the video-cloud local server
 * SDK, which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package net.renrira.videocloud;

public class LocalServerPlugin {
    private static final LocalServerPlugin INSTANCE = new LocalServerPlugin();

    public static LocalServerPlugin getInstance() {
        return INSTANCE;
    }

    public boolean isPluginValid() {
        return false;
    }
}
