/*
 * Holds one lazily created XyP2PPlugin, registered through ILiveCloudPlugin with a fixed name,
 * version strings and number.
 */
package com.qihoo.videocloud.p2p.core.xingyu;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;

public class XyP2PPlugin extends ILiveCloudPlugin {


    private static XyP2PPlugin sInstance = null;


    protected XyP2PPlugin() {
        super("xy_p2p", "3.0.6.22011101", "3.0.6.22011101", 1125880L);
    }

    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized XyP2PPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new XyP2PPlugin();
        }

        return sInstance;
    }
}
