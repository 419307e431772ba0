/*
 * Sends a greeting update to update_greet on pkHost. processUrl discards paramsJson and returns
 * the constructor map serialized by Gson as the payload, and parseResponse turns the reply into a
 * CupidExtendInfoBean through JSONUtils.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.velmerio.matchmaking.setting.model.CupidExtendInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GreetUpdateRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.pkHost)
            path("/platform/v1/message/update_greet")
        }
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(string: String?): CupidExtendInfoBean? {
        return JSONUtils.parseJson(CupidExtendInfoBean::class.java, string)
    }
}
