/*
 * Fetches the link-seat ranking: the URI carries only the HTTPS scheme, API host and path, and
 * Gson reads the reply into a LinkRankBean.
 */
package com.velmerio.matchmaking.contribution.request

import android.net.Uri
import com.velmerio.matchmaking.contribution.model.LinkRankBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class GetLinkContributionsRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/rank/link_seats")
        return builder
    }

    /**
     * No query parameters are added, so params reach this request only through this Gson JSON of
     * the map; paramsJson is ignored.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): LinkRankBean? {
        // 从JSON字符串解析响应
        return Gson().fromJson(json, LinkRankBean::class.java)
    }
}
