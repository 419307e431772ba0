/*
 * Chat title bar that inflates its layout, caches its left, middle and right text and icon views,
 * and fixes the bar height at 50dp. Callers write text through setTitle with a POSITION, and fetch
 * the back view and the icons to attach their own handling.
 */
package com.velmerio.matchmaking.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.dalrivex.utils.DisplayUtils;

public class TitleBarLayout extends LinearLayout {

    private RelativeLayout rootLayout;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    private TextView leftText;
    private TextView rightText;
    private TextView middleText;
    private TextView subtitleText;
    private View dividerView;

    private ImageView leftIcon;
    private ImageView rightIcon;
    private UserLevelView levelView;

    private View backView;

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.liv_chat_c_title_bar_layout, this);
        rootLayout = findViewById(R.id.container_layout);
        leftContainer = findViewById(R.id.left_group);
        rightContainer = findViewById(R.id.right_group);

        leftText = findViewById(R.id.left_title);
        rightText = findViewById(R.id.right_title);
        middleText = findViewById(R.id.middle_title);
        subtitleText = findViewById(R.id.middle_subtitle);
        dividerView = findViewById(R.id.v_search_divider);

        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        levelView = findViewById(R.id.layout_lv);
        backView = findViewById(R.id.return_img);

        // The root container's height is overridden to 50dp converted to pixels; the cast requires
        // that container's parent in the inflated layout to be a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams fl = (LayoutParams) rootLayout.getLayoutParams();
        fl.height = DisplayUtils.dp2px(50);
        rootLayout.setLayoutParams(fl);

    }

    /**
     * Returns the view found under return_img so callers can attach their own back handling.
     */
    public View getBackView() {
        return backView;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setTitle(String title, POSITION position) {
        // A null position throws NullPointerException from the switch; each case writes only its
        // own text view and leaves the others unchanged.
        switch (position) {
            case LEFT:
                leftText.setText(title);
                break;
            case RIGHT:
                rightText.setText(title);
                break;
            case MIDDLE:
                middleText.setText(title);
                break;
        }
    }

    /**
     * Runs the same initView as the two-argument constructor, so the 50dp height applies whichever
     * constructor builds the view.
     */
    public TitleBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


}
