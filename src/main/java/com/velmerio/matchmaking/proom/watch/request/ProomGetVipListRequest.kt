/*
 * Builds the room contribution ranking request: every entry of params goes into the URI as a query
 * parameter, and the response JSON is parsed into a VipListBean.
 */
package com.velmerio.matchmaking.proom.watch.request

import android.net.Uri
import com.velmerio.matchmaking.proom.watch.model.VipListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils
import org.json.JSONException

class ProomGetVipListRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/rank/room") // 房间贡献榜

        // Entries are appended in the map's iteration order, and Uri.Builder encodes each key and
        // value, so callers pass raw strings.
        for (param in params.entries) {
            builder.appendQueryParameter(param.key, param.value)
        }

        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): VipListBean? {
        return JSONUtils.parseJson(VipListBean::class.java, json)
    }
}
