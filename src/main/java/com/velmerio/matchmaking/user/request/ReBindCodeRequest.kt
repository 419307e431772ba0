/*
 * Builds the rebind-code URI with every entry of params appended as a query parameter;
 * parseResponse is not overridden.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 改绑
 */
class ReBindCodeRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/auth/rebind/code")
            params.forEach {
                // Uri.Builder encodes each key and value, and the map's iteration order sets the
                // query order.
                appendQueryParameter(it.key, it.value)
            }
        }
    }
}
