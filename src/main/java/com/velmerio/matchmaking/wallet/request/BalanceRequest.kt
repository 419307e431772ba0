/*
 * Fetches the wallet balance. getUriBuilder gives a fixed HTTPS path on HttpConstants.apiHost with
 * no query, and parseResponse turns the reply JSON into a WalletBalanceBean.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

// /v1/api/wallet/balance
class BalanceRequest : CommonHttpRequest() {

    /**
     * Each call builds a fresh builder, so calls share no query state.
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/wallet/balance")
        return builder
    }

    /**
     * Delegates to JSONUtils.parseJson with the bean class and returns its result unchanged.
     */
    override fun parseResponse(json: String?): WalletBalanceBean? {
        return JSONUtils.parseJson(WalletBalanceBean::class.java, json)
    }
}
