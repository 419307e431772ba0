/*
 * Requests a fee deduction. The endpoint is a fixed path, processUrl serializes params of any
 * value type with Gson, and the reply JSON becomes a DeductBean.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.DeductBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

// /v1/api/link_3/deduct_fee
class DeductRequest(private var params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_3/deduct_fee")
        return builder
    }

    /**
     * paramsJson is ignored; the output depends only on params.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Typed parse into DeductBean through JSONUtils.
     */
    override fun parseResponse(json: String?): DeductBean? {
        return JSONUtils.parseJson(DeductBean::class.java, json)
    }
}
