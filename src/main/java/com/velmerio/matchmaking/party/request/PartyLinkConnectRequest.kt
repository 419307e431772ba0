/*
 * Pairs a fixed https URI on the API host for the connect path with the params map as a JSON body,
 * and parses the reply into a ChatGroupBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.ChatGroupBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * Takes the seat of an accepted ticket; the reply lists the room's seats. The constructor map is posted as JSON.
 */
class PartyLinkConnectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/link_chat/connect")
        return uriBuilder
    }

    /**
     * The paramsJson argument is ignored; the body is always the constructor map as JSON.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * The parsed bean may be null when parseJson cannot read the reply.
     */
    override fun parseResponse(response: String?): ChatGroupBean? {
        return JSONUtils.parseJson(ChatGroupBean::class.java, response)
    }
}
