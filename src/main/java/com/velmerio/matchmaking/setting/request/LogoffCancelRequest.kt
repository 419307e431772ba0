/*
 * Calls the auth/abandon endpoint on apiHost without any parameters of its own. parseResponse
 * turns the reply text into a UserDetailBean through JSONUtils, so the caller receives user detail
 * back.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class LogoffCancelRequest: CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/auth/abandon")
        }
    }

    override fun parseResponse(string: String?): UserDetailBean? {
        return JSONUtils.parseJson(UserDetailBean::class.java, string)
    }
}
