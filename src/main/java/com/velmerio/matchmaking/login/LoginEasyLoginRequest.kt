/*
 * Builds the easy-login call as an HTTPS request to the API host: the body is the constructor's
 * parameter map written as JSON, and the JSON reply is read back as a UserDetailBean.
 */
package com.velmerio.matchmaking.login

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * One-key sign-in with the carrier's ticket (and an optional third-party account to bind); the
 * reply is the signed-in user, as for the other logins.
 */
class LoginEasyLoginRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/auth/easy_login")
    }

    override fun processUrl(paramsJson: String?): String {
        // The incoming paramsJson is ignored and the constructor map is serialized instead, so the
        // body holds exactly that map's keys.
        return Gson().toJson(params)
    }

    override fun parseResponse(info: String?): UserDetailBean? {
        // Gson returns null for a null or empty reply and throws on malformed JSON.
        return Gson().fromJson<UserDetailBean>(info, UserDetailBean::class.java)
    }
}
