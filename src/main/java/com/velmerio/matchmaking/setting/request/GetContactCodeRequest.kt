/*
 * Asks the contact/code auth endpoint on apiHost for a code, and each params entry is appended as
 * a query parameter. Reply parsing is left to CommonHttpRequest.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class GetContactCodeRequest(private val params: MutableMap<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/auth/contact/code")
            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }

        }
    }
}
