/*
 * Creates a charge order. The URL is a bare path, processUrl serializes the Any-valued params to
 * JSON, and the reply is handed to parseOrderResult instead of the generic JSON parser.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.ChargeOrderResultBean
import com.velmerio.matchmaking.wallet.model.parseOrderResult
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

// /v1/api/wallet/charge/create
class ChargeOrderRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/wallet/charge/create")
        return builder
    }

    /**
     * Because values are Any, Gson writes numbers and booleans unquoted, e.g. {"amount":6}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Returns the same ChargeOrderResultBean type as ChargeConfirmRequest, but builds it through
     * parseOrderResult.
     */
    override fun parseResponse(json: String?): ChargeOrderResultBean? {
        return parseOrderResult(json)
    }
}
