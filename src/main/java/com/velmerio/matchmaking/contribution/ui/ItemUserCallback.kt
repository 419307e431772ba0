/*
 * Receives taps on a user row of the contribution list.
 */
package com.velmerio.matchmaking.contribution.ui

import com.velmerio.matchmaking.user.model.UserItemBean

interface ItemUserCallback {
    fun onUserClick(userItemBean: UserItemBean?)
}
