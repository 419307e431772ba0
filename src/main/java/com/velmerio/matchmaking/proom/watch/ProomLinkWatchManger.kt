/*
 * Drives the viewer side of a multi-seat video linking room: seven seat views, the apply and
 * invite flows for taking a seat, and switching each occupied seat between plain stream playback
 * and the engine's remote view. Seat lists arrive through viewModel.liveInfo and
 * viewModel.linkSync. updateSeats reconciles them into seatMap and uidViewMap and starts or stops
 * media for each seat. Server results come back through observed view-model states, and each
 * handler moves status along IDLE, APPLY, ACCEPT and CONNECT. Every status change goes through
 * setStatus, whose posted value makes the init observer re-run updateSeat so that existing seats
 * switch playback mode.
 */
package com.velmerio.matchmaking.proom.watch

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
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.home.InviteRecordManager
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.proom.live.ui.ProomLinkView
import com.velmerio.matchmaking.proom.live.ui.ProomLinkViewListener
import com.velmerio.matchmaking.proom.watch.model.ProomWatchViewModel
import com.velmerio.matchmaking.proom.watch.ui.ProomApplyDialog
import com.velmerio.matchmaking.proom.watch.ui.ProomApplyListener
import com.velmerio.matchmaking.proom.watch.ui.ProomDialogLinkConfirm
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.statistics.getRoomTypeName
import com.velmerio.matchmaking.tencent.TCloudListener
import com.velmerio.matchmaking.tencent.TRTCCallback
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.tencent.TXRoomInfo
import com.velmerio.matchmaking.tencent.TXVideoConfig
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.VerifyRealNameActivity
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserService
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.reportLigatureApply
import com.velmerio.matchmaking.watch.reportLigatureTime
import com.velmerio.matchmaking.watch.reportLigatureSuccess
import com.velmerio.matchmaking.watch.reportLiveEvent
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * Requires that rootView's context is a FragmentActivity and that the listener is either a
 * ProomWatchFragment or a FragmentActivity; otherwise the casts in init throw. The class is the
 * click listener for the seat views, the handler target for the link-duration timers and the
 * callback for the engine.
 */
