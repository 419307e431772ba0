/*
 * Lets a host receive a new apply count or a refresh request.
 */
package com.velmerio.matchmaking.live.ui

interface LinkAppliesFragmentCallback {
    fun onApplyCountChanged(num: Int)
    fun onRefresh()
}
