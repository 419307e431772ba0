/*
 * Callback for the user recommendation adapter to report an action on a user.
 */
package com.velmerio.matchmaking.message.ui.half

import com.velmerio.matchmaking.message.msgbean.UserOperatorBean

interface UserRecommendAdapterListener {
    fun onUserAction(userTarget: UserOperatorBean)
}
