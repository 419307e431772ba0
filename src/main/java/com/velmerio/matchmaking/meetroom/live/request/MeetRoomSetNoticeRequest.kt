/*
 * Request for the live notice endpoint on HttpConstants.apiHost over HTTPS, used by
 * MeetRoomSetNoticeService with live_id and notice string entries.
 */
package com.velmerio.matchmaking.meetroom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class MeetRoomSetNoticeRequest(
        private val params: Map<String, String>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.apiHost)
        path("/xitang/v1/live/set_notice")
    }

    /**
     * paramsJson is ignored; Gson turns the string map into the JSON that is returned.
     */
    override fun processUrl(paramsJson: String?): String = Gson().toJson(params)
}
