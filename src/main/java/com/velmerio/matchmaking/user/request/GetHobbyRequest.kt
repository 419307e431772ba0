/*
 * Describes the request for the hobby options: getUriBuilder fixes an https URI on the API host,
 * and parseResponse maps the reply to a SelectHobbyBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.SelectHobbyBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取"兴趣爱好"选项
 */
class GetHobbyRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/info/hobby")
        }
    }

    override fun parseResponse(strData: String?): SelectHobbyBean? {
        // A new Gson instance is made on each parse; a null reply yields null.
        return Gson().fromJson(strData, SelectHobbyBean::class.java)
    }
}
