/*
 * Holds a title together with a UserInfoBean as an immutable value with data-class equality and
 * copy.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.user.model.UserInfoBean

data class PartyGiftUserBean(val title: String, val userInfo: UserInfoBean)
