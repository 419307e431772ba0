/*
 * Mutable state for one link view, defaulting to an empty normal-type slot with audio, video,
 * publishing and playing all off.
 */
package com.velmerio.matchmaking.live.ui

import com.velmerio.matchmaking.live.model.LiveTypeBean

class LinkViewData(
    val isEmpty: Boolean = true,
    var liveType: Int = LiveTypeBean.LIVE_TYPE_NORMAL.value,
    var matchmaker: Boolean = false,
    var male: Boolean = false,
    private var audioOpen: Boolean = false,
    private var videoOpen: Boolean = false,
    var isPublishing: Boolean = false,
    var isPlaying: Boolean = false
) {}
