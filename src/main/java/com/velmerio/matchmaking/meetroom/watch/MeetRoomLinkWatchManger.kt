/*
 * Runs the viewer side of a meet room's seat linking: it ties seven seat views (ids 0..6) to
 * per-seat data, plays or renders each seated user's media through the cloud engine, switches the
 * content view as the game step changes, and drives the apply, invite, mute and leave flows.
 * Server state arrives through LiveData on the view model; observers set up in init feed
 * updateSeats, updateGameData and changeStep, and these push results into whichever content view
 * is current. The shared state is status, step, localLinkData, linkedDataList and uidSeatMap.
 * updateSeats rebuilds linkedDataList and uidSeatMap on every call, while localLinkData entries
 * persist and are only reset.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.home.InviteRecordManager
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomCpData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomCpDataComparator
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomGameBean
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomGameData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkSeatComparator
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomStep
import com.velmerio.matchmaking.meetroom.live.ui.MeetLiveHostView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomBaseContentView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpContentView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpResultAnimView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomGameStepView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomLinkView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomLinkViewListener
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomMVPView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomMvpListener
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomNormalContentView
import com.velmerio.matchmaking.meetroom.live.ui.MeetSuccessResultListener
import com.velmerio.matchmaking.meetroom.watch.model.MeetRoomWatchViewModel
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.proom.watch.ui.ProomDialogLinkConfirm
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TCloudListener
import com.velmerio.matchmaking.tencent.TRTCCallback
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.tencent.TXRoomInfo
import com.velmerio.matchmaking.tencent.TXVideoConfig
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserService
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.reportLigatureApply
import com.velmerio.matchmaking.watch.reportLiveEvent
import com.velmerio.matchmaking.watch.reportRefuseInvite
import com.velmerio.matchmaking.watch.reportLigatureTime
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Construction does all the wiring. rootView must contain every view_link id and link_container,
 * because these are force-unwrapped. watchListener must be a MeetRoomWatchFragment or a
 * FragmentActivity, and also a LifecycleOwner. Otherwise the casts in init throw.
 */
