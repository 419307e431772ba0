/*
 * Called by WheelView after it stores a different current index; an unchanged index isn't
 * reported.
 */
package com.dalrivex.baseui.views.widget.wheel.age;

/**
 * Told when the wheel's current item moves from oldIndex to newIndex.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
