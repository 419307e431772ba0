package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 内容描述：升级通知消息
 */
@Parcelize
data class MsgLevelUpgradeBean(
    val user_lv: Int?,
    val background: String?,
    val privilege: String?,
) : BaseCustomMsgBean(), Parcelable
