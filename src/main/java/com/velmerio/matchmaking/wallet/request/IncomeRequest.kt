/*
 * Fetches the income summary from a fixed HTTPS path with no parameters and parses the reply into
 * IncomeDetailBean.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.IncomeDetailBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

// /v1/api/income/summary
class IncomeRequest : CommonHttpRequest() {

    /**
     * The class takes no constructor input, so this URL is the same on every call.
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/income/summary")

        return builder
    }

    override fun parseResponse(json: String?): IncomeDetailBean? {
        return JSONUtils.parseJson(IncomeDetailBean::class.java, json)
    }
}
