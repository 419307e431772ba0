/*
 * Pairs a fixed https URI on the API host for the disconnect path with the params map as a JSON
 * body. It declares no reply type of its own.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * Leaves a mic seat. The constructor map is posted as JSON.
 */
class PartyLinkDisconnectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/link_chat/disconnect")
        return uriBuilder
    }

    /**
     * Ignores paramsJson and sends only the constructor map, serialised by a new Gson.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
