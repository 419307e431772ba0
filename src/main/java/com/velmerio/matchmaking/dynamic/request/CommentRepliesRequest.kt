/*
 * Overrides two hooks of CommonHttpRequest for the comment replies endpoint: getUriBuilder turns
 * the caller's params into an HTTPS query URL, and parseResponse maps the response text to a
 * CommentsTiledBean.
 */
package com.velmerio.matchmaking.dynamic.request

import android.net.Uri
import com.velmerio.matchmaking.dynamic.model.CommentsTiledBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class CommentRepliesRequest(private val params: MutableMap<String, String>) : CommonHttpRequest() {

    /**
     * build target api url
     * @return url in format: api_host?xx=xxx&xx=xxx
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
                .authority(HttpConstants.apiHost)
                .path("/v1/api/comments/replies")

        // Each entry becomes one query parameter, which Uri.Builder encodes. The order follows the
        // map's iteration order, and an empty map leaves the bare path.
        for (entry in params.entries) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    /**
     * parse json string to Bean
     */
    override fun parseResponse(dataStr: String?): CommentsTiledBean? {
        // Uses the same result bean as CommentsRequest, so both endpoints feed the same model.
        return JSONUtils.parseJson(CommentsTiledBean::class.java, dataStr)
    }

}
