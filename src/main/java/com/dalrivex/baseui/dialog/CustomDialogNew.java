/*
 * Finds its views in the fixed dialog_confirm layout once in the constructor. The title, content
 * and sub-content start hidden until setTitleText or setContentText shows them, and no method here
 * shows the sub-content. Button taps close through closeByButton, while back and outside touches
 * reach the cancel listener. This split is what keeps onDismiss apart from the buttons. The
 * listener and needContinueRequest are read when each event happens.
 */
package com.dalrivex.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrivex.baseui.R;

/**
 * Title, content and a confirm/cancel pair. A button reports onConfirm or onCancel and closes the
 * dialog; closing it any other way (back, outside touch) reports onDismiss. With
 * needContinueRequest set, onDismiss follows every close, buttons included.
 */
public class CustomDialogNew extends Dialog {

    public interface DismissListener {
        void onDismiss(Object obj);

        void onConfirm();

        void onCancel();
    }

    private final TextView titleView;
    private final TextView contentView;
    /**
     * Public, so a caller can restyle the button. A caller that sets its own click listener
     * replaces the reporting and closing wired below.
     */
    public final TextView confirmButton;
    public final TextView leftButton;
    private DismissListener dismissListener;
    private boolean needContinueRequest = false;

    public CustomDialogNew(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_confirm_title);
        contentView = findViewById(R.id.tv_confirm_content);
        confirmButton = findViewById(R.id.tv_sure);
        leftButton = findViewById(R.id.tv_cancel);
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        findViewById(R.id.tv_confirm_sub_content).setVisibility(View.GONE);
        confirmButton.setOnClickListener(v -> {
            if (dismissListener != null) dismissListener.onConfirm();
            // dismiss() does not trigger the cancel listener, so a button close reports no
            // onDismiss unless needContinueRequest is set.
            closeByButton();
        });
        leftButton.setOnClickListener(v -> {
            if (dismissListener != null) dismissListener.onCancel();
            closeByButton();
        });
        // Fires only when the dialog is cancelled, as by back or an outside touch, and never on
        // the dismiss() used by the buttons.
        setOnCancelListener(d -> {
            if (dismissListener != null) dismissListener.onDismiss(null);
        });
    }

    private void closeByButton() {
        dismiss();
        // Runs after dismiss(), so with the flag set a tap reports onConfirm or onCancel, then
        // onDismiss with a null argument.
        if (needContinueRequest && dismissListener != null) dismissListener.onDismiss(null);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setContentText(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
    }

    public void setPositiveText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setNegativeText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setShowCancel(boolean show) {
        // Hiding it leaves confirm as the only way out besides back and outside touches.
        leftButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setNeedContinueRequest(boolean needContinueRequest) {
        this.needContinueRequest = needContinueRequest;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
