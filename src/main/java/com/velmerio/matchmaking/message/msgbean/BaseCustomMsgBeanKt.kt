/*
 * Picks the class the base message is parsed into: types 251, 253 and 254 become
 * MsgIMInteractBean, every other type MsgIMTextBean.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.message.MsgUtil

fun toIMBean(baseBean: BaseCustomMsgBean): MsgIMBean? {
    return when(baseBean.type){
        251,253,254 -> MsgUtil.parseBaseCustomMsg(baseBean, MsgIMInteractBean::class.java)
        else -> MsgUtil.parseBaseCustomMsg(baseBean,MsgIMTextBean::class.java)
    }
}
