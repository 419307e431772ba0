/*
 * Pairs a fixed https URI on the API host under the platform path with the params map as a JSON
 * body, and parses the reply into a single PartyTaskItemBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.PartyTaskItemBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * Verifies (claims) a party task by its mission id; the reply is the task with its award. The constructor map is posted as JSON.
 */
class PartyTaskVerifyRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/platform/v1/chat_group/task_verify")
        return uriBuilder
    }

    /**
     * Ignores paramsJson; the body is always the constructor map as JSON.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * The parsed task may be null when parseJson cannot read the reply.
     */
    override fun parseResponse(response: String?): PartyTaskItemBean? {
        return JSONUtils.parseJson(PartyTaskItemBean::class.java, response)
    }
}
