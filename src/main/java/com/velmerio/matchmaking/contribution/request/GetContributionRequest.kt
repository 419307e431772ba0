/*
 * Fetches the room ranking: the URI is HTTPS on the API host with the room-rank path and every
 * params entry as a query parameter, and Gson reads the reply into a ContributionBean.
 */
package com.velmerio.matchmaking.contribution.request

import android.net.Uri
import com.velmerio.matchmaking.contribution.model.ContributionBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class GetContributionRequest(private val params: Map<String, String>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/rank/room")
        // Query parameters follow the map's iteration order; an empty map leaves the bare path.
        for (entry in params.entries) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    /**
     * paramsJson is not used; the result is always the params map as Gson JSON.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): ContributionBean? {
        // 从JSON字符串解析响应
        return Gson().fromJson(json, ContributionBean::class.java)
    }
}
