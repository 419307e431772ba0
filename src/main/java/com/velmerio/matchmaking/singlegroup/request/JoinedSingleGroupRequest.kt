/*
 * Builds the request for the single_hood list endpoint under the /xitang/v1 prefix, not the
 * /v1/api prefix used by the other list requests. It then turns the response into a
 * JoinedSingleGroupBean with Gson.
 */
package com.velmerio.matchmaking.singlegroup.request

import android.net.Uri
import com.velmerio.matchmaking.singlegroup.model.JoinedSingleGroupBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class JoinedSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/single_hood/list")
        // Uri.Builder encodes each key and value, so spaces or ampersands in a value stay inside
        // that one parameter.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): JoinedSingleGroupBean? {
        return Gson().fromJson(response, JoinedSingleGroupBean::class.java)
    }
}
