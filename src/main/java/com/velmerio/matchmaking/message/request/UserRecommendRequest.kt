/*
 * Requests the new-users feed on the configured API host and parses the reply into a
 * RecommendUserBean.
 */
package com.velmerio.matchmaking.message.request

import android.net.Uri
import com.velmerio.matchmaking.message.model.RecommendUserBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class UserRecommendRequest : CommonHttpRequest() {

    /**
     * No query parameters are appended, so every instance targets the same address.
     */
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/feeds/new_users")
        }
    }

    /**
     * Parsing is left wholly to JSONUtils, and its nullable result is passed on unchanged.
     */
    override fun parseResponse(result: String?): RecommendUserBean? {
        return JSONUtils.parseJson(
            RecommendUserBean::class.java,
            result
        )
    }
}
