/*
 * Base view for the full input bar. It inflates chat_input_layout into itself, binds the bar's
 * widgets into protected fields and then calls the subclass's initListeners. Both constructors run
 * initViews, so subclass listeners are wired before any subclass field initializer runs.
 */
package com.velmerio.matchmaking.message.tencentim.chat.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.model.ChatInfo2;

abstract class InputLayoutUI extends LinearLayout {
    protected Object moreInputEvent;
    protected TIMMentionEditText inputEditText;
    protected ImageView voiceSwitch;
    protected ImageView faceButton;
    protected View moreButton;
    protected View extraButton;
    protected TextView sendButton;
    protected View moreContainer;
    protected FragmentActivity activity;
    protected View bottomView;
    protected View shadowView;
    protected ChatInfo2 chatInfo;

    public void setChatInfo(ChatInfo2 chatInfo) {
        this.chatInfo = chatInfo;
    }

    public EditText getEditText() {
        return inputEditText;
    }

    public InputLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public InputLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The view must be created with a FragmentActivity context; any other context fails this
        // cast.
        activity = (FragmentActivity) getContext();
        inflate(activity, R.layout.chat_input_layout, this);

        moreContainer = findViewById(R.id.more_group_container);
        shadowView = findViewById(R.id.shadow_view);
        bottomView = findViewById(R.id.bottom_view);
        extraButton = findViewById(R.id.extra_bnt);
        sendButton = findViewById(R.id.sendButton);
        voiceSwitch = findViewById(R.id.voice_input_switch);
        faceButton = findViewById(R.id.face_btn);
        moreButton = findViewById(R.id.more_btn);
        inputEditText = findViewById(R.id.chat_message_input);

        // Called last, so every field above is bound before the subclass uses it.
        initListeners();
    }

    protected abstract void initListeners();
}
