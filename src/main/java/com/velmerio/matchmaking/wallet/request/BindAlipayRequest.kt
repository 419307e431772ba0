/*
 * Binds an Alipay account for withdrawal. The endpoint URL carries no query, and processUrl
 * serializes the caller's params map to JSON.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

// /v1/api/income/withdraw/bind_alipay
class BindAlipayRequest(private val params: HashMap<String, String>) : CommonHttpRequest() {

    /**
     * Path only; params never reach the query string here.
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/income/withdraw/bind_alipay")
        return builder
    }

    /**
     * Ignores paramsJson and returns Gson's JSON of params, e.g. {"name":"x"} for one entry.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
