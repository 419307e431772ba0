/*
 * Abstract LinearLayout base for pull-to-refresh headers. It holds a refresh-state field that
 * starts at NORMAL, typed by a nested five-value enum, plus protected fields that subclasses can
 * read. Both constructors pass their arguments straight to LinearLayout.
 */
package com.dalrivex.baseui.feed.stagged.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsRefreshHeader extends LinearLayout {
    protected final int animDuration = 300;

    /**
     * 下拉刷新的状态
     */
    protected State state = State.NORMAL;
    private int offset = 0;

    /**
     * 下拉刷新状态
     */
    protected enum State {
        /**
         * 初始状态
         */
        NORMAL,
        /**
         * 超过指定高度，下拉放开可刷新的状态
         */
        READY,
        /**
         * 正在刷新
         */
        REFRESH,
        /**
         * 刷新成功
         */
        SUCCESS,
        /**
         * 刷新失败
         */
        FAILED
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int pointerId = -1;
    protected long lastUpdateTime = 0;
}
