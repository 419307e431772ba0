/*
 * Builds the blind-date history address on the configured API host and parses the reply into a
 * BlindDateRecordListBean; both are CommonHttpRequest overrides.
 */
package com.velmerio.matchmaking.message.request

import android.net.Uri
import com.velmerio.matchmaking.message.model.BlindDateRecordListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class BlindDateHistoryRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/blind_date/history")

            // Each caller-supplied pair becomes a query parameter in map iteration order,
            // percent-encoded by Uri.Builder; an empty map leaves the bare path.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }

    /**
     * The nullable result from JSONUtils is returned unchanged, with no further checks.
     */
    override fun parseResponse(result: String?): BlindDateRecordListBean? {
        return JSONUtils.parseJson(
            BlindDateRecordListBean::class.java,
            result
        )
    }
}
