/*
 * Describes an HTTPS request to the set-password path on HttpConstants.apiHost and hands the given
 * params to the base class through getParams.
 */
package com.velmerio.matchmaking.login.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class SetPasswordRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getParams(): Map<String, String> {
        // The same map instance is returned; it is not copied.
        return params
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/auth/set_password")
        return builder
    }

}
