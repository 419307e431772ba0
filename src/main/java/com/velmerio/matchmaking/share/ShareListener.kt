package com.velmerio.matchmaking.share

import com.dalrivex.lib.share.base.ShareCallBackListener

/**
 * Defaults shareType to the ordinal of WX, which is 0, so subclasses can override it.
 */
open class ShareListener : ShareCallBackListener {
    var shareType = WDShareType.WX.ordinal


}
