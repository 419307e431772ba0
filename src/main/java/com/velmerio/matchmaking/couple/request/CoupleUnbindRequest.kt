/*
 * Builds the HTTPS unbind endpoint on the configured API host with no query parameters; everything
 * else comes from CommonHttpRequest.
 */
package com.velmerio.matchmaking.couple.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class CoupleUnbindRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.apiHost).path("/v1/api/couple/unbind")
        return builder
    }
}
