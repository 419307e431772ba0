/*
 * Describes the HTTPS call that issues a new comment on the shared API host: the constructor's map
 * is serialized to JSON and the reply is parsed into a CommentDetailBean.
 */
package com.velmerio.matchmaking.comment.request

import android.net.Uri
import com.velmerio.matchmaking.dynamic.model.CommentDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 添加评论的接口请求
 * /v1/api/comments/issue
 */
class AddCommentRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/comments/issue")
        }
    }

    override fun processUrl(params: String?): String {
        // The params argument is ignored, so the output is always the Gson JSON of the map given
        // to the constructor.
        return Gson().toJson(this.params)
    }

    override fun parseResponse(response: String?): CommentDetailBean? {
        return JSONUtils.parseJson(CommentDetailBean::class.java, response)
    }
}
