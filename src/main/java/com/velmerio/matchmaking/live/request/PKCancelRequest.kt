/*
 * Targets the pk/cancel path on anchorPkHost rather than apiHost, and adds no parameters and no
 * parsing override.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class PKCancelRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.anchorPkHost)

        builder.path("/xitang/pk/cancel")

        return builder
    }
}
