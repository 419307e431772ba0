/*
 * Fetches couple info from the info path on the API host, turning each params entry into a query
 * parameter. The response body is parsed from JSON into a CoupleBean.
 */
package com.velmerio.matchmaking.couple.request

import android.net.Uri
import com.velmerio.matchmaking.couple.model.CoupleBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GetCoupleInfoRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.apiHost).path("/v1/api/couple/info")
        // The map's iteration order sets the query order, and an empty map gives the bare path.
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder
    }

    override fun parseResponse(content: String?): CoupleBean? {
        return JSONUtils.parseJson(CoupleBean::class.java, content)
    }

}
