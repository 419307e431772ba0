/*
 * Holds the data behind a user's mini profile card and turns it into two other shapes: a
 * UserOperatorBean and a User row. Profile fields such as uid and nickname are inherited from
 * UserInfoBean, so a custom Parceler writes the card's own fields and the inherited ones into a
 * single list. The create method reads that list back by position, so write and create must keep
 * the same 29-entry order. getUserLevelBean builds a level plate only when user_lv is set.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.db.User
import com.velmerio.matchmaking.message.msgbean.IMBubbleBoxBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.StringUtils

import android.os.Parcel
import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * 用户迷你信息数据承载
 * @property anchor_lv 主播等级
 * @property user_lv 用户等级，为空时没有用户等级铭牌
 * @property user_lv_bg 用户等级铭牌背景
 */
@Parcelize
data class UserMiniCardBean(
    val is_friend: Boolean?,
    val online: Int?,
    val level_icon: String?,
    val is_silence: Boolean?,
    val anchor_lv: Int?,
    val card_frame: String?,
    val lovers: CoupleInfoBean?,
    val nameplate: NamePlateBean?,
    val level_plate: LevelPlateBean?,
    val protector: ProtectInfoBean?,
    val chat_setting: ChatSettingBean?,
    val id_certified: Boolean?,
    val im_bubble_box: IMBubbleBoxBean? = null,
    val user_lv: Int? = null,
    val user_lv_bg: String? = null,
) : UserInfoBean() {
    /**
     * 转换成操作用户数据
     * @return [UserOperatorBean]
     */
    fun toOperatorBean(): UserOperatorBean {
        // Only the identity, profile and online fields are copied over. face_certified is fixed
        // to false, simple is empty and the bubble box is null, so these do not reflect the card.
        return UserOperatorBean(
            uid = uid,
            nickname = nickname,
            avatar = avatar,
            gender = gender,
            age = age,
            simple = "",
            signature = sign,
            anchor_lv = anchor_lv,
            is_friend = is_friend,
            online_status = online,
            location = location,
            a_frame = a_frame,
            face_certified = false,
            im_bubble_box = null,
            nobility_info = nobility_info,
        )
    }

    /**
     * 转换成用户表
     * @return [User]
     */
    fun toUser(): User {
        // A location equal to the localized global_none text is stored as empty. nameplate and
        // chat_setting are stored as JSON text in the extra data fields, and online goes into
        // extraInt3. The unnamed null fills the User constructor parameter that comes right after
        // anchor_lv.
        return User(
            uid = uid,
            nickname = nickname,
            avatar = avatar,
            gender = gender,
            age = age,
            simple = simple,
            sign = sign,
            face_certified = face_certified,
            photo_certified = photo_certified,
            location = if (StringUtils.getString2(R.string.global_none) == location) "" else location,
            a_frame = a_frame,
            anchor_lv = anchor_lv,
            null,
            extraInt1 = 0,
            extraInt2 = 0,
            extraInt3 = online,
            extraData1 = JSONUtils.toJson(nameplate),
            extraData2 = JSONUtils.toJson(chat_setting),
        )
    }

    /**
     * Returns null when user_lv is null. Otherwise it pairs user_lv_bg with the level, so user_lv
     * 12 gives a plate with that background and level 12.
     */
    fun getUserLevelBean(): LevelPlateBean? {
        return user_lv?.let { LevelPlateBean(user_lv_bg, it) }
    }

    /**
     * uid, nickname, avatar and the other profile fields belong to UserInfoBean, outside this
     * constructor, so they are parceled here together with the card's own fields.
     */
    companion object : Parceler<UserMiniCardBean> {
        override fun UserMiniCardBean.write(parcel: Parcel, flags: Int) {
            // The list order is the contract with create: indexes 0–14 are the constructor fields
            // in declaration order, and 15–28 are the inherited fields.
            parcel.writeList(listOf(is_friend, online, level_icon, is_silence, anchor_lv, card_frame, lovers, nameplate,
                level_plate, protector, chat_setting, id_certified, im_bubble_box, user_lv, user_lv_bg,
                uid, nickname, avatar, gender, age, face_certified, photo_certified, location, income, sign, simple,
                a_frame, nobility_info, is_mystery))
        }

        override fun create(parcel: Parcel): UserMiniCardBean {
            // The list comes back in the written order. The !! throws if the parcel yields no
            // list.
            val v = parcel.readArrayList(UserMiniCardBean::class.java.classLoader)!!
            // Indexes 0–14 are cast in constructor order. If write reorders them, these casts no
            // longer line up.
            return UserMiniCardBean(
                v[0] as Boolean?, v[1] as Int?, v[2] as String?, v[3] as Boolean?, v[4] as Int?, v[5] as String?,
                v[6] as CoupleInfoBean?, v[7] as NamePlateBean?, v[8] as LevelPlateBean?, v[9] as ProtectInfoBean?,
                v[10] as ChatSettingBean?, v[11] as Boolean?, v[12] as IMBubbleBoxBean?, v[13] as Int?, v[14] as String?
            ).apply {
                // Inherited fields are mutable, so they are set after construction from indexes
                // 15–28. Unlike the others, uid is cast to a non-null String.
                uid = v[15] as String; nickname = v[16] as String?; avatar = v[17] as String?; gender = v[18] as Int?
                age = v[19] as Int?; face_certified = v[20] as Boolean?; photo_certified = v[21] as Boolean?
                location = v[22] as String?; income = v[23] as Int?; sign = v[24] as String?; simple = v[25] as String?
                a_frame = v[26] as String?; nobility_info = v[27] as NobilityBean?; is_mystery = v[28] as Boolean?
            }
        }
    }
}
