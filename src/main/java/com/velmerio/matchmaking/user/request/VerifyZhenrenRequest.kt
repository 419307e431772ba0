/*
 * Builds a request for the avatar certification path on the API host and parses the reply into a
 * UserDetailBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * Has no constructor params and no processUrl override, leaving request content to
 * CommonHttpRequest.
 */
class VerifyZhenrenRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/certify/avatar")
        return builder
    }

    override fun parseResponse(json: String?): UserDetailBean? {
        return JSONUtils.parseJson(UserDetailBean::class.java, json)
    }

}
