/*
 * Describes a user shown in a feed. It adds live, like and plate fields to the inherited
 * UserInfoBean data, and it can be passed in a Parcel. Its computed properties derive a level
 * plate and a live state. toOperatorBean copies the user into a UserOperatorBean.
 */
package com.velmerio.matchmaking.live.model

import android.text.TextUtils

import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.UserInfoBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedPosterBean(
    //distance
    val distance: String?,
    //online
    val online: Int?,
    //live id; empty or "0" when not live
    val live_id: String?,
    //live type
    val live_type: Int?,
    //whether liked
    var is_liked: Boolean?,
    var sixin: Boolean?,
    //nameplate
    var nameplate: NamePlateBean?,
    //level plate
    var level_plate: LevelPlateBean? = null,
    val user_lv: Int? = null,
    val user_lv_bg: String? = null
) : UserInfoBean() {
    /**
     * Builds a new LevelPlateBean from user_lv_bg and user_lv on every read when user_lv is set,
     * and returns null otherwise. It never reads level_plate.
     */
    val userLevelBean: LevelPlateBean?
        get() {
            if (user_lv != null) {
                return LevelPlateBean(user_lv_bg, user_lv)
            }
            return null
        }

    /**
     * True only when live_id is not null, not empty and not "0". For example, "123" gives true,
     * while "" and "0" give false.
     */
    val isLiving: Boolean
        get() = !TextUtils.isEmpty(live_id) && live_id != "0"


    /**
     * Converts the poster's information into an operator bean
     */
    fun toOperatorBean(): UserOperatorBean {
        // Arguments go in by position, so their order must match the UserOperatorBean constructor.
        // Slots with no source here get null, false or 0.
        return UserOperatorBean(
            uid, this.nickname, this.avatar, this.gender, this.age, this.simple, this.sign,
            null, null, false, false, this.online, 0, this.location,
            this.a_frame, this.face_certified, this.photo_certified,
            null, null, null, this.nameplate, null, this.level_plate, null, this.nobility_info
        )
    }
}
