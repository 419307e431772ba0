/*
 * Holds one user's profile fields, most of them nullable and defaulting to null, and can be passed
 * as a Parcelable or through Java serialization. Its helpers turn the data into other models: a
 * slimmer UserInfoBean, the message database User, and a LevelPlateBean built from the two
 * user-level fields.
 */
package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.db.User
import com.velmerio.matchmaking.setting.model.CupidExtendInfoBean
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.NobilityBean
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.StringUtils
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserOperatorBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val simple: String?,
    val signature: String?,
    val anchor_lv: Int?,
    val is_friend: Boolean?,
    var is_liked_passive: Boolean? = null,
    var is_liked_active: Boolean? = null,
    val online_status: Int? = null,
    var prentice: Int? = null,
    val location: String? = null,
    val a_frame: String? = null,
    val face_certified: Boolean? = null,
    val photo_certified: Boolean? = null,
    val profession: String? = null,
    val height: Int? = null,
    val hometown: String? = null,
    val nameplate: NamePlateBean? = null,
    var show_wall: List<CupidExtendInfoBean>? = null,
    var level_plate: LevelPlateBean? = null,
    val im_bubble_box: IMBubbleBoxBean? = null,
    val nobility_info: NobilityBean? = null, val is_mystery: Boolean? = null,
    // 用户等级
    val user_lv: Int? = null, val user_lv_bg: String? = null
) : Parcelable, Serializable {


    /**
     * 是否是男士
     */
    fun isMale(): Boolean {
        // A null gender counts as 0, so only an explicit 1 returns true; null, 0 or 2 all give
        // false.
        return (gender ?: 0) == 1
    }

    /**
     * 对上面的数据进行整合
     */
    fun toInfoBean(): UserInfoBean = UserInfoBean(
        uid,
        nickname,
        avatar,
        gender,
        age,
        false,
        false,
        null,
        null,
        null,
        simple,
        a_frame
    )

    /**
     * A location equal to the localized "unknown" string is stored as an empty string, the
     * nameplate is saved as JSON text, and the fields this bean lacks are filled with null or 0.
     */
    fun toUser(): User {
        return User(
            uid,
            nickname,
            avatar,
            gender,
            age,
            simple,
            signature,
            null,
            null,
            if (StringUtils.getString2(R.string.unknown) == location) "" else location,
            a_frame,
            anchor_lv,
            null,
            0,
            0,
            0,
            JSONUtils.toJson(nameplate)
        )
    }

    /**
     * A plate is built only when user_lv is present, and its background may still be null.
     */
    fun getUserLevelBean():LevelPlateBean?{
        return if (user_lv != null) LevelPlateBean(user_lv_bg, user_lv) else null
    }

}
