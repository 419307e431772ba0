/*
 * Targets the link_chat ignore endpoint on HttpConstants.apiHost and supplies params as a
 * Gson-encoded JSON object through processUrl, with no parseResponse override.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class PartyLinkApplyRejectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/link_chat/ignore")
        return uriBuilder
    }

    /**
     * paramsJson is ignored; Any values keep their runtime JSON type, and an empty map yields {}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
