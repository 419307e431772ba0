/*
 * Targets the multi_invite endpoint, which uses a different path prefix from the link_7 requests;
 * processUrl serializes the caller's map to JSON and the reply is parsed into an InviteFailedBean.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.velmerio.matchmaking.singlegroup.model.InviteFailedBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomLinkMultiInviteRequest(private val params: Map<String, Any>):CommonHttpRequest(){

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/multi_link/multi_invite")
        return builder

    }
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
    /**
     * Gson returns null for a null result.
     */
    override fun parseResponse(result: String?): InviteFailedBean? {
        return Gson().fromJson(result, InviteFailedBean::class.java)
    }
}
