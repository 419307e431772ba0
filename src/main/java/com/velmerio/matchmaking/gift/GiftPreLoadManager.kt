/*
 * Queues gift resources returned by a version check and feeds them one at a time to the shared
 * video manager. updateGift appends results under a lock and, if no run is active, posts a
 * LOAD_NEXT message. Each message polls one entry and loads it, and the video manager's load-next
 * callback posts the next message after a one-second delay. The loading flag marks an active run
 * and is cleared when a message finds the queue empty.
 */
package com.velmerio.matchmaking.gift

import android.os.Message
import com.velmerio.matchmaking.gift.model.GiftResBean
import com.dalrivex.base.WeakHandler
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

object GiftPreLoadManager : LoadNextListener, WeakHandler.IHandler {

    private const val LOAD_NEXT = 1001

    private val lock = Object()
    private val handler = WeakHandler(this)
    private val loading = AtomicBoolean()
    private val pendingGifts: BlockingQueue<GiftResBean> = LinkedBlockingQueue()
    private val videoManager: GiftVideoManager = GiftVideoManager.getInstance()

    private var lastLoadTime: Long = 0

    init {
        // Registering here routes the manager's load-next callbacks to this singleton from its
        // first use onward.
        videoManager.setLoadNextListener(this)
    }

    override fun onLoadNext() {
        // Removing first keeps at most one LOAD_NEXT pending, so repeated callbacks collapse into
        // a single load a second later.
        handler.removeMessages(LOAD_NEXT)
        handler.sendEmptyMessageDelayed(LOAD_NEXT, 1000)
    }

    fun updateGift(type: Int) {
        GiftDataSource.checkGiftVersion { giftRestList: List<GiftResBean> ->
            if (giftRestList.isNotEmpty()) {
                synchronized(lock) {
                    // An empty queue means any earlier run has drained, so loading is reset to let
                    // the check below start a new run.
                    if (pendingGifts.size <= 0) {
                        loading.set(false)
                    }
                    pendingGifts.addAll(giftRestList)
                }
            }

            if (!loading.get()) {
                lastLoadTime = System.currentTimeMillis()
                loading.set(true)
                handler.removeMessages(LOAD_NEXT)
                handler.sendEmptyMessage(LOAD_NEXT)
            }
        }
    }

    override fun handleMessage(msg: Message?) {
        var result = false
        if (msg == null) return

        if (msg.what == LOAD_NEXT) {
            result = true
            var gift: GiftResBean? = null
            synchronized(lock) {
                // poll returns null only on an empty queue, so this takes at most one entry per
                // message.
                while (gift == null && pendingGifts.size != 0) gift = pendingGifts.poll()
            }
            if (gift != null) {
                videoManager.load(gift, null, true)
            } else {
                result = false
            }
            if (!result) {
                loading.set(false)
            }
        }
    }
}
