/*
 * Fetches the withdraw options from the shared API host with no query parameters and parses the
 * response text into a WithdrawOptionBean.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.WithdrawOptionBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class WithdrawOptionRequest : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.apiHost).path("/v1/api/income/withdraw/option")
        return builder
    }

    /**
     * s is handed to JSONUtils.parseJson as given, including null, and the declared return type
     * allows a null result.
     */
    override fun parseResponse(s: String?): WithdrawOptionBean? {
        return JSONUtils.parseJson(WithdrawOptionBean::class.java, s)
    }
}
