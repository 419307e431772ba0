/*
 * Shows a window-filling dialog with a loading view and an optional message. The content is set in
 * the constructor, so setMessage works before show. setFullScreen must be called before the first
 * show, because onCreate reads the flag at that point to set cutout mode, an immersive white
 * status bar and translucency.
 */
package com.dalrivex.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dalrivex.baseui.R;
import com.dalrivex.baseui.immerse.ImmerseUtil;
import com.dalrivex.baseui.views.common.BlackBGViewLoading;

public class LoadingDialog extends Dialog implements View.OnClickListener {
    private BlackBGViewLoading loadingView;
    private boolean fullScreen = false;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.b);
        this.context = context;
        initView();
    }

    public void  initView() {
        setContentView(R.layout.l);
        loadingView = findViewById(R.id.c);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setMessage(String msg) {
        // Null only if the layout has no view with that id; the message is then dropped.
        if (loadingView == null) {
            return;
        }
        loadingView.setMessage(msg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Cutout mode exists only from API 28, so older versions get just the match-parent size.
        if (fullScreen && Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        if (fullScreen) {
            ImmerseUtil.immerseStatusBar(window, Color.WHITE);
            QMUIStatusBarHelper.translucent(window);
            params.dimAmount = 0f;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        try {
            if (fullScreen) {
                // In full screen the window is made non-focusable before showing, so it does not
                // take key input focus.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            super.show();
        } catch (Exception e) {
        }
    }
}
