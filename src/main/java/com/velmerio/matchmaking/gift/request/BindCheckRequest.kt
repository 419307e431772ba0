/*
 * Describes the pre-bind check used by GiftSendRoomService.preBindCheck. It uses a fixed HTTPS
 * path on the API host, returns params serialized by Gson from processUrl, and parses the reply
 * into a BindCheckBean.
 */
package com.velmerio.matchmaking.gift.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.BindCheckBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class BindCheckRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/couple/pre_bind")
    }

    /**
     * bodyJson is ignored; the string is built only from params, such as target, gift_id and
     * source.
     */
    override fun processUrl(bodyJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(responseJson: String?): BindCheckBean? {
        return JSONUtils.parseJson(BindCheckBean::class.java, responseJson)
    }
}
