/*
 * Holds the signed-in user for the whole process. saveUserDetail writes the session and every
 * profile field through UserUtils and caches the bean in currentUser. When the cache is empty,
 * currentUser is parsed again from the stored detail string, and createSelfDetail falls back to
 * rebuilding a bean from the single UserUtils fields. loginIM reads the IM sign that
 * saveUserDetail stored, so a login needs the user saved first. The rest maps genders, levels and
 * option values to texts, drawables and indexes.
 */
package com.velmerio.matchmaking.user

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.config.UserPermissionBean
import com.velmerio.matchmaking.live.model.FeedPosterBean
import com.velmerio.matchmaking.message.tencentim.TIMKit
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalrivex.manager.PreferenceManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * The signed-in user: the session and profile kept through UserUtils (PreferenceManager), the IM
 * login that goes with it, and the option tables the profile screens show (each stored value is
 * its option's index plus one; 0 means not filled in).
 */
object UserManager {

    private const val TAG = "UserManager"

    /** Filled by UserPermissionService after each login. */
    var permission: UserPermissionBean? = null

    /** The mystery-mode level threshold the mine page receives. */
    private var threshold = 0

    /** The last saved profile, read back from the stored detail on first use. */
    var currentUser: UserDetailBean? = null
        get() {
            // Only an empty cache is parsed, so a failed parse is tried again on every read.
            if (field == null) {
                field = parseDetail(PreferenceManager.getString("key_user_detail"))
            }
            return field
        }

    /**
     * Keeps a user the server returned: the session (uid, token, IM sign) and the profile fields
     * UserUtils holds, plus the raw body, which currentUser is read back from.
     */
    fun saveUserDetail(userDetail: UserDetailBean, body: String?) {
        // Null numbers are stored as 0, a null gender as GENDER_UNSPECIFIED, a null status as 1
        // and null flags as false.
        currentUser = userDetail
        UserUtils.setUid(userDetail.uid)
        UserUtils.setToken(userDetail.token)
        UserUtils.setTimSign(userDetail.im_sign)
        UserUtils.setNickname(userDetail.nickname)
        UserUtils.setGender(userDetail.gender ?: Gender.GENDER_UNSPECIFIED.ordinal)
        UserUtils.setAge(userDetail.age ?: 0)
        // Only a non-null birthday is written, so an earlier one stays when the server sends none.
        userDetail.birthday?.let { UserUtils.setBirthday(it) }
        UserUtils.setAvatar(userDetail.avatar)
        UserUtils.setReviewingAvatar(userDetail.reviewing_avatar)
        UserUtils.setAvatarStatus(userDetail.avatar_status ?: 0)
        UserUtils.setStatus(userDetail.status ?: 1)
        UserUtils.setSignature(userDetail.sign)
        UserUtils.setLocation(userDetail.location)
        UserUtils.setHometown(userDetail.hometown)
        UserUtils.setProfession(userDetail.job)
        UserUtils.setHeight(userDetail.height ?: 0)
        UserUtils.setEdu(userDetail.edu ?: 0)
        UserUtils.setIncome(userDetail.income ?: 0)
        UserUtils.setMarriage(userDetail.marriage ?: 0)
        UserUtils.setProperty(userDetail.house ?: 0)
        UserUtils.setCar(userDetail.car ?: 0)
        UserUtils.setIntent(userDetail.intent ?: 0)
        // A null postulate resets every requirement to 0 and the location to null.
        val postulate = userDetail.postulate
        UserUtils.setSeLocation(postulate?.location)
        UserUtils.setSeMinEducation(postulate?.mini_edu ?: 0)
        UserUtils.setSeAgeFrom(postulate?.min_age ?: 0)
        UserUtils.setSeAgeTo(postulate?.max_age ?: 0)
        UserUtils.setSeHeightFrom(postulate?.min_height ?: 0)
        UserUtils.setSeHeightTo(postulate?.max_height ?: 0)
        UserUtils.setSeIncome(postulate?.income ?: 0)
        UserUtils.setSeProperty(postulate?.house ?: 0)
        UserUtils.setSeCar(postulate?.car ?: 0)
        UserUtils.setMobileBind(userDetail.mobile_bind == true)
        UserUtils.setFaceCertified(userDetail.face_certified == true)
        UserUtils.setPhotoCertified(userDetail.photo_certified == true)
        UserUtils.setIdVerified(userDetail.id_certified == true)
        UserUtils.setAnchorLevel(userDetail.anchor_lv ?: 0)
        UserUtils.setMatchmaker(userDetail.isMatchmaker())
        UserUtils.setAFrame(userDetail.a_frame)
        UserUtils.setCardFrame(userDetail.card_frame)
        UserUtils.setAccompanyLevel(userDetail.accompany_level ?: 0)
        UserUtils.setUserDetail(body)
    }

    /** The stored detail is the user itself, or a reply whose data holds it. */
    private fun parseDetail(detail: String?): UserDetailBean? {
        // Example: a body whose data holds uid is unwrapped to data, and an object with uid at the
        // top is used as is. A non-object, invalid JSON, or no uid at either level gives null, and
        // the failures are logged.
        if (TextUtils.isEmpty(detail)) {
            return null
        }
        return try {
            var json = JsonParser.parseString(detail).asJsonObject
            if (!json.has("uid") && json.has("data") && json.get("data").isJsonObject) {
                json = json.getAsJsonObject("data")
            }
            if (json.has("uid")) Gson().fromJson(json, UserDetailBean::class.java) else null
        } catch (e: Exception) {
            LivingLog.logDebug(TAG, "parseDetail failed: $e")
            null
        }
    }

    /** The signed-in user as a profile: the saved one, else one made of the stored fields. */
    fun createSelfDetail(): UserDetailBean {
        // The cached bean itself is returned, so changes to it change currentUser.
        currentUser?.let { return it }
        // Fields go through JSON so that Gson fills them by name. Fields not added here, such as
        // the requirements or the IM sign, stay unset, and a missing uid becomes an empty string.
        val json = JsonObject()
        json.addProperty("uid", UserUtils.getUid() ?: "")
        json.addProperty("nickname", UserUtils.getNickname())
        json.addProperty("avatar", UserUtils.getAvatar())
        json.addProperty("sign", UserUtils.getSignature())
        json.addProperty("gender", UserUtils.getGender())
        json.addProperty("age", UserUtils.getAge())
        json.addProperty("birthday", UserUtils.getBirthday())
        json.addProperty("location", UserUtils.getLocation())
        json.addProperty("hometown", UserUtils.getHometown())
        json.addProperty("job", UserUtils.getProfession())
        json.addProperty("height", UserUtils.getHeight())
        json.addProperty("edu", UserUtils.getEdu())
        json.addProperty("income", UserUtils.getIncome())
        json.addProperty("marriage", UserUtils.getMarriage())
        json.addProperty("house", UserUtils.getProperty())
        json.addProperty("car", UserUtils.getCar())
        json.addProperty("intent", UserUtils.getIntent())
        json.addProperty("anchor_lv", UserUtils.getAnchorLevel())
        json.addProperty("face_certified", UserUtils.isFaceCertified())
        json.addProperty("photo_certified", UserUtils.isPhotoCertified())
        json.addProperty("a_frame", UserUtils.getAFrame())
        json.addProperty("card_frame", UserUtils.getCardFrame())
        json.addProperty("token", UserUtils.getToken())
        json.addProperty("status", UserUtils.getStatus())
        json.addProperty("avatar_status", UserUtils.getAvatarStatus())
        return Gson().fromJson(json, UserDetailBean::class.java)
    }

    /** The signed-in user as the poster of a post just sent. */
    fun createSelfPoster(): FeedPosterBean {
        // Built from createSelfDetail, so it follows the cached profile when there is one.
        val self = createSelfDetail()
        val poster = FeedPosterBean(self.distance, self.online, self.live_id, self.live_type,
            self.is_liked, false, self.nameplate, self.level_plate, self.user_lv, self.user_lv_bg)
        poster.uid = self.uid
        poster.nickname = self.nickname
        poster.avatar = self.avatar
        poster.gender = self.gender
        poster.age = self.age
        poster.face_certified = self.face_certified
        poster.photo_certified = self.photo_certified
        poster.location = self.location
        poster.income = self.income
        poster.sign = self.sign
        poster.a_frame = self.a_frame
        return poster
    }

    /** A user who has chosen a gender and a nickname has finished registering. */
    fun hasGenderAndName(): Boolean {
        // An unspecified gender or an empty nickname returns false.
        return UserUtils.getGender() != Gender.GENDER_UNSPECIFIED.ordinal
                && !TextUtils.isEmpty(UserUtils.getNickname())
    }

    fun isMale(): Boolean = UserUtils.getGender() == Gender.MALE.ordinal

    /**
     * Read from the cached or stored bean only, so no user gives false.
     */
    fun isMysteryUser(): Boolean = currentUser?.is_mystery == true

    /** The avatar is waiting for review. */
    val isRegisteredMember: Boolean
        get() = UserUtils.getAvatarStatus() == 2

    /**
     * Any anchor level above 0 counts.
     */
    fun isVerifiedAnchor(): Boolean = UserUtils.getAnchorLevel() > 0

    /**
     * A missing permission gives false.
     */
    fun isPermittedLive(): Boolean = permission?.jiaoyou_live == true

    /**
     * No user counts as level 0. Example: threshold 3 and user_lv 2 give true, and with threshold
     * at its default 0 nothing is low.
     */
    fun isLowLevel(): Boolean = (currentUser?.user_lv ?: 0) < threshold

    /**
     * Both this and needApplyConfirm follow the gender alone. An unspecified gender counts as not
     * male, so it gets needApplyConfirm and not needPayForLink.
     */
    fun needPayForLink(): Boolean = isMale()

    fun needApplyConfirm(): Boolean = !isMale()

    fun getThreshold(): Int = threshold

    fun setThreshold(level: Int) {
        threshold = level
    }

    fun loginIM(uid: String) {
        // The outcome is only logged; callers are not told and nothing retries.
        TIMKit.login2(uid, UserUtils.getTimSign(), object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logDebug(TAG, "loginIM ok: $uid")
            }

            override fun onError(code: Int, desc: String?) {
                LivingLog.logDebug(TAG, "loginIM failed: $code $desc")
            }
        })
    }

    fun logoutIM() {
        // Clearing the cache makes the next currentUser read parse the stored detail again.
        currentUser = null
        TIMKit.logout2(object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logDebug(TAG, "logoutIM ok")
            }

            override fun onError(code: Int, desc: String?) {
                LivingLog.logDebug(TAG, "logoutIM failed: $code $desc")
            }
        })
    }

    // ---- gender and level art and texts ----

    fun getGenderIconResFor(isMale: Boolean): Int =
        if (isMale) R.drawable.default_male else R.drawable.default_female

    /** The placeholder avatar of the signed-in user. */
    val genderIconRes: Int
        get() = getGenderIconResFor(isMale())

    /**
     * Anything but male, including unspecified, reads 女.
     */
    fun getGenderText(): String = if (isMale()) "男" else "女"

    fun mapGender(isMale: Boolean): Int = if (isMale) Gender.MALE.ordinal else Gender.FEMALE.ordinal

    /** What a matchmaker of that gender is called. */
    fun matchmakerTitle(isMale: Boolean): String = if (isMale) "月老" else "红娘"

    /** The matchmaker title badge of a level (1 to 4), 0 for none. */
    fun levelBadgeResByGender(level: Int?, isMale: Boolean): Int {
        // Null counts as 0 and gets no badge, and anything above 3 uses the level-4 art.
        return when (level ?: 0) {
            0 -> 0
            1 -> if (isMale) R.drawable.common_icon_title_level1_m else R.drawable.common_icon_title_level1_w
            2 -> if (isMale) R.drawable.common_icon_title_level2_m else R.drawable.common_icon_title_level2_w
            3 -> if (isMale) R.drawable.common_icon_title_level3_m else R.drawable.common_icon_title_level3_w
            else -> if (isMale) R.drawable.common_icon_title_level4_m else R.drawable.common_icon_title_level4_w
        }
    }

    /** The matchmaker medal of a level (1 to 4), 0 for none. */
    fun levelBadgeRes(level: Int?): Int {
        // Null gives 0, and levels above 3 share the level-4 medal.
        return when (level ?: 0) {
            0 -> 0
            1 -> R.drawable.common_icon_medal_level1_n
            2 -> R.drawable.common_icon_medal_level2_n
            3 -> R.drawable.common_icon_medal_level3_n
            else -> R.drawable.common_icon_medal_level4_n
        }
    }

    /** Shows the medal of a matchmaker level, hides the view for none. */
    fun bindLevelBadge(view: ImageView?, level: Int?) {
        val res = levelBadgeRes(level)
        // A null view is left alone, and 0 hides the view.
        if (res == 0) {
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
            view?.setImageResource(res)
        }
    }

    // ---- profile summaries ----

    fun buildGenderSummary(gender: Int?, simple: String?): String {
        // Example: male and 28岁 give 男 | 28岁, while an unspecified gender and null text give an
        // empty string.
        val genderText = if (gender == Gender.MALE.ordinal) "男" else if (gender == Gender.FEMALE.ordinal) "女" else ""
        return listOf(genderText, simple ?: "").filter { it.isNotEmpty() }.joinToString(" | ")
    }

    fun buildAgeLocation(age: Int?, location: String?): String {
        val parts = ArrayList<String>()
        // An age of 0 or null and an empty location are left out: 26 and 上海 give 26岁 | 上海, and 0
        // and null give an empty string.
        if ((age ?: 0) > 0) parts.add("${age}岁")
        if (!TextUtils.isEmpty(location)) parts.add(location!!)
        return parts.joinToString(" | ")
    }

    /**
     * Same as buildAgeLocation, with the height added in cm when it is above 0.
     */
    fun buildProfileSummary(age: Int?, location: String?, height: Int?): String {
        val parts = ArrayList<String>()
        if ((age ?: 0) > 0) parts.add("${age}岁")
        if (!TextUtils.isEmpty(location)) parts.add(location!!)
        if ((height ?: 0) > 0) parts.add("${height}cm")
        return parts.joinToString(" | ")
    }

    /** A job picked as "其他 xxx" reads as just "xxx". */
    fun stripOtherPrefix(value: String?): String {
        val text = value ?: return ""
        // Example: 其他 设计 gives 设计, 其他 alone gives an empty string, and a value without the prefix
        // is returned as is.
        return if (text.startsWith("其他")) text.removePrefix("其他").trim() else text
    }

    // ---- option tables: stored value = index + 1 ----

    private fun rankMap(size: Int): Map<Int, Int> = (1..size).associateWith { it - 1 }

    /**
     * rankMap(3) maps values 1, 2, 3 to indexes 0, 1, 2, and this one maps 0, 1, 2 back to 1, 2,
     * 3. The unset value 0 has no key in rankMap, so a lookup gives null.
     */
    private fun rankNextMap(size: Int): Map<Int, Int> = (0 until size).associateWith { it + 1 }

    /**
     * Each table's order fixes the stored values, so reordering or inserting options changes what
     * existing values mean.
     */
    private val eduOptions = listOf("高中及以下", "中专", "大专", "本科", "硕士", "博士")
    private val incomeOptions = listOf("3000元以下", "3000-5000元", "5000-8000元", "8000-12000元",
        "12000-20000元", "20000-50000元", "50000元以上")
    private val marriageOptions = listOf("未婚", "离异", "丧偶")
    private val houseOptions = listOf("已购房", "租房", "与父母同住")
    private val carOptions = listOf("已购车", "未购车")
    private val intentOptions = listOf("一年内结婚", "两年内结婚", "三年内结婚", "时机成熟就结婚",
        "先谈恋爱再说", "随缘")

    fun getEduOptions(): List<String> = eduOptions
    fun getIncomeOptions(): List<String> = incomeOptions
    fun getMarriageOptions(): List<String> = marriageOptions
    fun getHouseOptions(): List<String> = houseOptions
    fun getCarOptions(): List<String> = carOptions
    fun getIntentOptions(): List<String> = intentOptions

    /** Education: value to index, index to value. */
    fun getLevelRankMap(): Map<Int, Int> = rankMap(eduOptions.size)
    /**
     * Education has six options, so values 1 to 6 map to 0 to 5 and back.
     */
    fun getLevelRankNextMap(): Map<Int, Int> = rankNextMap(eduOptions.size)

    fun getIncomeRankMap(): Map<Int, Int> = rankMap(incomeOptions.size)
    fun getIncomeRankNextMap(): Map<Int, Int> = rankNextMap(incomeOptions.size)

    fun getCarRankMap(): Map<Int, Int> = rankMap(carOptions.size)
    fun getCarRankNextMap(): Map<Int, Int> = rankNextMap(carOptions.size)

    /** Property: value to index (getMarriageRankMap), index to value (getHouseRankMap). */
    fun getMarriageRankMap(): Map<Int, Int> = rankMap(houseOptions.size)
    /**
     * Property has three options, so both maps cover three entries.
     */
    fun getHouseRankMap(): Map<Int, Int> = rankNextMap(houseOptions.size)

    /** Marriage intent: value to index (getAgeRankMap), index to value (getHeightRankMap). */
    fun getAgeRankMap(): Map<Int, Int> = rankMap(intentOptions.size)
    /**
     * Six intent options give six entries each way.
     */
    fun getHeightRankMap(): Map<Int, Int> = rankNextMap(intentOptions.size)

    /** Marriage, and the education requirement: value to index. */
    fun getEduRankMap(): Map<Int, Int> = rankMap(maxOf(marriageOptions.size, eduOptionsWithAny.size))
    /**
     * Indexes 0 to 2 of the marriage options map to values 1 to 3.
     */
    fun getEduRankNextMap(): Map<Int, Int> = rankNextMap(marriageOptions.size)

    // Requirements on a partner; the first option of each is "不限".
    val eduOptionsWithAny = listOf("不限", "高中及以上", "中专及以上", "大专及以上", "本科及以上",
        "硕士及以上", "博士")
    val incomeOptionsWithAny = listOf("不限", "3000元以上", "5000元以上", "8000元以上",
        "12000元以上", "20000元以上", "50000元以上")
    val carRequirementOptions = listOf("不限", "有车")
    val houseRequirementOptions = listOf("不限", "有房")

    /**
     * Built once when UserManager is first used. These run in declaration order, so the option
     * lists they read must stay declared above them.
     */
    val levelRankWrapMap: Map<Int, Int> = rankNextMap(eduOptionsWithAny.size)
    val incomeRankPrevMap: Map<Int, Int> = rankMap(incomeOptionsWithAny.size)
    val incomeRankWrapMap: Map<Int, Int> = rankNextMap(incomeOptionsWithAny.size)

    /** Car requirement: value to index, index to value. */
    val houseReqRankMap: Map<Int, Int> = rankMap(carRequirementOptions.size)
    /**
     * Both tables have two options, giving {1 to 0, 2 to 1} and {0 to 1, 1 to 2}.
     */
    val houseReqRankNextMap: Map<Int, Int> = rankNextMap(carRequirementOptions.size)

    /** House requirement: value to index, index to value. */
    val carReqRankMap: Map<Int, Int> = rankMap(houseRequirementOptions.size)
    val carReqRankNextMap: Map<Int, Int> = rankNextMap(houseRequirementOptions.size)
}
