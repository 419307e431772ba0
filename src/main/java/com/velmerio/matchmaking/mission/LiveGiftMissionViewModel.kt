/*
 * Drives the free-gift mission widget for a live room: it fetches the current mission, counts down
 * its freeze time and, once the user taps after the countdown ends, reports completion and sends
 * the gift from the backpack. Data flows from LiveGiftMissionService's missionInfoData into
 * onMissionInfoChanged, which shows the icon and starts a 100 ms timer. The completion result
 * arrives in onMissionResultChanged, which sends the gift and pushes the next mission back into
 * missionInfoData, restarting the cycle. bind must run before requestMission, since uid and liveId
 * stay null until then.
 */
package com.velmerio.matchmaking.mission

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.constants.createGiftRequestId
import com.velmerio.matchmaking.gift.model.BackpackSendService
import com.velmerio.matchmaking.mission.model.LiveGiftMissionBean
import com.velmerio.matchmaking.mission.model.LiveMissionInfoBean
import com.velmerio.matchmaking.mission.ui.DialogFirstGiftMission
import com.velmerio.matchmaking.mission.ui.LiveGiftMissionView
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class LiveGiftMissionViewModel : ViewModel() {

    private var uid: String? = null
    private var liveId: String? = null

    private var isLevelOne = false
    /**
     * True once the current mission's countdown has reached zero; it gates the tap that reports
     * completion and is cleared whenever a completion result arrives.
     */
    private var finishReported = false

    private var missionListener: LiveGiftMissionListener? = null

    private var giftView: LiveGiftMissionView? = null
    private var contextRef: WeakReference<Context>? = null
    private var matchmakerInfo: MatchmakerInfoBean? = null

    private var countdownTimer: Timer? = null
    /**
     * Milliseconds left, lowered by 100 on each main-thread tick; together with totalFreezeMs it
     * yields the progress fraction.
     */
    private var remainingMs: Int = 0
    private var totalFreezeMs: Int = 0

    private val missionService: LiveGiftMissionService = LiveGiftMissionService()
    private var backpackSendService = BackpackSendService()

    /**
     * Checked before starting the timer and on each tick, so a deactivated model stops counting.
     */
    private var active = true

    fun reset() {

    }

    fun bind(makerBean: MatchmakerInfoBean?, uid: String, liveId: String, rootView: View, owner: LifecycleOwner) {
        matchmakerInfo = makerBean
        this.uid = uid
        this.liveId = liveId
        active = true

        giftView = rootView.findViewById(R.id.free_gifts_home)
        contextRef = WeakReference(rootView.context)

        giftView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                val info = missionService.missionInfoData.value
                if (info != null) {
                    EventManager.sendEventWithValue("freegift_click", info.level)
                }
                if (!finishReported) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "再等等，有免费礼物可以赠送给红娘哦~")
                    return
                }
                this@LiveGiftMissionViewModel.uid?.let {
                    sendMissionDone(it)
                    giftView?.resetHint()
                }
            }
        })
    }

    fun observe(owner: LifecycleOwner) {
        active = true

        missionService.missionInfoData.observe(owner, this::onMissionInfoChanged)
        missionService.giftMissionData.observe(owner, this::onMissionResultChanged)
    }

    fun deactivate() {
        // Besides hiding the widget, clearing active makes any tick still pending return early.
        active = false
        stopCountdown()
        giftView?.hideView()
    }

    private fun onMissionInfoChanged(info: LiveMissionInfoBean?) {
        if (info == null || TextUtils.isEmpty(info.gift_icon)) {
            totalFreezeMs = 0
            remainingMs = 0

            // 隐藏进度界面
            stopCountdown()
            giftView?.visibility = View.GONE
        } else {
            // freeze_time is in seconds; for example, 5 gives 5000 ms, shown as "5s" at zero
            // progress.
            totalFreezeMs = (info.freeze_time ?: 0) * 1000
            remainingMs = totalFreezeMs

            //  更新 UI
            giftView?.apply {
                visibility = View.VISIBLE
                showGiftIcon(info.gift_icon!!)
                if (totalFreezeMs > 0) {
                    setFreeGiftVisible(true)
                    updateProgress("${totalFreezeMs / 1000}s", 0f)
                    startCountdown()
                } else {
                    setFreeGiftVisible(false)
                    stopCountdown()
                }
            }
            EventManager.sendEventWithValue("freegift", info.level)
        }
    }

    /**
     * Asks for the current free gift mission of the bound room; the answer shows in the view.
     */
    fun requestMission() {
        val target = uid ?: return
        missionService.requestMission(target, liveId ?: "")
    }

    private fun sendMissionDone(target: String) {
        val info = missionService.missionInfoData.value
        if (info != null) {
            missionService.requestMissionDone(target, info.level)
        }
    }

    private fun onMissionResultChanged(result: LiveGiftMissionBean?) {
        if (result?.cur_mission != null) {
            // isLevelOne is stored before sending because the asynchronous send result reads it to
            // choose between the first-gift dialog and a toast; the gift is sent before
            // missionInfoData is replaced below, so sendGift still reads the finished mission's
            // gift_id.
            isLevelOne = (result.cur_mission.level == "1")
            // 赠送礼物
            sendGift()
            // 埋点
            EventManager.sendEventWithValue("freegift_sucess", result.cur_mission.level)
        }

        finishReported = false
        if (result?.next_mission != null) {
            // Setting the value re-runs onMissionInfoChanged through the observer, restarting the
            // countdown for the next mission; null hides the widget.
            missionService.missionInfoData.value = result.next_mission
        } else { // 任务已经全部完成
            missionService.missionInfoData.value = null
        }
    }

    private fun onCountdownFinished() {
        stopCountdown()
        giftView?.setFreeGiftVisible(false)
        giftView?.showGiftHint()

        // The finish event fires once per mission because finishReported stays true until the next
        // result.
        if (!finishReported) {
            val info = missionService.missionInfoData.value
            if (info != null) {
                EventManager.sendEventWithValue("freegift_finish", info.level)
            }
        }
        finishReported = true
    }

    private fun startCountdown() {
        // Cancelling first keeps only one timer running when a new mission arrives.
        countdownTimer?.cancel()
        if (!active) return

        // 刷新UI
        countdownTimer = Timer()
        // Draws the starting state at once; the first tick comes 100 ms later.
        postCountdownUpdate()
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (!active) return
                ThreadUtils.runOnMainThread {
                    remainingMs -= 100
                    updateCountdownUi()
                }
            }
        }, 100, 100)
    }

    private fun stopCountdown() {
        countdownTimer?.cancel()
        // Zeroing totalFreezeMs makes updateCountdownUi a no-op for ticks already queued on the
        // main thread, so onCountdownFinished cannot run twice.
        remainingMs = 0
        totalFreezeMs = 0
        countdownTimer = null
    }

    private fun postCountdownUpdate() {
        ThreadUtils.runOnMainThread {
            updateCountdownUi()
        }
    }

    private fun updateCountdownUi() {
        if (totalFreezeMs > 0) {
            giftView?.let {
                val time = "${remainingMs / 1000}s"
                // For example, totalFreezeMs 5000 and remainingMs 3000 give "3s" and
                // (5000-3000)/5000 = 0.4; integer division shows 2900 ms as "2s".
                val value = (totalFreezeMs - remainingMs) * 1.0f / totalFreezeMs
                it.updateProgress(time, value)
            }
            if (remainingMs <= 0) {
                onCountdownFinished()
            }
        }
    }

    fun sendGift() {
        val info = missionService.missionInfoData.value
        val giftId = info?.gift_id
        val liveId = this.liveId
        val uid = this.uid
        // Nothing is sent unless the room id, the uid and the mission's gift_id are all non-empty.
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(giftId)) {
            backpackSendService.sendBackpackGift(liveId!!, uid!!, giftId!!,
                    createGiftRequestId(UserUtils.getUid(), giftId), null, 1, onResult = { either ->
                either.either({
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                }, {
                    // On success at level one, the first-gift dialog opens only while the context
                    // is still alive and matchmaker info is set; other levels get a toast whose
                    // wording depends on whether the listener reports interaction.
                    if (isLevelOne) {
                        contextRef?.get()?.let { context ->
                            matchmakerInfo?.let { info ->
                                val dialog = DialogFirstGiftMission(context)
                                dialog.bindInfo(info)
                                dialog.show()
                            }
                        }
                    } else {
                        // Male matchmakers are addressed as 月老; all others, including a missing
                        // matchmakerInfo, as 红娘.
                        val target = if (matchmakerInfo != null && matchmakerInfo!!.isMale) "月老" else "红娘"
                        if (missionListener?.isInteracting() == true) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "礼物已赠送，快跟${target}多点互动吧～")
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), "礼物已赠送，快申请上麦跟${target}互动吧～")
                        }
                    }
                    Unit
                })
            })
        }
    }

    fun setMissionListener(missionListener: LiveGiftMissionListener) {
        this.missionListener = missionListener
    }

}
