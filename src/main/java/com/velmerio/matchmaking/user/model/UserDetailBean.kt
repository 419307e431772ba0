/*
 * Holds a user's full profile in one data object and derives flags, labels and lighter beans from
 * it; every field except uid is nullable. Small predicates turn nullable codes into booleans. They
 * treat a missing count or level as 0 and compare the gender and online codes with enum ordinals.
 * Three converters copy subsets of fields into info and operator beans and fill the slots they
 * don't use with null, false or 0. toUser maps the profile onto the local database row.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.db.User
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.StringUtils

/**
 * Later fields have defaults, so a constructor call can leave them out and get 0 or null.
 * intro_images and im_bubble_box are var, so they can be replaced after construction.
 */
data class UserDetailBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val sign: String?,
    val age: Int?,
    val height: Int?,
    val location: String?,
    val hometown: String?,
    val job: String?,
    val birthday: String?,
    val gender: Int?,
    val edu: Int?,
    val income: Int?,
    val marriage: Int?,
    val house: Int?,
    val car: Int?,
    val mobile_bind: Boolean?,
    val face_certified: Boolean?,
    val photo_certified: Boolean?,
    val id_certified: Boolean?,
    val anchor_lv: Int?,
    val masters_count: Int?,
    val apprentices_count: Int?,
    val postulate: UserSelectionBean?,
    val token: String?,
    val im_sign: String?,
    val created_at: Long?,
    val status: Int?,
    val avatar_status: Int?,
    val is_liked: Boolean?,
    val is_friend: Boolean?,
    val live_id: String?,
    val distance: String?,
    val online: Int?,
    val reviewing_avatar: String?,
    val dynamics_count: Long?,
    val a_frame: String?,
    val card_frame: String?,
    val intent: Int? = 0,
    val ip_addr: String? = null,
    val character: CharacterBean? = null,
    val hobby: HobbyBean? = null,
    var intro_images: List<IntroBean>? = null,
    val chat_setting: ChatSettingBean? = null,
    val lovers: CoupleInfoBean? = null,
    val nameplate: NamePlateBean? = null,
    val protector: ProtectInfoBean? = null,
    val level_plate: LevelPlateBean? = null,
    val accompany_level: Int? = 0,
    val chat_type: Int? = 0,
    val mind_ta: String? = null,
    val signature_status: Int? = null,
    val broker_id: Int? = null,
    val live_type: Int? = null,
    val nobility_info: NobilityBean? = null,
    var im_bubble_box: String? = null,
    val video: String? = null,
    val is_blocked: Boolean? = null,
    val user_lv: Int? = null,
    val user_lv_bg: String? = null,
    val is_mystery: Boolean? = null,
    val chat_group_id: String? = null
) {
    // A null gender falls back to the unspecified ordinal, so it never counts as male.
    fun isMale() = (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal

    // A null anchor_lv counts as 0; any positive level makes the user a matchmaker. For example, 3
    // gives true, and 0 or null gives false.
    fun isMatchmaker() = (anchor_lv ?: 0) > 0

    fun onlineStr(): String {
        // Any other value, including null, yields an empty string, so the result can be shown
        // directly without a null check.
        return if (online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal) {
            "在线"
        } else {
            ""
        }
    }

    // Only avatar_status 2 makes this true; null or any other code gives false.
    fun isAvatarVerifing() = avatar_status == 2

    fun isLogOffing()= status == 4

    fun isAccompany() = (accompany_level ?: 0) > 0

    // When several avatar intros exist, the last one in list order is returned; a null list or no
    // match gives null.
    fun getAvatarIntro() = intro_images?.lastOrNull { it.type == IntroType.AVATAR.value }

    fun isOfficialPeiPei() = (broker_id ?: 0) > 0

    // Returns true both for a null gender and for the explicit unspecified code.
    fun unSpecifiedGender() = gender == null || gender == Gender.GENDER_UNSPECIFIED.ordinal

    // A plate is built only when user_lv is set; a background without a level still gives null.
    fun getUserLevelBean() = if (user_lv != null) LevelPlateBean(user_lv_bg, user_lv) else null

    // The certification flags and income pass straight through, and the eleventh positional slot
    // is filled with null.
    fun toInfoBean() = UserInfoBean(
        uid,
        nickname,
        avatar,
        gender,
        age,
        face_certified,
        photo_certified,
        location,
        income,
        sign,
        null,
        a_frame = a_frame,
        nobility_info = nobility_info,
        is_mystery = is_mystery,
    )

    // simple is always an empty string, and the flag, count and trailing slots take fixed false, 0
    // or null values. Only identity, level, friendship, location, frame, nobility and mystery
    // fields carry over.
    fun toOperatorBean() = UserOperatorBean(
        uid,
        nickname,
        avatar,
        gender,
        age,
        simple = "",
        null,
        anchor_lv = anchor_lv,
        is_friend = is_friend,
        false,
        false,
        0,
        0,
        location = location,
        a_frame = a_frame,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        nobility_info = nobility_info,
        is_mystery = is_mystery
    )

    // Mirrors toOperatorBean, with an extra null slot after location, and also passes the user
    // level and its background.
    fun toPrivilegeOperatorBean() = UserOperatorPrivilegeBean(
        uid,
        nickname,
        avatar,
        gender,
        age,
        simple = "",
        null,
        anchor_lv = anchor_lv,
        is_friend = is_friend,
        false,
        false,
        0,
        0,
        location = location,
        null,
        a_frame = a_frame,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        nobility_info = nobility_info,
        is_mystery = is_mystery,
        user_lv = user_lv,
        user_lv_bg = user_lv_bg
    )

    // Builds the local User row; nameplate and chat_setting are stored as JSON text, and the
    // online flag is written into extraInt3, not the account status field.
    fun toUser(): User {
        // The sixth positional argument is an empty string, and the three positional slots after
        // anchor_lv take null, 0 and 0.
        return User(
            uid,
            nickname,
            avatar,
            gender,
            age,
            "",
            sign = sign,
            face_certified = face_certified,
            photo_certified = photo_certified,
            // The placeholder location text is stored as an empty location
            location = if (StringUtils.getString2(R.string.empty) == location) "" else location,
            a_frame = a_frame,
            anchor_lv = anchor_lv,
            null,
            0,
            0,
            extraInt3 = online,
            extraData1 = JSONUtils.toJson(nameplate),
            extraData2 = JSONUtils.toJson(chat_setting)
        )
    }
}
