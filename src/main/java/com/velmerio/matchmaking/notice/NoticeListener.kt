/*
 * Callbacks from a notice view; onResult reports whether its image loaded.
 */
package com.velmerio.matchmaking.notice

interface NoticeListener {
    fun onDetachedFromWindow()
    fun onResult(success: Boolean)
    fun onDismiss()
}
