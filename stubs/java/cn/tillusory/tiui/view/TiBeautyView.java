/*
 * Stand-in for cn.tillusory.tiui.view.TiBeautyView, the TiSDK beauty panel (not served). Plain
 * stand-in: an empty panel; there are no beauty settings to show.
 */
package cn.tillusory.tiui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import cn.tillusory.sdk.TiSDKManager;

public class TiBeautyView extends FrameLayout {
    public TiBeautyView(Context context) {
        super(context);
    }

    public TiBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentManager(FragmentManager fragmentManager, TiBeautyViewListener listener) {
    }

    public void init(TiSDKManager manager) {
    }

    public void refreshData(int type, boolean show, int position) {
    }
}
