/*
 * Requests the mission details from the sign host rather than the API host, and parses the reply
 * into a MissionBean with Gson.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.MissionBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取任务详情
 */
class GetMissionRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            // This is the only request here built on signHost; all the others use apiHost.
            authority(HttpConstants.signHost)
            path("/xitang/v1/activity/new_user/get_mission_detail")
        }
    }

    override fun parseResponse(strData: String?): MissionBean? {
        return Gson().fromJson(strData, MissionBean::class.java)
    }
}
