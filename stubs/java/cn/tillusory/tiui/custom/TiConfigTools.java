/* Stand-in for cn.tillusory.tiui.custom.TiConfigTools (TiSDK beauty UI, not served): plain, no config files. */
package cn.tillusory.tiui.custom;

import android.content.Context;

public class TiConfigTools {
    private static final TiConfigTools INSTANCE = new TiConfigTools();

    public static TiConfigTools getInstance() {
        return INSTANCE;
    }

    public void initTiConfigTools(Context context) {
    }

    public void init(Context context) {
    }

    public void resetConfigFile() {
    }

    public void release() {
    }
}
