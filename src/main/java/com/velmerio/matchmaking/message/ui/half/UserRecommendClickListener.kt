/*
 * Callbacks for a recommended-user row: a tap on the whole row, and a tap on its greet or message
 * button.
 */
package com.velmerio.matchmaking.message.ui.half

import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.user.model.UserItemBean

interface UserRecommendClickListener {
    fun onItemClick(feedBean: UserItemBean?)     // 点整个项
    fun onUserAction(userTarget: UserOperatorBean) // 点“打招呼/消息”
}
