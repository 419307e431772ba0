/*
 * Vertical RecyclerView stacked from the end that tracks whether the user is at the bottom and can
 * block drag scrolling. Its scroll listener sets atEnd when the content reaches the bottom and
 * reports this to an OnScrollToEndListener. setTouchBlocked swallows move events while blocked; on
 * unblocking, it marks the list at its end and jumps to the last item. dispatchTouchEvent also
 * stops parent views from intercepting touches during a gesture.
 */
package com.dalrivex.baseui.gradual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivex.utils.DisplayUtils;

public class GradualRecycleView extends RecyclerView {

    private CustomLinearManager layoutManager;

    private boolean touchBlocked = false;
    /**
     * Negative threshold of minus 4 dp. If 4 dp is 12 px, an upward scroll with dy of -20 clears
     * atEnd, while dy of -5 leaves it unchanged.
     */
    private int loadOffset;
    private OnScrollToEndListener scrollToEndListener;
    private boolean atEnd = false;
    private boolean pendingScrollToTop = false;

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While touch is blocked, the list is never treated as being at its end, whatever its
            // scroll position.
            if (touchBlocked) {
                atEnd = false;
                if (pendingScrollToTop) {
                    scrollToPosition(0);
                }
            } else if (isAtBottom(recyclerView)) {
                atEnd = true;
                if (scrollToEndListener != null) {
                    scrollToEndListener.onScrollToEnd(true);
                }
            } else if (dy < loadOffset){
                atEnd = false;
            }
        }
    };

    public GradualRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public GradualRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        layoutManager = new CustomLinearManager(getContext());
        // Stacking from the end keeps short content anchored at the bottom; setStackFromEnd2 can
        // change this later.
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        loadOffset = -DisplayUtils.dp2px(4);
        setItemAnimator(new NoAlphaItemAnimator());
        // Removing the listener before adding it keeps it from being registered twice.
        removeOnScrollListener(scrollListener);
        addOnScrollListener(scrollListener);
        // The flag starts as true. scrollToEndListener is still null during construction, so no
        // callback fires here.
        setAtEndAndNotify();
    }

    private void setAtEndAndNotify() {
        setAtEnd(true);
        if (scrollToEndListener != null) {
            scrollToEndListener.onScrollToEnd(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from parents on down and move and releases it on up and
                // cancel, so enclosing scrolling containers do not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // 阻断滑动事件
                if (touchBlocked) {
                    // Returning true consumes the move without passing it to RecyclerView, so no
                    // drag scroll happens. Down and up events still reach it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }

    public boolean isAtEnd() {
        return atEnd;
    }

    protected boolean isAtBottom(RecyclerView rv) {
        if (rv == null) {
            return false;
        }

        int offset = rv.computeVerticalScrollOffset();
        int extent = rv.computeVerticalScrollExtent();
        int range = rv.computeVerticalScrollRange();
        // The list counts as at the bottom when the visible extent plus the offset covers the
        // range. For example, with range 1000 and extent 400, an offset of 600 or more counts. A
        // list shorter than the view always counts as at the bottom.
        return extent + offset >= range;
    }

    public void setAtEnd(boolean atEnd) {
        this.atEnd = atEnd;
    }

    public void setScrollToEndListener(OnScrollToEndListener scrollToEndListener) {
        this.scrollToEndListener = scrollToEndListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = super.onInterceptTouchEvent(ev);
        return ret;
    }

    public interface OnScrollToEndListener {
        void onScrollToEnd(boolean atEnd);
    }

    /**
     * Blocking tells the listener the list is at its end, which clears any pending badge count.
     * Unblocking sets atEnd, notifies the listener and jumps to the last adapter item.
     */
    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
        if (touchBlocked) {
            pendingScrollToTop = false;
            if (scrollToEndListener != null) {
                scrollToEndListener.onScrollToEnd(true);
            }
        } else {
            pendingScrollToTop = false;
            setAtEndAndNotify();
            Adapter adapter = getAdapter();
            if (adapter != null) {
                scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    public void setStackFromEnd2(boolean fromEnd) {
        layoutManager.setStackFromEnd(fromEnd);
    }
}
