/*
 * Turns incoming custom chat messages into typed message beans and passes them to one
 * WatchMessageListener. ProomWatchMessageManager implements WedChatListener. register adds it to
 * WedChatManager and unregister removes it, so messages reach the listener only between those two
 * calls. Each message is routed by its numeric type to a parser for that bean, and only a non-null
 * parse result is passed on. Unknown types and a null message are dropped without any callback.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean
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
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomToastBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.watch.WatchMessageListener

/**
 * The only state is the listener given at construction, and every delivered bean goes to that one
 * object.
 */
class ProomWatchMessageManager(private val listener: WatchMessageListener) : WedChatListener {
    // 按消息类型解析后分发给 listener，未列出的类型忽略
    override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {
        // A null baseMsg makes the subject null, which matches no numeric branch and falls to
        // else, so nothing is delivered; any unlisted type value is ignored the same way.
        when(baseMsg?.type) {
            // Most branches use the generic MsgUtil.parseBaseCustomMsg with a target class. When
            // it returns null the let block is skipped, and the listener never hears about the
            // message.
            61-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgEnterRoomBean::class.java)?.let {
                listener.onMessage(it)
            }
            62-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitRoomBean::class.java)?.let {
                listener.onMessage(it)
            }
            81-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgBarrageBean::class.java)?.let {
                listener.onMessage(it)
            }
            66-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomToastBean::class.java)?.let {
                listener.onMessage(it)
            }
            37-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgSystemBean::class.java)?.let {
                listener.onMessage(it)
            }
            63-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgKickRoomBean::class.java)?.let {
                listener.onMessage(it)
            }
            // Types 134 and 104 both parse to MsgLinkInviteBean, so the listener cannot tell them
            // apart by bean class alone. Removing either branch silently drops that type.
            134-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkInviteBean::class.java)?.let {
                listener.onMessage(it)
            }
            104-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkInviteBean::class.java)?.let {
                listener.onMessage(it)
            }
            136-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkUserRejectBean::class.java)?.let {
                listener.onMessage(it)
            }
            133-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkRejectBean::class.java)?.let {
                listener.onMessage(it)
            }
            138-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSyncBean::class.java)?.let {
                listener.onMessage(it)
            }
            137-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkKickBean::class.java)?.let {
                listener.onMessage(it)
            }
            2-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLiveFinishBean::class.java)?.let {
                listener.onMessage(it)
            }
            // Type 83 is parsed by MsgGiftBean.parseFromCustomMsg instead of MsgUtil, as types 38
            // and 141 below are by their own bean's parser. A null result from any of them still
            // means no delivery.
            83-> MsgGiftBean.parseFromCustomMsg(baseMsg)?.let {
                listener.onMessage(it)
            }
            82-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgEmotionBean::class.java)?.let {
                listener.onMessage(it)
            }
            9-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgSwitchLiveTypeBean::class.java)?.let {
                listener.onMessage(it)
            }
            8-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgPrivateInfoBean::class.java)?.let {
                listener.onMessage(it)
            }
            67-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgSayHelloBean::class.java)?.let {
                listener.onMessage(it)
            }
            11-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSuccessBean::class.java)?.let {
                listener.onMessage(it)
            }
            12-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkBalanceNoEnoughBean::class.java)?.let {
                listener.onMessage(it)
            }
            51-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgJoinSingleHoodBean::class.java)?.let {
                listener.onMessage(it)
            }
            52-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitSingleHoodBean::class.java)?.let {
                listener.onMessage(it)
            }
            68-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomFriendBean::class.java)?.let {
                listener.onMessage(it)
            }
            3-> MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomShareBean::class.java)?.let {
                listener.onMessage(it)
            }
            38-> MsgContributionsBean.parseContributions(baseMsg)?.let {
                listener.onMessage(it)
            }
            // Type 1002 is not parsed at all: the raw BaseCustomMsgBean itself goes to
            // listener.onMessage, so the listener receives the base type for it.
            1002 -> listener.onMessage(baseMsg)
            141 -> MsgAngelCrownBean.fromBaseCustomMsg(baseMsg)?.let {
                listener.onMessage(it)
            }
            else -> {}
        }
    }

    /**
     * Adds this instance to WedChatManager's listeners. Keep calls paired with unregister, because
     * this method does not check whether the instance is already registered.
     */
    fun register() {
        WedChatManager.addListener(this)
    }

    /**
     * Removes this instance from WedChatManager, ending delivery through this registration until
     * register is called again.
     */
    fun unregister() {
        WedChatManager.removeListener(this)
    }
}
