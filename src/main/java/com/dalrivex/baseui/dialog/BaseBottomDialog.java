/*
 * Sets the bottom gravity and the full-width layout on every show(), before the super call, on top
 * of the BottomDialogStyle theme.
 */
package com.dalrivex.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dalrivex.baseui.R;

/**
 * A dialog that sits at the bottom of the screen across its full width; subclasses set the
 * content.
 */
public class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The width spans the screen, and the height wraps the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
