/*
 * Posts to the link multi_invite endpoint, with the constructor map serialized as the JSON body.
 * It then turns the response into an InviteFailedBean.
 */
package com.velmerio.matchmaking.singlegroup.request

import android.net.Uri
import com.velmerio.matchmaking.singlegroup.model.InviteFailedBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class LinkMultiInviteRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/link/multi_invite")
        return builder
    }

    /**
     * The map is typed Any?, so values can be numbers, lists or nested maps as well as strings,
     * and Gson writes each as its JSON form. The paramsJson argument is ignored.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): InviteFailedBean? {
        return Gson().fromJson(response, InviteFailedBean::class.java)
    }
}
