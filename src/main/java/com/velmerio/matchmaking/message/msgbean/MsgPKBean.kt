/*
 * Carries a nullable live id and nullable PKInfoBean, so either may be absent.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.live.model.PKInfoBean

data class MsgPKBean(
    val live_id:String?,
    val pk_info: PKInfoBean?
) : BaseCustomMsgBean()
