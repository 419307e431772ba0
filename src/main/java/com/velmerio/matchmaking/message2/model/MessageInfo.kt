/*
 * Wraps one SDK message with the local state the chat code tracks: type code, MessageStatus
 * ordinal, timestamp, send flags and a content object. Read state is kept on the SDK message
 * itself.
 */
package com.velmerio.matchmaking.message2.model

import com.velmerio.matchmaking.message.msgbean.MsgIMBean
import com.velmerio.matchmaking.message.msgbean.TXImageBean
import com.tencent.imsdk.v2.V2TIMImageElem.V2TIMImage
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.UUID

class MessageInfo {
    var msgId = UUID.randomUUID().toString()
    /**
     * Stays at MIN_VALUE until a create function sets a type code.
     */
    var msgType = Int.MIN_VALUE
    // ordinal of MessageStatus
    var status = MessageStatus.Normal.ordinal
    var timestamp: Long = 0

    var ext: String? = null
    var remark: String? = null
    var sending = false
    var success = false
    var content: Any? = null
    var recordPath: String? = null
    var needRefresh = false
    var message: V2TIMMessage? = null
    var msgBean: MsgIMBean? = null

    /**
     * False whenever no SDK message is attached.
     */
    val isRead: Boolean
        get() = message?.localCustomInt == LocalStatus.Read.ordinal

    /**
     * For image elements, rebuilds content from the SDK's origin, large and thumb images. It keeps
     * the path and size from an earlier TXImageBean and uses the element's own path only when none
     * was set.
     */
    fun prepareImage() {
        if (message?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            val imageBean = TXImageBean()
            message?.imageElem?.imageList?.forEach {
                when (it.type) {
                    V2TIMImage.V2TIM_IMAGE_TYPE_ORIGIN -> imageBean.origin = it
                    V2TIMImage.V2TIM_IMAGE_TYPE_LARGE -> imageBean.big = it
                    V2TIMImage.V2TIM_IMAGE_TYPE_THUMB -> imageBean.small = it
                    else -> {}
                }
            }

            (content as? TXImageBean)?.let {
                imageBean.path = it.path
                imageBean.width = it.width
                imageBean.height = it.height
            }

            if (imageBean.path.isNullOrEmpty()) {
                val path = message?.imageElem?.path
                imageBean.path = path
            }
            content = imageBean
        }
    }

    fun markAsRead() {
        message?.localCustomInt = LocalStatus.Read.ordinal
    }
}
