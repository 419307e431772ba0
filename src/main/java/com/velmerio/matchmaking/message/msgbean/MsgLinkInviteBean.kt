/*
 * Carries a link invite message payload as a Parcelable data class, so it can travel through
 * Android Parcel-based channels. Most fields are nullable, and two helpers turn the applied flag
 * and the source code into plain booleans.
 */
package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable
import com.velmerio.matchmaking.live.model.LinkInviteSource
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.notice.TextElementBean
import kotlinx.android.parcel.Parcelize

/**
 * 连麦邀请消息体
 */
@Parcelize
data class MsgLinkInviteBean (
    val live_id: String,
    val seat_id: Int,
    val ticket_id: String,
    val live_type: Int,
    val author_info: UserOperatorPrivilegeBean?, //发起者的用户信息
    val seats: List<LinkSeat>?, //可选连麦座位集合
    val price: Int?, //连麦价格
    val text: String?, //可选座位提示文案
    val applied_count: Int?, //申请排麦人数
    val applied: Boolean?, //是否被申请排麦
    val source: Int?, //连麦邀请源
    val relation: Int?, //关系id
    val is_invite_protector: Boolean?, //是否在邀请守护
    var is_voice: Boolean?, //是否是语音连麦
    var autoLink: Boolean?, //是否开启自动上麦
    val auto_link: Boolean? = null,
    val desc: List<TextElementBean>? = null, //连麦价格说明
): BaseCustomMsgBean(), Parcelable {
    /**
     * A null applied counts as not applied, so callers never handle a three-state flag.
     */
    val isApplied: Boolean
        get() = applied == true

    /**
     * True only when source equals the system value of LinkInviteSource.
     */
    fun isFromSystem() = LinkInviteSource.LINK_INVITE_SOURCE_SYSTEM.value == source
}
