/*
 * Builds the HTTPS request for the STS token endpoint on the API host. Every entry of params is
 * passed as a query parameter, and the reply JSON is parsed with Gson into an STSTokenBean.
 */
package com.velmerio.matchmaking.upload

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.lib_tencent_cos.STSTokenBean
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class GetSTSTokenRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/third_party/sts_token")
        // Values are percent-encoded by appendQueryParameter, so a map of {type=3} yields a URI
        // ending in /sts_token?type=3.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): STSTokenBean? {
        // Gson returns null for a null response string instead of throwing.
        return Gson().fromJson(response, STSTokenBean::class.java)
    }


}
