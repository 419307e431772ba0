/*
 * Callback through which ProomApplyDialog hands over the seat and video choice.
 */
package com.velmerio.matchmaking.proom.watch.ui

interface ProomApplyListener {
    // 申请上麦
    fun onApply(seadId: Int?, videoOpen: Boolean)
}
