/*
 * Calls the del_contact account endpoint on apiHost without any parameters of its own.
 * parseResponse turns the reply text into a UserDetailBean through JSONUtils, so the caller gets
 * the reply as user detail.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class DelContactRequest: CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/xitang/v1/account/del_contact")
        }
    }

    override fun parseResponse(string: String?): UserDetailBean? {
        return JSONUtils.parseJson(UserDetailBean::class.java, string)
    }
}
