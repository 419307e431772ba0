/*
 * Routes incoming custom chat messages to a WatchMessageListener while a room is being watched.
 * Each BaseCustomMsgBean is matched on its numeric type, turned into a typed bean by
 * MsgUtil.parseBaseCustomMsg or by a bean's own parser, and passed to listener.onMessage only when
 * parsing gives a non-null result. register adds this object to WedChatManager so the callbacks
 * start, and unregister removes it again. A message whose type has no branch, and a null message,
 * is dropped.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgContributionsBean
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
import com.velmerio.matchmaking.message.msgbean.MsgPKBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomToastBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean

/**
 * Holds no state besides the listener, so each callback is handled on its own.
 */
class WatchMessageManager(private val listener: WatchMessageListener) : WedChatListener {

    /**
     * A null baseMsg makes the when subject null, which matches no branch, so nothing is
     * forwarded.
     */
    override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {
        when (baseMsg?.type) {
            // A failed or empty parse returns null, and the ?.let then skips the listener call.
            61 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgEnterRoomBean::class.java)?.let(listener::onMessage)
            81 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgBarrageBean::class.java)?.let(listener::onMessage)
            66 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomToastBean::class.java)?.let(listener::onMessage)
            37 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgSystemBean::class.java)?.let(listener::onMessage)
            63 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgKickRoomBean::class.java)?.let(listener::onMessage)
            104 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkInviteBean::class.java)?.let(listener::onMessage)
            // Type 134 is parsed into the same MsgLinkInviteBean as type 104, so the listener gets
            // the same bean class for both.
            134 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkInviteBean::class.java)?.let(listener::onMessage)
            106 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkUserRejectBean::class.java)?.let(listener::onMessage)
            103 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkRejectBean::class.java)?.let(listener::onMessage)
            108 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSyncBean::class.java)?.let(listener::onMessage)
            107 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkKickBean::class.java)?.let(listener::onMessage)
            2 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLiveFinishBean::class.java)?.let(listener::onMessage)
            // Gift messages use MsgGiftBean.parseFromCustomMsg instead of the generic parser.
            83 -> MsgGiftBean.parseFromCustomMsg(baseMsg)?.let(listener::onMessage)
            82 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgEmotionBean::class.java)?.let(listener::onMessage)
            9 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgSwitchLiveTypeBean::class.java)?.let(listener::onMessage)
            8 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgPrivateInfoBean::class.java)?.let(listener::onMessage)
            67 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgSayHelloBean::class.java)?.let(listener::onMessage)
            11 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSuccessBean::class.java)?.let(listener::onMessage)
            12 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkBalanceNoEnoughBean::class.java)?.let(listener::onMessage)
            51 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgJoinSingleHoodBean::class.java)?.let(listener::onMessage)
            52 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitSingleHoodBean::class.java)?.let(listener::onMessage)
            68 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomFriendBean::class.java)?.let(listener::onMessage)
            3 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomShareBean::class.java)?.let(listener::onMessage)

            // All three codes parse into the single MsgPKBean class.
            430,
            431,
            432 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgPKBean::class.java)?.let(listener::onMessage)

            // Contributions are built by MsgContributionsBean.parseContributions; a null result is
            // dropped like the other branches.
            38 -> baseMsg?.let { MsgContributionsBean.parseContributions(it) }?.let(listener::onMessage)


            // Type 1002 is passed on unparsed as the raw BaseCustomMsgBean, so the listener must
            // also accept the base message type.
            1002 -> baseMsg?.let(listener::onMessage)
        }
    }

    /**
     * Call when the watch screen starts, so that custom messages begin to arrive here.
     */
    fun register() {
        WedChatManager.addListener(this)
    }

    /**
     * Pair each register with this call, or this object and its listener keep receiving messages.
     */
    fun unregister() {
        WedChatManager.removeListener(this)
    }
}
