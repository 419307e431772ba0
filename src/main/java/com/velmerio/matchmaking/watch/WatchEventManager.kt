/*
 * Top-level analytics helpers for live watching. Two of them build a string map and send it
 * through EventAgentWrapper under the app context, and one ends the watch-time trace in
 * ActivityTimeTracer.
 */
package com.velmerio.matchmaking.watch

import android.text.TextUtils
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.statistics.ActivityTimeTracer
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.dalrivex.env.AppEnv
import com.dalrivex.statistics.EventAgentWrapper
import java.util.HashMap

fun reportLiveEvent(key: String, liveType: String, recFrom: String?, liveInfo: LiveInfoBean?) {
    val params = HashMap<String, String>()
    params["live_type"] = liveType
    // rec_from is added only when it is non-null and non-empty, so the !! cannot throw here.
    if (!TextUtils.isEmpty(recFrom)) {
        params["rec_from"] = recFrom!!
    }
    // The liveId and authorId keys are left out when liveInfo or the field is null.
    liveInfo?.live_id?.let { params["liveId"] = it }
    liveInfo?.anchor_info?.uid?.let { params["authorId"] = it }
    EventAgentWrapper.onEvent(AppEnv.getContext(), key, params)
}

fun reportLiveWatchTime(liveType: Int, liveInfo: LiveInfoBean?) {
    val liveId = liveInfo?.live_id
    val authorId = liveInfo?.anchor_info?.uid
    // The trace is ended even when liveInfo is null, with a null id and author.
    ActivityTimeTracer.endWithDetails("living_watch_time_event", liveType, liveId, authorId)
}

fun reportLigatureTime(value: String, liveType: String, liveInfo: LiveInfoBean?) {
    val params = HashMap<String, String>()
    params["value"] = value
    params["live_type"] = liveType
    liveInfo?.live_id?.let { params["liveId"] = it }
    liveInfo?.anchor_info?.uid?.let { params["authorId"] = it }
    EventAgentWrapper.onEvent(AppEnv.getContext(), "living_ligature_time_event", params)
}
