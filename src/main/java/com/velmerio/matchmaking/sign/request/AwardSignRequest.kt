/*
 * Builds the https URI on the activity host for the daily sign-in call. It adds no parser, since
 * SignService reads only the status code.
 */
package com.velmerio.matchmaking.sign.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class AwardSignRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            encodedAuthority(HttpConstants.activityHost)
            path("/v1/activity/sign/daily")
        }
    }
}
