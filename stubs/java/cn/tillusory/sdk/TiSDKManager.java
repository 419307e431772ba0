/*
 * Stand-in for cn.tillusory.sdk.TiSDKManager, the TiSDK beauty engine (AARs on Gitee with native
 * code, not served). Plain stand-in: there is no beauty rendering; the manager exists and can be
 * destroyed.
 */
package cn.tillusory.sdk;

public class TiSDKManager {
    private static final TiSDKManager INSTANCE = new TiSDKManager();

    public static TiSDKManager getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
