/*
 * Callback the gradual layout invokes when its retry view is tapped.
 */
package com.dalrivex.baseui.gradual;

public interface GradualListener {
    /**
     * 点击重试按钮时回调
     */
    void onRetry();
}
