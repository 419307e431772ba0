package com.velmerio.matchmaking.message.msgbean

/**
 *
 * @Description: IMageBean
 */
data class MsgIMImageBean(val image: String?) : MsgIMBean()
