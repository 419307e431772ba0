/*
 * Builds the HTTPS address for the mobile-code path on HttpConstants.apiHost, with each entry of
 * params as a query parameter.
 */
package com.velmerio.matchmaking.login.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class GetAuthCodeRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/auth/mobile_code")
        // Uri.Builder encodes each key and value; an empty map leaves no query string.
        params.entries.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

}
