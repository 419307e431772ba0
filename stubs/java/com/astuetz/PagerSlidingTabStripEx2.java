/*
 * Stand-in for com.astuetz.PagerSlidingTabStripEx2, the app's fork of PagerSlidingTabStrip that
 * is driven by a listener instead of a ViewPager (no published artifact). A working tab strip:
 * the listener gives the tab count, titles and the current tab; a click is reported to the
 * listener, and selectTab moves the indicator. Only the members the app calls.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStripEx2 extends HorizontalScrollView {

    /** Supplies the tabs and hears tab clicks; the app's lists give count and titles only. */
    public interface OnPagerTabListener {
        int getCount();

        String getPageTitle(int position);

        default void onTabSelected(int position) {
        }

        default int getCurrentTab() {
            return 0;
        }
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPagerTabListener listener;
    private int tabBackgroundResId;
    private int tabPadding;
    private int dividerPosition = -1;
    private boolean shouldExpand;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private int currentTab = -1;

    public PagerSlidingTabStripEx2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabPadding = dp(12);
        indicatorPaint.setColor(0xFFFF4D6A);
        dividerPaint.setColor(0x33FFFFFF);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the tabs from the listener; the current tab is the listener's getCurrentTab(). */
    public void setOnPagerTabListener(OnPagerTabListener listener) {
        this.listener = listener;
        tabsContainer.removeAllViews();
        if (listener == null) {
            return;
        }
        for (int i = 0; i < listener.getCount(); i++) {
            addTab(i, listener.getPageTitle(i));
        }
        currentTab = listener.getCurrentTab();
        updateTabStates();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Marks the tab at position as current and scrolls it into view. */
    public void selectTab(int position) {
        currentTab = position;
        updateTabStates();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    private void updateTabStates() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0) {
                child.setBackgroundResource(tabBackgroundResId);
            }
            child.setPadding(tabPadding, 0, tabPadding, 0);
            child.setSelected(i == currentTab);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface, typefaceStyle);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.width = shouldExpand ? 0 : LayoutParams.WRAP_CONTENT;
            lp.weight = shouldExpand ? 1.0f : 0f;
            child.setLayoutParams(lp);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        View divided = tabsContainer.getChildAt(dividerPosition);
        if (divided != null) {
            float x = divided.getRight();
            canvas.drawRect(x - dp(0.5f), height / 4f, x + dp(0.5f), height * 3 / 4f, dividerPaint);
        }
        View current = tabsContainer.getChildAt(currentTab);
        if (current != null) {
            canvas.drawRect(current.getLeft() + tabPadding, height - dp(2), current.getRight() - tabPadding,
                    height, indicatorPaint);
        }
    }

    /** Background resource of every tab (drawn with the tab's selected state). */
    public void setTabBackground(int resId) {
        tabBackgroundResId = resId;
        updateTabStates();
    }

    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
        updateTabStates();
    }

    /** Draws a divider after the tab at this position; -1 draws none. */
    public void setDividerPosition(int position) {
        dividerPosition = position;
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStates();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStates();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
