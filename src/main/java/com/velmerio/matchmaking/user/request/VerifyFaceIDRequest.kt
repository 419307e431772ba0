/*
 * Builds an HTTPS request for the face certification path on the configured API host, sends the
 * caller's params as JSON from processUrl, and parses the reply into a UserDetailBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class VerifyFaceIDRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/certify/face")
        return builder
    }

    /**
     * Ignores paramsJson; the string comes only from the constructor map.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): UserDetailBean? {
        return JSONUtils.parseJson(UserDetailBean::class.java, json)
    }

}
