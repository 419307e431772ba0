/*
 * Callback that reports which invite user was picked; the bean may be null.
 */
package com.velmerio.matchmaking.live.ui

import com.velmerio.matchmaking.user.model.UserInviteBean

interface ItemUserCallback {
    fun onUserSelected(userBean: UserInviteBean?)
}
