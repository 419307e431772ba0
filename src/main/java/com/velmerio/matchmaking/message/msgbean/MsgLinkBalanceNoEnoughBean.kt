package com.velmerio.matchmaking.message.msgbean

/**
 * 嘉宾通麦余额不足
 */
data class MsgLinkBalanceNoEnoughBean(val text: String, var expire: Long) : BaseCustomMsgBean()
