/* Stand-in for cn.tillusory.tiui.view.TiBeautyViewListener (TiSDK beauty UI, not served). */
package cn.tillusory.tiui.view;

public interface TiBeautyViewListener {
    void onBackClick();
}
