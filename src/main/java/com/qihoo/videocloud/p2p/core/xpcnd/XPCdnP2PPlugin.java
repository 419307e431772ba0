/*
 * Holds one lazily created XPCdnP2PPlugin, registered through ILiveCloudPluginEx with a fixed
 * name, version strings and number.
 */
package com.qihoo.videocloud.p2p.core.xpcnd;

import com.qihoo.livecloud.plugin.ILiveCloudPluginEx;

public class XPCdnP2PPlugin extends ILiveCloudPluginEx {


    private static XPCdnP2PPlugin sInstance = null;


    protected XPCdnP2PPlugin() {
        super("xpcdn_p2p", "0.0.0.0", "0.0.0.0", 693912L);
    }

    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized XPCdnP2PPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new XPCdnP2PPlugin();
        }

        return sInstance;
    }
}
