/*
 * Builds the same request as GetSingleGroupRequest: the same single_hood list path, query
 * parameters taken from params, and a SingleUserDataBean parsed with Gson. Neither class depends
 * on the other.
 */
package com.velmerio.matchmaking.singlegroup.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class ProomGetSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/single_hood/list")
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): SingleUserDataBean? {
        // A null response gives a null bean, just as it does in GetSingleGroupRequest.
        return Gson().fromJson(response, SingleUserDataBean::class.java)
    }
}
