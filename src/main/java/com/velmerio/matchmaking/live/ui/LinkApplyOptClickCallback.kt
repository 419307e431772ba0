/*
 * Reports an accept or reject choice on an apply item, which may be null.
 */
package com.velmerio.matchmaking.live.ui

import com.velmerio.matchmaking.live.model.LinkAppliesItemBean

interface LinkApplyOptClickCallback {
    fun onApplyOptClick(itemBean: LinkAppliesItemBean?, accept: Boolean)
}
