/*
 * Pairs the title shown in a top-user row with that row's user.
 */
package com.velmerio.matchmaking.gift.ui

import com.velmerio.matchmaking.user.model.UserInfoBean

data class GiftTopUserBean(
        val title: String,
        val userInfo: UserInfoBean
)
