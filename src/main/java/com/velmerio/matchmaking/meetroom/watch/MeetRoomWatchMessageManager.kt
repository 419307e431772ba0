/*
 * Receives custom chat messages, turns each supported type code into a typed message bean and
 * hands it to the WatchMessageListener given at construction. Most codes are parsed through
 * MsgUtil.parseBaseCustomMsg with a target class, while gifts and promotions use their own bean
 * factories. Several link codes are forwarded only when isMeetOrYuleType accepts the bean's
 * live_type. Messages arrive only after register() adds this instance to WedChatManager and stop
 * after unregister() removes it, so callers should pair the two calls.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgJoinSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgKickRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkKickBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgLiveFinishBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetGameSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetNoticeBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetPromoteBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.utils.isMeetOrYuleType
import com.velmerio.matchmaking.watch.WatchMessageListener

/**
 * Each onCustomMessage call passes at most one object to listener: a parsed bean, the raw message
 * for code 1002, or nothing.
 */
class MeetRoomWatchMessageManager constructor(private val listener: WatchMessageListener) :
    WedChatListener {
    /**
     * A null message returns at once without reaching the listener.
     */
    override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {
        if (baseMsg == null) return
        // The when has no else branch, so any type code not listed here is dropped silently.
        when (baseMsg.type) {
            61 -> {//成功进入房间
                // When parsing returns null, for example on a payload that does not fit the target
                // class, the message is dropped rather than forwarded.
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgEnterRoomBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            62 -> {//成功退出房间
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitRoomBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            81 -> {//发送弹幕 成功
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgBarrageBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            // Code 37 parses into the generic MsgSystemBean, so the listener has to tell link-list
            // updates apart by the bean's own content.
            37 -> {//连麦同步列表 包含结束连麦
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgSystemBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            63 -> {//踢出房间  强制退出
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgKickRoomBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            // Code 184 and code 104 both parse into MsgLinkInviteBean, but only this branch checks
            // live_type. A 184 invite from a room type that isMeetOrYuleType rejects is dropped,
            // while a 104 invite is forwarded whatever its live_type.
            184 -> {//同城房间-邀请连麦
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkInviteBean::class.java)
                // takeIf returns null when the live_type check fails, so let never runs and the
                // listener is not called.
                bean?.takeIf { isMeetOrYuleType(it.live_type) }
                    ?.let {
                        listener.onMessage(it)
                    }
            }
            104 -> {//邀请连麦
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkInviteBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            // Code 186 has no label of its own. Like codes 183, 187 and 188, it is forwarded only
            // when the bean parses and its live_type passes isMeetOrYuleType.
            186 -> {
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkUserRejectBean::class.java)
                if (bean != null && isMeetOrYuleType(bean.live_type)) {
                    listener.onMessage(bean)
                }
            }
            183 -> {//玩法拒绝连麦
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkRejectBean::class.java)
                if (bean != null && isMeetOrYuleType(bean.live_type)) {
                    listener.onMessage(bean)
                }
            }
            // The live_type check applies to list sync as well, so other room types never update
            // the link list through this manager.
            188 -> {//同城房间-连麦列表
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSyncBean::class.java)
                if (bean != null && isMeetOrYuleType(bean.live_type)) {
                    listener.onMessage(bean)
                }
            }
            187 -> {//同城房间-踢下麦
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkKickBean::class.java)
                if (bean != null && isMeetOrYuleType(bean.live_type)) {
                    listener.onMessage(bean)
                }
            }
            // Code 74 has no live_type filter, unlike the link-list codes around it.
            74 -> {//同城房间-玩法数据同步
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgMeetGameSyncBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            // A live-finish bean reaches the listener, but this class stays registered; only
            // unregister() stops further callbacks.
            2 -> {//同城房间-直播间结束消息
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLiveFinishBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            83 -> {//主播端发送礼物
                // Gifts are built by MsgGiftBean.parseFromCustomMsg rather than the generic
                // MsgUtil parser. A null result is dropped in the same way.
                val bean = MsgGiftBean.parseFromCustomMsg(baseMsg)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }

            82 -> {//发送表情
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgEmotionBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            9 -> {//切换直播间中心
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgSwitchLiveTypeBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }
            }
            8 -> {//私密服务-穿戴信息同步
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgPrivateInfoBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            67 -> {//打招呼
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgSayHelloBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            // Codes 11 and 12 carry no label of their own. Each parses into the bean class named
            // here and is forwarded without a live_type check.
            11 -> {
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSuccessBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            12 -> {

                val bean =
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkBalanceNoEnoughBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            51 -> {//进入单身汪
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgJoinSingleHoodBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            52 -> {//退出单身汪
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitSingleHoodBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            3 -> {//分享
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomShareBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            68 -> {//直播间与好友相关推送
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomFriendBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            6 -> {//同城房间通知消息
                val bean = MsgUtil.parseBaseCustomMsg(baseMsg, MsgMeetNoticeBean::class.java)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            75 -> {//同城房间同步晋升人信息
                // Promotion data is built by MsgMeetPromoteBean.fromCustomMsg instead of the
                // generic parser.
                val bean = MsgMeetPromoteBean.fromCustomMsg(baseMsg)
                if (bean != null) {
                    listener.onMessage(bean)
                }

            }
            1002 -> {//原始消息直接转发
                // The unparsed BaseCustomMsgBean is passed straight through, so the listener
                // receives the base type here and must handle it separately from the parsed
                // subclasses.
                listener.onMessage(baseMsg)
            }

        }
    }


    /**
     * Adds this instance to WedChatManager, so incoming custom messages reach onCustomMessage
     * until unregister() is called.
     */
    fun register() {
        WedChatManager.addListener(this)
    }

    /**
     * Removes this instance from WedChatManager, which stops further forwarding to listener.
     */
    fun unregister() {
        WedChatManager.removeListener(this)
    }


}
