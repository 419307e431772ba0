/*
 * Targets the newcomer group endpoint on HttpConstants.apiHost over https with no query
 * parameters, and decodes the reply with a fresh Gson instance into a NewbiePartyGroupBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.NewbiePartyGroupBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class NewbiePartyRequest: CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/platform/v1/chat_group/new_comer_group")
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): NewbiePartyGroupBean? {
        // Gson returns null for a null or empty reply, while malformed JSON raises Gson's
        // unchecked JsonSyntaxException, which is not caught here and reaches the caller.
        return Gson().fromJson(response, NewbiePartyGroupBean::class.java)
    }


}
