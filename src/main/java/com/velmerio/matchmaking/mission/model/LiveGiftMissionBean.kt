/*
 * Holds the current live gift mission and, when there is one, the next mission.
 */
package com.velmerio.matchmaking.mission.model

class LiveGiftMissionBean(val cur_mission :LiveMissionInfoBean,val next_mission: LiveMissionInfoBean?) {
}
