/*
 * Describes an HTTPS request to the fast-login path on HttpConstants.apiHost and turns the
 * response text into a UserDetailBean with Gson.
 */
package com.velmerio.matchmaking.login.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class FastLoginRequest : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/auth/fast_login")
        return builder
    }

    override fun parseResponse(info: String?): UserDetailBean? {
        // Gson returns null when info is null or empty, so callers must handle a null bean.
        return Gson().fromJson<UserDetailBean>(info, UserDetailBean::class.java)
    }

}
