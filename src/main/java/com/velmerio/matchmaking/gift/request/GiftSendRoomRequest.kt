/*
 * Describes the gift reward call made by GiftSendRoomService.sendGift. It uses a fixed HTTPS path
 * with no query. processUrl returns the params map serialized to JSON by Gson.
 */
package com.velmerio.matchmaking.gift.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 礼物发送请求
 */
class GiftSendRoomRequest(private var params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/gift/live_reward")
    }

    /**
     * bodyJson is ignored; optional keys such as platform or number appear only if sendGift put
     * them in params.
     */
    override fun processUrl(bodyJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Returns null on an unparseable body, which the service reports as a failure.
     */
    override fun parseResponse(responseJson: String?): GiftSendResultBean? {
        return JSONUtils.parseJson(GiftSendResultBean::class.java, responseJson)
    }
}