class ProomLinkWatchManger(
    private val rootView: View,
    txLiveCloudEngine: TXLiveCloudEngine,
    linkWatchListener: ProomLinkWatchListener
) : ProomLinkViewListener, WeakHandler.IHandler, TRTCCallback, TCloudListener {

    private val liveEngine = txLiveCloudEngine
    private val listener = linkWatchListener
    /**
     * Last LiveInfoBean delivered to onLiveInfoChanged; its live_type selects the button text, the
     * apply path and the end-link behaviour.
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * Seat whose user uid equals myUid, captured by bindSeat or updateSeat; toggleMute and
     * toggleVideoMute do nothing while it is null.
     */
    private var mySeat: LinkSeat? = null
    private var linkConfirmDialog: ProomDialogLinkConfirm? = null
    private val handler = WeakHandler(this)
    /**
     * Index equals seat id: 0 is the anchor view and 1 to 6 are guest seats, added in that order
     * in init.
     */
    private val linkViews = ArrayList<ProomLinkView>()
    private var status = LinkWatchStatus.IDLE
    /**
     * Latest seat for each seat id, maintained by updateSeats; it may hold ids outside 0..6, which
     * have no view.
     */
    private val seatMap = HashMap<Int, LinkSeat>()
    /**
     * Rebuilt on every updateSeats and maps a uid to the view of seats 0..6 only; used to place
     * volume effects and emotions.
     */
    private val uidViewMap = HashMap<String, ProomLinkView>()
    private val myUid = UserUtils.getUid()
    /**
     * A negative value marks that no link is running, so reportLinkDuration skips reporting until
     * onLinkConnectResult sets a real start time.
     */
    private var linkStartTime: Long = -RECONNECT_TIME_OFFSET

    private val activityRef: WeakReference<FragmentActivity>
    private var applyButton: View? = null
    private var applyText: TextView? = null
    private val viewModel: ProomWatchViewModel

    init {
        val context = rootView.context
        val activity = context as FragmentActivity
        activityRef = WeakReference(activity)
        applyButton = rootView.findViewById(R.id.linkBtn)
        applyText = rootView.findViewById(R.id.linkText)
        // Scopes the view model to the listener: the fragment when it is a ProomWatchFragment,
        // otherwise the listener cast to FragmentActivity.
        viewModel = if (listener is ProomWatchFragment) {
            ViewModelProviders.of(listener).get(ProomWatchViewModel::class.java)
        } else {
            ViewModelProviders.of(listener as FragmentActivity).get(ProomWatchViewModel::class.java)
        }
        // The add order fixes the mapping from seat id to view; reordering these lines would bind
        // seats to the wrong views.
        linkViews.add(rootView.findViewById(R.id.linkViewHolder)!!)
        linkViews.add(rootView.findViewById(R.id.linkViewFirstRight)!!)
        linkViews.add(rootView.findViewById(R.id.linkViewFirstLeft)!!)
        linkViews.add(rootView.findViewById(R.id.linkViewSecondRight)!!)
        linkViews.add(rootView.findViewById(R.id.linkViewSecondCenter)!!)
        linkViews.add(rootView.findViewById(R.id.linkViewSecondLeft)!!)
        linkViews.add(rootView.findViewById(R.id.linkViewThirdCenter)!!)

        liveEngine.setListener(this)

        //初始化房主的位置
        val holderView = linkViews[0]
        // Rounded 8dp corners clip the anchor video; the same provider is applied to the video
        // container below.
        holderView.outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8f).toFloat())
        holderView.clipToOutline = true
        holderView.setupLinkSeat(false, 0, false, this)
        //初始化其他6个位置
        for (idx in 1..6) {
            linkViews[idx].setupLinkSeat(false, idx, true, this)
            // Each guest seat stays in the watching-empty state until a seat list binds it.
            linkViews[idx].setEmptyStatus(ProomLinkView.EmptyStatus.EMPTY_WATCH.ordinal)
        }
        rootView.findViewById<ViewGroup>(R.id.liveVideoContainer)!!.run {
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8f).toFloat())
            clipToOutline = true
        }
        // applyButton is dereferenced with !!, so the layout must contain linkBtn.
        applyButton!!.setOnClickListener {
            onApplyClick(it)
        }
        val owner = rootView.context as FragmentActivity
        // Draws the IDLE state before any observer delivers data.
        updateApplyButton()
        viewModel.liveInfo.observe(owner) { onLiveInfoChanged(it) }
        viewModel.linkSync.observe(owner) { onLinkSync(it) }
        // Any status posted by setStatus re-runs updateSeat for every known seat, so seats that
        // are already playing switch between stream playback and remote view to match the new
        // status.
        viewModel.linkStatus.observe(owner) { linkStatus ->
            linkStatus?.let {
                for ((_, value) in seatMap) {
                    updateSeat(value, value.seatId())
                }
            }
        }
        // Connects each service result state to its handler below; the handlers update status and
        // the UI.
        observeLinkService(owner)
        viewModel.contributions.observe(owner) { onContributionsChanged(it) }
    }

    /**
     * Opens the gift flow for another seat's user and logs the click.
     */
    private fun presentToUser(userInfo: UserInfoBean) {
        listener.onPresentClick(userInfo)
        EventManager.sendEventWithValue("present_icon_click", "livingroom_video_user_middle")
    }

    private fun onContributionsChanged(contributionsBean: ContributionsBean) {
        updateContributions(contributionsBean)
    }

    /**
     * The positive button opens VerifyRealNameActivity; cancel does nothing.
     */
    private fun showRealNameDialog(activity: Activity) {
        val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onSureClicked() {
                val intent = Intent(
                    activity,
                    VerifyRealNameActivity::class.java
                )
                activity.startActivity(intent)
            }

            override fun onCancelClicked() {
            }
        })
        dialog.setTitleText("实名认证提示")
        dialog.setContentText("需要先进行实名认证才可以\n上麦聊天哦~")
        dialog.setSureText("去认证")
        dialog.show()
    }

    /**
     * Uses the anchor uid as the room id; with no anchor info nothing happens, including the
     * listener callback. The seat view is prepared before entering: an open video shows the live
     * video, otherwise a placeholder. When the engine reports onEnterRoom, the handler below
     * starts the link stream.
     */
    private fun enterRoom(seatId: Int, streamId: String?, videoOpen: Boolean) {
        val roomId = liveInfo?.anchor_info?.uid
        roomId?.let {
            listener.onEnterLinkRoom()
            if (videoOpen) {
                linkViews[seatId].openLinkVideo()
            } else {
                linkViews[seatId].showLinkPlaceholder()
            }
            liveEngine.enterRoom(
                TXRoomInfo(
                    UserUtils.getUid(),
                    roomId,
                    streamId,
                    UserUtils.getTimSign(),
                    20,
                    TXVideoConfig.MULTI_CONFIG,
                    videoOpen
                )
            )
        }
    }

    /**
     * The button is selected only in IDLE. In CONNECT, an angel room shows its disconnect text
     * dimmed to LINK_BUTTON_ALPHA, while other rooms show the common disconnect text and keep the
     * current alpha. ACCEPT and any other state leave the button unchanged.
     */
    private fun updateApplyButton() {
        when (status) {
            LinkWatchStatus.IDLE -> {
                applyButton?.isSelected = true
                applyText?.text = "申请上麦"
                applyText?.alpha = ALPHA_VISIBLE
            }
            LinkWatchStatus.APPLY -> {
                applyButton?.isSelected = false
                applyText?.setText(R.string.watch_link_waiting)
                applyText?.alpha = ALPHA_VISIBLE
            }
            LinkWatchStatus.CONNECT -> {
                applyButton?.isSelected = false
                val isAngel =
                    liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                if (isAngel) {
                    applyText?.setText(R.string.watch_link_disconnect_angel)
                    applyText?.alpha = LINK_BUTTON_ALPHA
                } else {
                    applyText?.setText(R.string.watch_link_disconnect_common)
                }
            }
            else -> {

            }
        }
    }

    /**
     * First binding of a seat to its view; ids outside 0..6 are ignored. For another user's seat
     * while CONNECT, the engine's remote view starts with the seat's mute flags. Otherwise stream
     * playback starts when both a stream and a uid exist. For the own seat, the mute flags are
     * posted to the view model and applied to local audio and video, and mySeat is updated.
     */
    private fun bindSeat(seat: LinkSeat?, seatId: Int) {
        if (seatId > 6 || seatId < 0) {
            return
        }
        val view = linkViews[seatId]
        // A null seat is passed straight to the view.
        view.updateSeat(seat, myUid)
        seat?.let {
            if (!isMySeat(it))
                if (status == LinkWatchStatus.CONNECT) {
                    val userInfo = it.user_info
                    userInfo?.uid?.let {
                        liveEngine.startRemoteView(it, linkViews[seatId].startLinkVideo())
                        liveEngine.muteRemoteAudio(it, seat.isMute())
                        liveEngine.muteRemoteVideo(it, seat.isVideoMute())
                    }
                } else {
                    val userInfo = it.user_info
                    it.stream?.let {
                        userInfo?.uid?.let {
                            liveEngine.startPlay(
                                it,
                                seat.stream,
                                seat.isMute(),
                                linkViews[seatId].startLinkVideo(),
                                false,
                                this
                            )
                        }
                        // The avatar gets the stream when one exists and the user's avatar when
                        // not; the first argument is true when auto-play is off.
                        linkViews[seatId].updateAvatar(
                            !viewModel.isAutoPlayEnabled,
                            userInfo?.isMale ?: false,
                            seat.stream
                        )
                    } ?: linkViews[seatId].updateAvatar(
                        !viewModel.isAutoPlayEnabled,
                        userInfo?.isMale ?: false,
                        userInfo?.avatar
                    )
                }
            else {
                viewModel.micOpen.postValue(it.isMute())
                viewModel.videoOpen.postValue(it.isVideoMute())
                liveEngine.muteLocalAudio(it.isMute()) //静音
                liveEngine.muteLocalVideo(it.isVideoMute())
                mySeat = it
            }
        }
    }

    private fun updateContributions(contributions: ContributionsBean) {
        linkViews.forEach {
            it.updateContributions(contributions)
        }

    }

    /**
     * Runs again for each seat whenever status changes. Unlike bindSeat it does not redraw the
     * view and ignores null seats. While CONNECT it stops stream playback and then starts the
     * remote view. Otherwise it stops the remote view and then restarts stream playback, so each
     * branch ends the other path first. For the own seat it only posts the mute flags and updates
     * mySeat, without touching the local engine.
     */
    private fun updateSeat(seat: LinkSeat?, seatId: Int) {

        if (seatId > 6 || seatId < 0 || seat == null) {
            return
        }
        if (!isMySeat(seat)) {
            val userInfo = seat.user_info
            if (status == LinkWatchStatus.CONNECT) {
                userInfo?.uid?.let {
                    seat.stream?.let {
                        liveEngine.stopPlay(it, this)
                    }
                    liveEngine.startRemoteView(it, linkViews[seatId].startLinkVideo())
                    liveEngine.muteRemoteAudio(it, seat.isMute())
                }
            } else {
                seat.stream?.let {
                    userInfo?.uid?.let {
                        liveEngine.stopRemoteView(it)
                        liveEngine.startPlay(
                            it,
                            seat.stream,
                            seat.isMute(),
                            linkViews[seatId].startLinkVideo(),
                            false,
                            this
                        )
                    }
                    linkViews[seatId].updateAvatar(
                        !viewModel.isAutoPlayEnabled,
                        userInfo?.isMale ?: false,
                        seat.stream
                    )
                } ?: linkViews[seatId].updateAvatar(
                    !viewModel.isAutoPlayEnabled,
                    userInfo?.isMale ?: false,
                    userInfo?.avatar
                )
            }
        } else {
            viewModel.micOpen.postValue(seat.isMute())
            viewModel.videoOpen.postValue(seat.isVideoMute())
            mySeat = seat
        }
    }

    /**
     * Reconciles a new seat list with seatMap. A null list clears all seven views, mySeat and
     * seatMap. Otherwise each seat is bound and stored under its id, and old entries that were not
     * replaced at the same id are removed afterwards. Example: old {1: A, 3: B}, new [A at 2].
     * Seat 2 is bound, and removeSeats keeps A@1 and B@3. A's uid maps to view 2, so view 1 is
     * only cleared; B is gone, so releaseSeat stops its media and clears view 3.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        // Rebuilt from scratch so that entries of departed users never remain.
        uidViewMap.clear()
        if (seats == null) {
            for (idx in 0..6) {
                bindSeat(null, idx)
            }
            mySeat = null
            seatMap.clear()
        } else {
            val removeSeats: MutableList<LinkSeat> = ArrayList()
            removeSeats.addAll(seatMap.values)
            for (idx in seats.indices) {
                val seatId = seats[idx].seatId()
                bindSeat(seats[idx], seatId)
                // Takes the previous seat at this id off the removal list, so it is not released
                // below.
                if (seatMap.containsKey(seatId)) {
                    val linkSeat = seatMap[seatId]
                    removeSeats.remove(linkSeat)
                }
                seatMap[seatId] = seats[idx]
                // Only ids that have a view get a uid mapping; other ids stay in seatMap without
                // one.
                if (seatId > -1 && seatId < 7) {
                    seats[idx].user_info?.uid?.let {
                        uidViewMap[it] = linkViews[seatId]
                    }
                }
            }
            for (delSeat in removeSeats) {
                seatMap.remove(delSeat.seatId())
                val movedUid = delSeat.user_info?.uid
                if (movedUid != null && uidViewMap.containsKey(movedUid)) {
                    // The user still holds another seat, so only the old view is cleared.
                    linkViews.getOrNull(delSeat.seatId())?.clearSeat()
                } else {
                    releaseSeat(delSeat)
                }
            }
        }
    }


    /**
     * Compared with TextUtils.equals, so a seat without a uid matches only if myUid is also null.
     */
    private fun isMySeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUid)
    }

    private fun observeLinkService(activity: FragmentActivity) {
        viewModel.linkTicketState
            .observe(activity) { either -> onLinkApplyResult(either) }
        viewModel.linkStreamState
            .observe(activity) { either -> onLinkAcceptResult(either) }
        viewModel.linkCloseState
            .observe(activity) { either -> onLinkRejectResult(either) }
        viewModel.linkIdState.observe(activity) { onLinkConnectResult(it) }
        viewModel.linkOpenState.observe(activity) { onLinkDisconnectResult(it) }
        viewModel.linkStatusState.observe(activity) { onMuteResult(it) }
    }


    /**
     * Success moves status to APPLY, stores the ticket in viewModel.linkTicket and refreshes the
     * button. Failures only log and toast and leave status unchanged: coded failures show the
     * server message, others a generic internal-error text.
     */
    private fun onLinkApplyResult(either: Either<Failure, LinkTicketBean>) {
        either.either({
            if (it is Failure.FailureCodeMsg) {
                LivingLog.logInfo(
                    "LinkWatchManager",
                    "---observableLinkApply--- errcode:" + it.code + ",errmsg:" + it.message
                )
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
            } else {
                LivingLog.logInfo("LinkWatchManager", "---observableLinkApply--- errmsg:$it")
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.watch_service_internal_error)
                )
            }
        }, {
            setStatus(LinkWatchStatus.APPLY)
            viewModel.linkTicket.postValue(it)
            ToastUtils.showShortToast(AppEnv.getContext(), "相亲申请已发送，等待同意")
            updateApplyButton()
        })
    }

    /**
     * Any failure returns status to IDLE. On success with a forward_sn, status becomes ACCEPT, the
     * stream is stored, and enterRoom joins with video open unless the pending invite is
     * voice-only. A success without forward_sn changes no status. The toast appears whenever
     * viewModel.isApplied is false.
     */
    private fun onLinkAcceptResult(either: Either<Failure, LinkStreamBean>) {
        either.either({
            if (it is Failure.FailureCodeMsg) {
                LivingLog.logInfo(
                    "LinkWatchManager",
                    "---observableLinkAccept--- errcode:" + it.code + ",errmsg:" + it.message
                )
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
            } else {
                LivingLog.logInfo("LinkWatchManager", "---observableLinkAccept--- errmsg:$it")
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.watch_service_internal_error)
                )
            }
            setStatus(LinkWatchStatus.IDLE)
            updateApplyButton()
        }, {
            if (it.forward_sn != null) {
                setStatus(LinkWatchStatus.ACCEPT)
                viewModel.linkStream.postValue(it)
                val is_voice =
                    viewModel.linkInvite?.is_voice ?: false
                // seat_id must be present here or the !! throws; it is also the index into
                // linkViews inside enterRoom.
                enterRoom(it.seat_id!!, it.forward_sn, !is_voice)
            }
            if (!viewModel.isApplied) {
                ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
            }

        })
    }

    /**
     * Success returns status to IDLE; failures are reported through LogManager and toasted, with
     * status unchanged.
     */
    private fun onLinkRejectResult(either: Either<Failure, Boolean>) {
        either.either({
            if (it is Failure.FailureCodeMsg) {
                LogManager.getInstance().report(
                    "LinkWatchManager",
                    "---observableLinkReject--- errcode:" + it.code + ",errmsg:" + it.message
                )
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
            } else {
                LogManager.getInstance().report(
                    "LinkWatchManager",
                    "---observableLinkReject--- errmsg:$it"
                )
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.watch_service_internal_error)
                )
            }
        }, {
            setStatus(LinkWatchStatus.IDLE)
            updateApplyButton()
        })
    }

    /**
     * Success enters CONNECT. It records linkStartTime, refreshes the button and posts the new
     * live info, which the init observer routes to onLiveInfoChanged. It also posts the own link
     * id if present, restarts the 1, 3 and 5 minute timers and reports success. On failure, only
     * code 28 stops publishing, resets the stored seat's view and returns to IDLE; other failures
     * only toast.
     */
    private fun onLinkConnectResult(either: Either<Failure, LiveInfoBean>) {
        either.either({
            if (it is Failure.FailureCodeMsg) {
                LogManager.getInstance().report(
                    "LinkWatchManager",
                    "---observableLinkConnect--- errcode:" + it.code + ",errmsg:" + it.message
                )
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
                if (it.code == 28) {
                    val seatId =
                        (viewModel.linkStream.value as LinkStreamBean?)?.seat_id
                    liveEngine.stopPublish()
                    seatId?.let { linkViews[it].resetLinkState() }
                    setStatus(LinkWatchStatus.IDLE)
                    updateApplyButton()
                }

            } else {
                LogManager.getInstance()
                    .report("LinkWatchManager", "---observableLinkConnect--- errmsg:$it")
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.watch_service_internal_error)
                )
            }
        }, { liveInfoBean ->
            //连接成功
            setStatus(LinkWatchStatus.CONNECT)
            linkStartTime = SystemClock.elapsedRealtime()
            updateApplyButton()
            viewModel.liveInfo.postValue(liveInfoBean)
            liveInfoBean.getMyLinkId()?.let {
                viewModel.linkId.postValue(LinkIdBean(liveInfoBean.live_id, it))
            }
            // Clearing pending messages first keeps a repeated connect result from scheduling
            // duplicate timer events.
            handler.removeMessages(MSG_TIME_1_MINUTE)
            handler.removeMessages(MSG_TIME_3_MINUTE)
            handler.removeMessages(MSG_TIME_5_MINUTE)
            // handleMessage receives these 60000, 180000 and 300000 ms after connecting, unless
            // resetLinkState removes them first.
            handler.sendEmptyMessageDelayed(
                MSG_TIME_1_MINUTE,
                LIVE_LINK_TIME_1_MINUTE.toLong()
            )
            handler.sendEmptyMessageDelayed(
                MSG_TIME_3_MINUTE,
                LIVE_LINK_TIME_3_MINUTE.toLong()
            )
            handler.sendEmptyMessageDelayed(
                MSG_TIME_5_MINUTE,
                LIVE_LINK_TIME_5_MINUTE.toLong()
            )
            // A missing live type falls back to the plain multiple type.
            reportLigatureSuccess(
                liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                liveInfoBean.live_id,
                liveInfoBean.anchor_info?.uid
            )
        })
    }

    /**
     * Failures are only logged, with no toast, and status stays as it was; success returns status
     * to IDLE.
     */
    private fun onLinkDisconnectResult(either: Either<Failure, Boolean>) {
        either.either({
            if (it is Failure.FailureCodeMsg) {
                LivingLog.logInfo(
                    "LinkWatchManager",
                    "---observableLinkDisconnect--- errcode:" + it.code + ",errmsg:" + it.message
                )
            } else {
                LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$it")

            }
        }, {
            setStatus(LinkWatchStatus.IDLE)
            updateApplyButton()
        })
    }

    /**
     * A success toast reflects the returned flag: true shows the mic-open text, false the
     * mic-cancel text.
     */
    private fun onMuteResult(either: Either<Failure, Boolean>) {
        either.either({
            if (it is Failure.FailureCodeMsg) {
                LivingLog.logInfo(
                    "LinkWatchManager",
                    "---observableLinkDisconnect--- errcode:" + it.code + ",errmsg:" + it.message
                )
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
            } else {
                LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$it")
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.watch_service_internal_error)
                )
            }
        }, {
            ToastUtils.showShortToastRes(
                AppEnv.getContext(), if (it) {
                    R.string.mic_open
                } else {
                    R.string.mic_cancel
                }
            )
        })
    }

    /**
     * Teardown follows the current mode: remote view while connected, stream playback otherwise.
     * Only a seatId() between 0 and 6 has a view in linkViews to clear.
     */
    private fun releaseSeat(delSeat: LinkSeat) {
        if (status == LinkWatchStatus.CONNECT) {
            val userInfo = delSeat.user_info
            userInfo?.uid?.let {
                liveEngine.stopRemoteView(it)
            }
        } else {

            delSeat.stream?.let {
                liveEngine.stopPlay(it, this)
            }
        }
        linkViews.getOrNull(delSeat.seatId())?.clearSeat()

    }

    /**
     * Stops publishing, ends the link on the view model if connected, then resets the stored
     * seat's view. Unlike stopLink, it leaves status and the button as they are.
     */
    fun resetPublishing() {
        val state: LinkStreamBean? = viewModel.linkStream.value as LinkStreamBean?
        val seatId = state?.seat_id
        liveEngine.stopPublish()
        if (isConnected()) {
            viewModel.endLink()
        }
        seatId?.let { linkViews[it].resetLinkState() }
    }

    /**
     * Releases media for every known seat and clears seatMap. resetLinkState then reports the
     * duration of a running link and cancels the timers. uidViewMap, mySeat and status are not
     * touched.
     */
    fun releaseAllSeats() {
        for (seat in seatMap.values) {
            releaseSeat(seat)
        }
        seatMap.clear()
        resetLinkState()
    }

    /**
     * Resets status only; seats and publishing are left alone.
     */
    fun resetToIdle() {
        setStatus(LinkWatchStatus.IDLE)
        updateApplyButton()
    }

    /**
     * Unlike resetPublishing, this does not end the link or reset any view.
     */
    fun forceStopPublish() {
        LogManager.getInstance().report("ProomLinkWatchManger", "force stopPublish")
        liveEngine.stopPublish()
    }

    /**
     * Returns the live map itself, so changes made by a caller alter the state that updateSeats
     * reconciles against.
     */
    fun getSeatMap(): HashMap<Int, LinkSeat> {
        return seatMap
    }

    /**
     * A tap on the own seat goes to onMySeatClick, a tap on another user's seat opens the gift
     * flow, and an unknown id does nothing.
     */
    override fun onSeatMuteClick(seatId: Int) {
        val linkSeat = seatMap[seatId]
        linkSeat?.run {
            val uid = user_info?.uid
            if (TextUtils.equals(uid, myUid)) {
                listener.onMySeatClick()
            } else {
                user_info?.toInfoBean()?.let(::presentToUser)
            }
        }
    }

    /**
     * Order follows HashMap iteration. Null and empty uids are skipped, and a uid that holds two
     * seats appears twice.
     */
    fun getLinkedUids(): List<String> {
        val uids = ArrayList<String>()
        for (linkSeat in seatMap.values) {
            linkSeat.user_info?.run {
                uid?.let {
                    if (!TextUtils.isEmpty(it)) {
                        uids.add(it)
                    }
                }
            }
        }
        return uids
    }

    /**
     * seatId indexes linkViews directly, so it must be in 0..6.
     */
    override fun onSeatOpenChanged(seatId: Int, open: Boolean) {
        if (open) {
            linkViews[seatId].let { liveEngine.startLocalPreview(true, it.getLinkVideoView()) }
        } else {
            liveEngine.stopLocalPreview()
        }
    }

    fun getLiveEngine(): TXLiveCloudEngine {
        return liveEngine
    }

    /**
     * An unknown id does nothing.
     */
    override fun onSeatRankingClick(seatId: Int) {
        seatMap[seatId]?.run {
            user_info?.toInfoBean()?.let(listener::onContributionClick)
        }
    }

    fun isAccepted(): Boolean {
        return status == LinkWatchStatus.ACCEPT
    }

    /**
     * Same own-seat split as onSeatMuteClick, but it compares the uid of the converted info bean.
     */
    override fun onSeatGiftClick(seatId: Int) {
        seatMap[seatId]?.run {
            user_info?.toInfoBean()?.run {
                if (!TextUtils.equals(uid, myUid)) {
                    presentToUser(this)
                } else {
                    listener.onMySeatClick()
                }
            }
        }
    }

    fun isApplying(): Boolean {
        return status == LinkWatchStatus.APPLY
    }

    /**
     * Only IDLE starts an application, aimed at the tapped seat. It reports an apply event whose
     * name depends on whether viewModel.liveInfo marks an angel room. APPLY repeats the waiting
     * text, and other states ignore the tap.
     */
    override fun onSeatInviteClick(seatId: Int) {
        when (status) {
            LinkWatchStatus.IDLE -> {
                onApplyLink(seatId)
                val liveInfo: LiveInfoBean? = viewModel.liveInfo.value as LiveInfoBean?
                val isAngel =
                    liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                if (isAngel) {
                    reportLigatureApply(
                        "angel_ligature_applyfor_video_button",
                        viewModel.getLastIdentity()
                    )
                } else {
                    reportLigatureApply(
                        "social_ligature_applyfor_video_button",
                        viewModel.getLastIdentity()
                    )
                }
                listener.onLinkButtonClick()
            }
            LinkWatchStatus.APPLY -> ToastUtils.showShortToast(
                AppEnv.getContext(),
                getApplyingText()
            )
            else -> {
            }
        }
    }

    fun isConnected(): Boolean {
        return status == LinkWatchStatus.CONNECT
    }

    /**
     * A volume above 5 plays the speaking effect on the mapped view; users without a mapped seat
     * in 0..6 are skipped.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (userVolumes == null) {
            return
        }
        for (info in userVolumes) {
            if (info.volume > 5) {
                val linkView = uidViewMap[info.userId]
                if (linkView != null) {
                    linkView.playLottieEffect()
                }
            }
        }
    }

    /**
     * Seat 0 logs the anchor card event and other seats log the guest card event; the user card
     * opens only if the seat is occupied.
     */
    override fun onSeatCloseClick(seatId: Int) {
        if (seatId == 0) {
            EventManager.sendEventWithFrom(
                "video_anchor_minicard_click",
                getRoomTypeName(viewModel.liveType)
            )
        } else {
            EventManager.sendEventWithFrom(
                "video_honouredguest_minicard_click",
                getRoomTypeName(viewModel.liveType)
            )
        }
        seatMap[seatId]?.run {
            user_info?.toInfoBean()?.let(listener::onUserInfoClick)
        }
    }

    /**
     * Publishing stops and the link ends only while CONNECT, but status always returns to IDLE, so
     * an APPLY or ACCEPT state is also dropped locally.
     */
    fun stopLink() {
        if (isConnected()) {
            val seatId = (viewModel.linkStream.value as LinkStreamBean?)?.seat_id
            liveEngine.stopPublish()
            viewModel.endLink()
            seatId?.let { linkViews[it].resetLinkState() }
        }
        setStatus(LinkWatchStatus.IDLE)
        updateApplyButton()
    }

    override fun onExitRoom() {}
    /**
     * Handles the three timers scheduled in onLinkConnectResult; each reports its event with the
     * room type string, the last identity and the current live info. Other messages are ignored.
     */
    override fun handleMessage(msg: Message?) {
        val liveId: String
        val identity: String?
        var liveInfo: LiveInfoBean?
        when (msg?.what) {
            MSG_TIME_1_MINUTE -> {
                liveId = "${viewModel.liveType}"
                identity = viewModel.getLastIdentity()
                liveInfo = viewModel.liveInfo.value as LiveInfoBean?
                reportLiveEvent("living_ligature_time_1min_event", liveId, identity, liveInfo)
            }
            MSG_TIME_3_MINUTE -> {
                liveId = "${viewModel.liveType}"
                identity = viewModel.getLastIdentity()
                liveInfo = viewModel.liveInfo.value as LiveInfoBean?
                reportLiveEvent("living_ligature_time_3min_event", liveId, identity, liveInfo)
            }
            MSG_TIME_5_MINUTE -> {
                liveId = "${viewModel.liveType}"
                identity = viewModel.getLastIdentity()
                liveInfo = viewModel.liveInfo.value as LiveInfoBean?
                reportLiveEvent("living_ligature_time_5min_event", liveId, identity, liveInfo)
            }
        }
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {}

    /**
     * Engine callback reached after enterRoom; the link stream is started from here.
     */
    override fun onEnterRoom() {
        viewModel.startLinkStream()
    }

    /**
     * Uses the same threshold of 5 as onUserVoiceVolume, for a single user.
     */
    override fun onRemoteVolume(uid: String, volume: Int) {
        if (volume > 5) {
            val linkView = uidViewMap[uid]
            linkView?.playLottieEffect()
        }
    }

    override fun onStreamError(errCode: Int, errMsg: String?) {
    }

    /**
     * Asks the view model to flip the own seat's mute flag; does nothing when not seated.
     */
    fun toggleMute() {
        mySeat?.run {
            viewModel.setSeatMuted(this, !isMute())
        }
    }

    /**
     * Flips based on isVideoMute through setSeatVoiceEnabled; does nothing without mySeat.
     */
    fun toggleVideoMute() {
        mySeat?.run {
            viewModel.setSeatVoiceEnabled(this, !isVideoMute())
        }
    }

    /**
     * The label is chosen by the anchor's isMale from viewModel.liveInfo, which counts as false
     * when unknown.
     */
    private fun getApplyingText(): String {
        val identity = viewModel.liveInfo.value as LiveInfoBean?
        val isMale: Boolean = identity?.anchor_info?.isMale ?: false
        return "已申请 等待${if (isMale) "月老" else "红娘"}同意"
    }

    /**
     * Mystery users first see a warning, and applyForSeat runs only after they confirm and the
     * updateMysteryHidden callback reports true. Other users go straight to applyForSeat. Nothing
     * happens if the activity is gone.
     */
    fun onApplyLink(seatId: Int?) {
        if (UserManager.isMysteryUser()) {
            val activity = activityRef.get() ?: return
            val confirmDialog = CustomDialogNew(activity)
            confirmDialog.setTitleText(StringUtils.getString2(R.string.dialog_mystery_hide_warn_title))
            confirmDialog.setContentText(StringUtils.getString2(R.string.dialog_mystery_hide_warn_desc))
            confirmDialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {}

                override fun onConfirm() {
                    val service = UserService()
                    service.updateMysteryHidden {
                        if (it) applyForSeat(seatId)
                    }
                }

                override fun onCancel() {}

            })
            confirmDialog.show()
        } else {
            applyForSeat(seatId)
        }
    }

    /**
     * While the view model reports a connection, this reopens the seat's video and restarts
     * publishing on forward_sn with the stored mic and video flags, each false if unset. muteLocal
     * always runs, with false, the stored videoOpen value and false.
     */
    fun resumeLink() {
        if (viewModel.isConnected) {
            val seatId = (viewModel.linkStream.value as LinkStreamBean?)?.seat_id
            seatId?.let { linkViews[it].openLinkVideo() }
            (viewModel.linkStream.value as LinkStreamBean?)?.forward_sn?.let {
                liveEngine.startPublish(
                    it,
                    viewModel.micOpen.value as Boolean? ?: false,
                    viewModel.videoOpen.value as Boolean? ?: false
                )
            }
        }
        liveEngine.muteLocal(false, viewModel.videoOpen.value as Boolean? ?: false, false)
    }

    /**
     * Mirror of resumeLink: when connected it resets the seat view and pauses publishing, then it
     * always calls muteLocal with all three flags true.
     */
    fun pauseLink() {
        if (viewModel.isConnected) {
            val seatId = (viewModel.linkStream.value as LinkStreamBean?)?.seat_id
            seatId?.let { linkViews[it].resetLinkState() }
            liveEngine.pausePublish()
        }
        liveEngine.muteLocal(true, true, true)
    }

    /**
     * A denied permission drops the request. When link real-name verification is required and the
     * user is not face certified, the real-name dialog is shown instead of the seat request.
     * Otherwise updateSeatVideo is sent with the seat id and the voice flag.
     */
    private fun requestSeatPermission(activity: Activity, seatId: Int?, voice: Boolean) {
        val permissionManager = PermissionManager()
        permissionManager.requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onDenied() {

            }

            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname) {
                    if (!UserUtils.isFaceCertified()) {
                        showRealNameDialog(activity)
                        return
                    }
                }
                viewModel.updateSeatVideo(seatId, voice)
            }
        })
    }

    /**
     * Unlike the seat path, both a denied permission and missing certification call acceptInvite,
     * which sends cancelLink for the invite. Only a grant that passes any required certification
     * connects the link with the voice flag.
     */
    private fun requestInvitePermission(activity: Activity, bean: MsgLinkInviteBean, voice: Boolean) {
        val permissionManager = PermissionManager()
        permissionManager.requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onDenied() {
                acceptInvite(bean)
            }

            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname) {
                    if (!UserUtils.isFaceCertified()) {
                        acceptInvite(bean)
                        showRealNameDialog(activity)
                        return
                    }
                }
                viewModel.connectLink(bean.live_id, bean.ticket_id, voice)
            }
        })
    }

    /**
     * Angel rooms skip the dialog and request with voice true. Other rooms let ProomApplyDialog
     * choose, and its isVideo value is passed as the voice argument. Nothing happens without a
     * live activity.
     */
    private fun applyForSeat(seatId: Int?) {
        val activity = activityRef.get()
        activity?.run {
            val isAngel =
                liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
            if (isAngel) {
                requestSeatPermission(this, seatId, true)
            } else {
                val dialog = ProomApplyDialog(
                    this,
                    seatId,
                    object : ProomApplyListener {
                        override fun onApply(seatId: Int?, isVideo: Boolean) {
                            requestSeatPermission(this@run, seatId, isVideo)
                        }
                    })
                dialog.show()
            }
        }
    }

    /**
     * Auto-link invites, or any invite while already applying, skip the confirm dialog and use the
     * invite's is_voice. Otherwise a dialog still showing from an earlier invite is dismissed and
     * replaced, and the invite is recorded. In the dialog, sure continues with voice false and
     * cancel calls acceptInvite.
     */
    fun onInviteReceived(linkInviteBean: MsgLinkInviteBean) {
        val activity = activityRef.get()
        if (activity != null) {
            if (linkInviteBean.autoLink == true || isApplying()) {
                checkAcceptInvite(
                    activity,
                    linkInviteBean,
                    linkInviteBean.is_voice ?: false
                )
            } else {
                if (linkConfirmDialog?.isShowing == true) {
                    linkConfirmDialog?.dismiss()
                }
                linkConfirmDialog =
                    ProomDialogLinkConfirm(
                        activity,
                        object : ConfirmDialogListener {
                            override fun onSureClicked() {
                                checkAcceptInvite(activity, linkInviteBean, false)
                            }

                            override fun onCancelClicked() {
                                acceptInvite(linkInviteBean)
                            }
                        })
                linkConfirmDialog?.bindInvite(linkInviteBean, 0, viewModel.getLastIdentity())
                linkConfirmDialog?.show()
                InviteRecordManager.record(linkInviteBean)
            }
        }
    }

    /**
     * Applies the same mystery-user gate as onApplyLink before the permission request.
     */
    private fun checkAcceptInvite(
        activity: Activity,
        bean: MsgLinkInviteBean,
        voice: Boolean
    ) {
        if (UserManager.isMysteryUser()) {
            val confirmDialog = CustomDialogNew(activity)
            confirmDialog.setTitleText(StringUtils.getString2(R.string.dialog_mystery_hide_warn_title))
            confirmDialog.setContentText(StringUtils.getString2(R.string.dialog_mystery_hide_warn_desc))
            confirmDialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {}

                override fun onConfirm() {
                    val service = UserService()
                    service.updateMysteryHidden {
                        if (it) requestInvitePermission(activity, bean, voice)
                    }
                }

                override fun onCancel() {}

            })
            confirmDialog.show()
        } else {
            requestInvitePermission(activity, bean, voice)
        }
    }

    /**
     * Sends viewModel.cancelLink for this invite's live and ticket ids, with true as the last
     * argument.
     */
    private fun acceptInvite(linkInviteBean: MsgLinkInviteBean) {
        viewModel.cancelLink(linkInviteBean.live_id, linkInviteBean.ticket_id, true)
    }

    /**
     * Only valid messages from senders mapped to seats 0..6 show an emotion.
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        if (emotionMsg.isValid()) {
            val uid = emotionMsg.sender?.uid
            uid?.run {
                uidViewMap[this]?.run {
                    showEmotion(emotionMsg)
                }
            }
        }
    }

    /**
     * Reports the duration before restoring the sentinel; in the other order the negative start
     * time would suppress the report. It also cancels pending timers.
     */
    private fun resetLinkState() {
        LivingLog.logEvent("link-time")
        reportLinkDuration()
        handler.removeMessages(MSG_TIME_1_MINUTE)
        handler.removeMessages(MSG_TIME_3_MINUTE)
        handler.removeMessages(MSG_TIME_5_MINUTE)
        linkStartTime = -RECONNECT_TIME_OFFSET
    }

    /**
     * Counts whole seconds since connecting: a start of 10000 ms and a current time of 135500 ms
     * give 125. Reporting is skipped while linkStartTime holds the negative sentinel, and the live
     * type falls back to 0.
     */
    private fun reportLinkDuration() {
        if (linkStartTime > 0) {
            val duration = (SystemClock.elapsedRealtime() - linkStartTime) / 1000
            reportLigatureTime(
                duration.toString(),
                (liveInfo?.live_type ?: 0).toString(),
                viewModel.liveInfo.value as LiveInfoBean?
            )
        }
    }

    /**
     * IDLE applies without a seat id and reports the icon apply event, and APPLY repeats the
     * waiting text. In CONNECT, plain and encrypted multiple rooms end the link through the
     * listener, while angel rooms only log and toast without ending it. onLinkButtonClick is
     * called in every state.
     */
    private fun onApplyClick(button: View) {
        when (status) {
            LinkWatchStatus.IDLE -> {
                onApplyLink(null)
                val isAngel =
                    liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                if (isAngel) {
                    reportLigatureApply(
                        "angel_ligature_applyfor_icon",
                        viewModel.getLastIdentity()
                    )
                } else {
                    reportLigatureApply(
                        "social_ligature_applyfor_icon",
                        viewModel.getLastIdentity()
                    )
                }
            }
            LinkWatchStatus.APPLY -> ToastUtils.showShortToast(
                AppEnv.getContext(),
                getApplyingText()
            )
            LinkWatchStatus.CONNECT -> {
                val isMulti =
                    liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
                if (isMulti) {
                    EventManager.sendEventWithFrom("livingroom_ending", "交友房")
                    listener.onStopLinkClick()
                } else if (liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    EventManager.sendEventWithFrom("livingroom_ending", "天使房")
                    ToastUtils.showShortToast(AppEnv.getContext(), "天使房不支持自主结束上麦哦，需要红娘抱下麦")
                }
            }
            else -> {
            }
        }
        listener.onLinkButtonClick()
    }

    /**
     * Caches the info and pushes the room type (default plain multiple) to every view and the
     * anchor level badge (default 1) to view 0, then reconciles seats. Contributions are requested
     * after updateSeats so that getLinkedUids reflects the new seats.
     */
    private fun onLiveInfoChanged(info: LiveInfoBean) {
        liveInfo = info
        val liveType = info.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        linkViews.forEach {
            it.updateLiveType(liveType)
        }
        info.anchor_info?.run {
            linkViews[0].updateLevelBadge(anchor_lv ?: 1, isMale)
        }
        updateSeats(info.seats)
        viewModel.checkLinkContributions(getLinkedUids())
    }

    /**
     * Single entry point for status changes: the posted value re-runs updateSeat through the init
     * observer, and picture-in-picture is enabled only in CONNECT.
     */
    private fun setStatus(linkStatus: LinkWatchStatus) {
        status = linkStatus
        viewModel.linkStatus.postValue(status)
        ActivityConstants.setPipEnabled(status == LinkWatchStatus.CONNECT)
    }

    /**
     * Sync messages reconcile seats the same way a new live info does, without the type, badge and
     * contribution steps.
     */
    private fun onLinkSync(bean: MsgLinkSyncBean) {
        updateSeats(bean.seats)
    }

    override fun onCallback(code: Int, msg: String) {}

    companion object {
        /**
         * Message codes for the link-duration timers.
         */
        private const val MSG_TIME_1_MINUTE = 100001
        private const val MSG_TIME_3_MINUTE = 100002
        private const val MSG_TIME_5_MINUTE = 100003
        /**
         * Timer delays in milliseconds: 1, 3 and 5 minutes.
         */
        private const val LIVE_LINK_TIME_1_MINUTE = 60000
        private const val LIVE_LINK_TIME_3_MINUTE = 180000
        private const val LIVE_LINK_TIME_5_MINUTE = 300000
        /**
         * Negated to form the no-link sentinel for linkStartTime.
         */
        private const val RECONNECT_TIME_OFFSET = 100L
        private const val ALPHA_VISIBLE = 1.0f
        /**
         * Text alpha for the angel-room disconnect label.
         */
        private const val LINK_BUTTON_ALPHA = 0.5f
    }
}
