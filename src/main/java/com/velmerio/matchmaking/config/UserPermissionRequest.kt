/*
 * Builds the HTTPS request for the user permission endpoint on the configured API host and parses
 * the JSON body into a UserPermissionBean.
 */
package com.velmerio.matchmaking.config

import android.net.Uri

import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class UserPermissionRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/config/permission")
        }
    }

    /**
     * May return null; the service then treats the response as a failure.
     */
    override fun parseResponse(output: String?): UserPermissionBean? {
        return JSONUtils.parseJson(UserPermissionBean::class.java, output)
    }
}
