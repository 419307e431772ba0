/*
 * Builds the link_7 disconnect request; it overrides no response parsing, so it relies on
 * CommonHttpRequest's default.
 */
package com.velmerio.matchmaking.proom.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONObject

class ProomLinkDisconnectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/disconnect")
        return builder
    }

    /**
     * Returns params serialized as a Gson JSON object string and never reads the argument.
     */
    override fun processUrl(json: String?): String {
        return Gson().toJson(params)
    }
}
