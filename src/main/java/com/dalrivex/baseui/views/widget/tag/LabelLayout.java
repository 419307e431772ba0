/*
 * Lays children out in rows that wrap when the next child would not fit the width. onMeasure
 * measures every child and totals row widths and heights to size itself. onLayout then regroups
 * the children into rows against the final width, caching each row and its height in the two
 * lists, and places the rows top to bottom. Both passes count a child's margins as part of its
 * size, so every child must carry MarginLayoutParams.
 */
package com.dalrivex.baseui.views.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalrivex.utils.LivingLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持自动换行的ViewGroup
 */

public class LabelLayout extends ViewGroup {

    /**
     * Rebuilt from scratch in every onLayout call and only read within it.
     */
    private List<List<View>> rows = new ArrayList<>();// 所有行
    private List<Integer> rowHeights = new ArrayList<>();// 各行高度缓存

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children inflated from XML MarginLayoutParams, which both measure and layout cast
        // to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int parentWidth = getWidth();
        List<View> row = new ArrayList<>();
        int usedWidth = 0;
        int lineHeight = 0;
        int childNum = getChildCount();
        for (int i = 0; i < childNum; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // Wraps when the child plus its margins would pass the width. With parentWidth 300 and
            // usedWidth 250, a 40px child with 8px of margins needs 298 and stays, while a 60px
            // one needs 318 and starts a new row. If the first child alone is too wide, an empty
            // row of height 0 is recorded before it.
            if (usedWidth + childWidth + mlp.leftMargin + mlp.rightMargin -
                    parentWidth > 0) {
                rowHeights.add(lineHeight);
                rows.add(row);
                usedWidth = 0;
                lineHeight = childHeight + mlp.topMargin + mlp.bottomMargin;
                row = new ArrayList<>();
            }
            usedWidth += childWidth + mlp.leftMargin + mlp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + mlp.topMargin + mlp.bottomMargin);
            row.add(childView);
        }

        // Closes the last row; with no children this records one empty row of height 0.
        rowHeights.add(lineHeight);
        rows.add(row);

        int lineNums = rows.size();
        int curTop = 0;
        for (int lineNum = 0; lineNum < lineNums; lineNum++) {
            int sumLeft = 0;
            row = rows.get(lineNum);
            lineHeight = rowHeights.get(lineNum);
            int rowChildNum = row.size();
            for (int i = 0; i < rowChildNum; i++) {
                View childView = row.get(i);
                // GONE children were still counted in the row grouping above by their measured
                // width, but they are not positioned and do not advance sumLeft.
                if (childView.getVisibility() != View.GONE) {
                    MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();
                    int cl = sumLeft + mlp.leftMargin;
                    int ct = curTop + mlp.topMargin;
                    int cr = cl + childView.getMeasuredWidth();
                    int cb = ct + childView.getMeasuredHeight();
                    childView.layout(cl, ct, cr, cb);
                    sumLeft += childView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
                }
            }
            curTop += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childNum = getChildCount();
        // Only used for the log line below.
        int row = 1;
        int lineWidth = 0;
        int lineHeight = 0;
        int childWidth = 0;
        int childHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < childNum; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

            // With widthSize 300 and three children of 120px including margins, lineWidth goes
            // 120, then 240, then 360 > 300 starts row 2, adding the first row's height to height
            // and 240 to the width candidate.
            if (lineWidth + childWidth > widthSize) {
                ++row;
                height += lineHeight;
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last row never reaches the wrap branch, so its width is folded in here; its
            // height is added after the loop.
            if (i == childNum - 1) {
                width = Math.max(lineWidth, width);
            }
        }

        LivingLog.logInfo("labellayout", "row :" + row);

        // Under EXACTLY the offered width is kept; otherwise the widest row is reported.
        int lastWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        // Height is the sum of the row heights, each the tallest child with margins in its row.
        int lastHeight = height + lineHeight;

        setMeasuredDimension(lastWidth, lastHeight);
    }
}
