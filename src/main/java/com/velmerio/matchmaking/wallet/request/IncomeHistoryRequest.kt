/*
 * Fetches income history. The URL is the fixed path plus every params entry as a query pair, and
 * parseResponse maps the reply JSON to IncomeHistoryBean. Params are never serialized into JSON
 * here.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.IncomeHistoryBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

// /v1/api/income/history
class IncomeHistoryRequest(private val params: HashMap<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/income/history")
        // Each entry is destructured into key and value, so {"type":"1"} becomes ?type=1. With
        // several entries, HashMap order decides the pair order.
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(json: String?): IncomeHistoryBean? {
        return JSONUtils.parseJson(IncomeHistoryBean::class.java, json)
    }
}
