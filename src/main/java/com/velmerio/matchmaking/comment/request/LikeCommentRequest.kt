/*
 * Describes the HTTPS call to the comment-favor endpoint on the shared API host, sending the
 * constructor's map as Gson JSON and ignoring the params argument; no parseResponse override is
 * given here.
 */
package com.velmerio.matchmaking.comment.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 点赞一条评论的请求
 * /v1/api/comments/favor
 */
class LikeCommentRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/comments/favor")
        }
    }

    override fun processUrl(params: String?): String {
        return Gson().toJson(this.params)
    }
}
