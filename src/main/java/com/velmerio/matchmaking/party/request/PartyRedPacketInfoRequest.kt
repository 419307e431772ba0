/*
 * Puts every parameter into the query of a fixed https URI on the API host, with no body, and
 * parses the reply into a GroupRedPacketInfoBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.GroupRedPacketInfoBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * Fetches a red packet's state and claims. Each params entry is sent as an encoded query parameter.
 */
class PartyRedPacketInfoRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/red_packet/info")
        // Each entry becomes one encoded query parameter, in the map's iteration order. An empty
        // map leaves the URI without a query.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    /**
     * The parsed bean may be null when parseJson cannot read the reply.
     */
    override fun parseResponse(response: String?): GroupRedPacketInfoBean? {
        return JSONUtils.parseJson(GroupRedPacketInfoBean::class.java, response)
    }
}
