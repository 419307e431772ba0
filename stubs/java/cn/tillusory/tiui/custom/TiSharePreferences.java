/*
 * Stand-in for cn.tillusory.tiui.custom.TiSharePreferences (TiSDK beauty UI, not served): the
 * beauty UI version, kept in memory ("" until one is put).
 */
package cn.tillusory.tiui.custom;

public class TiSharePreferences {
    private static final TiSharePreferences INSTANCE = new TiSharePreferences();
    private String uiVersion = "";

    public static TiSharePreferences getInstance() {
        return INSTANCE;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public void putUIVersion(String version) {
        uiVersion = version;
    }
}
