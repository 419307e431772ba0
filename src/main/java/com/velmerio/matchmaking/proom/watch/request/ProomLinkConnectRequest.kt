/*
 * Builds the link_7 connect request on a fixed path and parses its response into a LiveInfoBean.
 */
package com.velmerio.matchmaking.proom.watch.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class ProomLinkConnectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/connect")
        return builder
    }

    /**
     * Ignores the incoming string; the result is params serialized by Gson, so an empty map yields
     * {}.
     */
    override fun processUrl(json: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): LiveInfoBean? {
        return JSONUtils.parseJson(LiveInfoBean::class.java, json)
    }
}
