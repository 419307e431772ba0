/*
 * Builds the HTTPS friend-list request from a fixed host and path, adds each caller-supplied pair
 * as a query parameter, and parses the response body into a FriendListBean.
 */
package com.velmerio.matchmaking.friends.request

import android.net.Uri
import com.velmerio.matchmaking.friends.model.FriendListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class FriendListRequest(private val params: Map<String, String>): CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val uri = Uri.Builder()
        uri.scheme("https")
        uri.authority(HttpConstants.apiHost)
        uri.path("/v1/api/follow/friends")
        // Pairs are appended in the map's iteration order, and an empty map sends no query.
        for ((key, value) in params) {
            uri.appendQueryParameter(key, value)
        }
        return uri
    }

    override fun parseResponse(data: String?): FriendListBean? {
        return JSONUtils.parseJson(FriendListBean::class.java, data)
    }

}
