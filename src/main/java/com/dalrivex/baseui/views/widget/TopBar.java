/*
 * A ConstraintLayout title bar whose back button comes from the inflated top_bar layout, while the
 * title and right-side text views are created in code on first use. Setters that show content call
 * initTitleView or initRightTextView first, so they always have a view to write to. Listener
 * setters and getTitle do not create views, so until content has been set they do nothing or
 * return an empty string. The views built later constrain themselves to this layout's own id, read
 * when they are created.
 */
package com.dalrivex.baseui.views.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.dalrivex.baseui.R;
import com.dalrivex.utils.DisplayUtils;

public class TopBar extends ConstraintLayout {

    /**
     * Looked up from the inflated layout in initView; the null checks below only guard against
     * that lookup finding nothing.
     */
    private TextView backButton;
    /**
     * Both stay null until a setter that shows content creates them; once created they are reused,
     * never replaced.
     */
    private TextView rightTextView;
    private TextView titleView;

    public TopBar(@NonNull Context context) {
        this(context, null);
    }

    public TopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the right view once: 14sp, at most 300dp wide, pinned to the right edge with a 16dp
     * margin, and centered vertically by constraining both its top and its bottom to this layout.
     */
    private void initRightTextView() {
        if (rightTextView == null) {
            // Read at call time, so this layout's id must already be set when the first right-side
            // setter runs.
            int rootId = this.getId();
            rightTextView = new TextView(getContext());
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rightTextView.setMaxWidth(DisplayUtils.dp2px(300));
            rightTextView.setId(ViewCompat.generateViewId());
            ConstraintLayout.LayoutParams lp1 = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.rightToRight = rootId;
            lp1.topToTop = rootId;
            lp1.bottomToBottom = rootId;
            lp1.rightMargin = DisplayUtils.dp2px(16);
            addView(rightTextView, lp1);
        }
    }

    private void initTitleView() {
        if (titleView == null) {
            int rootId = this.getId();
            titleView = new TextView(getContext());
            titleView.setTextColor(getContext().getResources().getColor(R.color.top_bar_title_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setMaxWidth(DisplayUtils.dp2px(300));
            titleView.setCompoundDrawablePadding(DisplayUtils.dp2px(5));
            titleView.setId(ViewCompat.generateViewId());
            ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Constraining both left and right, and both top and bottom, to this layout centers
            // the title in both directions.
            lp2.leftToLeft = rootId;
            lp2.rightToRight = rootId;
            lp2.topToTop = rootId;
            lp2.bottomToBottom = rootId;
            addView(titleView, lp2);
        }
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become direct children of this bar, which
        // lets findViewById find the back button right after.
        LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
        backButton = findViewById(R.id.top_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The default back action finishes the screen only when the view's context is
                // itself an Activity; with any other context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

    }

    /**
     * Returns an empty string until setTitle or setTitleWithIcon has created the title view.
     */
    public String getTitle() {
        if (titleView != null) {
            return titleView.getText().toString();
        }

        return "";
    }

    public void hideBackButton() {
        if (backButton != null) {
            backButton.setVisibility(GONE);
        }
    }

    /**
     * Replaces the default finish-on-click behavior set in initView.
     */
    public void setBackButtonClickListener(View.OnClickListener onClickListener) {
        if (backButton != null) {
            backButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * The drawable goes in the start slot, so in right-to-left layouts it appears on the right;
     * the zeros clear the other slots.
     */
    public void setBackButtonIcon(int id) {
        if (backButton != null) {
            backButton.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0);
        }
    }

    /**
     * Has no effect unless a right-side setter has already run, so call it after setRightText,
     * setRightIcon or setRightIconOnly.
     */
    public void setRightTextClickListener(View.OnClickListener onClickListener) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(onClickListener);
        }
    }

    public void setRightIconOnly(int id) {
        initRightTextView();
        // Puts the icon in the end slot and clears the text, leaving only the icon.
        rightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0);
        rightTextView.setText("");
    }

    public void setRightText(int id) {
        initRightTextView();
        // Applies the fixed top_bar_right_text_color every time, overriding any color set earlier
        // by setRightTextWithColor.
        rightTextView.setTextColor(getContext().getResources().getColor(R.color.top_bar_right_text_color));
        rightTextView.setText(id);
    }

    public void setRightText(String text) {
        initRightTextView();
        rightTextView.setTextColor(getContext().getResources().getColor(R.color.top_bar_right_text_color));
        rightTextView.setText(text);
    }

    public void setRightTextWithColor(int id, int color) {
        initRightTextView();
        // color is a color resource id, resolved here, not a packed ARGB value.
        rightTextView.setTextColor(getContext().getResources().getColor(color));
        rightTextView.setText(id);
    }

    public void setRightIcon(int id) {
        initRightTextView();
        // Only sets the end icon; any existing text and color are kept, so text and icon can show
        // together.
        rightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0);
    }

    public void setTitle(int id) {
        initTitleView();
        titleView.setText(id);
    }

    public void setTitle(String text) {
        initTitleView();
        titleView.setText(text);
    }

    /**
     * No effect until a title has been set, for the same reason as the right-text listener.
     */
    public void setTitleClickListener(View.OnClickListener onClickListener) {
        if (titleView != null) {
            titleView.setOnClickListener(onClickListener);
        }
    }

    public void setTitleWithIcon(int id, int iconId) {
        initTitleView();
        titleView.setText(id);
        // The icon sits at the end of the text, separated by the 5dp drawable padding set in
        // initTitleView.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconId, 0);
    }

}
