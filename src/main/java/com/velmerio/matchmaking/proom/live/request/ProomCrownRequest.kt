/*
 * Targets the crown endpoint with no query string; processUrl serializes the caller's map to JSON.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomCrownRequest(private val params: Map<String, Any>):CommonHttpRequest(){

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/crown")
        return builder

    }

    /**
     * Values keep their runtime JSON type: mapOf("k" to 1) yields {"k":1}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }


}
