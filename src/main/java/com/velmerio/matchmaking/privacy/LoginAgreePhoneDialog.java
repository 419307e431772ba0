/*
 * Shows a consent dialog that names a single agreement taken from a PhoneInfoBean. The name,
 * wrapped in 《》, is the only tappable span, and it opens the bean's URL in an in-app web page. The
 * constructor copies the name and URL into fields before inflating, because initViews reads them
 * while it builds the text. Choices reach DismissListener as onAgree or onReject, and each is
 * followed by onDismiss from the overridden dismiss, which also clears the text. The back key is
 * ignored, and show, agree and reject send analytics events.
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
import com.velmerio.matchmaking.login.PhoneInfoBean;
import com.velmerio.matchmaking.statistics.EventManager;
import com.velmerio.utils.JumpUtils;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.SpannableStringUtils;
import com.dalrivex.utils.StringUtils;

/**
 * 隐私政策对话框
 */
public class LoginAgreePhoneDialog extends Dialog
        implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView agreeButton;
    public TextView agreeLabel;
    public TextView rejectButton;

    private boolean showDeny;
    private boolean canTouchOutside;
    /**
     * Copied once at construction, so later changes to the bean do not reach the dialog.
     */
    private String protocolName, protocolUrl;

    private DismissListener listener = null;

    public LoginAgreePhoneDialog(PhoneInfoBean phoneInfoBean, Context context, boolean showDeny, boolean canTouchOutSide) {
        super(context, R.style.dialog_loading_style);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutSide;
        // Must run before initLayout below, because the link text is built from these two fields;
        // a null bean throws here.
        this.protocolName = phoneInfoBean.getProtocolName();
        this.protocolUrl = phoneInfoBean.getProtocolUrl();
        LivingLog.logDebug("PrivatePolicyDialog", "showDeny:" + showDeny +
                ",canTouchOutSide:" + canTouchOutSide);
        // Outside-touch cancelling and its listener are set up only when canTouchOutSide is true.
        setCanceledOnTouchOutside(canTouchOutside);
        if (canTouchOutside) {
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LivingLog.logDebug("PrivatePolicyDialog", "onCancel");
                    // A cancel is reported as onReject, and dismiss() then adds onDismiss.
                    if (listener != null) {
                        listener.onReject();
                    }
                    dismiss();
                    EventManager.sendEvent("secret_popup_agree");
                }
            });
        }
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
                .of(getContext().getString(R.string.has_read_phone))
                .setText("《" + protocolName + "》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner
                                .of(protocolUrl)
                                .setFullScreen(false)
                                .jump();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Sets the link colour without calling super, so the default underline is
                        // not applied.
                        ds.setColor(getContext().getResources().getColor(R.color.text_url_color));
                    }
                })
                .build();
        // The movement method makes the span respond to taps, and highlight colour 0 hides the tap
        // highlight.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(0);
        contentView.setText(spannableStringBuilder);
        agreeLabel = findViewById(R.id.dialog_close);
        // Uses the same dialog_close view as agreeButton, so this sets the text of the agree
        // button.
        agreeLabel.setText(StringUtils.getString2(R.string.beginning));
        rejectButton = findViewById(R.id.dialog_cla);
        rejectButton.setOnClickListener(this);
        // Hides the reject button completely when showDeny is false, so it also takes no layout
        // space.
        if (!showDeny) {
            rejectButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // onDismiss receives null and arrives after whichever choice callback the caller made
        // first; clearing the text drops the click span from the view.
        if (listener != null) {
            listener.onDismiss(null);
        }
        if (contentView != null) {
            contentView.setText("");
        }
        super.dismiss();
    }

    public void initLayout() {
        setContentView(R.layout.dialog_privacy);
        initViews();
    }

    /**
     * An empty body means the back key does nothing.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onClick(View v) {
        // Here the listener callback and the event come before dismiss, unlike the welcome
        // dialogs.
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
