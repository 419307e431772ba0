/*
 * Runs the viewer side of a seat-linking room: it binds seven seat views plus a large main view,
 * follows room and link state from YuleWatchViewModel, and moves the user through LinkWatchStatus.
 * A request or invite goes through the mystery-user, camera-permission, real-name and balance
 * checks, then to a view-model call. The result observers move the status from IDLE to APPLY, then
 * ACCEPT, which enters the TRTC room, and then CONNECT. Each status change is posted to
 * linkStatusData. Its observer then re-routes every seat between plain stream playback (startPlay)
 * and TRTC remote views, and handler messages report elapsed link time.
 */
package com.velmerio.matchmaking.yule.watch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.home.InviteRecordManager
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.proom.live.ui.ProomLinkView
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TCloudListener
import com.velmerio.matchmaking.tencent.TRTCCallback
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.tencent.TXRoomInfo
import com.velmerio.matchmaking.tencent.TXVideoConfig
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserService
import com.velmerio.matchmaking.user.VerifyRealNameActivity
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.ui.DialogLinkConfirm
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.velmerio.matchmaking.watch.reportLigatureSuccess
import com.velmerio.matchmaking.watch.reportLigatureTime
import com.velmerio.matchmaking.watch.reportLiveEvent
import com.velmerio.matchmaking.watch.reportRefuseInvite
import com.velmerio.matchmaking.yule.live.ui.YuleLinkView
import com.velmerio.matchmaking.yule.live.ui.YuleLinkViewListener
import com.velmerio.matchmaking.yule.watch.model.YuleWatchViewModel
import com.velmerio.matchmaking.yule.watch.ui.YuleWatchLinkView
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * The constructor has two requirements: rootView's context must be a FragmentActivity, and
 * linkWatchListener must be either a YuleWatchFragment or a FragmentActivity. Otherwise the casts
 * below throw ClassCastException while the object is being built. The class acts as the listener
 * for seat clicks, engine callbacks and delayed handler messages.
 */
