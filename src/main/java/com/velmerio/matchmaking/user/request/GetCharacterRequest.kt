/*
 * Describes a fetch of the selectable character options: getUriBuilder builds an https URI from
 * the API host and a fixed path, and parseResponse turns the reply text into a
 * SelectCharacterBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.SelectCharacterBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取"性格"选项
 */
class GetCharacterRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/info/character")
        }
    }

    override fun parseResponse(strData: String?): SelectCharacterBean? {
        // Gson returns null for a null or empty reply, hence the nullable result.
        return Gson().fromJson(strData, SelectCharacterBean::class.java)
    }
}
