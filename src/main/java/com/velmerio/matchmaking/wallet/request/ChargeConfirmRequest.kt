/*
 * Confirms a charge order. The same params map is written into the URL query and, through
 * processUrl, into a Gson JSON string, and the reply is parsed into ChargeOrderResultBean. A
 * change to params therefore shows up in both places.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.ChargeOrderResultBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

// /v1/api/wallet/charge/order
class ChargeConfirmRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/wallet/charge/order")
        // Each entry becomes one encoded query pair, so {"order":"7"} yields ?order=7, in the
        // map's iteration order.
        params.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    /**
     * Serializes the same map again as JSON; paramsJson is unused.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Plain JSONUtils parse, unlike ChargeOrderRequest, which goes through parseOrderResult.
     */
    override fun parseResponse(json: String?): ChargeOrderResultBean? {
        return JSONUtils.parseJson(ChargeOrderResultBean::class.java, json)
    }
}
