/*
 * Loads charge packet options. Every params entry is added to the query of a fixed HTTPS path, and
 * the reply is parsed into ChargePacketsBean; this class only builds the URL and parses the reply.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.ChargePacketsBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

// /v1/api/wallet/charge/option
class ChargePacketRequest(private var params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/wallet/charge/option")
        // Empty params leaves the URL as the bare path with no query part.
        params.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseResponse(json: String?): ChargePacketsBean? {
        return JSONUtils.parseJson(ChargePacketsBean::class.java, json)
    }
}
