/*
 * Builds the link_7 accept request, with a fixed path and no query parameters, and parses its
 * response into a LinkStreamBean.
 */
package com.velmerio.matchmaking.proom.watch.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class ProomLinkAcceptRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/accept")
        return builder
    }

    /**
     * Ignores its argument and returns params serialized by a fresh Gson instance as one JSON
     * object string; for example, mapOf("a" to 1) gives {"a":1}.
     */
    override fun processUrl(json: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): LinkStreamBean? {
        return JSONUtils.parseJson(LinkStreamBean::class.java, json)
    }
}
