/*
 * Plays incoming gift messages on two tracks: big gifts go through a queue and play one at a time
 * as SVGA or alpha video, while the rest go to two repeat (combo) views. For a big gift,
 * playBigGift sets the playing flag and asks GiftVideoManager to fetch the resource, and
 * onDownloadSuccess plays it on the main thread according to its type. SVGA onFinished, video
 * onPlayStop and every failure path call scheduleNext, which clears the flag and posts MSG_IDLE so
 * handleMessage starts the next queued gift. Repeat gifts go to a view already showing the same
 * key or to an empty one; otherwise their hits wait in the queue and map shared with both views.
 */
package com.velmerio.matchmaking.gift

import android.os.Message
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.GiftResBean
import com.velmerio.matchmaking.gift.ui.RepeatGiftInfo
import com.velmerio.matchmaking.gift.ui.RepeatGiftView
import com.velmerio.matchmaking.gift.video.VideoGiftView
import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.dalrivex.base.WeakHandler
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ThreadUtils
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.io.File
import java.io.FileInputStream
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class GiftEffectManager(rootView: View) : GiftVideoManager.OnDownloadPngListener, WeakHandler.IHandler {

    var angelCrownListener: AngleCrownListener? = null

    companion object {
        /**
         * Message code used only to start the next big gift; pending copies are removed before
         * each send, so at most one waits in the handler.
         */
        private const val MSG_IDLE = 505
    }

    /**
     * RepeatGiftInfo entries waiting for a free view; repeatGiftMap indexes the same objects by
     * key, so later hits merge into a waiting entry instead of adding a duplicate.
     */
    private var repeatGiftQueue = LinkedList<RepeatGiftInfo>()
    private val repeatGiftMap: HashMap<String, RepeatGiftInfo> = HashMap()
    private var repeatNumMap: HashMap<String, Int> = HashMap(100)
    private var repeatGiftView1: RepeatGiftView
    private var repeatGiftView2: RepeatGiftView

    private var svgaImageView: SVGAImageView
    private var videoGiftView: VideoGiftView
    private val svgaParser: SVGAParser = SVGAParser.shareParser()

    private val bigGiftQueue = LinkedList<MsgGiftBean>()
    /**
     * Holds the single big-gift slot from the moment playBigGift claims it, through download and
     * playback, until scheduleNext clears it.
     */
    private var playing = AtomicBoolean(false)
    private val handler: WeakHandler = WeakHandler(this)
    /**
     * The last big gift sent for loading; the video callbacks check it for the crown type, and
     * nothing here clears it after playback.
     */
    private var currentGift: MsgGiftBean? = null

    /**
     * Runs while holding this manager's lock. Messages without gift_info are dropped.
     */
    @Synchronized
    private fun enqueueRepeatGift(msgGiftBean: MsgGiftBean) {
        if (msgGiftBean.gift_info == null) {
            return
        }
        val arrivedGiftInfo = RepeatGiftInfo(msgGiftBean)
        val giftKey = arrivedGiftInfo.getKey()
        val hits = msgGiftBean.getRepeatNum()
        val targetShowingView = findAvailableView(arrivedGiftInfo)
        if (targetShowingView != null) {
            //通过 连击item显示 , 显示连击动画
            targetShowingView.showGift(msgGiftBean, hits)
            targetShowingView.startAnimIfNeeded()
        } else {
            // No view can take the gift, so each arrival adds its hits to the single waiting entry
            // for its key, creating and queuing that entry on the first arrival.
            var targetGiftInfo = repeatGiftMap[giftKey]
            if (targetGiftInfo == null) {
                targetGiftInfo = RepeatGiftInfo(msgGiftBean)
                repeatGiftQueue.add(targetGiftInfo)
                repeatGiftMap[targetGiftInfo.getKey()] = targetGiftInfo
            }
            targetGiftInfo.addHits(hits)
        }
    }

    // 有正在显示的,显示正在显示的,没有显示,找一个空闲的显示,如果都没有,放队列
    private fun findAvailableView(arrivedGiftInfo: RepeatGiftInfo): RepeatGiftView? {
        if (repeatGiftView1.isShowingGift(arrivedGiftInfo)) {
            return repeatGiftView1
        }
        if (repeatGiftView2.isShowingGift(arrivedGiftInfo)) {
            return repeatGiftView2
        }
        if (repeatGiftView1.isEmpty()) {
            return repeatGiftView1
        }
        if (repeatGiftView2.isEmpty()) {
            return repeatGiftView2
        }
        return null
    }

    /**
     * Resets only the repeat-gift side; the big-gift queue, the playing flag and any pending
     * MSG_IDLE are left as they are.
     */
    private fun clearAll() {
        repeatGiftQueue.clear()
        repeatGiftView1.reset()
        repeatGiftView2.reset()

        repeatNumMap.clear()
        repeatGiftMap.clear()
    }

    /**
     * Returns false only when another big gift holds the slot, which leaves this message at the
     * head of the queue. True tells the caller to remove it, even when nothing was loaded.
     */
    private fun playBigGift(msgGiftBean: MsgGiftBean): Boolean {
        if (playing.get()) {
            return false
        }
        playing.set(true)
        var loading = false
        msgGiftBean.gift_info?.let { giftInfo ->
            currentGift = msgGiftBean
            val repeatCount = giftInfo.repeatCount
            // A missing effect_id or file_url skips loading, so the slot is released below.
            val resBean = GiftResBean(giftInfo.effect_id ?: return@let, giftInfo.file_url ?: return@let, giftInfo.checksum, repeatCount, giftInfo.style)
            GiftVideoManager.getInstance().loadAsync(resBean, this)
            loading = true
        }
        if (!loading) {
            scheduleNext()
        }
        return true
    }

    /**
     * A decode error or an exception while opening the file releases the slot through
     * scheduleNext. On success the slot stays held until the onFinished callback set in init.
     */
    private fun playSvga(resBean: GiftResBean, filePath: String) {
        try {
            val stream = FileInputStream(File(filePath))
            svgaParser.decodeFromInputStream(stream, resBean.effect_id, object : SVGAParser.ParseCompletion {
                override fun onError() {
                    // 播放失败
                    scheduleNext()
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImageView.apply {
                        setVisibility(View.VISIBLE)
                        // A null repeat count is passed to the view as 0 loops.
                        loops = resBean.repeat ?: 0
                        setImageDrawable(SVGADrawable(videoItem))
                        startAnimation()
                        setVisibility(View.VISIBLE)
                    }
                }

            })
        } catch (e: Throwable) {
            e.printStackTrace()
            // 播放失败
            scheduleNext()
        }
    }

    /**
     * scheduleNext is not called here; the slot is released by onPlayStop in the player action set
     * in init.
     */
    private fun playVideo(resBean: GiftResBean, filePath: String) {
        videoGiftView.startVideoGift(filePath, resBean.repeat ?: 0)
    }

    /**
     * Runs from handleMessage. The head is peeked and polled only after playBigGift accepts it, so
     * a refused gift keeps its place.
     */
    private fun playNextBigGift() {
        if (playing.get()) {
            return
        }
        val msgGiftBean = bigGiftQueue.peek()
        if (msgGiftBean != null && playBigGift(msgGiftBean)) {
            bigGiftQueue.poll()
        }
    }

    /**
     * Pending idle messages are removed, the flag is cleared, and then a message is posted, so the
     * next gift starts from the handler rather than inside the finishing callback.
     */
    private fun scheduleNext() {
        handler.removeMessages(MSG_IDLE)
        playing.set(false)
        handler.sendEmptyMessage(MSG_IDLE)
    }

    override fun onDownloadFailed(giftResBean: GiftResBean?) {
        // Clears the flag and posts MSG_IDLE, so the queue moves on to the next gift.
        scheduleNext()
        LivingLog.logWarning("GiftEffectManager", "load failed, filePath: $giftResBean")
    }

    /**
     * A null path, a null type or a type that is neither SVGA nor video releases the slot at once,
     * so the queue does not stall.
     */
    override fun onDownloadSuccess(resBean: GiftResBean?, filePath: String?) {
        LivingLog.logWarning("GiftEffectManager", "load success, filePath: $filePath")
        var playSomething = false
        if (filePath != null && resBean?.type != null) {
            if (resBean.isSVGA()) {
                ThreadUtils.runOnMainThread {
                    playSvga(resBean, filePath)
                }
                playSomething = true
            } else if (resBean.isVideo()) {
                ThreadUtils.runOnMainThread {
                    playVideo(resBean, filePath)
                }
                playSomething = true
            }
        }
        if (!playSomething) {
            scheduleNext()
        }
    }

    override fun handleMessage(msg: Message?) {
        msg ?: return
        when (msg.what) {
            MSG_IDLE -> {
                handler.removeMessages(MSG_IDLE)
                playNextBigGift()
            }
        }
    }

    /**
     * Only gifts whose gift_info reports big use the big queue. A null gift_info goes to
     * enqueueRepeatGift, which drops it.
     */
    fun onGiftMessage(msgGiftBean: MsgGiftBean) {
        val giftInfo = msgGiftBean.gift_info
        if (giftInfo != null && giftInfo.isBigGift()) {
            enqueueBigGift(msgGiftBean)
        } else {
            enqueueRepeatGift(msgGiftBean)
        }
    }

    /**
     * onlyAnim messages jump to the front; the head is then tried at once. Example: with A
     * playing, B queued and onlyAnim C arriving, the queue becomes C, B; playBigGift refuses, and
     * C plays at the next MSG_IDLE.
     */
    private fun enqueueBigGift(msgGiftBean: MsgGiftBean) {
        if (msgGiftBean.onlyAnim) {
            bigGiftQueue.addFirst(msgGiftBean)
        } else {
            bigGiftQueue.addLast(msgGiftBean)
        }
        val msgGift = bigGiftQueue.peek()
        if (msgGift != null) {
            if (playBigGift(msgGift)) {
                bigGiftQueue.poll()
            }
        }
    }

    fun reset() {
        clearState()
    }

    fun clearState() {
        clearAll()
    }

    /**
     * rootView must contain all four views and its context must be a FragmentActivity, or the !!
     * checks or the cast throw here.
     */
    init {
        repeatGiftView1 = rootView.findViewById(R.id.repeat_gift_view_1)!!
        repeatGiftView2 = rootView.findViewById(R.id.repeat_gift_view_2)!!
        svgaImageView = rootView.findViewById(R.id.svga_imageview)!!
        videoGiftView = rootView.findViewById(R.id.video_giftview)!!
        // Both repeat views get the same queue and map, so whichever frees up first can take the
        // next waiting combo.
        repeatGiftView1.setGiftQueue(repeatGiftQueue, repeatGiftMap)
        repeatGiftView2.setGiftQueue(repeatGiftQueue, repeatGiftMap)

        svgaImageView.setCallback(object : SVGACallback {
            override fun onFinished() {
                svgaImageView.setVisibility(View.GONE)
                scheduleNext()
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onRepeat() {

            }
        })

        val playerAction = object : IPlayerAction {

            // Crown notifications fire only on the video path, when currentGift is a
            // MsgAngelCrownBean; SVGA playback sends none.
            override fun onPlayStart() {
                if (currentGift != null && currentGift!! is MsgAngelCrownBean) {
                    angelCrownListener?.onCrownReceived(currentGift as MsgAngelCrownBean)
                }
            }

            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType) {
            }

            override fun onPlayStop() {
                if (currentGift != null && currentGift!! is MsgAngelCrownBean) {
                    angelCrownListener?.onCrownClosed()
                }
                scheduleNext()
            }
        }
        val monitor = object : IMonitor {
            override fun monitor(result: Boolean, playType: String, what: Int, extra: Int, errorInfo: String) {
            }

        }
        val activity = rootView.context as FragmentActivity
        videoGiftView.initPlayer(activity, activity, playerAction, monitor)
    }

    fun setBigGiftExtraListener(listener: BigGiftExtraListener?) {

    }
}
