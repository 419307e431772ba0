/*
 * ViewFlipper that marks the shown child through the view's selected state. showNext clears the
 * mark on the outgoing child and sets it on the incoming one after a delay, and selectChild moves
 * it between children. startFlipping may be called from any thread; off the main thread it posts
 * itself again through a main-looper WeakHandler.
 */
package com.velmerio.matchmaking.switcher;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.dalrivex.base.WeakHandler;
import com.dalrivex.baseui.R;

public class MixViewSwitcher extends ViewFlipper implements WeakHandler.IHandler {

    private int inAnimationRes = R.anim.switcher_in;
    private int outAnimationRes = R.anim.switcher_out;

    public MixViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimations(context);
    }

    private void initAnimations(Context context) {
        setInAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), inAnimationRes));
        setOutAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), outAnimationRes));
    }

    /**
     * Only swaps the selected flags; the displayed child does not change. Nothing happens when the
     * index is out of range, since getChildAt then returns null, or when it names the current
     * child.
     */
    public void selectChild(int index) {
        View cur = getCurrentView();
        View selectedOne = getChildAt(index);
        if (cur != null && selectedOne != null && cur != selectedOne) {
            cur.setSelected(false);
            selectedOne.setSelected(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any Throwable from the superclass detach is printed and swallowed, so it does not
        // propagate to the caller.
        try {
            super.onDetachedFromWindow();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void showNext() {
        View cur = getCurrentView();
        if (cur != null) {
            cur.setSelected(false);
        }
        super.showNext();
        final View curAfter = getCurrentView();
        if (curAfter != null) {
            // Selection is applied 800 ms later through the new child's message queue, not at
            // once.
            curAfter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    curAfter.setSelected(true);
                }
            }, 800);

        }
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private WeakHandler handler = new WeakHandler(this, Looper.getMainLooper());

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void startFlipping() {
        // If already flipping, nothing happens. With more than one child, normal flipping starts.
        // With zero or one child there is no flipping, but the only child is marked selected, as
        // it would be after a flip.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (isFlipping()) {

            } else if (getChildCount() > 1) {
                super.startFlipping();
            } else {
                final View cur = getCurrentView();
                if (cur != null) {
                    cur.setSelected(true);
                }
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MixViewSwitcher.this.startFlipping();
                }
            });
        }

    }
}
