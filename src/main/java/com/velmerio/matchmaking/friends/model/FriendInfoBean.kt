/*
 * Holds one friend's profile, last-message and unread state, and converts that data into the
 * operator and level-plate beans, with a check on whether a link1v1_id is set.
 */
package com.velmerio.matchmaking.friends.model

import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.NobilityBean

/**
 * @ Description 好友信息
 */
data class FriendInfoBean(
    val uid: String,
    val nickname: String,
    val avatar: String,
    val gender: Int?,
    val location: String?,
    var localDelete: Boolean?, //是否设备本地删除了
    var lastMessageTime: Long?,
    var lastMessageContent: String?,
    val live_type: Int?,
    val live_id: String?,
    val age: Int?,
    val is_friend: Boolean?,
    val anchor_lv: Int?,
    val online: Int?,
    val a_frame: String?,
    val prentice: Int?,
    val face_certified: Boolean?,
    val photo_certified: Boolean?,
    val nameplate: NamePlateBean? = null,
    val level_plate: LevelPlateBean? = null,//等级挂件
    val chat_time: Long?,
    val link1v1_id: Int?,
    val link1v1_type: Int?,
    val not_disturb: Boolean?,
    val nobility_info: NobilityBean? = null,
    val user_lv:Int?=null,
    val user_lv_bg:String?=null,
    val is_mystery:Boolean?=null,
    var relation_status: Int?,
    var lastMessageType: Int?,
    var unRead: Int?
) {
    /**
     * Passes uid, nickname, avatar, gender, age, is_friend, online, location and a_frame; every
     * other positional argument gets a fixed empty string, 0 or false.
     */
    fun toOperatorBean(): UserOperatorBean {
        return UserOperatorBean(
            uid,
            nickname,
            avatar,
            gender,
            age,
            "",
            "",
            0,
            is_friend,
            false,
            false,
            online,
            0,
            location, a_frame
        )
    }

    /**
     * Builds the plate from user_lv and user_lv_bg, not from level_plate. It returns null whenever
     * user_lv is null, even if user_lv_bg is set.
     */
    fun getUserLevelBean(): LevelPlateBean? {
        if (user_lv != null) {
            return LevelPlateBean(user_lv_bg, user_lv)
        }
        return null
    }
    fun isLinking():Boolean{
        // Elvis binds tighter than !=, so a null id counts as 0 and gives false; an id of 5 gives
        // true.
        if (link1v1_id ?:0 !=0){
            return true
        }
        return false
    }
}
