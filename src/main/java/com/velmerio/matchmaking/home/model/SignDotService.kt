/*
 * Sends sign-in tracking events: reportDot collects its arguments as strings, drops the null ones,
 * and sends the rest through a SignAwardRequest.
 */
package com.velmerio.matchmaking.home.model

import android.text.TextUtils
import com.velmerio.matchmaking.watch.request.SignAwardRequest
import com.zenredex.lib.net.HttpEngineFactory
import kotlin.jvm.JvmStatic

class SignDotService {

    companion object {
        /**
         * TextUtils.equals accepts null, so a null from returns false rather than throwing.
         */
        @JvmStatic
        fun isSign(from: String?) = TextUtils.equals("sign", from)
    }


    fun reportDot(
        dotType: Int, uid: String?= null, log: Boolean ?= null
    ) {
        val params = mapOf("dotType" to dotType.toString(), "uid" to uid, "log" to log?.toString())
        // Because null values are filtered out first, leaving uid or log unset sends no key for
        // them, e.g. reportDot(9) sends only dotType=9.
        HttpEngineFactory.create().setRequest(SignAwardRequest(params.filterValues { it != null })).execute()

    }
}
