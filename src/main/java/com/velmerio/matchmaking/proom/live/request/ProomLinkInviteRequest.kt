/*
 * Targets the invite endpoint under link_7 with a query-free URL; processUrl returns the caller's
 * map as JSON.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomLinkInviteRequest(private val params: Map<String, Any>):CommonHttpRequest(){

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/invite")
        return builder

    }
    /**
     * A new Gson serializes the map on each call; mapOf("k" to 1) yields {"k":1}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
