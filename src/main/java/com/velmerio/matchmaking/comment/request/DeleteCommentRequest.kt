/*
 * Describes the HTTPS call to the comment-delete endpoint on the shared API host; its map takes
 * only string values, which are sent as Gson JSON while the params argument of processUrl is
 * ignored.
 */
package com.velmerio.matchmaking.comment.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 删除一条评论的请求
 * /v1/api/comments/delete
 */
class DeleteCommentRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/comments/delete")
        }
    }

    override fun processUrl(params: String?): String {
        return Gson().toJson(this.params)
    }
}
