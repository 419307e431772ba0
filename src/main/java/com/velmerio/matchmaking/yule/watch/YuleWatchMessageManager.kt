/*
 * Turns each custom chat message into a typed bean chosen by its type code and passes it to the
 * given WatchMessageListener. register adds this instance as a WedChatManager listener and
 * unregister removes it. Most codes go through MsgUtil.parseBaseCustomMsg with a target class.
 * Gifts and contributions use their own parsers, and type 1002 is forwarded unparsed. A bean that
 * fails to parse, or a type with no branch, is dropped without notice.
 */
package com.velmerio.matchmaking.yule.watch

import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgContributionsBean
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
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.watch.WatchMessageListener

/**
 * 娱乐房间消息管理器
 * 按类型解析自定义消息，通过 [WatchMessageListener] 通知 Fragment
 */
class YuleWatchMessageManager(private val listener: WatchMessageListener) : WedChatListener {

    /**
     * Adds this instance to WedChatManager so that onCustomMessage can start receiving custom
     * messages; pair it with unregister.
     */
    fun register() {
        WedChatManager.addListener(this)
    }

    /**
     * Removes this instance from WedChatManager, after which its messages no longer reach the
     * listener through this manager.
     */
    fun unregister() {
        WedChatManager.removeListener(this)
    }

    /**
     * Dispatch looks only at msg.type. No branch here checks which room a message belongs to, and
     * the listener is called on whatever thread invokes this method.
     */
    override fun onCustomMessage(msg: BaseCustomMsgBean?) {
        // A null message is ignored before any dispatch.
        if (msg == null) return
        when (msg.type) {
            // Each code is matched exactly, so branch order does not matter. A new type needs its
            // own branch; otherwise it falls to the else and is ignored.
            61 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgEnterRoomBean::class.java)
                // Every branch null-checks its parse result, so a payload that yields no bean
                // never reaches the listener.
                if (bean != null) listener.onMessage(bean)
            }
            // For example, a message with type 62 is parsed as MsgQuitRoomBean; if that returns
            // null the branch simply ends.
            62 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgQuitRoomBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            81 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgBarrageBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            37 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgSystemBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            63 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgKickRoomBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            184 -> {
                // Codes 184 and 104 both parse into MsgLinkInviteBean, so the listener sees the
                // same bean type for either code and cannot tell them apart from the class alone.
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkInviteBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            104 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkInviteBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            186 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkUserRejectBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            183 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkRejectBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            188 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkSyncBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            187 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkKickBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            2 -> {
                // Type 2 yields a MsgLiveFinishBean through the same generic parser as the other
                // room events.
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLiveFinishBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            83 -> {
                // Gift messages use MsgGiftBean's own parser instead of the generic MsgUtil one.
                val bean = MsgGiftBean.parseFromCustomMsg(msg)
                if (bean != null) listener.onMessage(bean)
            }
            8 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgPrivateInfoBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            67 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgSayHelloBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            11 -> {
                // Codes 11 and 12 map to separate bean classes even though both concern the link.
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkSuccessBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            12 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgLinkBalanceNoEnoughBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            51 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgJoinSingleHoodBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            52 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgQuitSingleHoodBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            68 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgRoomFriendBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            3 -> {
                val bean = MsgUtil.parseBaseCustomMsg(msg, MsgRoomShareBean::class.java)
                if (bean != null) listener.onMessage(bean)
            }
            38 -> {
                // Contributions likewise use a dedicated parser on MsgContributionsBean.
                val bean = MsgContributionsBean.parseContributions(msg)
                if (bean != null) listener.onMessage(bean)
            }
            // Type 1002 forwards the raw BaseCustomMsgBean, so onMessage receives the unparsed
            // base bean for this code, not a subclass.
            1002 -> listener.onMessage(msg)
            else -> { /* 未识别类型，忽略 */ }
        }
    }
}
