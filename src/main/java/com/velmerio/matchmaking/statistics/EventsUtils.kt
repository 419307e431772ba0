/*
 * Maps a live-type number to a Chinese room-type label by comparing it with LiveTypeBean
 * constants.
 */
package com.velmerio.matchmaking.statistics

import com.velmerio.matchmaking.live.model.LiveTypeBean

/**
 * The checks run in order, and the first match wins. A null liveType or any unmatched number falls
 * through to an empty string.
 */
fun getRoomTypeName(liveType: Int?): String {
    return when {
        liveType == LiveTypeBean.LIVE_TYPE_NORMAL.ordinal || liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.ordinal || liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.ordinal -> {
            "3人房"
        }
        else -> {
            when {
                // The encrypted multiple type is matched by its value property, while the other
                // branches compare ordinals.
                liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.ordinal || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    "交友房"
                }
                else -> {
                    when {
                        liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.ordinal -> {
                            "天使房"
                        }

                        else -> {
                            if(liveType == LiveTypeBean.LIVE_TYPE_MEET.ordinal) "遇见房" else ""
                        }
                    }
                }
            }
        }
    }
}
