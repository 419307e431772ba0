/*
 * Click listener that forwards a click to onSingleClick only when more than minClickInterval
 * milliseconds, 1000 by default, have passed since the last forwarded one.
 */
package com.velmerio.matchmaking.baseui;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long minClickInterval = 1000;
    private long lastClickTime = 0;

    public NoDoubleClickListener() {
    }

    public NoDoubleClickListener(long minClickInterval) {
        this.minClickInterval = minClickInterval;
    }

    @Override
    public void onClick(View v) {
        final long currentTime = System.currentTimeMillis();
        // The first click always passes because lastClickTime starts at 0, and a click exactly one
        // interval later is dropped.
        if (currentTime - lastClickTime > minClickInterval) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
    public abstract void onSingleClick(View v);
}
