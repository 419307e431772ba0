package com.velmerio.matchmaking.live.model

import android.text.TextUtils

/**
 * @param blue_anchor  蓝队
 * @param red_anchor   红队
 * @param state  ： 0=未知 1=匹配中 2=进行中 3=结束
 * */
data class PKDetailBean(
    val state: Int?,
    val red_anchor: PKUserBean?,
    val blue_anchor: PKUserBean?
) {

    /**
     * Red is checked first, so if both anchors share the uid, red is returned; no match gives
     * null.
     */
    fun getAuthorPKUser(uid: String?): PKUserBean? {
        var author: PKUserBean? = null
        if (TextUtils.equals(uid, red_anchor?.uid)) {
            author = red_anchor
        } else if (TextUtils.equals(uid, blue_anchor?.uid)) {
            author = blue_anchor
        }
        return author
    }
}
