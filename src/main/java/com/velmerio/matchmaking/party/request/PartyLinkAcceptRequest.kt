/*
 * Sends params as Gson-encoded JSON to the link_chat accept endpoint on HttpConstants.apiHost, and
 * parses the reply with JSONUtils.parseJson into a LinkStreamBean from the watch package.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class PartyLinkAcceptRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/link_chat/accept")
        return uriBuilder
    }

    override fun processUrl(paramsJson: String?): String {
        // paramsJson is ignored; Any values keep their runtime JSON type, so mapOf("k" to 1) gives
        // {"k":1}.
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): LinkStreamBean? {
        // The reply must match LinkStreamBean's fields, since that bean is the parse target.
        return JSONUtils.parseJson(LinkStreamBean::class.java, response)
    }
}
