/*
 * Bundles a status code with an optional phone number, carrier and agreement name and link into
 * one Parcelable value.
 */
package com.velmerio.matchmaking.login

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhoneInfoBean(
    val innerCode: Int,  // 一键登录code
    val number: String?, // 手机号
    val telecom: String?, //运营商
    val protocolName: String?, // 协议名称
    val protocolUrl: String? //协议跳转地址
) : Parcelable
