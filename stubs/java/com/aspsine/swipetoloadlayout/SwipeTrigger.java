/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeTrigger: the refresh header hears each stage of
 * a pull (prepare, move, release, complete, reset).
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
