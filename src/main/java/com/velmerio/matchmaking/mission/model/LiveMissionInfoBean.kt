/*
 * Describes one live mission level, where freeze time, gift icon and gift id may each be null.
 */
package com.velmerio.matchmaking.mission.model

data class LiveMissionInfoBean(val level: String, val freeze_time:Int?,val gift_icon:String?,val gift_id:String?)
