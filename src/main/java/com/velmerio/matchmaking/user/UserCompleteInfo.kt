/*
 * Derives profile completeness from a UserDetailBean. It also remembers per uid, in
 * PreferenceManager, whether the guided completion was already offered. buildCompleteInfo checks
 * the fields in a fixed order and reads the stored flag, and UserCompleteInfo only counts the
 * result.
 */
package com.velmerio.matchmaking.user

import android.text.TextUtils
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.ui.BaseInfoType
import com.dalrivex.manager.PreferenceManager

/**
 * How far the signed-in user's basic profile is filled in: the basic info fields (BaseInfoType)
 * still unset, and whether the guided completion has been offered once already (skipped).
 */
class UserCompleteInfo(val missing: List<BaseInfoType>, private val skipped: Boolean) {

    fun totalCount(): Int = BaseInfoType.values().size

    /**
     * For example, nine BaseInfoType values with HEIGHT and CAR missing give 7.
     */
    fun completedCount(): Int = totalCount() - missing.size

    fun needComplete(): Boolean = missing.isNotEmpty()

    fun isSkipped(): Boolean = skipped

    companion object {
        private const val KEY_SKIPPED = "key_complete_info_skipped_"

        /** Remembers that uid was sent to the guided completion, so it is not forced again. */
        fun markSkipped(uid: String?) {
            // The key is the prefix plus uid. A null uid becomes the text null, so all null uids
            // share one flag.
            PreferenceManager.putBoolean(KEY_SKIPPED + uid, true)
        }

        fun isSkipped(uid: String?): Boolean = PreferenceManager.getBoolean(KEY_SKIPPED + uid, false)
    }
}

/**
 * The completion of a profile: a field counts as set when its number is above 0 or its text is
 * not empty.
 */
fun UserManager.buildCompleteInfo(detail: UserDetailBean): UserCompleteInfo {
    val missing = ArrayList<BaseInfoType>()
    // Null numbers count as 0 and so as missing, and missing keeps the order of these checks.
    if ((detail.height ?: 0) <= 0) missing.add(BaseInfoType.HEIGHT)
    if (TextUtils.isEmpty(detail.hometown)) missing.add(BaseInfoType.HOMETOWN)
    if ((detail.intent ?: 0) <= 0) missing.add(BaseInfoType.INTENT)
    if ((detail.edu ?: 0) <= 0) missing.add(BaseInfoType.EDUCATION)
    if (TextUtils.isEmpty(detail.job)) missing.add(BaseInfoType.WORK)
    if ((detail.income ?: 0) <= 0) missing.add(BaseInfoType.INCOME)
    if ((detail.marriage ?: 0) <= 0) missing.add(BaseInfoType.MARRIAGE)
    if ((detail.house ?: 0) <= 0) missing.add(BaseInfoType.PROPERTY)
    if ((detail.car ?: 0) <= 0) missing.add(BaseInfoType.CAR)
    return UserCompleteInfo(missing, UserCompleteInfo.isSkipped(detail.uid))
}
