/*
 * Share SDK callback adapter; subclasses override onShareSuccess, which does nothing here.
 */
package com.velmerio.matchmaking.share

import com.dalrivex.lib.share.base.ShareCallBackListener
import com.dalrivex.lib.share.base.ShareResult

open class ShareListener : ShareCallBackListener {
    var shareType = WDShareType.WX.ordinal

    /** Result code 0 is a successful share (see ShareResult). */
    override fun onResult(result: ShareResult?) {
        if (result?.resultCode == 0) {
            onShareSuccess(result)
        }
    }

    /**
     * A -2 result, as ShareUtil sends when sharing is unavailable, never reaches this hook.
     */
    open fun onShareSuccess(ret: ShareResult?) {
    }


}
