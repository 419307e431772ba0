/*
 * Lets the host supply the bubble anchor and veto showing a bubble.
 */
package com.velmerio.matchmaking.watch.popup

import android.view.View

interface WatchBubbleListener {

    /**
     * 气泡显示的位置
     */
    fun getAnchorView():View?

    /**
     * 是否允许显示气泡提示
     */
    fun canShowBubble():Boolean
}
