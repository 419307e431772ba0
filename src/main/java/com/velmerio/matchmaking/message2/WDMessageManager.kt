/*
 * Builds MessageInfo wrappers around SDK image, sound and text messages and sends one to a user.
 * sendWDMessage attaches offline push data, hands the SDK message to sendMessage, then marks the
 * wrapper as Sending with the returned id and a timestamp and notifies the listener. The SDK
 * callback later sets the final status, success flag and timestamp on the same wrapper. Status
 * holds a MessageStatus ordinal, which is how the early return spots a message already in flight.
 */
package com.velmerio.matchmaking.message2

import android.text.TextUtils
import com.velmerio.matchmaking.message.msgbean.TXImageBean
import com.velmerio.matchmaking.message.tencentim.OfflineMessageBean
import com.velmerio.matchmaking.message.tencentim.OfflineMessageContainerBean
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.message2.model.MessageStatus
import com.google.gson.Gson
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback

/**
 * Keeps the local path and size in a TXImageBean so prepareImage can copy them into the bean it
 * builds from the SDK image element.
 */
fun createImageMessage2(imagePath: String, width: Int?, height: Int?): MessageInfo {
    val v2Message = V2TIMManager.getMessageManager().createImageMessage(imagePath)
    return MessageInfo().apply {
        msgType = -7 // image
        message = v2Message
        content = TXImageBean().apply {
            path = imagePath
            this.width = width
            this.height = height
        }
    }
}

/**
 * The duration goes only to the SDK message; recordPath is also kept on the wrapper.
 */
fun createSoundMessage2(recordPath: String, duration: Int, cloudData: String): MessageInfo {
    val v2Message = V2TIMManager.getMessageManager().createSoundMessage(recordPath, duration)
    return MessageInfo().apply {
        msgType = -4 // audio
        message = v2Message

        this.recordPath = recordPath
    }
}

fun createTextMessage2(text: String): MessageInfo {
    val v2Message = V2TIMManager.getMessageManager().createTextMessage(text)
    return MessageInfo().apply {
        msgType = -6 // text
        message = v2Message
    }
}
/**
 * Maps SDK element type codes to the local negative msgType codes, e.g. 3 becomes -7, the image
 * code used above; any unlisted type becomes -5.
 */
fun mapImTypeToMsgType(imType: Int): Int {
    return when (imType) {
        1 -> -6
        3 -> -7
        4 -> -4
        else -> -5
    }
}
fun sendWDMessage(
    message: MessageInfo, userID: String, nickname: String,
    retry: Boolean, listener: MessageSendListener?
) {
    LogManager.getInstance().report("wd-manager", "sendWDMessage, uid:$userID, status:${message.status}, ${message.message?.getMsgID()}")
    // A wrapper whose status is already Sending is not sent again.
    if (message.status == MessageStatus.Sending.ordinal) return
    message.sending = true
    val info = V2TIMOfflinePushInfo().apply {


        val bean = OfflineMessageContainerBean().apply {
            entity = OfflineMessageBean().apply {
                sender = UserUtils.getUid()
                this.nickname = nickname
            }
        }
        // The push payload is the container bean as JSON bytes; its sender is the current user's
        // uid, not the receiver userID.
        ext = Gson().toJson(bean).toByteArray()
        setAndroidOPPOChannelID("dalrivex")
    }
    val v2Message = message.message
    // Sends one-to-one to userID (null group id), not online-only, so the offline push info
    // applies.
    val mMsgID = V2TIMManager.getMessageManager().sendMessage(v2Message, userID, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info,
        object : V2TIMSendCallback<V2TIMMessage?> {
            // 发送消息回执
            override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                message.success = true
                message.status = MessageStatus.Success.ordinal
                // Falls back to 0 when the SDK passes no message.
                message.timestamp = v2TIMMessage?.timestamp ?: 0
                if (v2TIMMessage != null) {
                    // A null result keeps the wrapper's previous SDK message.
                    message.message = v2TIMMessage
                }

                listener?.onSendFailed(message)
                listener?.onSendCancel()
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().report("wd-manager", "sendMessage fail:$code=$desc")
                message.status = MessageStatus.Failed.ordinal
                message.success = false

                listener?.onSendFailed(message)

                // The error toast is shown only when the SDK gives a non-empty description.
                if (TextUtils.isEmpty(desc).not()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), desc)
                }
            }

            override fun onProgress(progress: Int) {
                //消息进度
            }
        })

    // The id returned by the SDK replaces the UUID the wrapper was created with.
    message.msgId = mMsgID
    message.status = MessageStatus.Sending.ordinal
    // Timestamps are in seconds, e.g. 5999 ms from the clock gives 5.
    message.timestamp =
        v2Message?.timestamp ?: (System.currentTimeMillis() / 1000)

    // The retry flag decides which listener hook reports the newly sending message.
    if (retry) {
        listener?.onSendStart(message)
    } else {
        listener?.onSendSuccess(message)
    }
    listener?.onTypeChanged(message.msgType)
}
