/*
 * Describes a system chat message whose sub_type selects how it is shown. getMsgType maps sub_type
 * onto MessageSubType values. getSubType reads sub_type, with null read as 0.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.message2.model.MessageSubType
import com.velmerio.matchmaking.notice.TextElementBean

/**
 *
 * @Description: IM的系统消息
 */
data class MsgIMSystemBean(
    var text: String?,
    var sub_type: Int?,
    var content: List<TextElementBean>?,
    var title: String?,
    var action: String?,
    var pic: String?,
) : MsgIMBean() {
    override fun getMsgType(): Int {
        // sub_type is matched against IMSystemSubType ordinals, so the values depend on enum
        // declaration order. For example, RICH_TEXT's ordinal maps to
        // MessageSubType.RICH_TEXT.value. A null or unmatched sub_type falls back to type.
        return when (sub_type) {
            IMSystemSubType.RICH_TEXT.ordinal -> MessageSubType.RICH_TEXT.value
            IMSystemSubType.TEXT_MINI_PIC.ordinal -> MessageSubType.TEXT_MINI_PIC.value
            IMSystemSubType.TEXT_PIC.ordinal -> MessageSubType.TEXT_PIC.value
            else -> type
        }

    }

    /**
     * @return 消息的子类型
     */
    fun getSubType(): Int {
        return sub_type ?: 0
    }
}
