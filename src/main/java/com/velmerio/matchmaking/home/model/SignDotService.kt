package com.velmerio.matchmaking.home.model

import android.text.TextUtils
import kotlin.jvm.JvmStatic

class SignDotService {

    companion object {
        @JvmStatic
        fun isSign(from: String?) = TextUtils.equals("sign", from)
    }


    fun reportDot(
        dotType: Int, uid: String?= null, log: Boolean ?= null
    ) {

    }
}
