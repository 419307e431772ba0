/*
 * Targets the mute endpoint under link_7 with a query-free URL; processUrl returns the caller's
 * map as JSON.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomLinkMuteRequest(private val params: Map<String, Any>):CommonHttpRequest(){

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/mute")
        return builder

    }
    /**
     * Values keep their runtime JSON type, so true stays a boolean.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
