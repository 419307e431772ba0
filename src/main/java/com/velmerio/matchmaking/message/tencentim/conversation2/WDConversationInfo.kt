package com.velmerio.matchmaking.message.tencentim.conversation2

import com.velmerio.matchmaking.message.model.BaseConversationInfo
import com.velmerio.matchmaking.message.msgbean.MsgIMBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean

/**
 * One row of the conversation list, built by WDConversationManager from an IM conversation and
 * its last message. text holds the peer's uid.
 */
class WDConversationInfo : BaseConversationInfo(1) {
    var conversationId: String = ""
    var title: String? = null
    var avatarUrl: String? = null
    var avatarResId: Int = 0

    /** Seconds of the last message. */
    var timestamp: Long = 0
    var unreadCount: Int = 0

    /** Preview text of the last message. */
    var lastMessage: String? = null

    /** The last message when it is a custom IM message. */
    var lastMsg: MsgIMBean? = null

    /** The peer, when no custom last message names one. */
    var operator: UserOperatorBean? = null

    /** msgID of the last message. */
    var remark: String? = null

    /** Pinned. */
    var isShowBadge: Boolean = false

    /** The last message was sent by me. */
    var isTop: Boolean = false
    var isSelf: Boolean = false

    /** My last message was read by the peer. */
    var isMuted: Boolean = false

    /** A voice message from the peer not played yet. */
    var isSelected: Boolean = false

    /** Send status of the last message (V2TIMMessage status). */
    var status: Int = 0

    /** The peer is male. */
    var isVip: Boolean = false
    var isLiveStatus: Boolean? = null
    var isStarred: Boolean? = null
    var anchorLevel: Int? = null
    var namePlate: NamePlateBean? = null
    var levelPlate: LevelPlateBean? = null
    var onlineStatus: Int = 0
    var isFriend: Boolean = false

    /** The peer is blocked. */
    var isLoading: Boolean = false

    /** live_id of the peer's room, when live. */
    var draft: String? = null
    var liveType: Int = 0
    var userType: Int = 0
}
