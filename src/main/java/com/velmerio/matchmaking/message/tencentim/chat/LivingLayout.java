/*
 * Relative layout that inflates liv_chat_living_layout into itself and caches its top title view;
 * both constructors inflate it identically.
 */
package com.velmerio.matchmaking.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

public class LivingLayout extends RelativeLayout {

    private TextView titleText;

    public LivingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.liv_chat_living_layout, this);
        titleText = findViewById(R.id.top_title_text);
    }

    public LivingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
