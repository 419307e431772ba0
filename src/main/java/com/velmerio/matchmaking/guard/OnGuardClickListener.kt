/*
 * Callback for a tap on a guard list entry, given that row's item.
 */
package com.velmerio.matchmaking.guard

import com.velmerio.matchmaking.guard.model.RankUserItemBean

interface OnGuardClickListener {
    fun onGuardClick(user: RankUserItemBean)
}
