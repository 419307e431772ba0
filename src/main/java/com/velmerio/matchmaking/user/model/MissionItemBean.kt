/*
 * Turns one mission's award amount into a MissionAwardBean, with award_status choosing the flag.
 */
package com.velmerio.matchmaking.user.model

import android.text.TextUtils
import com.dalrivex.utils.StringUtils

data class MissionItemBean(val uid: String?, val mission_type: Int?, val award_status: Int?, val award_amount: String?) {
    fun convertMissionAwardBean(res: Int): MissionAwardBean? {
        // A null or empty amount gives null before award_status is checked.
        if (TextUtils.isEmpty(award_amount)) {
            return null
        }
        // Status 5 gives true, 15 gives null, and any other value, null included, gives false.
        return if (award_status == 5) {
            var awardStr = StringUtils.getString2(res, award_amount)
            MissionAwardBean(awardStr, true)
        } else if (award_status == 15) {
            null
        } else {
            var awardStr = StringUtils.getString2(res, award_amount)
            MissionAwardBean(awardStr, false)
        }
    }
}
