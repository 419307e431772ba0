/*
 * Linear layout that inflates the add-friend chat banner into itself and caches its title and
 * subtitle text views. Both constructors run the same inflation.
 */
package com.velmerio.matchmaking.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

public class AddFriendLayout extends LinearLayout {

    private TextView titleText;
    private TextView subtitleText;

    public AddFriendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated views as children, so the findViewById calls
        // below can reach them.
        View.inflate(getContext(), R.layout.liv_chat_add_friend_layout, this);
        titleText = findViewById(R.id.top_title_text);
        subtitleText = findViewById(R.id.top_subtitle_text);
    }

    public AddFriendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
