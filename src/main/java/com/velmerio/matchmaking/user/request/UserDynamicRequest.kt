/*
 * Loads another user's posts: params become query parameters on the posts/user path, and
 * parseResponse hands the raw text to parseFeeds together with a list of feed type values.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 发现查看用户的动态信息
 */
class UserDynamicRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/posts/user")
            params.forEach {
                appendQueryParameter(it.key, it.value)
            }
        }
    }

    override fun parseResponse(strData: String?): FeedsBean? {
        // The list holds only the image feed type value, which parseFeeds receives as its second
        // argument.
        val list = ArrayList<Int>(1)
        list.add(FeedType.FEED_TYPE_IMAGE.value)
        return parseFeeds(strData, list)
    }
}
