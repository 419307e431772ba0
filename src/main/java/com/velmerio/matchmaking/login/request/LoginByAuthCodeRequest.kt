/*
 * Describes an HTTPS request to the login path on HttpConstants.apiHost. processUrl returns a
 * caller-built string as it is, and the response is read into a UserDetailBean with Gson.
 */
package com.velmerio.matchmaking.login.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LoginByAuthCodeRequest(
    private val params: String
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/auth/login")
        return builder
    }

    override fun processUrl(paramsJson: String?): String {
        // paramsJson is ignored, so params is used exactly as the caller built it.
        return params
    }

    override fun parseResponse(info: String?): UserDetailBean? {
        return Gson().fromJson<UserDetailBean>(info, UserDetailBean::class.java)
    }

}
