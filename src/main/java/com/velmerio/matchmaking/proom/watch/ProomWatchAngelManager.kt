package com.velmerio.matchmaking.proom.watch

import android.view.View
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.proom.live.ui.ProomInfoView
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.TimeUtils
import java.util.Timer
import java.util.TimerTask

/**
 * The audience side of an angel room: the room's running time and the angel entry, which opens
 * the contributions through [listener].
 */
class ProomWatchAngelManager(rootView: View, private val listener: ProomWatchAngleListener) {
    private val timeView = rootView.findViewById<ProomInfoView>(R.id.info_view_liveroomtime)
    private val angleView = rootView.findViewById<ProomInfoView>(R.id.info_view_liveroomangel)
    private var timer: Timer? = null
    private var liveId: String? = null
    private var anchorUid: String? = null

    init {
        angleView?.setOnClickListener { listener.onAngleClick() }
    }

    fun bindLive(liveId: String?, anchorUid: String) {
        this.liveId = liveId
        this.anchorUid = anchorUid
        timeView?.visibility = View.VISIBLE
        angleView?.visibility = View.VISIBLE
    }

    /** Shows the room's running time, counting on from [elapsed] seconds. */
    fun startCountDown(elapsed: Long) {
        timer?.cancel()
        var time = elapsed
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    val shown = time++
                    ThreadUtils.runOnMainThread {
                        timeView?.setInfoText(TimeUtils.formatDuration(shown))
                    }
                }
            }, 0, 1000)
        }
    }

    fun hide() {
        timer?.cancel()
        timer = null
        timeView?.visibility = View.GONE
        angleView?.visibility = View.GONE
    }

    fun release() {
        hide()
    }
}
