/*
 * Describes an HTTPS request to the share-bind path on HttpConstants.apiHost, whose processUrl
 * output is the given params serialized to JSON.
 */
package com.velmerio.matchmaking.login.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class BindBrokerRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/xitang/v1/share/bind")
        return builder
    }

    override fun processUrl(paramsJson: String?): String {
        // Ignores paramsJson; for example mapOf("code" to "x") becomes {"code":"x"}.
        return Gson().toJson(params)
    }

}
