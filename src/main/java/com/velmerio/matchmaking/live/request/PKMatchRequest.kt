/*
 * Targets the pk/play path on anchorPkHost, the same host as the cancel request, with no
 * parameters and no response parsing of its own.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class PKMatchRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.anchorPkHost)

        builder.path("/xitang/pk/play")

        return builder
    }
}
