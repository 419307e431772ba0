/*
 * Submits an income exchange. It uses a fixed path with no query, processUrl returns the params
 * map as Gson JSON, and no response parser is defined here.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

// /v1/api/income/exchange
class ExchangeRequest(private val params: HashMap<String, String>) : CommonHttpRequest() {

    /**
     * The query stays empty even when params is not.
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/income/exchange")

        return builder
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
