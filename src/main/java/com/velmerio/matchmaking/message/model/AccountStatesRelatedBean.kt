/*
 * Pairs a nullable AccountStatesBean with a nullable FeedsBean in one immutable value.
 */
package com.velmerio.matchmaking.message.model

import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.user.model.AccountStatesBean

data class AccountStatesRelatedBean(
    val accountStatesBean: AccountStatesBean?,
    val relatedBean: FeedsBean?
)
