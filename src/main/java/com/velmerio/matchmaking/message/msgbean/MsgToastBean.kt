/*
 * Custom message with text and a receiver, passable as a Parcelable.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.user.model.UserInfoBean
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MsgToastBean(
    val text: String?,
    val receiver: UserInfoBean?
) : BaseCustomMsgBean(), Parcelable
