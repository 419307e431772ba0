/*
 * Hosts one TXCloudVideoView, created lazily to fill the frame on the first getVideoView call and
 * reused after that. release removes all children and drops the reference, so the next call builds
 * a fresh one.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.rtmp.ui.TXCloudVideoView

class MeetRoomLinkView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var videoView: TXCloudVideoView? = null
    fun getVideoView(): TXCloudVideoView {
        if (null == videoView) {
            videoView = TXCloudVideoView(context)
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(videoView, lp)
        }
        return videoView!!
    }

    fun release() {
        removeAllViews()
        videoView = null
    }

    companion object
}
