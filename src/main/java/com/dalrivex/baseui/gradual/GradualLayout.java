/*
 * Frame that wraps a GradualRecycleView with a tappable new-item count badge and a retry view.
 * Callers report arriving items through addNewCount. While the list is not at its end, the count
 * adds up and shows in the badge, and the list's scroll-to-end callback zeroes and hides it once
 * the user reaches the end. Tapping the badge unblocks touch and jumps to the last item; tapping
 * retry calls the GradualListener and hides retry. While retry is shown the badge stays hidden,
 * and it returns when retry is dismissed with a count still pending.
 */
package com.dalrivex.baseui.gradual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivex.baseui.R;
import com.dalrivex.utils.StringUtils;

public class GradualLayout extends FrameLayout implements View.OnClickListener {

    private GradualRecycleView recyclerView = null;
    private GradualListener listener = null;

    private View linkedView = null;
    private int newCount = 0;
    private TextView countText = null;
    /**
     * Read once at construction and appended to the number, so a count of 3 shows as "3" followed
     * by this suffix.
     */
    private String countSuffix = StringUtils.getString2(R.string.gradual_new_count_suffix);
    private View retryView = null;
    private boolean retryShown = false;

    private GradualRecycleView.OnScrollToEndListener scrollToEndListener = new GradualRecycleView.OnScrollToEndListener() {
        @Override
        public void onScrollToEnd(boolean atEnd) {
            // Reaching the end counts as having seen the new items, so the count resets. Leaving
            // the end brings the badge back only if items are still pending.
            if (atEnd) {
                if (countText.getVisibility() != View.GONE) {
                    newCount = 0;
                    countText.setVisibility(View.GONE);
                }
            } else {
                if (newCount > 0 && countText.getVisibility() != View.VISIBLE) {
                    countText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public GradualLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GradualLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View.inflate(context, R.layout.view_gradual_layout, this);

        recyclerView = (GradualRecycleView) findViewById(R.id.gradual_recycler_view);
        recyclerView.setScrollToEndListener(scrollToEndListener);

        countText = (TextView) findViewById(R.id.tv_new_count);
        countText.setOnClickListener(this);

        retryView = (View) findViewById(R.id.view_retry);
        countText.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                    // Retry is hidden only when a listener handled the tap. With no listener set,
                    // the retry view stays up.
                    setRetryShown(false);
                }
            }
        });
    }

    /**
     * Returns true when no badge is needed: either the list is at its end and the count resets to
     * 0, or the running total is 0. Returns false while a count is pending. For example, when not
     * at the end with newCount 2, a count of 3 sets the text to 5 plus the suffix and returns
     * false. A negative count lowers the total.
     */
    public boolean addNewCount(int count) {
        if (recyclerView.isAtEnd()) {
            newCount = 0;
            countText.setVisibility(View.GONE);
        } else {
            newCount += count;
            if (newCount == 0) {
                countText.setVisibility(View.GONE);
            } else {
                String desc = newCount + countSuffix;
                countText.setText(desc);
                // The text updates even while retry is shown, so the badge already holds the right
                // number when setRetryShown(false) brings it back.
                if (!retryShown) {
                    countText.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }
        return true;
    }

    public boolean isAtEnd() {
        return recyclerView != null ? recyclerView.isAtEnd() : false;
    }

    public void scrollRecyclerTo(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setListener(GradualListener l) {
        this.listener = l;
    }

    public void setStackFromEnd(boolean fromEnd) {
        recyclerView.setStackFromEnd2(fromEnd);
    }

    /**
     * Returns the new retry visibility. Showing retry hides the badge but keeps newCount, so
     * hiding retry again can restore the badge.
     */
    public boolean setRetryShown(boolean isShown) {
        this.retryShown = isShown;
        if (this.retryShown) {
            countText.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            return true;
        } else {
            retryView.setVisibility(View.GONE);
            if (newCount > 0) {
                countText.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_new_count) {
            // setTouchBlocked(false) already marks the list at its end and scrolls to the last
            // item. The scroll below repeats this and assumes an adapter is set, because
            // getItemCount is called on it directly.
            recyclerView.setTouchBlocked(false);
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            newCount = 0;
            countText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (linkedView != null) {
            linkedView.setVisibility(visibility);
        }
    }
}
