/*
 * Pairs a fixed https URI on the API host for the open path with the params map as a JSON body,
 * and parses the reply into the same GroupRedPacketInfoBean that the info request returns.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.GroupRedPacketInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * Grabs a red packet; the reply is the packet's state with the claims. The constructor map is posted as JSON.
 */
class PartyRedPacketOpenRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/red_packet/open")
        return uriBuilder
    }

    /**
     * Ignores paramsJson; the body is always the constructor map as JSON.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * The parsed bean may be null when parseJson cannot read the reply.
     */
    override fun parseResponse(response: String?): GroupRedPacketInfoBean? {
        return JSONUtils.parseJson(GroupRedPacketInfoBean::class.java, response)
    }
}
