/*
 * Shows a modal privacy-consent dialog and reports the user's choice through DismissListener. Its
 * text is a fixed lead-in followed by two tappable agreement names, and each name opens an in-app
 * web page. The constructor inflates and binds every view straight away, so setListener comes
 * after construction and the listener is read only when a button or an outside touch fires. The
 * agree, reject and cancel paths all end in the overridden dismiss, which also calls onDismiss and
 * clears the text. Show, agree and reject each send an analytics event.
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
import com.dalrivex.utils.StringUtils;

/**
 * 隐私政策对话框
 */
public class LoginAgreeDialog extends Dialog
        implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView agreeButton;
    public TextView agreeLabel;
    public TextView rejectButton;

    private boolean showDeny;
    private boolean canTouchOutside;

    private DismissListener listener = null;

    public LoginAgreeDialog(Context context, boolean showDeny, boolean canTouchOutSide) {
        super(context, R.style.dialog_loading_style);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutSide;
        LivingLog.logDebug("PrivatePolicyDialog", "showDeny:" + showDeny +
                ",canTouchOutSide:" + canTouchOutSide);
        // Outside touches cancel the dialog only when canTouchOutSide is true, and the cancel
        // listener below is attached only in that case.
        setCanceledOnTouchOutside(canTouchOutside);
        if (canTouchOutside) {
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LivingLog.logDebug("PrivatePolicyDialog", "onCancel");
                    // On cancel the listener hears onReject first, and the dismiss() call that
                    // follows adds onDismiss.
                    if (listener != null) {
                        listener.onReject();
                    }
                    dismiss();
                    EventManager.sendEvent("secret_popup_agree");
                }
            });
        }
        // Runs last because initViews reads showDeny, so the flags must already be stored; the
        // listener is still null at this point.
        initLayout();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        agreeButton = findViewById(R.id.dialog_close);
        agreeButton.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        titleView.setText(StringUtils.getString2(R.string.app_name));
        // 拼接协议文字，并为协议名称添加可点击的链接
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils
                .of(getContext().getString(R.string.has_read))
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
                        // Replaces the default link styling without calling super, so the names
                        // are drawn in text_url_color and are not underlined.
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
                }).build();
        // LinkMovementMethod routes taps to the ClickableSpans; without it the names would be
        // coloured but would not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so a tapped name shows no selection
        // background.
        contentView.setHighlightColor(0);
        contentView.setText(spannableStringBuilder);
        // Uses the same view id as agreeButton (dialog_close), so this sets the text of that same
        // button.
        agreeLabel = findViewById(R.id.dialog_close);
        agreeLabel.setText(StringUtils.getString2(R.string.beginning));
        rejectButton = findViewById(R.id.dialog_cla);
        rejectButton.setOnClickListener(this);
        // With showDeny false the reject button is removed from the layout, which leaves agree as
        // the only button.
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
        // Every close goes through here; onClick and the cancel handler call onAgree or onReject
        // before dismiss(), so onDismiss (always given null) arrives after the choice.
        if (listener != null) {
            listener.onDismiss(null);
        }
        if (contentView != null) {
            // Clearing the text drops the spannable and its click spans from the view before the
            // window closes.
            contentView.setText("");
        }
        super.dismiss();
    }

    /**
     * Left empty, so the back key neither cancels nor dismisses; only the buttons, or an outside
     * touch when enabled, close the dialog.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View v) {
        // The order is listener callback, then analytics event, then dismiss, so a listener sees
        // onAgree or onReject before onDismiss.
        int id = v.getId();
        if (id == R.id.dialog_close) {
            if (listener != null) {
                listener.onAgree();
            }
            EventManager.sendEvent("secret_popup_agree");
            dismiss();
        } else if (id == R.id.dialog_cla) {
            if (listener != null) {
                listener.onReject();
            }
            EventManager.sendEvent("secret_popup_reject");
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        EventManager.sendEvent("secret_popup_show");
    }

    public interface DismissListener {
        void onAgree();

        void onReject();

        void onDismiss(Object obj);
    }
}
