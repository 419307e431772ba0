/*
 * Pairs a fixed https URI on the API host for the send path with the params map as a JSON body. It
 * declares no reply type of its own.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * Sends a red packet into the party. The constructor map is posted as JSON.
 */
class PartyRedPacketSendRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/red_packet/send")
        return uriBuilder
    }

    /**
     * Ignores paramsJson and sends only the constructor map, serialised by a new Gson.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
