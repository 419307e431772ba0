/*
 * Runs the luxury-gift entry effect for a user entering a room. tryShow first drops repeat entries
 * of other users, then starts an async download only for video gifts and keeps the bean as
 * pendingBean. When the download succeeds, playback starts on the main thread; when playback
 * starts, the banner view is bound to pendingBean. Stopped playback, a failed download or reset
 * posts message 606, and handling it asks the listener to load the next entry.
 */
package com.velmerio.matchmaking.watch

import android.os.Message
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.GiftVideoManager
import com.velmerio.matchmaking.gift.model.GiftResBean
import com.velmerio.matchmaking.gift.video.VideoGiftView
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.dalrivex.base.WeakHandler
import com.dalrivex.utils.ThreadUtils
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 豪华礼物进场
 */
class TuhaoEnterManager(rootView: View) : WeakHandler.IHandler,GiftVideoManager.OnDownloadPngListener{

    companion object {
        /** 单次动画防抖：key 在时间窗内首次出现时接受并记录，重复出现丢弃 */
        private const val DEDUP_WINDOW_MS = 10 * 60 * 1000L
        private val recentKeys = HashMap<String, Long>()
        /**
         * The window counts from the last accepted time, not the last attempt. If a key is
         * accepted at 0 ms, a call at 300000 ms returns false without updating the stamp; a call
         * at 600000 ms returns true and restamps. The map lives in the companion, so all managers
         * share it, and entries are never removed.
         */
        fun tryAcquire(key: String): Boolean {
            val now = System.currentTimeMillis()
            val t = recentKeys[key]
            if (t != null && now - t < DEDUP_WINDOW_MS) return false
            recentKeys[key] = now
            return true
        }
    }

    private val videoGiftView: VideoGiftView = rootView.findViewById(R.id.video_tuhaoview)!!
    private val enterView: TuhaoEnterView = rootView.findViewById(R.id.tuhao_enter_view)!!
    private var scheduled = AtomicBoolean(false)
    private var pendingBean: UserEnterBean? = null
    private var loadNextListener: TuhaoLoadNextListener? = null
    private val handler: WeakHandler

    /**
     * Callbacks from the video player: start shows the banner for the pending bean, and stop hides
     * it and schedules the next load.
     */
    private val playerAction = object : IPlayerAction {
        override fun onPlayStart() {
            pendingBean?.let { enterView.bind(it) }
        }

        override fun onPlayStop() {
            enterView.playExitAnimation()
            postHideMessage()
        }

        override fun onVideoSizeChanged(
            videoWidth: Int,
            videoHeight: Int,
            scaleType: ScaleType
        ) {

        }

    }

    private val monitor = TuhaoEnterMonitor()

    init {
        handler = WeakHandler(this)
        val context = rootView.context as FragmentActivity
        videoGiftView.initPlayer(context, context, playerAction, monitor)
    }

    override fun onDownloadFailed(resBean: GiftResBean) {
        postHideMessage()
    }

    override fun onDownloadSuccess(resBean: GiftResBean, filePath: String) {
        ThreadUtils.runOnMainThread { playGiftVideo(filePath, resBean) }
    }

    /**
     * Message 606 is the only one handled; any other queued 606 is dropped before the listener is
     * notified.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == 606) {
            handler.removeMessages(606)
            notifyLoadNext()
        }
    }

    private fun playGiftVideo(filePath: String, resBean: GiftResBean) {
        // A null repeat count is passed as 0.
        videoGiftView.startVideoGift(filePath, resBean.repeat ?: 0, ScaleType.TopFit.ordinal)
    }

    /**
     * Returns false without loading anything when there is no gift or it is not a video gift. A
     * newer call overwrites pendingBean, so the banner binds to whichever bean was stored last
     * when playback starts.
     */
    private fun showVideoGift(enterBean: UserEnterBean): Boolean {
        val enterGift = enterBean.gift
        if (enterGift != null && enterGift.isVideoGift()) {
            pendingBean = enterBean
            val giftResBean = enterGift.resBean
            GiftVideoManager.getInstance().loadAsync(giftResBean, this)
            return true
        }
        return false
    }

    private fun notifyLoadNext() {
        loadNextListener?.onLoadNext()
    }

    /**
     * Removing first keeps at most one 606 in the queue.
     */
    private fun postHideMessage() {
        handler.removeMessages(606)
        scheduled.set(false)
        handler.sendEmptyMessage(606)
    }

    /**
     * reset posts 606 before the listener is cleared, but the message is handled later, when the
     * listener is already null, so no next load is requested.
     */
    fun release() {
        reset()
        loadNextListener = null
    }

    /**
     * The dedup key is recorded before the gift type is checked, so an entry rejected by
     * showVideoGift still blocks that user in that room for ten minutes.
     */
    fun tryShow(bean: UserEnterBean): Boolean {
        // 自己不参与防抖；他人按 liveId+uid 在时间窗内去重
        val accepted = bean.isMe || run {
            val key = bean.liveId + bean.userBean.uid
            tryAcquire(key)
        }
        if (!accepted) return false
        return showVideoGift(bean)
    }

    /**
     * Clearing pendingBean first means a later onPlayStart binds nothing.
     */
    fun reset() {
        pendingBean = null
        enterView.playExitAnimation()
        postHideMessage()
    }

    fun setLoadNextListener(listener: TuhaoLoadNextListener?) {
        loadNextListener = listener
    }

}
