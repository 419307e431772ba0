/*
 * Fetches the members list from the chatting API on HttpConstants.apiHost, putting params in the
 * query string, and parses the reply into a ChatVipListBean through JSONUtils.parseJson.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.ChatVipListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils
import org.json.JSONException

class PartyGetVipListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/members")
        // appendQueryParameter percent-encodes each entry, so a value such as "a b" is sent
        // encoded; entries follow map iteration order and an empty map adds none.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): ChatVipListBean? {
        // Parsing is delegated entirely to JSONUtils.parseJson with the ChatVipListBean class as
        // target.
        return JSONUtils.parseJson(ChatVipListBean::class.java, response)
    }


}
