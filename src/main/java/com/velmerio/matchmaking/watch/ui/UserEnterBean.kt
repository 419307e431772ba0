/*
 * Holds one user's entry into a live room for display.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.message.msgbean.EnterEffectFloatBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean

/**
 * isMe marks the current user's own entry. gift, effectText and enter_effect_float default to null
 * when absent.
 */
data class UserEnterBean(
    val userBean: UserOperatorPrivilegeBean,
    val liveId: String,
    val isMe: Boolean,
    val gift: GiftBean? = null,
    val effectText: String? = null,
    val enter_effect_float: EnterEffectFloatBean? = null

)
