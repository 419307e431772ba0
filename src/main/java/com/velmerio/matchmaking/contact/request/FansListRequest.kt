/*
 * Requests the follow followers path on the API host, with the constructor map as query
 * parameters, and parses the reply into FriendListBean.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.velmerio.matchmaking.friends.model.FriendListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class FansListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder().scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/follow/followers")
        // Each entry becomes one query parameter, e.g. {"cursor" to "0"} appends cursor=0, in the
        // map's iteration order.
        for (key in params.keys) {
            builder.appendQueryParameter(key, params[key])
        }
        return builder
    }

    override fun parseResponse(json: String?): FriendListBean? {
        // Shares FriendListBean with FollowListRequest, so both lists carry the same list, next
        // and more fields.
        return JSONUtils.parseJson(FriendListBean::class.java, json)
    }
}
