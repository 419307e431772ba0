/*
 * Addresses un_kick under /platform/v1/chat_group rather than the /v1/api/chatting prefix used by
 * the kick call, and sends params as Gson-encoded JSON.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 取消踢人
 */
class PartyChatUnKickRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/platform/v1/chat_group/un_kick")
        return uriBuilder
    }

    /**
     * paramsJson is ignored; Any values keep their runtime JSON type, and an empty map yields {}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
