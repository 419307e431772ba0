/*
 * Stores a chat peer as a Room row and rebuilds the chat-side UserOperatorBean from it. The
 * rebuild parses extraData1 as JSON into a NamePlateBean, so whatever writes that column must
 * store a nameplate in that JSON form.
 */
package com.velmerio.matchmaking.message.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.dalrivex.utils.JSONUtils

/**
 * A chat peer cached on the device: one row of the User table, keyed by uid. The extra columns
 * hold chat-local state (extraInt1: the chat input flag) and JSON text.
 */
@Entity
data class User(
    @PrimaryKey val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val simple: String?,
    val sign: String?,
    val face_certified: Boolean?,
    val photo_certified: Boolean?,
    val location: String?,
    val a_frame: String?,
    val anchor_lv: Int?,
    val data_version: Int?,
    var extraInt1: Int?,
    var extraInt2: Int?,
    var extraInt3: Int?,
    var extraData1: String?,
    var extraData2: String? = null,
    var extraData3: String? = null
) {

    /** Same rule as UserOperatorBean.isMale: only gender 1 is male. */
    val isMale: Boolean
        get() = (gender ?: 0) == 1

    /** The chat peer built back from this record (the reverse of UserOperatorBean.toUser). */
    fun toOperatorBean(): UserOperatorBean {
        // The ninth positional argument is passed as null, and data_version, the extraInt columns,
        // extraData2 and extraData3 are not carried over, so they live only on the stored row.
        return UserOperatorBean(
            uid, nickname, avatar, gender, age, simple, sign, anchor_lv, null,
            location = location,
            a_frame = a_frame,
            face_certified = face_certified,
            photo_certified = photo_certified,
            nameplate = JSONUtils.parseJson(NamePlateBean::class.java, extraData1)
        )
    }
}
