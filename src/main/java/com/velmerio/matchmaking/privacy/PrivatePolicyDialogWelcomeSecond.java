/*
 * Shows a follow-up consent dialog with its own layout, dialog_privacy_second. Its text asks the
 * user again to read and accept two agreements, and each agreement name can be tapped to open an
 * in-app web page. It also says that refusing limits what the app offers. The listener and event
 * flow match the first welcome dialog: buttons dismiss before calling onAgree or onReject, and an
 * outside touch, when enabled, is reported as agreement. The back key is ignored.
 */
package com.velmerio.matchmaking.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.statistics.EventManager;
import com.velmerio.utils.JumpUtils;
import com.dalrivex.constants.H5UrlConstants;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.SpannableStringUtils;

/**
 * 隐私政策对话框
 */
public class PrivatePolicyDialogWelcomeSecond extends Dialog
        implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView agreeButton;
    public TextView rejectButton;

    private boolean showDeny;
    private boolean canTouchOutside;

    private DismissListener listener = null;

    public PrivatePolicyDialogWelcomeSecond(Context context, boolean showDeny, boolean canTouchOutSide) {
        super(context, R.style.dialog_loading_style);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutSide;
        LivingLog.logDebug("PrivatePolicyDialog", "showDeny:" + showDeny +
                ",canTouchOutSide:" + canTouchOutSide);
        setCanceledOnTouchOutside(canTouchOutside);
        if (canTouchOutside) {
            // Only attached when outside touches may cancel; a cancel calls onAgree and sends the
            // agree event, and the framework's cancel closes the window.
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LivingLog.logDebug("PrivatePolicyDialog", "onCancel");
                    if (listener != null) {
                        listener.onAgree();
                    }
                    EventManager.sendEvent("secret_popup_agree");
                }
            });
        }
        // Runs last because initViews depends on showDeny, and the layout must be inflated before
        // any findViewById.
        initLayout();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * The title view is bound but its text is not set here, so the layout's own value is shown.
     */
    public void initViews() {
        agreeButton = findViewById(R.id.dialog_close);
        agreeButton.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        // 拼接协议文字，并为协议名称添加可点击的链接
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils
                .of("您好，阅读并同意")
                .setText(getContext().getString(R.string.user_protocol))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner
                                .of(H5UrlConstants.d)
                                .setFullScreen(false)
                                .jump();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Uses text_url_color and skips super, so the names get no default link
                        // underline.
                        ds.setColor(getContext().getResources().getColor(R.color.text_url_color));
                    }
                })
                .setText("和")
                .setText(getContext().getString(R.string.privacy_protocol))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner
                                .of(H5UrlConstants.c)
                                .setFullScreen(false)
                                .jump();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.text_url_color));
                    }
                })
                .setText("才可以体验完整的产品功能。如果您继续拒绝，您可能无法在半生缘app内获得最佳看播体验哦！")
                .build();
        // The movement method sends taps to the spans, and the transparent highlight hides the
        // press colour.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(0);
        contentView.setText(spannableStringBuilder);
        rejectButton = findViewById(R.id.dialog_cla);
        rejectButton.setOnClickListener(this);
        // Removing the reject button leaves agree as the only button.
        if (!showDeny) {
            rejectButton.setVisibility(View.GONE);
        }
    }

    public void initLayout() {
        // This layout differs from the other privacy dialogs; the ids used below must also exist
        // in it or findViewById returns null.
        setContentView(R.layout.dialog_privacy_second);
        initViews();
    }

    @Override
    public void dismiss() {
        // onDismiss is passed null; the text and spans are cleared before the window closes.
        if (listener != null) {
            listener.onDismiss(null);
        }
        if (contentView != null) {
            contentView.setText("");
        }
        super.dismiss();
    }

    /**
     * Back presses are swallowed.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closes first, then reports the choice, so onDismiss comes before onAgree or onReject.
        if (id == R.id.dialog_close) {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
            EventManager.sendEvent("secret_popup_agree");
        } else if (id == R.id.dialog_cla) {
            dismiss();
            if (listener != null) {
                listener.onReject();
            }
            EventManager.sendEvent("secret_popup_reject");
        }
    }

    @Override
    public void show() {
        super.show();
        // The show event follows a successful super.show().
        EventManager.sendEvent("secret_popup_show");
    }

    public interface DismissListener {
        void onAgree();

        void onReject();

        void onDismiss(Object obj);
    }
}
