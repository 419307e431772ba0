/*
 * Builds an HTTPS request for the unregister path on the shared API host, sends the constructor
 * map as JSON, and returns the response text unparsed.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LogoffDeleteRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    /**
     * Ignores paramsJson and returns the constructor map serialized by Gson, so callers must pass
     * every field here.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params);
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder();
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/auth/unregister")
        return builder;
    }

    override fun parseResponse(s: String?): Any? {
        return s;
    }

}
