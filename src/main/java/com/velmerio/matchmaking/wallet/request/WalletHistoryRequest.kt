/*
 * Requests wallet history from the shared API host. Every caller-supplied pair goes into the query
 * string, and the reply text is decoded into an IncomeHistoryBean through JSONUtils.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.IncomeHistoryBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class WalletHistoryRequest(private val params: HashMap<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.apiHost).path("/v1/api/wallet/history")
        // The order follows the HashMap, so the parameter order in the URL is not fixed;
        // Uri.Builder encodes each key and value.
        for (entry in params.entries) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    override fun parseResponse(s: String?): IncomeHistoryBean? {
        return JSONUtils.parseJson(IncomeHistoryBean::class.java, s)
    }
}
