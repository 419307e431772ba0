/*
 * Describes a parameterless HTTPS call to the gift panel activity path on the API host. The JSON
 * reply is parsed into a GiftActivityBean.
 */
package com.velmerio.matchmaking.gift.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GiftGetActivityRequest : CommonHttpRequest() {
    /**
     * No query parameters are added, and this path has its own prefix before v1.
     */
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/xitang/v1/gift/panel/activity")
    }

    override fun parseResponse(responseJson: String?): GiftActivityBean? {
        return JSONUtils.parseJson(GiftActivityBean::class.java, responseJson)
    }
}
