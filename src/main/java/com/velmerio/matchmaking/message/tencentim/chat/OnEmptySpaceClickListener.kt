/*
 * No-argument callback that MessageRecyclerView calls when a press starts.
 */
package com.velmerio.matchmaking.message.tencentim.chat

interface OnEmptySpaceClickListener {
    fun onClick()
}
