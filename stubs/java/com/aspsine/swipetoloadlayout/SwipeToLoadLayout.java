/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (only on JitPack, not served).
 * A working pull-to-refresh container: the child that is a SwipeRefreshTrigger is the header,
 * the other child is the scrolling target. Pulling the target down past the header's height and
 * letting go starts a refresh (the header and the OnRefreshListener are told); setRefreshing
 * starts or ends one from code. Only the members the app calls.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private View header;
    private View target;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    /** A started refresh whose listener has not been told yet; ending it then is ignored. */
    private boolean starting;
    private int offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Picks the header by type and the first other child as target, ignoring any further
        // children; the library instead finds them by the ids swipe_refresh_header and
        // swipe_target and throws when given more than three children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof SwipeRefreshTrigger) {
                header = child;
            } else if (target == null) {
                target = child;
            }
        }
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (header != null) {
            int h = header.getMeasuredHeight();
            header.layout(left, top + offset - h, left + header.getMeasuredWidth(), top + offset);
        }
        if (target != null) {
            target.layout(left, top + offset, left + target.getMeasuredWidth(), top + offset + target.getMeasuredHeight());
        }
    }

    private int triggerHeight() {
        int h = header == null ? 0 : header.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(int newOffset, boolean automatic) {
        // Sets the offset at once, where the library scrolls there over a configurable duration.
        offset = Math.max(0, newOffset);
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (header instanceof SwipeTrigger) {
            ((SwipeTrigger) header).onMove(offset, false, automatic);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !target.canScrollVertically(-1)) {
                    dragging = true;
                    lastY = ev.getY();
                    if (header instanceof SwipeTrigger) {
                        ((SwipeTrigger) header).onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && refreshEnabled && !refreshing;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + (int) ((ev.getY() - lastY) / 2), false);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (header instanceof SwipeTrigger) {
                    ((SwipeTrigger) header).onRelease();
                }
                if (offset >= triggerHeight()) {
                    startRefresh(false);
                } else {
                    moveTo(0, false);
                    if (header instanceof SwipeTrigger) {
                        ((SwipeTrigger) header).onReset();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean automatic) {
        refreshing = true;
        starting = true;
        moveTo(triggerHeight(), automatic);
        if (header instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) header).onRefresh();
        }
        // Told after the current call returns, as a pull's animation would, so a listener set
        // right after setRefreshing(true) still hears it, and a setRefreshing(false) before then
        // does not cancel it.
        post(new Runnable() {
            @Override
            public void run() {
                starting = false;
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /** Starts a refresh (telling the header and the listener) or ends the current one. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!this.refreshing && refreshEnabled) {
                if (header instanceof SwipeTrigger) {
                    ((SwipeTrigger) header).onPrepare();
                }
                startRefresh(true);
            }
            return;
        }
        if (this.refreshing && !starting) {
            this.refreshing = false;
            if (header instanceof SwipeTrigger) {
                ((SwipeTrigger) header).onComplete();
            }
            moveTo(0, true);
            if (header instanceof SwipeTrigger) {
                ((SwipeTrigger) header).onReset();
            }
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Load-more at the bottom; nothing in the app turns it on. */
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }
}
