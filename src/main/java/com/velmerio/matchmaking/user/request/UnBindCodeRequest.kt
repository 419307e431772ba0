/*
 * Requests a verification code for changing the bound phone; the URI carries no parameters, and
 * only getUriBuilder is overridden.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取换绑验证码
 */
class UnBindCodeRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/auth/unbind/code")
        }
    }
}
