/*
 * Requests the follow followed path on the API host, with the constructor map as query parameters,
 * and parses the reply into StarStatusBean.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.velmerio.matchmaking.contact.model.StarStatusBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class StarStatusRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder().scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/follow/followed")
        // Each entry becomes one query parameter, e.g. {"uid" to "7"} appends uid=7.
        for (key in params.keys) {
            builder.appendQueryParameter(key, params[key])
        }
        return builder
    }

    override fun parseResponse(json: String?): StarStatusBean? {
        // Both flags of StarStatusBean are nullable, so a reply missing either field still parses.
        return JSONUtils.parseJson(StarStatusBean::class.java, json)
    }
}
