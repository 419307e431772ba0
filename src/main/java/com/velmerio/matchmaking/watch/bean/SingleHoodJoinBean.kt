package com.velmerio.matchmaking.watch.bean

import com.velmerio.matchmaking.user.model.NobilityBean

/**
 * Posted on the event bus when a room's matchmaker has a single group the viewer can join; the
 * room's chat shows it as a join banner. [title] is what the matchmaker is called (月老/红娘).
 */
data class SingleHoodJoinBean(
    val uid: String?,
    val live_id: String?,
    val title: String,
    val scrolled: Boolean,
    val nobility: NobilityBean?,
    val is_mystery: Boolean? = null
)
