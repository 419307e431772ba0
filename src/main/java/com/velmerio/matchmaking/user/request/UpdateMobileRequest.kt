/*
 * Binds a new phone number against the update/mobile path, serializing the caller's string map to
 * JSON in processUrl the same way UnBindVerifyRequest does.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 绑定新的手机号
 */
class UpdateMobileRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/auth/update/mobile")
        }
    }

    override fun processUrl(strData: String?): String {
        // No response parser is overridden here.
        return Gson().toJson(params)
    }
}
