/*
 * Parcelable chat settings, with a check that all three contact fields are filled.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatSettingBean(
    val not_disturb: Boolean?,
    val chat_type: Int?,
    val phone: String?,
    val qq: String?,
    val wechat: String?,
    var pay_contact: Boolean?
) : Parcelable {
    /**
     * True only when phone, qq and wechat are all non-null and non-empty.
     */
    fun hasFullContact() =
        !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(qq) && !TextUtils.isEmpty(wechat)
}
