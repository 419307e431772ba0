package com.velmerio.matchmaking.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable, so readers must handle a missing uid, amount or name.
 */
@Parcelize
data class ProtectInfoBean(
    val uid: String?, //用户id
    val avatar: String?, //用户头像
    val nickname: String?, //用户名字
    val gender: Int?, //性别
    val amount: Long?, //金额
    val nobility_info: NobilityBean? = null, //用户身份信息
    val is_mystery: Boolean? = null //false显示用户信息 true不显示用户信息
): Parcelable
