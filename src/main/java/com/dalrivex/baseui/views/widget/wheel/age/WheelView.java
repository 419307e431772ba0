/*
 * A picker view that copies its items into its own list, draws them as rows around a middle band
 * and moves them by touch. A drag feeds moveBy directly. On release the rows either fling through
 * an OverScroller or settle, and computeScroll feeds the scroller's movement back into moveBy
 * frame by frame. moveBy keeps currentItem and a pixel offset in step, and changeCurrent tells the
 * listener whenever the index changes.
 */
package com.dalrivex.baseui.views.widget.wheel.age;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical picker: the items scroll by drag or fling and the one that settles in the middle row
 * is the current item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final List<Object> items = new ArrayList<>();
    private int currentItem = 0;
    /**
     * Pixel shift of the rows from rest, kept within half a row by moveBy; a positive value moves
     * the rows down, toward earlier items.
     */
    private float offset = 0f;
    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * The scroller position already applied; it is reset to 0 before each fling or settle, since
     * both start their scroll at 0.
     */
    private int lastScrollY;
    private OnWheelChangedListener changedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One row is 44dp, which is 88px at density 2; the examples here use 88px.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0x1A000000);
        scroller = new OverScroller(context);
    }

    public List<?> getItems() {
        return items;
    }

    /**
     * Copies the items into the view's own list, stops any scroll and clamps the index. Example:
     * index 7 with 3 new items becomes 2, and an empty list gives 0.
     */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        offset = 0f;
        scroller.forceFinished(true);
        // Assigned directly rather than through changeCurrent, so clamping here doesn't call the
        // listener.
        if (currentItem >= items.size()) currentItem = Math.max(0, items.size() - 1);
        invalidate();
    }

    public void setItems(Object[] newItems) {
        setItems(newItems == null ? null : Arrays.asList(newItems));
    }

    public Object getItem(int index) {
        // An out-of-range index, including any index on an empty wheel, gives null.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) return;
        // Clamps into range: 10 on 4 items gives 3, and -1 gives 0. The listener hears of it only
        // if the index actually moves.
        int target = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0f;
        scroller.forceFinished(true);
        changeCurrent(target);
        invalidate();
    }

    /**
     * The current item as text, null when the wheel is empty.
     */
    public CharSequence getSelectedText() {
        Object item = getItem(currentItem);
        return item == null ? null : String.valueOf(item);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.changedListener = listener;
    }

    private void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index && changedListener != null) changedListener.onChanged(this, old, index);
    }

    protected int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding; through resolveSize an exact parent size, or a smaller
        // upper limit, takes precedence.
        int height = resolveSize(itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Rows drawn on each side of the middle, using integer division. A height of 440 with 88px
        // rows gives 5/2+1 = 3, so one extra row fills the edge while scrolling.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.size()) continue;
            float itemCenter = centerY + i * itemHeight + offset;
            // Normalised by half+0.5 rows. With half 3, a row two places away at rest gives
            // 176/308, about 0.57; drawItem receives it capped at 1.
            float distance = Math.abs(itemCenter - centerY) / (itemHeight * (half + 0.5f));
            // The middle row turns gray once it is half a row off centre, the same point at which
            // moveBy steps the index.
            textPaint.setColor(i == 0 && Math.abs(offset) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            drawItem(canvas, String.valueOf(items.get(index)), centerX, itemCenter, Math.min(1f, distance), textPaint);
        }
    }

    /**
     * Draws one row centred at (centerX, centerY); distance is 0 in the middle row and grows to 1 at
     * the edges.
     */
    protected void drawItem(Canvas canvas, String text, float centerX, float centerY, float distance, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs on
        // centerY.
        canvas.drawText(text, centerX, centerY - (fm.ascent + fm.descent) / 2f, paint);
    }

    /**
     * Moves the rows by dy pixels, stepping the current item as rows pass the middle, and stops at
     * the first and last item.
     */
    private void moveBy(float dy) {
        offset += dy;
        int index = currentItem;
        // Example: offset 0 and dy 100 give an offset of 100, which is past 44, so the index steps
        // back one and the offset becomes 12.
        while (offset > itemHeight / 2f && index > 0) {
            index--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && index < items.size() - 1) {
            index++;
            offset += itemHeight;
        }
        // At either end the offset is zeroed only in the outward direction, so the first and last
        // rows can't be dragged past the middle.
        if (index == 0 && offset > 0) offset = 0;
        if (index == items.size() - 1 && offset < 0) offset = 0;
        changeCurrent(index);
        invalidate();
    }

    private void settle() {
        lastScrollY = 0;
        // Scrolls by minus the offset over 200 ms; computeScroll applies that scroll through
        // moveBy, bringing the nearest row to the middle.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or settle that is still running.
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                // Below 300 px/s the release only settles. A fling is bounded by the whole list's
                // height in each direction (10 items give ±880px), and moveBy also stops it at the
                // ends.
                if (Math.abs(velocity) > 300) {
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * items.size(), itemHeight * items.size());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        int y = scroller.getCurrY();
        moveBy(y - lastScrollY);
        lastScrollY = y;
        // A fling can stop between rows; settle() then snaps the nearest row to the middle.
        if (scroller.isFinished()) {
            if (offset != 0f) settle();
        } else {
            postInvalidateOnAnimation();
        }
    }
}
