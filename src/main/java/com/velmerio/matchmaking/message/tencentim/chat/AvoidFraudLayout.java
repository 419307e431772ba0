/*
 * Linear layout that inflates the anti-fraud notice into itself and keeps its title and content
 * text views. Both constructors inflate it the same way.
 */
package com.velmerio.matchmaking.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

public class AvoidFraudLayout extends LinearLayout {

    private TextView titleText;
    private TextView contentText;

    public AvoidFraudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root makes the text views children of this layout, which
        // findViewById then finds.
        View.inflate(getContext(), R.layout.liv_chat_avoid_fraud_layout, this);
        titleText = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content_text);
    }

    public AvoidFraudLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
