package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.span.base.wrapper.BaseSpannableImp

/**
 * 数据模型
 *
 * preSpan:
 * 预先处理好的Span
 */
data class ChatMsgBean(
    val type: Int,
    val msgBean: BaseCustomMsgBean? = null,//原始数据，有可能为null
    var content: CharSequence? = null,//文本消息
    var preSpan: BaseSpannableImp? = null,//spanArrayWrapper
    var bgUrl: String? = null,//背景url
    var bgRes: Int = R.drawable.base_msg_bubble_bg,//默认背景
    var uid: String? = null,
    var mystery: Boolean? = null,
    var msg_id: Long? = null,
    var displayed: Boolean? = false//记录这个数据有没有呈现过

) {

}
