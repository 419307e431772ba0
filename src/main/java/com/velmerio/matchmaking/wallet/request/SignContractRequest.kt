/*
 * Builds the HTTPS address of the withdraw contract-signing endpoint on the shared API host. It
 * adds no query parameters and leaves response parsing to the base request.
 */
package com.velmerio.matchmaking.wallet.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class SignContractRequest : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.apiHost).path("/v1/api/income/withdraw/sign_contract")
        return builder
    }
}
