/*
 * Builds the request for the single_hood list endpoint on the shared API host and puts every
 * params entry into the query string. It then turns the response body into a SingleUserDataBean
 * with Gson.
 */
package com.velmerio.matchmaking.singlegroup.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class GetSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/single_hood/list")
        // Params are sent as query parameters
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): SingleUserDataBean? {
        // Gson maps a null response to a null result, and the caller has to handle that null.
        return Gson().fromJson(response, SingleUserDataBean::class.java)
    }
}
