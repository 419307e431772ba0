/*
 * Describes an HTTPS request to the logout path on HttpConstants.apiHost. It adds no parameters
 * and does no response parsing of its own.
 */
package com.velmerio.matchmaking.login.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LoginOutRequest : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/auth/logout")
        return builder
    }

}
