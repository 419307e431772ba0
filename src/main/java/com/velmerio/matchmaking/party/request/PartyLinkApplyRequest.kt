/*
 * Pairs a fixed https URI on the API host for the apply path with the params map as a JSON body,
 * and parses the reply into a PartyLinkTicketBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.PartyLinkTicketBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * Applies for a mic seat; the reply is the application ticket. The constructor map is posted as JSON.
 */
class PartyLinkApplyRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    /**
     * Builds a new builder on each call, so callers may change the returned one.
     */
    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/link_chat/apply")
        return uriBuilder
    }

    /**
     * The paramsJson argument is ignored; only the constructor map, serialised by a new Gson, is
     * sent.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Returns whatever JSONUtils.parseJson gives for the raw reply, which may be null.
     */
    override fun parseResponse(response: String?): PartyLinkTicketBean? {
        return JSONUtils.parseJson(PartyLinkTicketBean::class.java, response)
    }
}
