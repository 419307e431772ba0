/*
 * True only if mission_list holds an item of one of three NewUserMissionType kinds whose
 * award_status is not 15; a null list or no match gives false.
 */
package com.velmerio.matchmaking.user.model

data class MissionBean(val mission_url: String?, val mission_list: List<MissionItemBean>?) {
    fun hasAwardMission(): Boolean {
        if (mission_list != null) {
            for (missionItemBean in mission_list!!) {
                if (missionItemBean.mission_type == NewUserMissionType.Upload_Avatar.ordinal
                    || missionItemBean.mission_type == NewUserMissionType.Finish_Profile.ordinal
                    || missionItemBean.mission_type == NewUserMissionType.Mate_Selection.ordinal
                ) {
                    // A status of 15 skips the item without ending the loop, so a later match can
                    // still return true.
                    if (missionItemBean.award_status == 15) {
                        continue
                    }
                    return true
                }
            }
        }
        return false
    }
}
