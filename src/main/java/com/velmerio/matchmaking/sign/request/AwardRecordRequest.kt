/*
 * Describes the GET for the sign-in record list. It builds an https URI on the activity host with
 * the daily_list path, and it parses the JSON body into the AwardInfoListBean that SignService
 * expects as response data.
 */
package com.velmerio.matchmaking.sign.request

import android.net.Uri
import com.velmerio.matchmaking.sign.AwardInfoListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class AwardRecordRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            encodedAuthority(HttpConstants.activityHost)
            path("/v1/activity/sign/daily_list")
        }
    }

    override fun parseResponse(json: String?): AwardInfoListBean? {
        return JSONUtils.parseJson(AwardInfoListBean::class.java, json)
    }
}
