/*
 * Inflates the layout once in the constructor and wires its buttons there. The listener is read
 * when a tap or a dismiss happens, so setDismissListener may be called at any time before then.
 */
package com.dalrivex.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrivex.baseui.R;

/**
 * A dialog on a caller-given style and layout. The layout's tv_sure and tv_cancel views, where it
 * has them, confirm and cancel; every close is reported through the DismissListener.
 */
public class CustomDialog extends Dialog {

    public interface DismissListener {
        void onDismiss();

        void onCancel(Object obj);

        void onConfirm();
    }

    private final View contentView;
    private DismissListener dismissListener;

    public CustomDialog(Context context, int style, int layoutId) {
        super(context, style);
        // Inflated without a parent, so the layout_width and layout_height of the XML root are not
        // applied.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        View sure = contentView.findViewById(R.id.tv_sure);
        if (sure != null) {
            sure.setOnClickListener(v -> {
                // The confirm is reported before dismiss, so a tap gives onConfirm and then
                // onDismiss.
                if (dismissListener != null) dismissListener.onConfirm();
                dismiss();
            });
        }
        View cancel = contentView.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                // The cancel view itself is passed as obj.
                if (dismissListener != null) dismissListener.onCancel(v);
                dismiss();
            });
        }
        // Runs for every close, whether by button, back or outside touch, so onDismiss follows
        // onConfirm or onCancel after a button tap.
        setOnDismissListener(d -> {
            if (dismissListener != null) dismissListener.onDismiss();
        });
    }

    public View getContentView() {
        return contentView;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
