/*
 * Calls the free_card endpoint on the API host with no parameters of its own and reduces the reply
 * to a non-negative count read from its num field.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONObject

/**
 * 助力 free_card
 */
class FreeCardRequest : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_3/free_card")
        return builder
    }

    override fun parseResponse(json: String?): Int {
        try {
            // A missing num field gives 0, and a null or malformed body throws into the catch, so
            // {"num":-2} and "abc" both yield 0 while {"num":4} yields 4.
            val num = JSONObject(json).optInt("num")
            return if(num < 0) 0 else num
        }catch (e: Exception){
            return 0
        }
    }

}
