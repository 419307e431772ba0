/*
 * Carries a live_id, the operating user and an applied count.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgGroupApplyChangedBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val applied_count: Int?
):BaseCustomMsgBean()
