/* Stand-in for com.aspsine.swipetoloadlayout.SwipeRefreshTrigger: told when the refresh starts. */
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
