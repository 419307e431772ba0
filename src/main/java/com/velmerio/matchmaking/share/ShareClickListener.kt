/*
 * Callback through which ShareDialog reports the share target the user tapped.
 */
package com.velmerio.matchmaking.share

interface ShareClickListener {
    fun onShareClick(type: WDShareType)
}
