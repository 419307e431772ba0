/*
 * Fetches the account's phone number from the auth path on the API host and parses the reply into
 * a PhoneBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.PhoneBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取手机号
 */
class GetMobileRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            // This path sits under the /xitang/v1/auth prefix shared with the rebind, unbind and
            // update-mobile requests.
            path("/xitang/v1/auth/mobile")
        }
    }

    override fun parseResponse(strData: String?): PhoneBean? {
        return Gson().fromJson(strData, PhoneBean::class.java)
    }
}
