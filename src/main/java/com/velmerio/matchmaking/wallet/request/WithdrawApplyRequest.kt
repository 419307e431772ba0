/*
 * Targets the withdraw-apply endpoint and returns the caller's parameter map, serialized with
 * Gson, from processUrl.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class WithdrawApplyRequest(private val params: HashMap<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.apiHost).path("/v1/api/income/withdraw/apply")
        return builder
    }

    /**
     * The paramsJson argument is not used, so a map {"amount": 10} yields the string
     * {"amount":10}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
