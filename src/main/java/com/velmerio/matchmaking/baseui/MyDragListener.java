/*
 * DOWN saves the finger's raw position and the view's position. MOVE adds the finger's travel to
 * the saved view position once it passes the touch slop, clamped to the rect. UP or CANCEL ends a
 * drag, optionally animating the view to an edge, or else counts a plain UP as a click. The
 * gesture state sits in fields reset on each DOWN, so one listener serves one view.
 */
package com.velmerio.matchmaking.baseui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a floating view be dragged with the finger inside a rectangle (in its parent's
 * coordinates); a touch that doesn't move is a click. Optionally the view is pulled to the nearer
 * side when let go.
 */
public class MyDragListener implements View.OnTouchListener {

    public interface OnDragTouchCallback {
        void onDragStart();

        void onDragEnd();
    }

    private final View view;
    private OnDragTouchCallback callback;
    private Rect dragRect;
    private boolean dragEnabled = true;
    private boolean horizontalDragEnabled = true;
    private boolean verticalDragEnabled = true;
    private boolean autoPullToBorder = false;
    private float downRawX;
    private float downRawY;
    private float downViewX;
    private float downViewY;
    private boolean dragging;

    public MyDragListener(View view) {
        this.view = view;
    }

    public void setOnDragTouchCallback(OnDragTouchCallback callback) {
        this.callback = callback;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setHorizontalDragEnabled(boolean enabled) {
        this.horizontalDragEnabled = enabled;
    }

    public void setVerticalDragEnabled(boolean enabled) {
        this.verticalDragEnabled = enabled;
    }

    public void setAutoPullToBorder(boolean autoPull) {
        this.autoPullToBorder = autoPull;
    }

    public void setDragRect(Rect dragRect) {
        this.dragRect = dragRect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while disabled lets the view handle touches itself, clicks included.
        if (!dragEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downViewX = view.getX();
                downViewY = view.getY();
                dragging = false;
                // Returning true on DOWN is needed to receive the MOVE and UP events of the same
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-relative ones would shift with it. A disabled axis keeps a zero delta, so
                // the view stays on that line.
                float dx = horizontalDragEnabled ? event.getRawX() - downRawX : 0;
                float dy = verticalDragEnabled ? event.getRawY() - downRawY : 0;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // A drag starts only past the system touch slop. Example with a slop of 8: a move
                // of (5, 5) is about 7.1 away and stays a possible click, while (6, 6) is about
                // 8.5 away and starts the drag.
                if (!dragging && Math.hypot(dx, dy) > slop) {
                    dragging = true;
                    if (callback != null) {
                        callback.onDragStart();
                    }
                }
                if (dragging) {
                    // Offsets are added to the position saved at DOWN rather than the current one,
                    // so the view stays exactly under the finger's travel.
                    view.setX(clampX(downViewX + dx));
                    view.setY(clampY(downViewY + dy));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (autoPullToBorder && dragRect != null) {
                        float center = view.getX() + view.getWidth() / 2f;
                        // The nearer side is picked by the view's centre. In a rect from 0 to
                        // 1080, a 200-wide view at x 300 has its centre at 400, left of 540, so it
                        // goes to 0; at x 700 (centre 800) it goes to 880.
                        float toX = center < dragRect.centerX() ? dragRect.left : dragRect.right - view.getWidth();
                        view.animate().x(toX).setDuration(200).start();
                    }
                    if (callback != null) {
                        callback.onDragEnd();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            default:
                // Other actions, such as a second finger going down, are not consumed.
                return false;
        }
    }

    private float clampX(float x) {
        if (dragRect == null) {
            return x;
        }
        // right minus width keeps the whole view inside: with right at 1080 and width 200, x 1000
        // becomes 880, and an x below left becomes left.
        return Math.max(dragRect.left, Math.min(x, dragRect.right - view.getWidth()));
    }

    private float clampY(float y) {
        if (dragRect == null) {
            return y;
        }
        // The same bound vertically: top at the least, and bottom minus the view's height at the
        // most.
        return Math.max(dragRect.top, Math.min(y, dragRect.bottom - view.getHeight()));
    }
}
