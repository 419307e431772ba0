/*
 * Data for an angel crowning message, valid only when the angel user's uid is non-null and
 * non-empty.
 */
package com.velmerio.matchmaking.proom.live.model

import android.text.TextUtils
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

/**
 * 天使可加冕消息
 */
data class AngelCanCrownBean(
        val angel_user: MatchmakerInfoBean?,
        val protector: MatchmakerInfoBean?,
        val angel_level: Int?,
        val text: String?
) {

    fun isValid(): Boolean {
        return !TextUtils.isEmpty(angel_user?.uid)
    }
}
