/*
 * Holds one user entry for a feed, adding live-room, one-to-one link, profile and level fields to
 * the inherited user data. Its status checks read only the nullable constructor values, so null
 * counts as not linking, not online or no level. toOperatorBean copies this data into a
 * UserOperatorBean.
 */
package com.velmerio.matchmaking.live.model

import android.text.TextUtils
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties; is_liked and sixin are
 * var, so they can change after creation.
 */
@Parcelize
data class FeedUserInfoBean(
        val distance: String?,
        val online: Int?,
        val live_id: String?,
        val live_type: Int?,
        val joined: Boolean?,
        val images: List<PhotoImageBean>?,
        var is_liked: Boolean?,
        val anchor_lv: Int?,
        val is_friend: Boolean?,
        val nameplate: NamePlateBean? = null,
        val level_plate: LevelPlateBean? = null,
        val link1v1_id: Int?,
        val link1v1_type: Int?,
        val not_disturb: Boolean?,
        val profession: String?,
        val height: Int?,
        val hometown: String?,
        val mind_ta: String? = null,        //心动告白
        val relation: Int?,
        val user_lv: Int? = null,
        val user_lv_bg: String? = null,
        var sixin: Boolean
                     ) : UserInfoBean() {

    fun isLinking(): Boolean {
        // Elvis binds tighter than !=, so a null id becomes 0 and gives false, while 57 gives
        // true.
        return link1v1_id ?: 0 != 0
    }

    /**
     * 是否在房间  true: 在
     */
    fun isLiving() = !TextUtils.isEmpty(live_id) && live_id != "0"

    /**
     * 是否在线  true: 在线
     */
    fun isOnline() = online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal

    /**
     * 获取等级bean
     */
    fun getUserLevelBean() : LevelPlateBean? {
        // Built fresh from user_lv and user_lv_bg, apart from level_plate; a null user_lv gives
        // null even when a background is set.
        return if (user_lv != null) LevelPlateBean(user_lv_bg, user_lv) else null
    }

    fun toOperatorBean(): UserOperatorBean {
        // Passes level_plate rather than getUserLevelBean(), and fills the positions this bean has
        // no value for with literal "", false, 0 and null.
        return UserOperatorBean(uid,
                nickname,
                avatar,
                gender,
                age,
                "",
                sign,
                anchor_lv,
                is_friend,
                false,
                false,
                0,
                0,
                location,
                a_frame,
                face_certified,
                photo_certified,
                profession,
                height,
                null,
                nameplate,
                null,
                level_plate,
                null,
                nobility_info)
    }

}