class YuleLinkWatchManger(
    private val rootView: View,
    private val txLiveCloudEngine: TXLiveCloudEngine,
    val linkWatchListener: YuleLinkWatchListener,
) : YuleLinkViewListener, WeakHandler.IHandler, TRTCCallback, TCloudListener {

    /**
     * Built on the class's own IHandler. The delayed 1, 3 and 5 minute report messages arrive in
     * handleMessage through this handler.
     */
    private val handler: WeakHandler = WeakHandler(this)

    /**
     * The large main view. It shows the seat at index 0 of every seat list, which is kept in
     * mySeat rather than in seatMap.
     */
    private val linkWatchView: YuleWatchLinkView = rootView.findViewById(R.id.yule_live_user)!!
    /**
     * Filled in init with seven views, so valid indexes are 0..6. Every access below indexes it
     * directly by seat id.
     */
    private val linkViews: ArrayList<YuleLinkView> = ArrayList()
    /**
     * Current link phase. Only setStatus writes it, so the view model and ActivityConstants stay
     * in step with it.
     */
    private var linkWatchStatus: LinkWatchStatus = LinkWatchStatus.IDLE
    private var liveInfo: LiveInfoBean? = null
    private var confirmDialog: DialogLinkConfirm? = null
    /**
     * Seats at list positions 1 and up, keyed by seatId(). Seat index 0 is never stored here.
     */
    private val seatMap: HashMap<Int, LinkSeat> = HashMap()
    /**
     * Maps a uid to the seat view that shows it, so volume callbacks can animate the speaker. It
     * is cleared and rebuilt on every applySeats call.
     */
    private val linkViewMap: HashMap<String, YuleLinkView> = HashMap()
    /**
     * Read once at construction. When true (male users), the free-card or price label is shown and
     * kept up to date.
     */
    private val freeCardEnabled: Boolean = UserManager.isMale()
    private var mySeat: LinkSeat? = null
    /**
     * The latest seat whose uid matches the current user. muteMySeat and muteMyVideo act on it.
     */
    private var pendingSeat: LinkSeat? = null
    private val myUId = UserUtils.getUid()
    /**
     * -100 means no link is being timed. reportLinkDuration only reports when this is above zero,
     * which happens after the CONNECT result stores elapsedRealtime here.
     */
    private var linkStartTime: Long = -100
    /**
     * Held weakly so the pending dialogs and permission flows don't keep a destroyed activity
     * alive. Callers return quietly when it has been collected.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(rootView.context as FragmentActivity)

    private val applyView = rootView.findViewById<View>(R.id.pro_rl_apply_link)
    private val applyText = rootView.findViewById<TextView>(R.id.pro_tv_apply)
    private val freeCardText = rootView.findViewById<TextView>(R.id.pro_tv_free_card)

    /**
     * Picks the ViewModel store that the listener owns, so this manager shares one
     * YuleWatchViewModel with the fragment or activity that created it.
     */
    private val viewModel: YuleWatchViewModel = if (linkWatchListener is YuleWatchFragment) {
        ViewModelProviders.of(linkWatchListener)[YuleWatchViewModel::class.java]
    } else {
        ViewModelProviders.of(linkWatchListener as FragmentActivity)[YuleWatchViewModel::class.java]
    }

    companion object {

        private const val TAG = "LinkWatchManager"
        /**
         * Report delays in milliseconds: 1 × 60 × 1000 = 60000, 3 minutes = 180000 and 5 minutes =
         * 300000.
         */
        private const val LIVE_LINK_TIME_1_MILLIS = (1 * 60 * 1000).toLong()
        private const val LIVE_LINK_TIME_3_MILLIS = (3 * 60 * 1000).toLong()
        private const val LIVE_LINK_TIME_5_MILLIS = (5 * 60 * 1000).toLong()
        /**
         * Message ids for the three delayed reports. startTimers, clearTimers and handleMessage
         * must all use the same ids.
         */
        private const val LIVE_LINK_TIME_60_WHAT = 100001
        private const val LIVE_LINK_TIME_180_WHAT = 100002
        private const val LIVE_LINK_TIME_300_WHAT = 100003
    }

    /**
     * The order inside init matters: views are bound first, then the engine listener and click
     * handlers are set, and only then are the LiveData observers attached. Any value already held
     * by an observed LiveData is delivered to code that is ready for it.
     */
    init {
        // Seven views are added in a fixed order. Their position in this list is the seat id used
        // by every lookup.
        linkViews.add(rootView.findViewById(R.id.yule_link_view_2)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_view_3)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_view_5)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_view_7)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_view_11)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_view_13)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_view_14)!!)

        txLiveCloudEngine.setListener(this)
        // Sets the main view's height to the screen width minus 16dp. For example, on a
        // 1080px-wide screen at 3x density that is 1080 − 48 = 1032px.
        linkWatchView.layoutParams.height = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(16f)
        linkWatchView.linkViewListener = this

        // Seat ids 1..6 get seat setup and the empty-watch look. Index 0 is only added to the list
        // here.
        for (i in 1..6) {
            linkViews[i].setupSeat(false, i, this)
            linkViews[i].setEmptyStatus(ProomLinkView.EmptyStatus.EMPTY_WATCH.ordinal)
        }

        val readyLayout = rootView.findViewById<ViewGroup>(R.id.live_ll_link_before_layout)!!
        val r = DisplayUtils.dp2px(8f)
        // Rounds the corners of the pre-link layout by 8dp (24px at 3x density) and clips its
        // children to that shape.
        readyLayout.outlineProvider = TextureVideoViewOutlineProvider(r.toFloat())
        readyLayout.clipToOutline = true

        // NoDoubleClickListener filters out rapid repeat taps. The action depends on the status:
        // IDLE applies if the listener allows it, APPLY shows a waiting toast, CONNECT asks to
        // disconnect, and ACCEPT does nothing.
        applyView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                when (linkWatchStatus) {
                    LinkWatchStatus.IDLE -> {
                        if (linkWatchListener.canApplyLink()) {
                            onLinkApply(null)
                        }
                    }
                    LinkWatchStatus.APPLY -> ToastUtils.showShortToast(AppEnv.getContext(), getAppliedText())
                    LinkWatchStatus.CONNECT -> linkWatchListener.onDisconnectClick()
                    else -> {}
                }
                // This runs after the status branch on every accepted click, whatever the status
                // is.
                linkWatchListener.onApplyLinkClick()
            }
        })

        val activity = rootView.context as FragmentActivity
        // The button is drawn once in the IDLE state before any status arrives.
        refreshApplyButton()

        // A null room info is ignored. Otherwise the seats are rebuilt from the server list, and
        // contributions are requested for the anchor uid alone.
        viewModel.liveInfoData.observe(activity) { liveInfoBean ->
            if (liveInfoBean == null) return@observe
            liveInfo = liveInfoBean
            applySeats(liveInfoBean.seats)
            viewModel.handleSeats(liveInfoBean.seats)
            liveInfoBean.anchor_info?.uid?.let {
                viewModel.checkLinkContributions(ArrayList<String>().apply {
                    add(it)
                })
            }
        }
        // Live seat syncs go straight into applySeats, just like full room info does.
        viewModel.getLinkSyncData().observe(activity) { linkSyncBean ->
            applySeats(linkSyncBean.seats)
        }
        // A null count is treated as 0, so the label falls back to the price text.
        viewModel.giftCountData.observe(activity) {
            if (freeCardEnabled) {
                updateFreeCardText(it ?: 0)
            }
        }
        // Every status change posted by setStatus lands here. Each stored seat and the main view
        // are then switched to the playback source that matches the new status.
        viewModel.linkStatusData.observe(activity) { status ->
            if (status != null) {
                seatMap.entries.forEach { (_, seat) ->
                    restoreSeatStream(seat, seat.seatId())
                }
                syncMySeatStream()
            }
        }
        observeLinkService(activity)

        viewModel.contributionData.observe(activity) { contributions ->
            contributions?.let { updateContributions(it) }
        }
    }

    /**
     * Queues the three reports relative to the current moment. A CONNECT result calls clearTimers
     * first, so a repeated connect doesn't queue duplicates.
     */
    private fun startTimers() {
        handler.sendEmptyMessageDelayed(LIVE_LINK_TIME_60_WHAT, LIVE_LINK_TIME_1_MILLIS)
        handler.sendEmptyMessageDelayed(LIVE_LINK_TIME_180_WHAT, LIVE_LINK_TIME_3_MILLIS)
        handler.sendEmptyMessageDelayed(LIVE_LINK_TIME_300_WHAT, LIVE_LINK_TIME_5_MILLIS)
    }

    /**
     * postValue delivers to observers later on the main thread, so the seat re-routing in the
     * linkStatusData observer runs after this call returns. ActivityConstants is marked as linking
     * only for CONNECT.
     */
    private fun setStatus(status: LinkWatchStatus) {
        linkWatchStatus = status
        viewModel.linkStatusData.postValue(status)
        ActivityConstants.setLinking(status == LinkWatchStatus.CONNECT)
    }

    /**
     * Tapping another user's seat outside CONNECT opens the gift flow for that user and logs the
     * click event.
     */
    private fun showUserCard(userInfo: UserInfoBean) {
        linkWatchListener.onSendGiftClick(userInfo)

        EventManager.sendEventWithValue("present_icon_click", "livingroom_video_user_middle")
    }

    /**
     * Shown when real-name checking is switched on and the user isn't face-certified. Confirming
     * opens VerifyRealNameActivity, and cancelling just closes the dialog.
     */
    private fun showRealNameDialog(activity: Activity) {
        ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onCancelClicked() {
            }

            override fun onSureClicked() {
                activity.startActivity(Intent(activity, VerifyRealNameActivity::class.java))
            }
        }).also {
            it.setTitleText("实名认证提示")
            it.setContentText("需要先进行实名认证才可以\n上麦聊天哦~")
            it.setSureText("去认证")
            it.show()
        }
    }

    /**
     * Enters the TRTC room for the accepted link. It needs liveInfo with an anchor uid and returns
     * silently without them. The seat view starts its linking state before the room is entered.
     */
    private fun startLinkStream(seatId: Int, streamUri: String?, videoOpen: Boolean) {
        val liveInfoBean = liveInfo ?: return
        val uid = liveInfoBean.anchor_info?.uid ?: return
        linkWatchListener.onLinkStart()

        linkViews[seatId].startLinking()
        val userId = UserUtils.getUid()
        val userSig = UserUtils.getTimSign()

        val playUrl = streamUri
        val config = TXVideoConfig.MULTI_CONFIG
        // The anchor uid goes in as the room target, and streamUri is passed on as the play URL.
        val txRoomInfo = TXRoomInfo(userId, uid, playUrl, userSig, 20, config, false)

        txLiveCloudEngine.enterRoom(txRoomInfo)
    }

    /**
     * Stops whichever source the seat is currently using: the TRTC remote view when CONNECT, or
     * stream playback otherwise. It then clears the main view.
     */
    private fun releaseSeat(delSeat: LinkSeat) {
        if (linkWatchStatus == LinkWatchStatus.CONNECT) {
            delSeat.user_info?.uid?.let { txLiveCloudEngine.stopRemoteView(it) }
        } else {
            delSeat.stream?.let { txLiveCloudEngine.stopPlay(it, this) }
        }
        linkWatchView.clearSeat()
    }

    /**
     * Switches the main-view seat to the source that matches the status. The other source is
     * stopped first so the main view isn't fed from two places.
     */
    private fun syncMySeatStream() {
        val mySeat = mySeat ?: return
        if (linkWatchStatus == LinkWatchStatus.CONNECT) {
            val userId = mySeat.user_info?.uid ?: return
            mySeat.stream?.let { txLiveCloudEngine.stopPlay(it, this) }
            txLiveCloudEngine.startRemoteView(userId, linkWatchView.videoView)
            txLiveCloudEngine.muteRemoteAudio(userId, mySeat.isMute())
        } else {
            // Outside CONNECT, a seat without a stream keeps whatever it was showing, because
            // nothing can be played for it.
            if (mySeat.stream == null) return
            val userId = mySeat.user_info?.uid ?: return
            txLiveCloudEngine.stopRemoteView(userId)

            txLiveCloudEngine.startPlay(userId, mySeat.stream, mySeat.isMute(), linkWatchView.videoView, false, this)
        }
    }

    /**
     * Stores seats[0] even when it is null, but only starts playback for a non-null seat. In
     * CONNECT, both the audio and video mute flags are applied to the remote user.
     */
    private fun setMySeat(mySeat: LinkSeat?) {
        this.mySeat = mySeat
        mySeat ?: return
        if (linkWatchStatus == LinkWatchStatus.CONNECT) {
            val userId = mySeat.user_info?.uid ?: return
            txLiveCloudEngine.startRemoteView(userId, linkWatchView.videoView)
            txLiveCloudEngine.muteRemoteAudio(userId, mySeat.isMute())
            txLiveCloudEngine.muteRemoteVideo(userId, mySeat.isVideoMute())
        } else {
            if (mySeat.stream == null) return
            val userId = mySeat.user_info?.uid ?: return
            txLiveCloudEngine.startPlay(userId, mySeat.stream, mySeat.isMute(), linkWatchView.videoView, false, this)
        }
    }

    /**
     * A positive count shows the number of free cards. Zero or less shows the configured rose
     * price instead.
     */
    private fun updateFreeCardText(freeCard: Int) {
        if (freeCard > 0) {
            freeCardText?.text = "上麦卡x$freeCard"
        } else {
            freeCardText?.text = "玫瑰x${GlobalConfigService.normalLinkPrice}"
        }
    }

    /**
     * Redraws the apply button for the current status. ACCEPT matches the else branch, so the
     * button keeps its previous look while the room is being entered.
     */
    private fun refreshApplyButton() {
        when (linkWatchStatus) {
            LinkWatchStatus.IDLE -> {
                applyView?.isSelected = true
                // freeCardEnabled decides the IDLE layout. When it is true, the price label is
                // reset here, and the gift-count observer later replaces it with the card count.
                if (freeCardEnabled) {
                    applyText?.text = "申请上麦"
                    freeCardText?.visibility = View.VISIBLE
                    freeCardText?.text = "玫瑰x${GlobalConfigService.normalLinkPrice}"
                } else {
                    applyText?.text = "免费上麦"
                    freeCardText?.visibility = View.GONE
                }
                applyText?.alpha = 1F
            }
            LinkWatchStatus.APPLY -> {
                applyView?.isSelected = false
                applyText?.setText(R.string.requested_wait_for_owner_agree)
                applyText?.alpha = 1F
                freeCardText?.visibility = View.GONE
            }
            LinkWatchStatus.CONNECT -> {
                applyView?.isSelected = false
                applyText?.setText(R.string.connected_stop)
                freeCardText?.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * seatId is null when the bottom button is used and a seat number when a seat is tapped. A
     * mystery user must first confirm a dialog and have updateMysteryHidden succeed before the
     * request goes ahead. Cancelling or failing drops the request.
     */
    fun onLinkApply(seatId: Int?) {
        if (UserManager.isMysteryUser()) {
            val activity = activityRef.get() ?: return
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText(StringUtils.getString2(R.string.mystery_is_not_allow_get_money))
            dialog.setContentText(StringUtils.getString2(R.string.mystery_is_not_allow_get_money_tip))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {
                }

                override fun onConfirm() {
                    UserService().updateMysteryHidden { success ->
                        if (success) {
                            applyLinkNow(seatId)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
            dialog.show()
        } else {
            applyLinkNow(seatId)
        }
    }

    /**
     * Returns without doing anything if the activity has already been collected.
     */
    private fun applyLinkNow(seatId: Int?) {
        val activity = activityRef.get() ?: return
        checkPermissionThenApply(activity, seatId, false)
    }

    /**
     * Invites take one of three paths. An auto link goes straight to the permission check. If a
     * request is already pending (APPLY), the invite is accepted directly. Otherwise a confirm
     * dialog is shown. is_voice counts as voice unless it is exactly false, so null counts as
     * voice.
     */
    fun onLinkInvite(linkInviteBean: MsgLinkInviteBean) {
        val activity = activityRef.get() ?: return
        val isAutoLink = linkInviteBean.autoLink == true
        if (isAutoLink) { // 主播立刻抱你上麦
            checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice != false)
        } else {
            if (isApply()) { // 倒计时同意
                checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice != false)
            } else { // 二次确认
                // Only one confirm dialog is kept: a visible earlier one is dismissed before it is
                // replaced.
                if (confirmDialog != null && confirmDialog?.isShowing == true) {
                    confirmDialog?.dismiss()
                }
                confirmDialog = DialogLinkConfirm(activity, object : ConfirmDialogListener {
                    override fun onSureClicked() {
                        checkAcceptPermission(activity, linkInviteBean, linkInviteBean.is_voice != false)
                    }

                    override fun onCancelClicked() {
                        // Declining closes the ticket through endLink and reports the refusal with
                        // the invite's live type, source and author uid.
                        acceptLinkTicket(linkInviteBean)

                        reportRefuseInvite(linkInviteBean.live_type, linkInviteBean.source, linkInviteBean.author_info?.uid)
                    }
                })
                // The dialog shows the current free-card count, with null read as 0, and the
                // invite is recorded in InviteRecordManager.
                val giftCount = viewModel.giftCountData.value ?: 0
                confirmDialog?.setData(linkInviteBean, giftCount, viewModel.pendingShareIdData)
                confirmDialog?.show()
                InviteRecordManager.record(linkInviteBean)
            }
        }
    }

    /**
     * Every decline or failed check ends up here. The third argument to endLink is always true.
     */
    private fun acceptLinkTicket(bean: MsgLinkInviteBean) {
        viewModel.endLink(bean.live_id, bean.ticket_id, true)
    }

    fun resetToIdle() {
        setStatus(LinkWatchStatus.IDLE)
        refreshApplyButton()
    }

    /**
     * Only when connected: stops publishing, cancels the link and resets the seat view named in
     * linkStreamData. In every case the status then returns to IDLE.
     */
    fun stopLinkAndReset() {
        if (isConnect()) {
            val seatId = viewModel.linkStreamData.value?.seat_id

            txLiveCloudEngine.stopPublish()
            viewModel.cancelLink()

            seatId?.let { linkViews[it].resetLink() }
        }
        setStatus(LinkWatchStatus.IDLE)
        refreshApplyButton()
    }

    /**
     * Stops publishing without touching the status, the seat views or the server link, and sends a
     * log report.
     */
    fun forceStopPublish() {
        LogManager.getInstance().report("ProomLinkWatchManger", "force stopPublish")
        txLiveCloudEngine.stopPublish()
    }

    /**
     * Seat ids outside 1..6 are ignored, including the main seat 0. The view is always updated,
     * even for a null seat, before any stream work starts.
     */
    private fun updateSeatView(seat: LinkSeat?, seatId: Int) {
        if (seatId > 6 || seatId < 1) return
        linkViews[seatId].updateSeat(seat, myUId)

        seat ?: return
        // For the user's own seat, the local mic follows the seat's mute flag while local video is
        // always muted. The seat is also stored in pendingSeat so the mute toggles have something
        // to act on.
        if (isMySeat(seat)) {
            viewModel.muteStateData.postValue(seat.isMute())
            viewModel.videoStateData.postValue(true)

            txLiveCloudEngine.muteLocalAudio(seat.isMute())
            txLiveCloudEngine.muteLocalVideo(true)

            pendingSeat = seat
        } else {
            // For other users, a CONNECT status shows their TRTC feed in this seat with remote
            // video muted. Otherwise their stream is played if one exists.
            if (linkWatchStatus == LinkWatchStatus.CONNECT) {
                val userId = seat.user_info?.uid ?: return
                txLiveCloudEngine.startRemoteView(userId, linkViews[seatId].startLinkVideo())
                txLiveCloudEngine.muteRemoteAudio(userId, seat.isMute())
                txLiveCloudEngine.muteRemoteVideo(userId, true)
            } else {
                if (seat.stream == null) return
                val userId = seat.user_info?.uid ?: return
                txLiveCloudEngine.startPlay(userId, seat.stream, seat.isMute(), linkViews[seatId].startLinkVideo(), false, this)
            }
        }
    }

    private fun updateContributions(contributions: ContributionsBean) {
        linkWatchView.updateContributions(contributions)
    }

    /**
     * Does the same routing as updateSeatView, but each time it first stops the other source. That
     * lets a status change move a seat from stream playback to TRTC or back. Unlike
     * updateSeatView, it doesn't redraw the seat or mute local media.
     */
    private fun restoreSeatStream(seat: LinkSeat?, seatId: Int) {
        if (seatId > 6 || seatId < 1) return
        seat ?: return
        if (isMySeat(seat)) {
            viewModel.muteStateData.postValue(seat.isMute())
            viewModel.videoStateData.postValue(true)
            pendingSeat = seat
        } else {
            if (linkWatchStatus == LinkWatchStatus.CONNECT) {
                val userId = seat.user_info?.uid ?: return
                seat.stream?.let { txLiveCloudEngine.stopPlay(it, this) }
                txLiveCloudEngine.startRemoteView(userId, linkViews[seatId].startLinkVideo())
                txLiveCloudEngine.muteRemoteAudio(userId, seat.isMute())
            } else {
                if (seat.stream == null) return
                val userId = seat.user_info?.uid ?: return
                txLiveCloudEngine.stopRemoteView(userId)
                txLiveCloudEngine.startPlay(userId, seat.stream, seat.isMute(), linkViews[seatId].startLinkVideo(), false, this)
            }
        }
    }

    /**
     * Matches by uid only, so a seat with no user_info never matches.
     */
    private fun isMySeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUId)
    }

    /**
     * Syncs the views with a server seat list. Index 0 is the main seat and indexes 1 and up are
     * the side seats. Any stored seat whose id doesn't come back is removed. For example, if the
     * map holds seats 2 and 3 and the list is [s0, s2, s4], seat 4 is added, seat 2 is replaced,
     * and seat 3 is left in deletePool, then removed.
     */
    private fun applySeats(seats: List<LinkSeat>?) {
        linkViewMap.clear()
        // A null list clears every view, both own-seat references and the map. Since
        // updateSeatView rejects index 0 here, the main view is left as it was.
        if (seats == null) {
            for (i in 0..6) {
                updateSeatView(null, i)
            }
            pendingSeat = null
            mySeat = null
            seatMap.clear()
        } else {
            val deletePool = ArrayList<LinkSeat>()
            deletePool.addAll(seatMap.values)
            val linkSize = seats.size
            // An empty list updates nothing and leaves mySeat unchanged, but every previously
            // stored seat still goes to deletePool and is removed below.
            if (linkSize > 0) {
                for (i in 1 until linkSize) {
                    val seatId = seats[i].seatId()
                    updateSeatView(seats[i], seatId)
                    if (seatMap.containsKey(seatId)) {
                        deletePool.remove(seatMap[seatId])
                    }
                    seatMap[seatId] = seats[i]
                    // Only seat ids 0..6 get a uid entry for the volume animations.
                    if (seatId > -1 && seatId < 7) {
                        seats[i].user_info?.uid?.let { uid ->
                            linkViewMap[uid] = linkViews[seatId]
                        }
                    }
                }
                setMySeat(seats[0])
                linkWatchView.updateSeat(seats[0], myUId)
            }
            //从服务器remove的机位都需要清理掉
            for (delSeat in deletePool) {
                seatMap.remove(delSeat.seat_id)
                removeSeat(delSeat)
            }
        }
    }

    /**
     * Stops the seat's current source and clears its view when the id is in 0..6. If the seat
     * belonged to the current user, the status drops back to IDLE.
     */
    private fun removeSeat(delSeat: LinkSeat) {
        if (linkWatchStatus == LinkWatchStatus.CONNECT) {
            delSeat.user_info?.uid?.let { txLiveCloudEngine.stopRemoteView(it) }
        } else {
            delSeat.stream?.let { txLiveCloudEngine.stopPlay(it, this) }
        }
        if (delSeat.seatId() in 0..6) {
            linkViews[delSeat.seatId()].clearSeat()
        }
        if (TextUtils.equals(delSeat.user_info?.uid, myUId)) {
            setStatus(LinkWatchStatus.IDLE)
            refreshApplyButton()
        }
    }

    override fun onSeatLinkClick(seatId: Int) {
        onSeatMuteClick(seatId)
    }

    /**
     * Seat 0 means the main seat. Tapping your own seat goes to onMySeatClick. Another user's seat
     * goes to onLinkUserClick when connected, and to the gift card otherwise. Seats without user
     * info are ignored.
     */
    override fun onSeatMuteClick(seatId: Int) {
        val mLinkSeat = if (seatId == 0) mySeat else seatMap[seatId]
        mLinkSeat ?: return
        val userInfo = mLinkSeat.user_info?.toInfoBean()

        userInfo ?: return
        if (TextUtils.equals(userInfo.uid, myUId)) {
            linkWatchListener.onMySeatClick()
        } else {
            if (isConnect()) {
                linkWatchListener.onLinkUserClick(userInfo)
            } else {
                showUserCard(userInfo)
            }
        }
    }

    /**
     * An empty seat starts a request for that seat when IDLE and shows the waiting toast when
     * APPLY. It does nothing in ACCEPT or CONNECT.
     */
    override fun onSeatInviteClick(seatId: Int) {
        if (linkWatchStatus == LinkWatchStatus.IDLE) {
            onLinkApply(seatId)

            linkWatchListener.onApplyLinkClick()
        } else if (linkWatchStatus == LinkWatchStatus.APPLY) {
            ToastUtils.showShortToast(AppEnv.getContext(), getAppliedText())
        }
    }

    override fun onSeatPlaceholderClick(seatId: Int) {
        val mLinkSeat = if (seatId == 0) mySeat else seatMap[seatId]
        mLinkSeat ?: return
        val userInfo = mLinkSeat.user_info?.toInfoBean()

        userInfo ?: return
        linkWatchListener.onUserAvatarClick(userInfo)
    }

    /**
     * Asks the view model to flip the mute flag of the own seat. Nothing happens until
     * updateSeatView or restoreSeatStream has set pendingSeat.
     */
    fun muteMySeat() {
        val mySeat = pendingSeat
        if (mySeat != null) {
            val isPushMic = mySeat.isMute()
            viewModel.muteSeat(mySeat, !isPushMic)
        }
    }

    /**
     * Sends the opposite of the seat's current video-mute flag through setSeatMuted.
     */
    fun muteMyVideo() {
        val mySeat = pendingSeat
        if (mySeat != null) {
            val videoHold = mySeat.isVideoMute()
            viewModel.setSeatMuted(mySeat, !videoHold)
        }
    }

    /**
     * Tears down every stored seat and the main seat, then ends the timing. The status changes
     * only if one of the removed seats belonged to the current user.
     */
    fun clearAll() {
        for (seat in seatMap.values) {
            removeSeat(seat)
        }
        mySeat?.let { releaseSeat(it) }
        mySeat = null
        seatMap.clear()
        onLinkEnd()
    }

    fun isApply() = linkWatchStatus == LinkWatchStatus.APPLY

    /**
     * Main-seat uid first, then the side seats in HashMap order, with empty uids skipped. A uid
     * found in both places appears twice.
     */
    fun getAllUids(): List<String> {
        val uidList = ArrayList<String>()

        mySeat?.user_info?.uid?.let {
            if (!TextUtils.isEmpty(it)) uidList.add(it)
        }

        for (seat in seatMap.values) {
            seat.user_info?.uid?.let {
                if (!TextUtils.isEmpty(it)) uidList.add(it)
            }
        }

        return uidList
    }

    /**
     * Returns a new map so callers can't change seatMap. The main seat is added under its own
     * seatId() and replaces any side seat with the same id.
     */
    fun getSeatMapCopy(): HashMap<Int, LinkSeat> {
        val copyMap = HashMap<Int, LinkSeat>()
        copyMap.putAll(seatMap)
        mySeat?.let {
            copyMap[it.seatId()] = it
        }
        return copyMap
    }

    fun isConnect() = linkWatchStatus == LinkWatchStatus.CONNECT

    fun isAccept() = linkWatchStatus == LinkWatchStatus.ACCEPT

    /**
     * Always stops publishing and resets the seat named in linkStreamData. The link is cancelled
     * on the server only when connected, and the status is left as it is.
     */
    fun stopLinking() {
        val seatId = viewModel.linkStreamData.value?.seat_id
        txLiveCloudEngine.stopPublish()
        if (isConnect()) {
            viewModel.cancelLink()
        }
        seatId?.let { linkViews[it].resetLink() }
    }

    /**
     * Resumes publishing to forward_sn using the stored mic and video states (null reads as
     * false). The local-mute call runs even when the link isn't connected.
     */
    fun refreshVideoStream() {
        if (viewModel.isConnected()) {
            viewModel.linkStreamData.value?.seat_id?.let {
                linkViews[it].startLinking()
            }
            viewModel.linkStreamData.value?.forward_sn?.let {
                txLiveCloudEngine.startPublish(it, viewModel.muteStateData.value
                        ?: false, viewModel.videoStateData.value ?: false)
            }
        }
        txLiveCloudEngine.muteLocal(false, viewModel.videoStateData.value
                ?: false, false)
    }

    /**
     * Undoes refreshVideoStream: when connected it resets the linked seat view and pauses
     * publishing. Local media is then fully muted in every case.
     */
    fun startPublish() {
        if (viewModel.isConnected()) {
            viewModel.linkStreamData.value?.seat_id?.let {
                linkViews[it].resetLink()
            }
            txLiveCloudEngine.pausePublish()
        }
        txLiveCloudEngine.muteLocal(true, true, true)
    }

    /**
     * Plays the animation only when the mic state is known to be open. A null mute state doesn't
     * count as open.
     */
    fun refreshSeatStream() {
        if (viewModel.isConnected() && viewModel.muteStateData.value == false) { // 暂停状态不显示动画
            viewModel.linkStreamData.value?.seat_id?.let {
                linkViews[it].playWaitingAnimation()
            }
        }
    }

    /**
     * seatId indexes linkViews directly, so it must be in 0..6. Opening starts the local camera
     * preview in that seat's video view, and closing stops the preview.
     */
    override fun onMicStateChanged(seatId: Int, open: Boolean) {
        val view = linkViews[seatId]
        if (open) {
            txLiveCloudEngine.startLocalPreview(true, view.getLinkVideoView())
        } else {
            txLiveCloudEngine.stopLocalPreview()
        }
    }

    /**
     * Same mystery-user gate as onLinkApply, but for invites. The permission request runs only
     * after the dialog is confirmed and updateMysteryHidden reports success.
     */
    private fun checkAcceptPermission(activity: Activity, inviteBean: MsgLinkInviteBean, isVoiceLink: Boolean) {
        if (UserManager.isMysteryUser()) {
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText(StringUtils.getString2(R.string.mystery_is_not_allow_get_money))
            dialog.setContentText(StringUtils.getString2(R.string.mystery_is_not_allow_get_money_tip))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {
                }

                override fun onConfirm() {
                    UserService().updateMysteryHidden { success ->
                        if (success) {
                            requestLinkPermission(activity, inviteBean, isVoiceLink)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
            dialog.show()
        } else {
            requestLinkPermission(activity, inviteBean, isVoiceLink)
        }
    }

    /**
     * A denied camera permission, or a failed real-name check, closes the invite ticket so the
     * anchor's invite doesn't stay open. Otherwise the balance check and acceptance run.
     */
    private fun requestLinkPermission(activity: Activity, inviteBean: MsgLinkInviteBean, isVoiceLink: Boolean) {
        PermissionManager().requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onDenied() {
                acceptLinkTicket(inviteBean)
            }

            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isFaceCertified()) {
                    acceptLinkTicket(inviteBean)
                    showRealNameDialog(activity)
                } else {
                    acceptInvite(activity, inviteBean, isVoiceLink)
                }
            }
        })
    }

    /**
     * The request path: a denied permission drops it silently, and the real-name gate then sends
     * the user to verification. Only a user who passes both checks reaches the price dialog.
     */
    private fun checkPermissionThenApply(activity: Activity, seatId: Int?, isShowFreeCard: Boolean) {
        // 检查权限
        PermissionManager().requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onDenied() {
            }

            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isFaceCertified()) {
                    showRealNameDialog(activity)
                } else {
                    checkApplyBalance(activity, seatId, isShowFreeCard)
                }
            }
        })
    }

    /**
     * Male users with no free cards need a cached balance of at least normalLinkPrice. Otherwise
     * the ticket is closed and the recharge page opens. For example, with a price of 20 and a
     * balance of 15 the invite is refused. Other users accept without any balance check.
     */
    fun acceptInvite(activity: Activity, inviteBean: MsgLinkInviteBean, isVoiceLink: Boolean) {
        if (UserManager.isMale()) {
            val giftCount = viewModel.giftCountData.value ?: 0
            if (giftCount <= 0 && BalanceService.getCachedBalance() < GlobalConfigService.normalLinkPrice) {
                acceptLinkTicket(inviteBean)
                ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                HalfRechargeActivity.start(activity, "invest_apply_for_ligature", StringUtils.getString2(R.string.recharge_title_normal_link))
                EventManager.sendEventWithValue("invest_money_evnet_click", "上麦弹窗")
            } else {
                viewModel.acceptLink(inviteBean.live_id, inviteBean.ticket_id, isVoiceLink)
            }
        } else {
            viewModel.acceptLink(inviteBean.live_id, inviteBean.ticket_id, isVoiceLink)
        }
    }

    /**
     * Works out canFree when the dialog is built: true for non-male users or for males with a
     * card, false for males without one. For a male without a card, the balance is checked again
     * on confirm. With a price of 20 and a balance of 20, setSeatVideo runs, while 19 opens the
     * recharge page.
     */
    private fun checkApplyBalance(activity: Activity, seatId: Int?, videoOpen: Boolean) {
        var canFree = true
        val conetnt = if (UserManager.isMale()) {
            val freeCardCount = viewModel.giftCountData.value ?: 0
            if (freeCardCount > 0) {
                canFree = true
                "本次使用上麦卡"
            } else {
                canFree = false
                "${GlobalConfigService.normalLinkPrice}玫瑰/次"
            }
        } else {
            null
        }

        val dialog = CustomDialogNew(activity)
        dialog.setTitleText("申请语音上麦")
        if (conetnt != null) dialog.setContentText(conetnt)
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(o: Any?) {
            }

            override fun onConfirm() {
                if (canFree) {
                    viewModel.setSeatVideo(seatId, videoOpen)
                } else {
                    if (BalanceService.getCachedBalance() >= GlobalConfigService.normalLinkPrice) {
                        viewModel.setSeatVideo(seatId, videoOpen)
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                        HalfRechargeActivity.start(activity, "invest_apply_for_ligature", StringUtils.getString2(R.string.recharge_title_normal_link))
                        EventManager.sendEventWithValue("invest_money_evnet_click", "直播间上麦图标")
                    }
                }
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    /**
     * Reports the duration if a link was timed, cancels the pending report messages and resets the
     * start time to the -100 sentinel.
     */
    private fun onLinkEnd() {
        LivingLog.logEvent("link-time")
        reportLinkDuration()
        clearTimers()
        linkStartTime = -100
    }

    private fun clearTimers() {
        handler.removeMessages(LIVE_LINK_TIME_60_WHAT)
        handler.removeMessages(LIVE_LINK_TIME_180_WHAT)
        handler.removeMessages(LIVE_LINK_TIME_300_WHAT)
    }

    /**
     * Each message id sends its matching milestone event with the live type, share id and current
     * room info. Any other id is ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            LIVE_LINK_TIME_60_WHAT -> reportLiveEvent("living_ligature_time_1min_event", viewModel.liveType.toString(), viewModel.pendingShareIdData, viewModel.liveInfoData.value)
            LIVE_LINK_TIME_180_WHAT -> reportLiveEvent("living_ligature_time_3min_event", viewModel.liveType.toString(), viewModel.pendingShareIdData, viewModel.liveInfoData.value)
            LIVE_LINK_TIME_300_WHAT -> reportLiveEvent("living_ligature_time_5min_event", viewModel.liveType.toString(), viewModel.pendingShareIdData, viewModel.liveInfoData.value)
        }
    }

    override fun onCallback(code: Int, msg: String) {}

    /**
     * Any TRTC user whose volume is above 5 gets the speaking animation on their mapped seat view.
     * Users without a seat view are skipped.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (userVolumes != null) {
            for (info in userVolumes) {
                if (info.volume > 5) {
                    linkViewMap[info.userId]?.playWaitingAnimation()
                }
            }
        }
    }

    override fun onStreamError(errCode: Int, errMsg: String?) {
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
    }

    /**
     * The same volume threshold of 5 applies to the single-user volume callback.
     */
    override fun onRemoteVolume(uid: String, volume: Int) {
        if (volume > 5) {
            linkViewMap[uid]?.playWaitingAnimation()
        }
    }

    /**
     * Leaving the TRTC room cancels the link on the server.
     */
    override fun onExitRoom() {
        viewModel.cancelLink()
    }

    /**
     * Entering the room, which enterRoom started in startLinkStream, is what triggers the view
     * model's startLinkStream. Its result then drives the CONNECT step.
     */
    override fun onEnterRoom() {
        viewModel.startLinkStream()
    }

    /**
     * Measures in whole seconds with integer division. For example, a start at 1000ms and an end
     * at 91500ms gives (91500 − 1000) / 1000 = 90, sent as "90". A null live type is reported as
     * 0.
     */
    private fun reportLinkDuration() {
        if (linkStartTime > 0) {
            val endTime = SystemClock.elapsedRealtime()
            val duration = ((endTime - linkStartTime) / 1000).toString()

            reportLigatureTime(duration, (liveInfo?.live_type ?: 0).toString(), viewModel.liveInfoData.value)
        }
    }

    private fun getAppliedText(): String {
        return "已申请 等待主播同意"
    }

    /**
     * Every result arrives as an either. A FailureCodeMsg shows the server's own message and any
     * other failure shows the generic server-error text. The success branches move the status
     * forward.
     */
    private fun observeLinkService(activity: FragmentActivity) {
        viewModel.getLinkTicketResult().observe(activity, { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(TAG, "---observableLinkApply--- errcode:" + failure.code + ",errmsg:" + failure.message)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logInfo(TAG, "---observableLinkApply--- errmsg:" + failure)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.server_error))
                }
            }, { linkTicketBean ->
                setStatus(LinkWatchStatus.APPLY)

                viewModel.linkTicketData.postValue(linkTicketBean)

                ToastUtils.showShortToast(AppEnv.getContext(), "已申请 等待同意")
                refreshApplyButton()
            })
        })

        viewModel.getLinkStreamResult().observe(activity, { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(TAG, "---observableLinkAccept--- errcode:" + failure.code + ",errmsg:" + failure.message)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logInfo(TAG, "---observableLinkAccept--- errmsg:" + failure)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.server_error))
                }
                // A failed acceptance always drops back to IDLE, so the button can be used again.
                setStatus(LinkWatchStatus.IDLE)
                refreshApplyButton()
            }, { linkStreamBean ->
                if (linkStreamBean.forward_sn != null) {
                    setStatus(LinkWatchStatus.ACCEPT)
                    viewModel.linkStreamData.postValue(linkStreamBean)

                    val isVoiceLink = viewModel.pendingLinkInviteData?.is_voice ?: false
                    startLinkStream(linkStreamBean.seat_id, linkStreamBean.forward_sn, !isVoiceLink)
                }

                // The success toast is skipped when the invite answers the user's own earlier
                // request.
                if (!viewModel.hasAppliedInvite()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
                }
            })
        })

        viewModel.getLinkMuteResult().observe(activity, { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LogManager.getInstance().report(TAG, "---observableLinkReject--- errcode:" + failure.code + ",errmsg:" + failure.message)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LogManager.getInstance().report(TAG, "---observableLinkReject--- errmsg:" + failure)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.server_error))
                }
            }, {
                // A success on this result resets the status to IDLE.
                setStatus(LinkWatchStatus.IDLE)
                refreshApplyButton()
            })
        })

        viewModel.getLinkInfoResult().observe(activity, { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LogManager.getInstance().report(TAG, "---observableLinkConnect--- errcode:" + failure.code + ",errmsg:" + failure.message)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LogManager.getInstance().report(TAG, "---observableLinkConnect--- errmsg:" + failure)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.server_error))
                }
            }, { liveInfoBean ->
                setStatus(LinkWatchStatus.CONNECT)
                linkStartTime = SystemClock.elapsedRealtime()
                refreshApplyButton()

                viewModel.liveInfoData.postValue(liveInfoBean)

                liveInfoBean.getMyLinkId()?.let { inviteId ->
                    viewModel.getLinkIdData().postValue(LinkIdBean(liveInfoBean.live_id, inviteId))
                }

                clearTimers()
                startTimers()

                // Without a live type, the success report falls back to the multiple-live type
                // value.
                reportLigatureSuccess(liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value, liveInfoBean.live_id, liveInfoBean.anchor_info?.uid)
            })
        })

        // Disconnect failures are only logged, with no toast. A success returns the status to
        // IDLE.
        viewModel.getLinkBoolResult().observe(activity, { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(TAG, "---observableLinkDisconnect--- errcode:" + failure.code + ",errmsg:" + failure.message)
                } else {
                    LivingLog.logInfo(TAG, "---observableLinkDisconnect--- errmsg:" + failure)
                }
            }, {
                setStatus(LinkWatchStatus.IDLE)
                refreshApplyButton()
            })
        })

        // Follow results show either the follow-success or the follow-failed text, depending on
        // the returned flag.
        viewModel.getLinkFollowResult().observe(activity, { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(TAG, "---observableLinkDisconnect--- errcode:" + failure.code + ",errmsg:" + failure.message)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logInfo(TAG, "---observableLinkDisconnect--- errmsg:" + failure)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.server_error))
                }
            }, { isFollow ->
                ToastUtils.showShortToastRes(AppEnv.getContext(), if (isFollow) R.string.follow_success else R.string.follow_failed)
            })
        })
    }
}
