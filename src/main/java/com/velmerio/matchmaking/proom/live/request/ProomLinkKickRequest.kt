/*
 * Targets the kick endpoint under link_7 with a query-free URL; the caller's map goes out as JSON
 * from processUrl.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomLinkKickRequest(private val params: Map<String, Any>):CommonHttpRequest(){

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/kick")
        return builder

    }
    /**
     * Values are written by runtime type, and an empty map yields {}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