class MeetRoomLinkWatchManger(
    private val rootView: View,
    private val liveCloudEngine: TXLiveCloudEngine,
    val watchListener: MeetRoomLinkWatchListener
) : MeetRoomLinkViewListener, WeakHandler.IHandler, TRTCCallback, TCloudListener {

    /**
     * Kept so that a new invite can dismiss a confirmation dialog that is still showing before it
     * creates the next one.
     */
    private var confirmDialog: ProomDialogLinkConfirm? = null
    /**
     * Points at whichever of the normal or CP content views is currently attached to
     * linkContainer. Seat and game updates go through it and are silently dropped while it is
     * null.
     */
    private var baseContentView: MeetRoomBaseContentView? = null
    private var normalContentView: MeetRoomNormalContentView? = null
    private var cpContentView: MeetRoomCpContentView? = null
    /**
     * The last value delivered by the viewModel.liveInfo observer. subscribeSeatStream reads the
     * anchor uid from it, and reportLinkDuration reads live_type from it.
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * Paired game result, built only when updateGameData first sees a step past STEP_2. After that
     * it is only trimmed and re-sorted, until it is set back to null.
     */
    private var gameData: MeetRoomGameData? = null
    /**
     * The current user's own seat, set whenever a seat's uid equals selfUid. Every updateSeats
     * call clears it first, and toggleMute does nothing while it is null.
     */
    private var linkSeat: LinkSeat? = null

    /**
     * Delivers the delayed timer messages back to handleMessage through the IHandler interface
     * this class implements.
     */
    private val handler = WeakHandler(this)
    /**
     * The cast throws if the root view's context is not a FragmentActivity. Every flow that needs
     * the activity returns silently once the reference has been cleared.
     */
    val activityRef = WeakReference(rootView.context as FragmentActivity)
    /**
     * The list index equals the seat id, so linkViews[seatId] is valid only for 0..6.
     */
    private val linkViews = ArrayList<MeetRoomLinkView>()
    private val selfUid = UserUtils.getUid()
    /**
     * One entry per seat id 0..6, created in init and never removed or replaced. Content views are
     * updated with these same objects each time.
     */
    private val localLinkData = HashMap<Int, MeetRoomLinkViewData>()
    /**
     * The localLinkData entries that hold a seat in the latest seat list, cleared and rebuilt by
     * every updateSeats call.
     */
    private val linkedDataList = ArrayList<MeetRoomLinkViewData>()
    /**
     * Maps the uid of each seated user to their seat id. It routes emotions and voice-volume
     * highlights, and users who are not seated are ignored.
     */
    private val uidSeatMap = HashMap<String, Int>()

    /**
     * Ordinal of the last step applied by changeStep. It starts at UNDEFINED, so the first
     * NORMAL..STEP_3 value that arrives is always applied rather than skipped as unchanged.
     */
    private var step: Int = MeetRoomStep.UNDEFINED.ordinal
    /**
     * Start of the current link in elapsedRealtime milliseconds. Any value of zero or less, such
     * as the -100 default, means no link is being timed, and reportLinkDuration then reports
     * nothing.
     */
    var linkStartTime: Long = -100
    /**
     * Written only by setLinkStatus. updateSeatStream, releaseSeat and updateSeats read it to
     * choose between in-room remote views and stream playback.
     */
    private var status = LinkWatchStatus.IDLE
    val viewModel: MeetRoomWatchViewModel
    private var hostView: MeetLiveHostView? = null
    private val linkContainer: FrameLayout
    private var gameStepView: MeetRoomGameStepView? = null
    private var linkButton: TextView? = null
    private var mvpView: MeetRoomMVPView? = null
    private var cpResultView: MeetRoomCpResultAnimView? = null

    val isApplying: Boolean
        get() = status == LinkWatchStatus.APPLY

    val isConnected: Boolean
        get() = status == LinkWatchStatus.CONNECT

    val isAccepted: Boolean
        get() = status == LinkWatchStatus.ACCEPT

    /**
     * Merges offline guests and live seats by seat id, and a live seat replaces an offline guest
     * at the same id. For example, an offline guest at 3 plus live seats 1 and 3 gives two
     * entries: 1 and the live seat 3, sorted with MeetRoomLinkSeatComparator.
     */
    val seatList: List<LinkSeat>
        get() {
            val map = HashMap<Int, LinkSeat>()
            viewModel.liveInfo.value?.match_info?.offline?.forEach {
                // Builds a LinkSeat from the offline guest's info so that offline guests also
                // appear in the list.
                map[it.seat_id] = LinkSeat("", it.seat_id, "", true, it.guest_info.toUserItemBean(), true)
            }
            linkedDataList.forEach {
                val seat = it.seat
                if (seat != null) {
                    map[it.seatId] = seat
                }
            }
            return ArrayList(map.values).apply {
                Collections.sort(this, MeetRoomLinkSeatComparator())
            }
        }

    companion object {}
    init {
        // The view model is fragment-scoped when the listener is the watch fragment and
        // activity-scoped otherwise. Any other user of the same scope shares this instance.
        if (watchListener is MeetRoomWatchFragment) {
            viewModel = ViewModelProviders.of(watchListener).get(MeetRoomWatchViewModel::class.java)
        } else {
            viewModel = ViewModelProviders.of(watchListener as FragmentActivity).get(MeetRoomWatchViewModel::class.java)
        }

        // Seat 0 is routed to hostView by showEmotion and highlightSeatVolume, while 1..6 are
        // pushed to the content view by the step switches.
        for (i in 0..6) {
            localLinkData[i] = MeetRoomLinkViewData(i)
        }
        // The add order matters: view_link_1 must land at index 0 so that each list index matches
        // its seat id.
        linkViews.apply {
            add(rootView.findViewById(R.id.view_link_1)!!)
            add(rootView.findViewById(R.id.view_link_2)!!)
            add(rootView.findViewById(R.id.view_link_3)!!)
            add(rootView.findViewById(R.id.view_link_4)!!)
            add(rootView.findViewById(R.id.view_link_5)!!)
            add(rootView.findViewById(R.id.view_link_6)!!)
            add(rootView.findViewById(R.id.view_link_7)!!)
        }

        hostView = rootView.findViewById(R.id.link_host)
        linkContainer = rootView.findViewById(R.id.link_container)!!


        gameStepView = rootView.findViewById(R.id.view_game_step)
        linkButton = rootView.findViewById(R.id.btn_link)
        mvpView = rootView.findViewById(R.id.view_mvp)
        // Choosing the MVP logs an event and hands that user to watchListener.onLinkUserAdded.
        mvpView?.setListener(object : MeetRoomMvpListener {
            override fun onUserSelected(userInfo: UserInfoBean) {
                EventManager.sendEventWithValue("meet_livingroom_mvp", "用户")
                watchListener.onLinkUserAdded(userInfo)
            }
        })

        cpResultView = rootView.findViewById(R.id.view_cp_result)
        // Once the CP result animation reports success, the CP content view replaces the normal
        // one.
        cpResultView?.setResultListener(object : MeetSuccessResultListener {
            override fun onSuccess() {
                showCpContent()
            }

        })

        // Registers this object as the engine's listener so that engine callbacks such as
        // onEnterRoom and the volume reports reach this class.
        liveCloudEngine.setListener(this)

        // What a tap does depends on both status and step. Past STEP_2, neither joining nor
        // leaving is allowed and only a toast is shown. ACCEPT and any other status fall through
        // to the else branch.
        linkButton?.setOnClickListener {
            when (status) {

                LinkWatchStatus.IDLE -> {
                    // Compares ordinals, so any step declared after STEP_2 in MeetRoomStep blocks
                    // joining from the button.
                    if (step > MeetRoomStep.STEP_2.ordinal) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "该阶段无法上麦，请等待游戏结束")
                    } else {
                        // Passing null requests a link without naming a specific seat, unlike
                        // onSeatLeave, which passes the tapped seat id.
                        applyForLink(null)
                        reportLigatureApply("遇见房参与游戏", viewModel.pendingIdentity)
                    }
                }

                LinkWatchStatus.APPLY -> {
                    ToastUtils.showShortToast(AppEnv.getContext(), getApplyingHint())
                }

                LinkWatchStatus.CONNECT -> {
                    EventManager.sendEventWithFrom("livingroom_ending", "遇见房")

                    if (step > MeetRoomStep.STEP_2.ordinal) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "组队后无法下麦，请等待本轮游戏结束")
                    } else {
                        watchListener.onLinkConnected()
                    }
                }

                else -> {
                }
            }
            watchListener.onLinkLost()
        }

        // Sets the button's look for the starting status before any LiveData has arrived.
        updateLinkButton()
        // Order matters here. Seats are synced before game data so that pairing sees the current
        // occupants. Setting numberValue from the main thread dispatches to the active step
        // observer, so changeStep runs before handleOfflineInvites reads step.
        viewModel.liveInfo.observe(watchListener as LifecycleOwner) {
            this.liveInfo = it
            updateSeats(it.seats)
            updateGameData(it.match_info)
            // A missing match_info is treated as the NORMAL step.
            viewModel.numberValue.value = it.match_info?.step ?: MeetRoomStep.NORMAL.ordinal
            handleOfflineInvites(it)
        }
        viewModel.linkSync.observe(watchListener as LifecycleOwner) {
            updateSeats(it.seats)
        }
        // Every status change re-applies media for all linked seats, because play versus remote
        // view depends on status. It then sets meLinked on all seven entries for IDLE and CONNECT
        // only. This relies on setLinkStatus writing the field before the LiveData.
        viewModel.linkWatchStatus.observe(watchListener as LifecycleOwner) {
            if (it != null) {
                for (data in linkedDataList) {
                    updateSeatStream(data.seat, data.seatId)
                }
                when (it) {

                    LinkWatchStatus.IDLE -> for (data in localLinkData.values) {
                        data.meLinked = false
                    }

                    LinkWatchStatus.CONNECT -> {
                        for (data in localLinkData.values)
                            data.meLinked = true
                    }

                    else -> {
                    }
                }
            }
        }
        viewModel.numberValue.observe(watchListener as LifecycleOwner) {
            changeStep(it)
        }
        // Follows the same game-data and step path as the liveInfo observer, but does not touch
        // seats or offline invites.
        viewModel.meetGameSync.observe(watchListener as LifecycleOwner) {
            val step = it?.match_info?.step ?: MeetRoomStep.NORMAL.ordinal
            LivingLog.logWarning("meet-room", "observableGameSync---step:$step")
            updateGameData(it?.match_info)
            viewModel.numberValue.value = it?.match_info?.step
                ?: MeetRoomStep.NORMAL.ordinal
        }
        observeLinkService(watchListener as LifecycleOwner)
    }

    /**
     * The field is assigned before the LiveData because the linkWatchStatus observer reads the
     * field through updateSeatStream. Picture-in-picture is enabled only while CONNECT.
     */
    fun setLinkStatus(status: LinkWatchStatus) {
        this.status = status
        viewModel.linkWatchStatus.value = status
        if (status == LinkWatchStatus.CONNECT)
            ActivityConstants.setPipEnabled(true)
        else
            ActivityConstants.setPipEnabled(false)

    }

    /**
     * Invalid messages and senders without a seat in uidSeatMap are ignored. Seat 0 shows the
     * emotion on the host view, and any other seat shows it on the content view's matching seat.
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        if (emotionMsg.isValid()) {
            emotionMsg.sender?.uid?.let { uidSeatMap[it] }?.apply {
                if (this == 0) {
                    hostView?.showEmotion(emotionMsg)
                } else {
                    baseContentView?.showSeatEmotion(this, emotionMsg)
                }
            }
        }
    }

    override fun onCallback(code: Int, msg: String) {

    }

    private fun onUserAvatarClick(userInfo: UserInfoBean) {
        watchListener.onLinkUserUpdated(userInfo)
        EventManager.sendEventWithValue("present_icon_click", "livingroom_video_user_middle")
    }


    /**
     * Used whenever the real-name setting is on and the user is not face-certified.
     * RealNameDialogListener handles the confirm button.
     */
    private fun showRealNameDialog(activity: Activity) {
        val dialog = ConfirmDialog(activity, RealNameDialogListener(activity))
        dialog.setTitleText("实名认证提示")
        dialog.setContentText("需要先进行实名认证才可以\n上麦聊天哦~")
        dialog.setSureText("去认证")
        dialog.show()
    }

    /**
     * Called for users whose reported volume exceeds 5. Seat 0 animates the host view and the
     * other seats go to the content view.
     */
    private fun highlightSeatVolume(seatId: Int) {
        if (seatId == 0) {
            hostView?.playEffect()
        } else {
            baseContentView?.clearSeat(seatId)
        }
    }


    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {

    }

    /**
     * Does nothing until liveInfo with an anchor uid has arrived. Otherwise it enters the engine
     * room for streamId as the current user with the multi-user video config. onEnterRoom, when
     * the engine reports it, asks the view model to join the link stream.
     */
    fun subscribeSeatStream(seatId: Int, streamId: String, videoOpen: Boolean) {
        liveInfo?.anchor_info?.uid?.let { anchorId ->
            watchListener.onLinkClosed()
            val uid = UserUtils.getUid()
            val userSign = UserUtils.getTimSign()
            val config = TXVideoConfig.MULTI_CONFIG
            val info = TXRoomInfo(uid, anchorId, streamId, userSign, 20, config, false)
            liveCloudEngine.enterRoom(info)
        }
    }

    /**
     * Always stops local publishing, but asks the server to disconnect only while CONNECT. Unlike
     * leaveLink, it leaves status and the button unchanged.
     */
    fun stopLinkStream() {
        val seatId = viewModel.linkStream.value?.seat_id ?: 0
        liveCloudEngine.stopPublish()
        if (isConnected) {
            viewModel.disconnectLink()
        }
    }

    /**
     * Stops engine media for every occupied seat, resets each seat's view and data, and pushes the
     * emptied data to the content view. It then clears the lookup collections and ends link
     * timing, which reports the duration if a link was being timed.
     */
    fun clearAllSeats() {
        localLinkData.forEach {
            it.value.seat?.let { seat ->
                releaseSeat(seat)
            }
            linkViews[it.key].release()
            it.value.releaseSeat()
            refreshSeatView(it.value)
        }
        uidSeatMap.clear()
        linkedDataList.clear()
        onLinkEnded()
    }

    /**
     * Returns to IDLE without any server call. setLinkStatus also disables picture-in-picture and
     * refreshes seat media through the status observer.
     */
    fun resetLinkState() {
        setLinkStatus(LinkWatchStatus.IDLE)
        updateLinkButton()
    }

    /**
     * The CP content view is created once and re-attached only when it is not already
     * linkContainer's child, so repeated calls do not rebuild the layout. Seats 1..6 and any
     * existing gameData are pushed into it afterwards.
     */
    private fun showCpContent() {
        gameStepView?.setStep(MeetRoomStep.STEP_4.ordinal)
        if (cpContentView == null) {
            cpContentView = MeetRoomCpContentView(rootView.context, null)
        }
        if (cpContentView?.parent != linkContainer) {
            linkContainer.removeAllViews()
            // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT: full width, height
            // fitted to content.
            linkContainer.addView(cpContentView, FrameLayout.LayoutParams(-1, -2))
            cpContentView?.setLiveListener(false, this)
        }
        baseContentView = cpContentView
        for (i in 1..6) {
            localLinkData[i]?.apply {
                baseContentView?.updateLinkItem(this)
            }
        }
        gameData?.apply {
            baseContentView?.updateGameData(this)
        }
    }

    /**
     * APPLY looks the same as IDLE, so a pending request is signalled only by the toast on tap.
     * ACCEPT and other statuses leave the button unchanged.
     */
    fun updateLinkButton() {
        when (status) {
            LinkWatchStatus.IDLE, LinkWatchStatus.APPLY -> {
                linkButton?.text = "参与游戏"
                linkButton?.setBackgroundResource(R.drawable.meet_shape_link_button_idle)
                linkButton?.setTextColor(-0x1)
            }

            LinkWatchStatus.CONNECT -> {
                linkButton?.text = "结束游戏"
                linkButton?.setBackgroundResource(R.drawable.meet_shape_link_button_ing)
                linkButton?.setTextColor(AppEnv.getContext().resources.getColor(R.color.da_fa_ff))
            }

            else -> {
            }
        }
    }

    private fun updateAllSeatSteps(newStep: Int) {
        for (i in 0..6) {
            localLinkData[i]?.step = newStep
        }
    }

    /**
     * Has three outcomes. With no meet and no offline entries, the game is cleared and every seat
     * is reset. At steps up to STEP_2, selections are copied onto seats. Past STEP_2, a paired CP
     * list is built or refreshed.
     */
    private fun updateGameData(matchInfo: MeetRoomGameBean?) {
        mvpView?.bindMvp(matchInfo?.mvp)
        val isLinked = viewModel.isLinkConnected()
        val step = matchInfo?.step ?: MeetRoomStep.NORMAL.ordinal
        // Elvis binds tighter than <=, so each side reads as (size ?: 0) <= 0. The branch runs
        // when both lists are null or empty.
        if (matchInfo?.meet?.size ?: 0 <= 0 && matchInfo?.offline?.size ?: 0 <= 0) {
            gameData = null
            for (data in localLinkData.values) {
                data.meLinked = isLinked
                data.step = step
                data.reset()
                baseContentView?.updateLinkItem(data)
            }
        } else {
            var selfCpId = -1
            // Despite its name, this holds the current user's seat id from linkSeat, or -1 when
            // they hold no seat, in which case no meet entry matches.
            val uid = linkSeat?.seat_id ?: -1
            // Copies each seat's selection, value and timestamp from the server and clears
            // mySelect before it is re-marked below. The seat-0 entry's value is also published as
            // lastSeenTime.
            matchInfo?.meet?.forEach {
                localLinkData[it.seat_id]?.apply {
                    cpId = it.selected ?: -1
                    meLinked = isLinked
                    value = it.value
                    timestamp = it.timestamp
                    mySelect = false
                    if (it.seat_id == uid) {
                        selfCpId = it.selected ?: -1
                    }
                }
                if (it.seat_id == 0) {
                    viewModel.lastSeenTime.value = it.value
                }
            }
            // Marks the seat the current user picked. Only positive ids count, so an unset
            // selection of -1 marks nothing.
            if (selfCpId > 0) localLinkData[selfCpId]?.mySelect = true
            matchInfo?.offline?.forEach {
                localLinkData[it.seat_id]?.let { data ->
                    data.offline = it.guest_info
                }
            }

            if (step > MeetRoomStep.STEP_2.ordinal) {
                // Pairs are built only once. Later syncs only drop singles who lost their seat and
                // re-sort the pairs, and a new pairing is built only after gameData has been reset
                // to null.
                if (gameData == null) {
                    val cpList = ArrayList<MeetRoomCpData>()
                    val singleList = ArrayList<MeetRoomLinkViewData>()
                    val usedList = ArrayList<Int>()
                    // Pairs need a mutual choice. If seat 2 selected 5 and seat 5 selected 2, one
                    // pair (2, 5) is made and both ids go into usedList, so seat 5 is not
                    // revisited whatever the map order. If seat 3 selected 5, it becomes a single
                    // only when it has a live seat.
                    for (data in localLinkData.values) {
                        if (data.seatId == 0 || usedList.contains(data.seatId)) continue
                        if (data.seat == null && data.offline == null) continue
                        val cp = localLinkData[data.cpId]
                        if (cp != null && cp.cpId == data.seatId) {
                            cpList.add(MeetRoomCpData(data, cp))
                            usedList.add(data.seatId)
                            usedList.add(data.cpId)
                        } else {
                            if (data.seat != null)
                                singleList.add(data)
                        }
                    }
                    Collections.sort(cpList, MeetRoomCpDataComparator())
                    gameData = MeetRoomGameData(cpList, singleList, matchInfo?.distance_desc)
                } else {
                    gameData?.removeSinglesWithoutSeat()
                    Collections.sort(gameData!!.cpData, MeetRoomCpDataComparator())
                }
                gameData?.nextText = matchInfo?.distance_desc
                gameData?.apply {
                    baseContentView?.updateGameData(this)
                }
            } else {
                // Going back to STEP_2 or earlier discards the pairing, so the next step past
                // STEP_2 builds it fresh.
                gameData = null
                for (data in localLinkData.values) {
                    data.meLinked = isLinked
                    data.step = step
                    baseContentView?.updateLinkItem(data)
                }
            }
        }
    }

    /**
     * Ignores null seats and ids outside 0..6. For the user's own seat, it only syncs the mute
     * switch and linkSeat, with no playback. Other seats are shown through startRemoteView while
     * CONNECT, and by playing their stream otherwise, each mode first stopping the other.
     */
    private fun updateSeatStream(seat: LinkSeat?, seatId: Int) {
        if (seatId > 6 || seatId < 0 || seat == null)
            return
        if (isSelfSeat(seat)) {
            viewModel.switchState.value = seat.isMute()
            linkSeat = seat
        } else {
            if (status == LinkWatchStatus.CONNECT) {
                seat.user_info?.uid?.let {
                    seat.stream?.let { stream ->
                        liveCloudEngine.stopPlay(stream, this)
                    }
                    liveCloudEngine.startRemoteView(it, linkViews[seatId].getVideoView())
                    liveCloudEngine.muteRemoteAudio(it, seat.isMute())
                }
            } else {
                if (seat.stream != null) {
                    seat.user_info?.uid?.let {
                        liveCloudEngine.stopRemoteView(it)
                        liveCloudEngine.startPlay(
                            it,
                            seat.stream,
                            seat.isMute(),
                            linkViews[seatId].getVideoView(),
                            true,
                            this
                        )
                    }
                }
            }
        }
    }

    private fun refreshSeatView(seatData: MeetRoomLinkViewData) {
        baseContentView?.updateLinkItem(seatData)
    }

    /**
     * A full resync from the given list. For a null or empty list, every seat's data and view is
     * released and pushed to the content view.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        linkSeat = null
        linkedDataList.clear()
        uidSeatMap.clear()
        if (seats == null || seats.isEmpty()) {
            for (data in localLinkData) {
                data.value.releaseSeat()
                linkViews[data.key].release()
                refreshSeatView(data.value)
            }

        } else {
            // Tracks the ids missing from this update, and those seats are released after the
            // loop. For example, seats 1 and 4 arriving release 0, 2, 3, 5 and 6. A duplicate seat
            // id adds the same entry twice to linkedDataList, and the later seat wins.
            val idList = arrayListOf(0, 1, 2, 3, 4, 5, 6)
            seats.forEach { seat ->
                val seatId = seat.seatId()
                if (isValidSeatId(seatId)) {
                    idList.remove(seatId)
                    seat.user_info?.uid?.let {
                        uidSeatMap[it] = seatId
                    }
                    // The server's mute flag for the user's own seat is applied to the local
                    // microphone as well as to the switch state.
                    if (isSelfSeat(seat)) {
                        viewModel.switchState.value = seat.isMute()
                        liveCloudEngine.muteLocalAudio(seat.isMute())
                        linkSeat = seat
                    } else {
                        seat.user_info?.uid?.let {
                            // While CONNECT, other seats are rendered through the in-room remote
                            // view. Otherwise a seat is played only if it has a stream, and one
                            // without a stream shows no video.
                            if (status == LinkWatchStatus.CONNECT) {
                                liveCloudEngine.startRemoteView(it, linkViews[seatId].getVideoView())
                                liveCloudEngine.muteRemoteAudio(it, seat.isMute())
                            } else {
                                if (seat.stream != null)
                                    liveCloudEngine.startPlay(
                                        it,
                                        seat.stream,
                                        seat.isMute(),
                                        linkViews[seatId].getVideoView(),
                                        true,
                                        this
                                    )
                            }
                        }
                    }
                    localLinkData[seatId]?.apply {
                        linkedDataList.add(this)
                        this.seat = seat
                        refreshSeatView(this)
                    }
                }
            }
            for (id in idList) {
                if (isValidSeatId(id))
                    localLinkData[id]?.apply {
                        this.seat?.let {
                            releaseSeat(it)
                        }
                        this.releaseSeat()
                        refreshSeatView(this)
                    }
            }
            // Runs after seats change so that, during STEP_3, singles who have left disappear from
            // the game view.
            refreshGameCp()
        }
    }

    /**
     * NORMAL, STEP_1 and STEP_2 show the normal content view. STEP_3 plays the CP result animation
     * when coming from STEP_2 and otherwise shows CP content directly. A repeated step or any
     * other value changes nothing.
     */
    private fun changeStep(newStep: Int) {
        val mStep = step
        if (mStep == newStep) return
        LivingLog.logWarning("meet-room", "try up---mStep:$mStep, step:$newStep")
        if (newStep == MeetRoomStep.NORMAL.ordinal || newStep == MeetRoomStep.STEP_1.ordinal || newStep == MeetRoomStep.STEP_2.ordinal) {
            gameStepView?.setStep(newStep)
            updateAllSeatSteps(newStep)
            if (normalContentView == null) {
                normalContentView = MeetRoomNormalContentView(rootView.context, null)
            }
            if (normalContentView?.parent != linkContainer) {
                linkContainer.removeAllViews()
                linkContainer.addView(normalContentView, FrameLayout.LayoutParams(-1, -2))
                normalContentView?.setLiveListener(false, this)
            }
            baseContentView = normalContentView
            for (i in 1..6) {
                localLinkData[i]?.apply {
                    baseContentView?.updateLinkItem(this)
                }
            }
            // step still holds the previous value here, so the result view is shown only on a
            // STEP_2 to NORMAL transition.
            if (newStep == MeetRoomStep.NORMAL.ordinal && step == MeetRoomStep.STEP_2.ordinal) {
                cpResultView?.show()
            }
            step = newStep
        } else if (newStep == MeetRoomStep.STEP_3.ordinal) {
            updateAllSeatSteps(newStep)
            if (step == MeetRoomStep.STEP_2.ordinal) {
                gameStepView?.setStep(newStep)
                // The view's success listener set in init calls showCpContent when the animation
                // ends.
                showCpResultAnim()
            } else {
                showCpContent()
            }
            step = newStep
        }
        LivingLog.logWarning("meet-room", "end---mStep:$step, step:$newStep")
    }

    override fun onEnterRoom() {
        viewModel.joinLinkStream()
    }

    fun onLinkViewIdle() {

    }

    /**
     * Only an occupied seat is passed to the view model for selection, and empty seats are
     * ignored.
     */
    override fun onSeatLock(seatId: Int) {
        val seat = localLinkData[seatId]?.seat
        if (seat != null) {
            viewModel.selectSeatUser(seat)
        }
    }

    /**
     * Pauses local publishing only while the view model reports a connected link. resumeStream is
     * its counterpart.
     */
    fun pauseStream() {
        if (viewModel.isLinkConnected()) {
            val seatId = viewModel.linkStream.value?.seat_id ?: 0
            liveCloudEngine.pausePublish()
        }
    }

    fun forceStopPublish() {
        LogManager.getInstance().report("MeetRoomLinkWatchManger", "force stopPublish")
        liveCloudEngine.stopPublish()
    }

    fun resumeStream() {
        if (viewModel.isLinkConnected()) {
            val stream = viewModel.linkStream.value?.forward_sn
            if (stream != null) {
                // Republishes to the link stream's forward_sn using the current mute switch,
                // treated as false when unset. It does nothing if no stream is known.
                liveCloudEngine.startPublish(stream, viewModel.switchState.value ?: false, true)
            }
        }
    }

    /**
     * Requests a link for this specific seat id when IDLE and shows the pending hint when APPLY.
     * Other statuses are ignored.
     */
    override fun onSeatLeave(seatId: Int) {
        if (status == LinkWatchStatus.IDLE) {
            applyForLink(seatId)
            reportLigatureApply("遇见房空麦位", viewModel.pendingIdentity)
            watchListener.onLinkLost()
        } else if (status == LinkWatchStatus.APPLY) {
            ToastUtils.showShortToast(AppEnv.getContext(), getApplyingHint())
        }
    }

    /**
     * With user info at the seat, another user opens their profile and the current user toggles
     * mute. The let block returns Unit, which is not null, so the offline-guest fallback after ?:
     * runs only when the seat has no user info.
     */
    override fun onSeatInvite(seatId: Int) {
        localLinkData[seatId]?.seat?.user_info?.toInfoBean()?.let {
            if (!TextUtils.equals(it.uid, selfUid))
                onUserAvatarClick(it)
            else {
                EventManager.sendEventWithValue("silence_change_button_click", "遇见房头像")
                toggleMute()
            }
        } ?: viewModel.liveInfo.value?.match_info?.offline?.forEach {
            if (it.seat_id == seatId && !TextUtils.equals(it.guest_info.uid, selfUid))
                onUserAvatarClick(it.guest_info.toUserInfoBean())
        }
    }

    /**
     * Only occupied seats react. The current user's own seat toggles mute and any other seat opens
     * that user's profile.
     */
    override fun onSeatClick(seatId: Int) {
        localLinkData[seatId]?.seat?.let { seat ->
            if (TextUtils.equals(seat.user_info?.uid, selfUid)) {
                EventManager.sendEventWithValue("silence_change_button_click", "遇见房头像")
                toggleMute()
            } else {
                seat.user_info?.toInfoBean()?.let {
                    onUserAvatarClick(it)
                }
            }
        }
    }

    /**
     * Only volumes above 5 from seated users highlight a seat. For example, volume 6 from the uid
     * at seat 3 calls highlightSeatVolume(3), while volume 5 does nothing.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (userVolumes != null) {
            for (info in userVolumes) {
                if (info.volume > 5) {
                    uidSeatMap[info.userId]?.let {
                        highlightSeatVolume(it)
                    }
                }
            }
        }
    }

    override fun onRemoteVolume(uid: String, volume: Int) {
        if (volume > 5) {
            uidSeatMap[uid]?.let {
                highlightSeatVolume(it)
            }
        }
    }

    override fun onUserInfoClick(userInfoBean: UserInfoBean) {
        EventManager.sendEventWithFrom("video_honouredguest_minicard_click", "遇见房")
        watchListener.onLinkUserAdded(userInfoBean)
    }

    /**
     * Asks the view model to flip the user's own seat mute. The local microphone changes only in
     * updateSeats, which applies the mute flag from the next seat list.
     */
    fun toggleMute() {
        linkSeat?.let {
            val mute = it.isMute()
            viewModel.muteSeat(it, !mute)
        }
    }

    override fun onStreamError(errCode: Int, errMsg: String?) {

    }

    /**
     * Each message id is one of the delayed messages posted by startTimerMessages: 100001 at one
     * minute, 100002 at three and 100003 at five. Each one reports the matching link-duration
     * milestone event.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == 100001) {
            reportLiveEvent(
                "living_ligature_time_1min_event",
                viewModel.liveType.toString(),
                viewModel.pendingIdentity,
                viewModel.liveInfo.value
            )
        } else if (msg?.what == 100002) {
            reportLiveEvent(
                "living_ligature_time_3min_event",
                viewModel.liveType.toString(),
                viewModel.pendingIdentity,
                viewModel.liveInfo.value
            )
        } else if (msg?.what == 100003) {
            reportLiveEvent(
                "living_ligature_time_5min_event",
                viewModel.liveType.toString(),
                viewModel.pendingIdentity,
                viewModel.liveInfo.value
            )
        }
    }

    /**
     * A mystery user must first confirm un-hiding in a dialog. Confirming calls
     * updateMysteryHidden with a CheckAcceptPermissionCallback, and cancelling or dismissing does
     * nothing. Other users go straight to requestInviteJoin.
     */
    private fun showInviteConfirm(activity: Activity, linkInvite: MsgLinkInviteBean, isVoice: Boolean) {
        if (UserManager.isMysteryUser()) {
            val show = CustomDialogNew(activity)
            show.setTitleText(StringUtils.getString2(R.string.not_receive_message))
            show.setContentText(StringUtils.getString2(R.string.not_receive_message_describe))
            val mListener = object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    UserService().updateMysteryHidden(
                        CheckAcceptPermissionCallback(this@MeetRoomLinkWatchManger, activity, linkInvite, isVoice)
                    )
                }

                override fun onCancel() {
                }

                override fun onDismiss(event: Any?) {
                }
            }

            show.setDismissListener(mListener)
            show.show()
        } else {
            requestInviteJoin(activity, linkInvite, isVoice)
        }
    }

    /**
     * After permissions are granted, a user who must be real-named but is not face-certified has
     * the invite closed through sendInviteAccept and sees the real-name dialog. Otherwise
     * connectLink is called for the invite's live and ticket. Denial also closes the invite.
     */
    fun requestInviteJoin(activity: Activity, linkInvite: MsgLinkInviteBean, isVoice: Boolean) {
        PermissionManager().requestPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isFaceCertified()) {
                    sendInviteAccept(linkInvite)
                    showRealNameDialog(activity)
                } else
                    viewModel.connectLink(linkInvite.live_id, linkInvite.ticket_id, isVoice)
            }

            override fun onDenied() {
                sendInviteAccept(linkInvite)
            }
        })
    }

    /**
     * Unlike requestInviteJoin, denial and the real-name block do not call the server. A grant
     * opens the seat, and seatId may be null.
     */
    fun requestLinkApply(activity: Activity, seatId: Int?, openVideo: Boolean) {
        PermissionManager().requestPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                if (GlobalConfigService.isLinkRealname && !UserUtils.isFaceCertified()) {
                    showRealNameDialog(activity)
                } else {
                    viewModel.openSeatVideo(seatId, openVideo)
                }
            }

            override fun onDenied() {
            }

        })
    }

    private fun showCpResultAnim() {
        gameData?.cpData?.let {
            cpResultView?.enqueueCpList(it)
        }
    }

    /**
     * A null seatId means no specific seat. If the activity is gone, the call returns silently
     * without requesting anything.
     */
    fun applyForLink(seatId: Int?) {
        if (UserManager.isMysteryUser()) {
            val activity = activityRef.get() ?: return
            val show = CustomDialogNew(activity)
            show.setTitleText(StringUtils.getString2(R.string.not_receive_message))
            show.setContentText(StringUtils.getString2(R.string.not_receive_message_describe))
            val mListener = object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    UserService().updateMysteryHidden(
                        LinkApplyConfirmCallback(this@MeetRoomLinkWatchManger, seatId)
                    )
                }

                override fun onCancel() {
                }

                override fun onDismiss(event: Any?) {
                }
            }

            show.setDismissListener(mListener)
            show.show()
        } else {
            val activity = activityRef.get() ?: return
            requestLinkApply(activity, seatId, false)
        }
    }

    /**
     * The wording of the hint depends on the anchor's isMale flag, and a missing anchor counts as
     * not male.
     */
    private fun getApplyingHint(): String {
        val gender = if (viewModel.liveInfo.value?.anchor_info?.isMale == true) "月老" else "红娘"
        return "已申请 等待${gender}同意"
    }

    private fun isSelfSeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, selfUid)
    }

    /**
     * Only during STEP_3: if the current user is listed as an offline guest and is IDLE, a link is
     * requested for that guest's seat. This repeats on each liveInfo update while those conditions
     * hold.
     */
    private fun handleOfflineInvites(liveInfoBean: LiveInfoBean) {
        if (step == MeetRoomStep.STEP_3.ordinal) {
            liveInfoBean.match_info?.offline?.forEach {
                if (TextUtils.equals(it.guest_info.uid, selfUid)) {
                    if (status == LinkWatchStatus.IDLE) {
                        applyForLink(it.seat_id)
                    }
                }
            }
        }
    }

    /**
     * An autoLink invite, or one arriving while a request is pending, skips the confirmation
     * dialog. Otherwise any showing dialog is replaced by a new one. Cancelling closes the invite
     * and reports the refusal, and only this dialog path records the invite.
     */
    fun onLinkInvite(linkInviteBean: MsgLinkInviteBean) {
        val activity = activityRef.get() ?: return
        if (linkInviteBean.autoLink == true) {
            showInviteConfirm(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
        } else if (isApplying) {
            showInviteConfirm(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
        } else {
            if (confirmDialog != null && confirmDialog?.isShowing == true) {
                confirmDialog?.dismiss()
            }
            confirmDialog = ProomDialogLinkConfirm(activity, object : ConfirmDialogListener {
                override fun onSureClicked() {
                    showInviteConfirm(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
                }

                override fun onCancelClicked() {
                    sendInviteAccept(linkInviteBean)
                    reportRefuseInvite(linkInviteBean.live_type, linkInviteBean.source, linkInviteBean.author_info?.uid)
                }
            }).also {
                it.bindInvite(linkInviteBean, 0, viewModel.pendingIdentity)
            }
            confirmDialog?.show()
            InviteRecordManager.record(linkInviteBean)
        }
    }

    /**
     * Calls closeLink with its last argument set to true for the invite's live and ticket ids. The
     * name aside, it is used on refusal, on denial and on the real-name block.
     */
    private fun sendInviteAccept(linkInvite: MsgLinkInviteBean) {
        viewModel.closeLink(linkInvite.live_id, linkInvite.ticket_id, true)
    }

    /**
     * Cancels all three milestone timers, so milestones not yet reached are never reported.
     */
    fun removeTimerMessages() {
        handler.removeMessages(100001)
        handler.removeMessages(100002)
        handler.removeMessages(100003)
    }

    /**
     * Reports whole seconds by integer division. For example, a start at 10,000 ms with the clock
     * now at 135,500 ms reports 125.
     */
    private fun reportLinkDuration() {
        if (linkStartTime > 0) {
            val duration = (SystemClock.elapsedRealtime() - linkStartTime) / 1000
            reportLigatureTime(duration.toString(), (liveInfo?.live_type ?: 0).toString(), viewModel.liveInfo.value)
        }
    }

    /**
     * Stops publishing and disconnects only while CONNECT, then always returns to IDLE and
     * refreshes the button.
     */
    fun leaveLink() {
        if (isConnected) {
            val seatId = viewModel.linkStream.value?.seat_id ?: 0
            liveCloudEngine.stopPublish()
            viewModel.disconnectLink()
        }
        setLinkStatus(LinkWatchStatus.IDLE)
        updateLinkButton()
    }

    /**
     * Posts the three milestones at 60, 180 and 300 seconds. removeTimerMessages cancels any that
     * have not fired yet.
     */
    fun startTimerMessages() {
        //连线1分钟，3分钟，5分钟埋点
        handler.sendEmptyMessageDelayed(100001, 60 * 1000L);
        handler.sendEmptyMessageDelayed(100002, 180 * 1000L);
        handler.sendEmptyMessageDelayed(100003, 300 * 1000L);
    }

    private fun isValidSeatId(seatId: Int): Boolean {
        return seatId in 0..6
    }

    /**
     * The duration must be reported before linkStartTime is reset to -100, because the reset
     * disables the report.
     */
    private fun onLinkEnded() {
        LivingLog.logEvent("link-time")
        reportLinkDuration()
        removeTimerMessages()
        linkStartTime = -100
    }

    /**
     * Stops a seat's media the way updateSeats started it: the remote view while CONNECT and
     * stream playback otherwise. It then releases the seat's view.
     */
    private fun releaseSeat(delSeat: LinkSeat) {
        if (status == LinkWatchStatus.CONNECT) {
            delSeat.user_info?.uid?.let {
                liveCloudEngine.stopRemoteView(it)
            }
        } else {
            delSeat.stream?.let {
                liveCloudEngine.stopPlay(it, this)
            }
        }
        linkViews[delSeat.seatId()].release()
    }

    /**
     * Only during STEP_3 with an existing pairing, so seat changes at other steps leave the game
     * view untouched.
     */
    private fun refreshGameCp() {
        if (step == MeetRoomStep.STEP_3.ordinal && gameData != null) {
            gameData?.removeSinglesWithoutSeat()
            baseContentView?.updateGameData(gameData!!)
        }
    }

    /**
     * Each result LiveData carries a value with either(), where the first handler takes the
     * failure side and the second the success side. The success handlers are given this manager.
     */
    private fun observeLinkService(activity: LifecycleOwner) {
        viewModel.observeLinkTicket().observe(activity) {
            it.either(ApplyFailureHandler, ApplySentHandler(this))
        }
        viewModel.observeLinkStream().observe(activity) {
            it.either(AcceptFailureHandler(this), AcceptSuccessHandler(this))
        }
        viewModel.observeLinkReject().observe(activity) {
            it.either(RejectFailureHandler, RejectResultHandler(this))
        }
        viewModel.observeLinkLiveInfo().observe(activity) {
            it.either(ConnectFailureHandler, ConnectSuccessHandler(this))
        }
        viewModel.observeLinkFlag().observe(activity) {
            it.either(DisconnectFailureLogger, DisconnectResultHandler(this))
        }
        viewModel.observeLinkSwitch().observe(activity) {
            it.either(DisconnectFailureToastHandler, DisconnectToastHandler)
        }
    }
}
