/*
 * Builds the link_7 apply request from a fixed path and turns its response into a LinkTicketBean.
 */
package com.velmerio.matchmaking.proom.watch.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class ProomLinkApplyRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/apply")
        return builder
    }

    /**
     * Never reads the argument; it returns params as a Gson JSON object string, so a map with "x"
     * to true becomes {"x":true}.
     */
    override fun processUrl(json: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): LinkTicketBean? {
        return JSONUtils.parseJson(LinkTicketBean::class.java, json)
    }
}
