/*
 * Runs the per-second clock and per-minute charging for a watched live link, and shows the
 * viewer's price and balance. The constructor binds three text views. It takes a
 * WatchDetailViewModel scoped to the fragment, or to the activity when there is no fragment, and
 * observes live info, link id and live-type-switch messages. Each of those updates recomputes
 * deductType and pricePerMinute. A link id, or a switch to an exclusive type, then starts either
 * the link timer, which charges through DeductService at seconds 0, 60, 120 and so on, or the
 * deduct timer, which only updates the clock. Deduct results update the cached balance and total,
 * or retry before notifying the listener; release() stops both timers and removes the observers.
 */
package com.velmerio.matchmaking.watch

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.createLiveRequestId
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.DeductBean
import com.velmerio.matchmaking.wallet.model.DeductService
import com.velmerio.matchmaking.wallet.model.DeductType
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.model.WatchDetailViewModel
import com.velmerio.matchmaking.watch.ui.DialogBalanceNotEnough
import com.velmerio.matchmaking.watch.ui.WatchDetailItemFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.TimeUtils
import com.dalrivex.utils.ToastUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class WatchDeductManager(rootView: View, deductListener: DeductListener, fragment: WatchDetailItemFragment?) {
    private var deductTimer: Timer? = null
    private val deductService = DeductService()
    private var notEnoughDialog: DialogBalanceNotEnough? = null
    private val balanceText: TextView
    /**
     * One counter shared by both timers: each start and each stop resets it to 0, and each tick
     * posts its value before incrementing.
     */
    private var elapsedSeconds = 0L
    private val priceText: TextView
    private val timeText: TextView
    /**
     * Counts consecutive failed deductions; it is reset on success, on failure code 104, and after
     * giving up.
     */
    private var retryCount: Int = 0
    private var liveInfo: LiveInfoBean? = null
    private val activityRef: WeakReference<FragmentActivity>
    private var linkTimer: Timer? = null
    /**
     * Holds a DeductType ordinal, which is passed as the type argument to DeductService.deduct.
     */
    private var deductType = 0
    private var linkId: String? = null
    /**
     * Total reported by the last successful deduction, or 0 when the response has none.
     */
    var total: Long = 0L
        private set
    private var viewModel: WatchDetailViewModel? = null
    var deductListener: DeductListener
        private set
    /**
     * Cleared by release(); both timer starters return early when it is false, so no new timer
     * runs after release.
     */
    private var attached = false
    private var pricePerMinute: Long = 0
    /**
     * The observers are kept as fields so release() can remove the exact instances registered in
     * init.
     */
    private val liveInfoObserver = Observer<LiveInfoBean> { onLiveInfoChanged(it) }
    private val linkIdObserver = Observer<LinkIdBean?> { handleLinkId(it) }
    private val liveTypeSwitchObserver = Observer<MsgSwitchLiveTypeBean> { handleLiveTypeSwitch(it) }

    init {
        timeText = rootView.findViewById(R.id.item_watch_detail_time)!!
        priceText = rootView.findViewById(R.id.item_watch_detail_price)!!
        balanceText = rootView.findViewById(R.id.item_watch_detail_balance)!!
        if (fragment != null) {
            this.viewModel = ViewModelProviders.of(fragment).get(WatchDetailViewModel::class.java)
        }
        this.deductListener = deductListener
        // Weak, so showNotEnoughDialog silently does nothing once the activity has been collected.
        activityRef = WeakReference(rootView.context as FragmentActivity)
        attached = true
        val activity = rootView.context as FragmentActivity
        if (fragment == null) {
            this.viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(WatchDetailViewModel::class.java)
        }
        this.attached = true
        // Until live info arrives, the label and the charge rate default to the exclusive link
        // price.
        priceText.text = "${GlobalConfigService.exclusiveLinkPrice}玫瑰" + "/分钟"
        this.pricePerMinute = GlobalConfigService.exclusiveLinkPrice
        // The price and balance labels are shown only to male users.
        if (UserManager.isMale()) {
            priceText.visibility = View.VISIBLE
            balanceText.visibility = View.VISIBLE
        } else {
            priceText.visibility = View.GONE
            balanceText.visibility = View.GONE
        }
        // Observers are bound to the activity's lifecycle even when the view model is scoped to
        // the fragment.
        this.viewModel?.liveInfoData?.observe(activity, liveInfoObserver)
        this.viewModel?.linkIdData?.observe(activity, linkIdObserver)
        this.viewModel?.switchLiveTypeMsgData?.observe(activity, liveTypeSwitchObserver)
    }

    /**
     * Maps a live type to a charge type and rate: for example, exclusive voice gives
     * DEDUCT_TYPE_SPECIAL_VOICE at exclusiveVoiceLinkPrice, and null or an unknown type gives
     * UNSPECIFIED at 0. Only the two exclusive branches rewrite the price label.
     */
    private fun updateDeductType(type:Int?){
        if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            deductType = DeductType.DEDUCT_TYPE_LINK.ordinal
            pricePerMinute = GlobalConfigService.normalLinkPrice
        } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            deductType = DeductType.DEDUCT_TYPE_SPECIAL.ordinal
            pricePerMinute = GlobalConfigService.exclusiveLinkPrice
            priceText.text = pricePerMinute.toString() + "玫瑰/分钟"
        } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            deductType = DeductType.DEDUCT_TYPE_SPECIAL_VOICE.ordinal
            pricePerMinute = GlobalConfigService.exclusiveVoiceLinkPrice
            priceText.text = pricePerMinute.toString() + "玫瑰/分钟"
        } else {
            deductType = DeductType.DEDUCT_TYPE_UNSPECIFIED.ordinal
            pricePerMinute = 0L
        }
    }

    private fun onLiveInfoChanged(info: LiveInfoBean) {
        liveInfo = info
        val type = liveInfo?.live_type
        updateDeductType(type)
    }


    // Starts the matching timer once a link id arrives
    private fun handleLinkId(linkIdBean: LinkIdBean?) {
        // A null LiveData value is ignored, so nothing is stored and no timer starts.
        if (linkIdBean == null) {
            return
        }
        LogManager.getInstance().report("watch_deduct", "linkIdBean:" + linkIdBean)
        this.linkId = linkIdBean.link_id
        // The type is read from the view model's current live info, not from the copy stored by
        // onLiveInfoChanged.
        val liveType = viewModel?.liveInfoData?.value?.live_type

        val isExclusiveLive = isExclusiveType(liveType)
        updateDeductType(liveType)

        // Male viewers get the charging timer only for the two special types, so a normal type
        // starts nothing here; other users of exclusive lives get a clock-only timer.
        if (UserManager.isMale()) {
            if (deductType == DeductType.DEDUCT_TYPE_SPECIAL.ordinal || deductType == DeductType.DEDUCT_TYPE_SPECIAL_VOICE.ordinal) {
                startLinkTimer()
            }
        } else if (isExclusiveLive) {
            startDeductTimer()
        }
    }

    private fun handleLiveTypeSwitch(msgBean: MsgSwitchLiveTypeBean) {
        LogManager.getInstance().report("watch_deduct", "changeExclusive, linkId:$linkId, live_id:${msgBean.live_id}")
        // Switches to a non-exclusive type are ignored; otherwise the stored info's type is kept
        // in step before the timer restarts.
        if (isExclusiveType(msgBean.live_type)) {
            liveInfo?.live_type = msgBean.live_type
            updateDeductType(msgBean.live_type)
            if (UserManager.isMale()) {
                startLinkTimer()
            } else {
                startDeductTimer()
            }
        }
    }

    private fun startDeductTimer() {
        // The old timer is cancelled before the attached check, so a restart always replaces it
        // rather than stacking a second one.
        deductTimer?.cancel()
        if (!attached) {
            return
        }
        deductTimer = Timer()
        elapsedSeconds = 0L
        postTimeUpdate(0L)
        // Ticks start after 1 ms and repeat every 1000 ms on the Timer's background thread, which
        // is why postTimeUpdate hops to the main thread.
        deductTimer?.schedule(object : TimerTask() {
            override fun run() {
                postTimeUpdate(elapsedSeconds)
                elapsedSeconds++
            }
        }, 1L, 1000L)
    }

    private fun startLinkTimer() {
        linkTimer?.cancel()
        if (!attached) {
            return
        }
        linkTimer = Timer()
        elapsedSeconds = 0L
        postTimeUpdate(0L)
        linkTimer?.schedule(object : TimerTask() {
            override fun run() {
                postTimeUpdate(elapsedSeconds)
                // Because the check runs before the increment, the first minute is charged at
                // second 0, then again at 60, 120 and so on.
                if (elapsedSeconds % 60L == 0L) {
                    deduct()
                }
                elapsedSeconds++
            }
        }, 1L, 1000L)
    }

    private fun stopDeductTimer() {
        deductTimer?.cancel()
        elapsedSeconds = 0L
        deductTimer = null
    }

    private fun stopLinkTimer() {
        linkTimer?.cancel()
        elapsedSeconds = 0L
        linkTimer = null
    }

    private fun deduct() {
        val info = liveInfo
        val currentLinkId = linkId
        // No charge is sent until both live info and a link id are known.
        if (info == null || currentLinkId == null) {
            return
        }
        // A free link card is used only for the normal link type while the cached card count is
        // above 0, and it charges an amount of 0.
        val isFreeLink = deductType == DeductType.DEDUCT_TYPE_LINK.ordinal && (viewModel?.freeCardCountData?.value ?: 0) > 0
        if (isFreeLink) {
            val freeCardType = DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal
            deductService.deduct(freeCardType, info.live_id, currentLinkId, 0L, createLiveRequestId(info.live_id, currentLinkId)) { result ->
                handleDeductResult(result, freeCardType)
            }
        } else {
            val type = deductType
            deductService.deduct(type, info.live_id, currentLinkId, pricePerMinute, createLiveRequestId(info.live_id, currentLinkId)) { result ->
                handleDeductResult(result, deductType)
            }
        }
    }

    private fun handleDeductResult(result: Either<Failure.FailureCodeMsg, DeductBean>, type: Int) {
        // On failure, a toast is shown first. Code 104 ends the link through onDismiss. Otherwise
        // the call retries after 1 s while retryCount is below 3 (values 0, 1 and 2), so the
        // fourth failure in a row calls onCancel.
        result.either({ failure ->
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            when {
                failure.code == 104 -> {
                    retryCount = 0
                    deductListener.onDismiss()
                }

                retryCount < 3 -> {
                    retryCount++
                    ThreadUtils.postDelayed(Runnable { deduct() }, 1000L)
                }

                else -> {
                    retryCount = 0
                    deductListener.onCancel()
                }
            }
            // The free card count is refreshed after a free-card deduction whether it failed or
            // succeeded.
            if (type == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
                viewModel?.refreshFreeCard()
            }
        }, { deductBean ->
            retryCount = 0
            total = deductBean.total ?: 0L
            // The local balance drops by the deducted amount and is clamped at 0: a cached 50
            // minus a deducted 60 gives 0. A null deducted amount counts as 0.
            val newBalance = (BalanceService.getCachedBalance() - (deductBean.deducted ?: 0L)).let { if (it >= 0L) it else 0L }
            BalanceService.saveBalance(newBalance)
            updateBalanceText(newBalance)
            if (type == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
                viewModel?.refreshFreeCard()
            }
        })
    }

    private fun postTimeUpdate(duration: Long) {
        // Runs on the main thread because the timers call it from their background thread; the
        // listener's onConfirm is called on every tick.
        ThreadUtils.runOnMainThread(Runnable {
            timeText.text = TimeUtils.formatClock(true, duration)
            deductListener?.onConfirm()
        } as Runnable)
    }

    /**
     * Both timers are cancelled before detaching, and attached is cleared so a late observer
     * callback cannot start a new timer.
     */
    fun release() {
        stopLinkTimer()
        stopDeductTimer()
        this.attached = false
        this.viewModel?.liveInfoData?.removeObserver(liveInfoObserver)
        this.viewModel?.linkIdData?.removeObserver(linkIdObserver)
        this.viewModel?.switchLiveTypeMsgData?.removeObserver(liveTypeSwitchObserver)
    }

    fun updateBalanceText(balance: Long) {
        balanceText.text = "我的玫瑰:${balance}支"
    }

    fun showNotEnoughDialog(balanceBean: MsgLinkBalanceNoEnoughBean) {
        val activity = activityRef.get() ?: return
        // The dialog and its listener are built once and reused; later calls only show it again
        // with new text and expiry.
        if (notEnoughDialog == null) {
            val listener = object : ConfirmDialogListener {
                override fun onCancelClicked() {
                    notEnoughDialog?.dismissDialog()
                }

                override fun onSureClicked() {
                    notEnoughDialog?.dismissDialog()
                    HalfRechargeActivity
                        .start(activity, "invest_3ren_zhuanshu", StringUtils.getString2(R.string.recharge_title_exclusive))
                }
            }
            notEnoughDialog = DialogBalanceNotEnough(activity, listener)
        }

        notEnoughDialog?.show()
        notEnoughDialog?.contentText = balanceBean.text
        notEnoughDialog?.expire = balanceBean.expire
    }

    companion object {
    }

}
