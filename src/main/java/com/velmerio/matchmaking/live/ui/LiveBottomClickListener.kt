/*
 * No-argument callback that LiveBottomManager invokes after every tap on its wanfaView.
 */
package com.velmerio.matchmaking.live.ui

interface LiveBottomClickListener {
    fun onClick()
}
