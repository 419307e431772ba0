/*
 * Shows the first-run privacy consent dialog. Its text is a greeting, then two tappable agreement
 * names that open in-app web pages, then a note that agreeing means accepting the service, then a
 * thanks line from resources. Button taps close the dialog first and only then call onAgree or
 * onReject, so a listener hears onDismiss before the choice. When outside touches are enabled, a
 * cancel is reported as agreement. The back key is ignored, and show, agree and reject each send
 * an analytics event.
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
public class PrivatePolicyDialogWelcome extends Dialog
        implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView agreeButton;
    public TextView rejectButton;

    private boolean showDeny;
    private boolean canTouchOutside;

    private DismissListener listener = null;

    public PrivatePolicyDialogWelcome(Context context, boolean showDeny, boolean canTouchOutSide) {
        super(context, R.style.dialog_loading_style);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutSide;
        LivingLog.logDebug("PrivatePolicyDialog", "showDeny:" + showDeny +
                ",canTouchOutSide:" + canTouchOutSide);
        setCanceledOnTouchOutside(canTouchOutside);
        if (canTouchOutside) {
            // A cancel counts as agreement here: the listener gets onAgree and the agree event is
            // sent. The handler does not call dismiss itself, because the framework's cancel
            // closes the dialog through the overridden dismiss.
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
        // Runs after the flags are stored, since initViews uses showDeny to decide whether the
        // reject button is shown.
        initLayout();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * The title view is looked up but given no text, so it keeps whatever the layout sets.
     */
    public void initViews() {
        agreeButton = findViewById(R.id.dialog_close);
        agreeButton.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        // 拼接协议文字，并为协议名称添加可点击的链接
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils
                .of("您好，为了更好保障您的合法权益，在使用半生缘前，请您仔细阅读")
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
                        // Sets the link colour without calling super, which also leaves out the
                        // default underline.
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
                .setText("，点击同意即表示您已阅读并同意接受我们的服务，感谢您的信任！\n")
                .setText(getContext().getString(R.string.privacy_welcome_thanks))
                .build();
        // Both lines are needed for the names to react to taps without showing a coloured
        // highlight.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(0);
        contentView.setText(spannableStringBuilder);
        rejectButton = findViewById(R.id.dialog_cla);
        rejectButton.setOnClickListener(this);
        // With showDeny false only the agree button remains, and an outside touch, if enabled,
        // also ends as agreement.
        if (!showDeny) {
            rejectButton.setVisibility(View.GONE);
        }
    }

    public void initLayout() {
        setContentView(R.layout.dialog_privacy);
        initViews();
    }

    @Override
    public void dismiss() {
        // Reached from both buttons and from a framework cancel; it calls onDismiss with null,
        // then clears the text and its spans.
        if (listener != null) {
            listener.onDismiss(null);
        }
        if (contentView != null) {
            contentView.setText("");
        }
        super.dismiss();
    }

    /**
     * Overridden empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View v) {
        // dismiss() runs first, so onDismiss reaches the listener before onAgree or onReject, the
        // reverse of the login dialogs' order.
        int id = v.getId();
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
        // Sent after super.show() so the event follows the window appearing.
        EventManager.sendEvent("secret_popup_show");
    }

    public interface DismissListener {
        void onAgree();

        void onReject();

        void onDismiss(Object obj);
    }
}
