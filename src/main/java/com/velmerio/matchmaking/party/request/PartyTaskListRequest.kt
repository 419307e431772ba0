/*
 * Puts every parameter into the query of a fixed https URI on the API host under the platform
 * path, with no body, and parses the reply into a PartyTaskBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.PartyTaskBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * Fetches the party tasks. Each params entry is sent as an encoded query parameter.
 */
class PartyTaskListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/platform/v1/chat_group/task_list")
        // Each entry becomes one encoded query parameter, in map order. An empty map sends no
        // query at all.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    /**
     * The parsed bean may be null when parseJson cannot read the reply.
     */
    override fun parseResponse(response: String?): PartyTaskBean? {
        return JSONUtils.parseJson(PartyTaskBean::class.java, response)
    }
}
