/*
 * Models a one-to-one chat message with a sender (operate_by) and a recipient (receiver). It
 * decides which one is the current user by comparing the sender's uid with UserUtils.getUid().
 */
package com.velmerio.matchmaking.message.msgbean

import com.dalrivex.utils.UserUtils

/**
 *
 * @Description:    IM消息的基类，单聊消息
 */
open class MsgIMBean(
    var operate_by: UserOperatorBean? = null,
    var receiver: UserOperatorBean? = null,
) : BaseCustomMsgBean() {

    /**
     * Returns the raw type by default; subclasses override this to map to another type.
     */
    open fun getMsgType(): Int {
        return type
    }

    /**
     * 是否发送消息的人是自己
     */
    fun isSelf(): Boolean {
        return UserUtils.getUid().equals(operate_by?.uid)
    }


    fun getMySelf(): UserOperatorBean? {
        // This and getTargetUser branch on the same isSelf test, so each returns the opposite
        // party.
        return if (isSelf()) {
            operate_by
        } else receiver

    }

    fun getTargetUser(): UserOperatorBean? {
        return if (isSelf())
            receiver
        else operate_by
    }
}
