/*
 * Submits the received verification code to unbind the phone: processUrl serializes the caller's
 * map to JSON, and no response type is parsed.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 验证验证码，解绑手机号
 */
class UnBindVerifyRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/auth/unbind/code/verify")
        }
    }

    override fun processUrl(strData: String?): String {
        // Each entry becomes a string field, so {code=1234} gives {"code":"1234"}.
        return Gson().toJson(params)
    }
}
