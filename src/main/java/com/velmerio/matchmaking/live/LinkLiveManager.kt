/*
 * Drives the three seat views of a live room's link area: it takes fixed views from the root
 * layout, binds each LiveLinkView with itself as listener, and reacts to LiveViewModel LiveData
 * for room info, room type, seat sync, request counts, mute flags and contributions. Seat lists
 * flow through refreshSeats into bindSeat, which fills a view and either starts a remote stream
 * through TXLiveCloudEngine or records the local user's own seat. State shared across calls is
 * seatsById, viewsByUid and mySeat, all written during seat sync. Seat clicks come back through
 * the listener callbacks as a seat id, which is mapped to that seat's user and turned into
 * view-model calls or dialogs.
 */
package com.velmerio.matchmaking.live

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.ui.ContributionWrapperFragment
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.model.LiveViewModel
import com.velmerio.matchmaking.live.ui.HonoredGuestWrapperFragment
import com.velmerio.matchmaking.live.ui.LinkViewConfig
import com.velmerio.matchmaking.live.ui.LiveLinkView
import com.velmerio.matchmaking.live.ui.LiveLinkViewListener
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TRTCCallback
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * Implements TRTCCallback with empty bodies; the LiveLinkViewListener callbacks carry a seat id
 * that indexes both linkViews and seatsById.
 */
class LinkLiveManager(rootView: View, txLiveCloudEngine: TXLiveCloudEngine) : TRTCCallback,
    LiveLinkViewListener {
    private val rootView: View
    private val liveEngine: TXLiveCloudEngine
    private val inviteContainer: View
    private val inviteText: TextView
    private val linkContainer: View
    private val fallbackView: View
    private val secondaryContainer: View
    private val titleText: TextView
    private val inviteIcon: ImageView
    private val inviteLabel: TextView
    private val seatOneButton: View
    private val seatTwoButton: View

    /**
     * Last room info from viewModel.liveInfo; isAnchorUid compares against its anchor uid, so
     * before the first emission only a null uid matches.
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * Room type last recorded by the liveType observer; LIVE_TYPE_UNSPECIFIED marks that none has
     * arrived, which suppresses the voice-mode switch on the first emission.
     */
    private var liveType = LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value
    private val activityRef: WeakReference<FragmentActivity>
    /**
     * Views for seat ids 0, 1 and 2 in that order; any seat id used to index this list must lie in
     * 0..2.
     */
    private val linkViews = ArrayList<LiveLinkView>()
    /**
     * Current seats keyed by seat id, cleared or diffed in refreshSeats; getSeats hands out this
     * same instance.
     */
    val seatsById = HashMap<Int, LinkSeat>()
    /**
     * Maps a seated user's uid to the view showing them, so volume effects and emotions reach the
     * right seat; cleared and rebuilt on every refreshSeats.
     */
    private val viewsByUid = HashMap<String, LiveLinkView?>()
    /**
     * The local user's seat as found by bindSeat; toggleMute acts on it, and it is cleared only
     * when a null seat list arrives.
     */
    private var mySeat: LinkSeat? = null
    private val myUid: String
    private val viewModel: LiveViewModel
    private val clickUserListener: ClickUserListener

    init {
        this.rootView = rootView
        this.liveEngine = txLiveCloudEngine
        // Each lookup uses !!, so the root layout must contain all these ids or construction
        // throws NullPointerException; the context must also be a FragmentActivity for the casts
        // below.
        inviteContainer = rootView.findViewById(R.id.invite_container)!!
        inviteText = rootView.findViewById(R.id.tv_invite)!!
        linkContainer = rootView.findViewById(R.id.link_container)!!
        fallbackView = rootView.findViewById(R.id.video_view)!!
        secondaryContainer = rootView.findViewById(R.id.layout_top)!!
        titleText = rootView.findViewById(R.id.tv_title)!!
        inviteIcon = rootView.findViewById(R.id.iv_invite)!!
        inviteLabel = rootView.findViewById(R.id.tv_invite_label)!!
        seatOneButton = rootView.findViewById(R.id.btn_seat_1)!!
        seatTwoButton = rootView.findViewById(R.id.btn_seat_2)!!
        viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(
            LiveViewModel::class.java
        )
        myUid = UserUtils.getUid()
        activityRef = WeakReference(rootView.context as FragmentActivity)

        liveType = LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value
        linkViews.add(rootView.findViewById(R.id.link_view_1)!!)
        linkViews.add(rootView.findViewById(R.id.link_view_2)!!)
        linkViews.add(rootView.findViewById(R.id.link_view_3)!!)

        val btnEmotion: ViewGroup = rootView.findViewById(R.id.btn_my_emo)!!
        val radius = DisplayUtils.dp2px(8F).toFloat()
        btnEmotion.outlineProvider = TextureVideoViewOutlineProvider(radius)
        btnEmotion.clipToOutline = true

        // Container height is computed in integer steps: with a 1080 px screen and dp2px giving 48
        // for 16dp and 36 for 12dp, width is 1032, half is 516, times 220 is 113520, divided by
        // 180F is 630.67 truncated to 630, plus 36 gives 666 px. An odd width loses its remainder
        // at the halving.
        val linkContainerWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(16F)
        val linkHeight = linkContainerWidth / 2 * 220
        val linkViewContainerHeight =
            (linkHeight / 180F).toInt() + DisplayUtils.dp2px(12F)
        val layoutParams = linkContainer.layoutParams
        // If the container has no layout params yet, the computed height is not applied.
        layoutParams?.height = linkViewContainerHeight

        val isMale = UserManager.isMale()
        // Each view is bound with its own index (0, 1, 2) and this manager as listener.
        linkViews[0].bind(LinkViewConfig(true, 0, isMale), true, false, this)
        linkViews[1].bind(LinkViewConfig(true, 1, isMale), false, true, this)
        linkViews[2].bind(LinkViewConfig(true, 2, isMale), false, false, this)

        val activity = rootView.context as FragmentActivity
        // The local liveType declared inside shadows the field, so this observer never updates the
        // field or triggers the voice-only switch; only the liveType observer does that. A null
        // live_type falls back to NORMAL for the views.
        viewModel.liveInfo.observe(activity) { liveInfoBean: LiveInfoBean ->
            liveInfo = liveInfoBean
            val liveType = liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_NORMAL.value

            for (linkLiveView in linkViews) {
                linkLiveView.setLiveType(liveType)
                linkLiveView.refreshSeatView()
            }
            // Exclusive rooms show the link area and top layout with both guest seats waiting for
            // the host; other types hide them and show fallbackView instead. The liveType observer
            // below repeats the same branch.
            if (isExclusiveType(liveInfoBean.live_type)) {
                linkViews[1].showWaitingForHost()
                linkViews[2].showWaitingForHost()

                linkContainer.visibility = View.VISIBLE
                secondaryContainer.visibility = View.VISIBLE
                fallbackView.visibility = View.GONE
            } else {
                linkViews[1].showWaiting()
                linkViews[2].showWaiting()

                linkContainer.visibility = View.GONE
                secondaryContainer.visibility = View.GONE
                fallbackView.visibility = View.VISIBLE
            }
            // Seats from room info go through the same diff as seat-sync messages.
            refreshSeats(liveInfoBean.seats)
            liveInfoBean.anchor_info?.let {
                linkViews[0].setNobleBadge(it.anchor_lv, it.isMale)
            }
        }

        viewModel.liveType.observe(activity) { liveType: Int? ->
            val curLiveType = liveType ?: LiveTypeBean.LIVE_TYPE_NORMAL.value

            //房型切换时, 在线切换音频
            for (linkLiveView in linkViews) {
                linkLiveView.setLiveType(curLiveType)
                linkLiveView.refreshSeatView()
            }

            // Voice-only is switched only on a real change after the first emission: NORMAL then
            // EXCLUSIVE_VOICE sets voice-only true, EXCLUSIVE_VOICE then NORMAL sets it false, and
            // the very first value is only recorded.
            if (this@LinkLiveManager.liveType != LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value && this@LinkLiveManager.liveType != curLiveType) {
                val openVoiceChanger = curLiveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
                liveEngine.setVoiceOnly(openVoiceChanger)
                viewModel.onVoiceModeChanged(openVoiceChanger)
            }
            this@LinkLiveManager.liveType = curLiveType
            if (isExclusiveType(liveType)) {//专属房
                linkViews[1].showWaitingForHost()
                linkViews[2].showWaitingForHost()

                linkContainer.visibility = View.VISIBLE
                secondaryContainer.visibility = View.VISIBLE
                fallbackView.visibility = View.GONE
            } else {//普通房
                linkViews[1].showWaiting()
                linkViews[2].showWaiting()

                linkContainer.visibility = View.GONE
                secondaryContainer.visibility = View.GONE
                fallbackView.visibility = View.VISIBLE
            }
        }

        viewModel.linkSync.observe(activity) { linkSeatsBean: MsgLinkSyncBean ->
            refreshSeats(linkSeatsBean.seats)
        }

        viewModel.linkRequestCount.observe(activity) { i: Int? ->
            val requestLinkCount = i ?: 0
            // Any positive count puts the invite controls in selected state with the count text; a
            // null count is treated as 0 and restores the default label and unselected state.
            if (requestLinkCount > 0) {
                val text = "${requestLinkCount}人申请"
                inviteContainer.isSelected = true
                inviteText.text = text
                inviteIcon.isSelected = true
                inviteLabel.text = text
            } else {
                val text = StringUtils.getString2(R.string.link_to_seat)
                inviteContainer.isSelected = false
                inviteText.text = text
                inviteIcon.isSelected = false
                inviteLabel.text = text
            }
        }

        // A FailureCodeMsg shows its own message; any other failure shows a generic system-error
        // text. A success value picks the success or failure toast by its boolean.
        viewModel.linkDisconnectResult.observe(activity) { either: Either<Failure, Boolean> ->
            either.either({ failure: Failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(
                        TAG,
                        "---observableLinkDisconnect--- errcode:" + failure.code + ",errmsg:" + failure.message
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logInfo(TAG, "---observableLinkDisconnect--- errmsg:$failure")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.system_exception))
                }
            }, { right: Boolean ->
                ToastUtils.showShortToastRes(
                    AppEnv.getContext(),
                    if (right) R.string.str_success_to_end else R.string.str_fail_to_end
                )
            })
        }

        // The status map goes only to the two guest views; seat 0 is not updated here.
        viewModel.linkStatus.observe(activity) { stringIntegerHashMap: HashMap<String, Int?>? ->
            linkViews[1].onStatusUpdate(stringIntegerHashMap)
            linkViews[2].onStatusUpdate(stringIntegerHashMap)
        }

        viewModel.firstGuestMute.observe(activity) { mute: Boolean ->
            linkViews[1].onMuteStatusChanged(mute)
        }

        viewModel.secondGuestMute.observe(activity) { mute: Boolean ->
            linkViews[2].onMuteStatusChanged(mute)
        }

        viewModel.contributions.observe(activity) { contributionsBean: ContributionsBean ->
            refreshContributions(contributionsBean)
        }

        // Both guest views start muted; postValue delivers on the main thread later, to the
        // observers registered above.
        viewModel.firstGuestMute.postValue(true)
        viewModel.secondGuestMute.postValue(true)

        // User clicks inside the honored-guest dialog are forwarded to the view model.
        clickUserListener = object : ClickUserListener {
            override fun onUserClick(uid: ClickUserBean) {
                viewModel.onClickUser(uid)
            }
        }
    }

    /**
     * Stops the remote stream when the seat has a user, clears the seat's view and hides the
     * remove button for seats 1 and 2; seat 0 has no button.
     */
    private fun releaseSeat(delSeat: LinkSeat) {
        if (delSeat.user_info?.uid != null) {
            liveEngine.stopRemoteView(delSeat.user_info!!.uid)
        }

        linkViews[delSeat.seatId()].resetLink()
        if (delSeat.seatId() == 1) {
            seatOneButton.visibility = View.GONE
        } else if (delSeat.seatId() == 2) {
            seatTwoButton.visibility = View.GONE
        }
    }

    private fun isAnchorUid(uid: String?): Boolean {
        return TextUtils.equals(liveInfo?.anchor_info?.uid, uid)
    }

    /**
     * Decides in bindSeat whether a seat gets a remote stream or is taken as the local user's
     * seat.
     */
    private fun isMySeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUid)
    }

    /**
     * Needs a non-empty uid and a known live id, otherwise nothing happens; if the activity is
     * gone the transaction is null and nothing is shown. An existing dialog under the same tag is
     * removed in the same transaction, so only one stays open.
     */
    private fun showContributionDialog(any: UserInfoBean, ismatchmaker: Boolean) {
        val liveId = viewModel.liveInfo.value?.live_id
        if (!TextUtils.isEmpty(any.uid) && liveId != null) {
            val wrapperFragment = ContributionWrapperFragment(
                any.uid,
                any.nickname,
                any.gender, liveId, viewModel.liveInfo.value?.live_type, ismatchmaker
            )
            val activity = activityRef.get()
            val fragmentManager = activity?.supportFragmentManager
            val fragmentTransaction2 = fragmentManager?.beginTransaction()
            val oldWrapperFragment = fragmentManager?.findFragmentByTag("dialog_contribution_wrapper")
            if (oldWrapperFragment != null) {
                fragmentTransaction2?.remove(oldWrapperFragment)
            }
            fragmentTransaction2?.let {
                wrapperFragment.show(
                    it, "dialog_contribution_wrapper"
                )
            }
        }
    }

    /**
     * Ids outside 0..2 are ignored. Another user's seat starts their remote stream into the
     * surface returned by startVideoLink; the local user's seat publishes its mute flag and is
     * remembered. A null seat only clears the view and hides the remove button.
     */
    private fun bindSeat(seat: LinkSeat?, seatId: Int) {
        if (seatId > 2 || seatId < 0) {
            return
        }
        linkViews[seatId].bindSeat(seat, myUid)
        seat?.let {
            if (!isMySeat(it)) {
                if (it.user_info?.uid != null) {
                    liveEngine.startRemoteView(
                        it.user_info!!.uid, linkViews[seatId].startVideoLink()
                    )
                }
            } else {
                viewModel.myMute.postValue(it.isMute())
                mySeat = it
            }
        }

        when (seatId) {
            0 -> {}
            1 -> {
                if (seat == null) {
                    seatOneButton.visibility = View.GONE
                } else {
                    seatOneButton.visibility = View.VISIBLE
                    // The listener captures this seat object, so the button removes the user bound
                    // at the latest bind; each rebind replaces the listener.
                    seatOneButton.setOnClickListener {
                        EventManager.sendEventWithValue("seven_baoxiamai__click", "3人房")
                        seat.user_info?.toInfoBean()?.let { bean -> viewModel.removeFromMic(bean) }
                    }
                }
            }

            2 -> {
                if (seat == null) {
                    seatTwoButton.visibility = View.GONE
                } else {
                    seatTwoButton.visibility = View.VISIBLE
                    seatTwoButton.setOnClickListener {
                        EventManager.sendEventWithValue("seven_baoxiamai__click", "3人房")
                        seat.user_info?.toInfoBean()?.let { bean -> viewModel.removeFromMic(bean) }
                    }
                }
            }
        }
    }

    private fun refreshContributions(contributions: ContributionsBean) {
        linkViews[0].showContributions(contributions)
        linkViews[1].showContributions(contributions)
        linkViews[2].showContributions(contributions)
    }

    private fun refreshSeats(linkSeats: List<LinkSeat>?) {
        // viewsByUid is rebuilt from scratch on each call, so a user who left stops receiving
        // effects and emotions.
        viewsByUid.clear()
        // A null list means no seats: all three views are unbound, the local seat is forgotten and
        // hasLinkGuests becomes false.
        if (linkSeats == null) {
            for (i in 0..2) {
                bindSeat(null, i)
            }

            mySeat = null
            seatsById.clear()
            viewModel.hasLinkGuests.postValue(false)
        } else {
            // Snapshot of the previous seats; each id that reappears removes its old entry, so
            // what remains are seats that vanished. Previous ids {0,1,2} and new ids {0,2} leave
            // seat 1 to be released.
            val lastSeats = ArrayList<LinkSeat>()
            lastSeats.addAll(seatsById.values)

            val count = linkSeats.size
            for (i in 0 until count) {
                val seat = linkSeats[i]
                val seatId = seat.seatId()
                bindSeat(seat, seatId)

                // A seat replaced under the same id is not released, since bindSeat above has
                // already rebound that view with the new occupant.
                if (seatsById.containsKey(seatId)) {
                    val last = seatsById.getValue(seatId)
                    lastSeats.remove(last)
                }
                seatsById[seatId] = seat
                // Out-of-range ids are still stored in seatsById but get no view mapping.
                if (seatId > -1 && seatId < 3) {
                    seat.user_info?.uid?.let {
                        viewsByUid[it] = linkViews[seatId]
                    }
                }
            }

            // seats that are no longer present in the new list are released
            for (last in lastSeats) {
                val lastId = last.seatId()
                seatsById.remove(lastId)
                val lastUid = last.user_info?.uid
                // viewsByUid is complete at this point because the loop above has finished, which
                // is what makes the moved-user check reliable.
                if (lastUid != null && viewsByUid.containsKey(lastUid)) {
                    // The user is still seated under another id, so only the old view is cleared
                    // and the stream already started on the new seat keeps running.
                    linkViews[lastId].resetLink()
                    if (lastId == 1) {
                        seatOneButton.visibility = View.GONE
                    } else if (lastId == 2) {
                        seatTwoButton.visibility = View.GONE
                    }
                } else {
                    releaseSeat(last)
                }
            }

            // True only when the list has more than one entry: a single seat posts false, two or
            // more post true.
            viewModel.hasLinkGuests.postValue(count > 1)
        }
    }

    /**
     * Opening starts the local preview in that seat's video view; closing stops the preview
     * whatever the seat id.
     */
    override fun onLinkStateChanged(seatId: Int, open: Boolean) {
        if (open) {
            liveEngine.startLocalPreview(
                true,
                linkViews[seatId].videoView
            )
        } else {
            liveEngine.stopLocalPreview()
        }
    }

    /**
     * Opens the contribution dialog for the seat's user, flagged when that user is the anchor, and
     * reports event 11; an empty seat does nothing.
     */
    override fun onRankingClick(seatId: Int) {
        val userInfoBean: UserInfoBean? = seatsById[seatId]?.user_info?.toInfoBean()
        if (userInfoBean != null) {
            showContributionDialog(userInfoBean, isAnchorUid(userInfoBean.uid))
            viewModel.reportEvent(11)
        }
    }

    override fun onSpeedyPresent(seatId: Int) {
        // An empty seat or one without user info does nothing.
        seatsById[seatId]?.user_info?.toInfoBean()
            ?.let { userInfo -> viewModel.sendSpeedyPresent(userInfo) }
    }

    /**
     * Another user on the seat is kicked; when the seat is the local user's own, leaving is used
     * instead.
     */
    override fun onSeatKick(seatId: Int) {
        val userInfoBean: UserInfoBean? = seatsById[seatId]?.user_info?.toInfoBean()
        if (userInfoBean != null) {
            if (!TextUtils.equals(myUid, userInfoBean.uid)) {
                viewModel.kickUser(userInfoBean)
            } else {
                viewModel.leaveSeat()
            }
        }
    }

    override fun onSeatMiniCard(seatId: Int) {
        seatsById[seatId]?.user_info?.toInfoBean()?.let { bean ->
            viewModel.showMiniCard(bean)
        }
    }

    override fun onSeatInvite(seatId: Int) {
        showHonoredGuestDialog(true)
        EventManager.sendEventWithValue("anchor_invite_button_click", "video_invite_button")

    }

    /**
     * Acts only when the seat belongs to the local user, who then leaves it.
     */
    override fun onSeatOption(seatId: Int) {
        val userInfo = seatsById[seatId]?.user_info

        if (userInfo != null && TextUtils.equals(userInfo.uid, myUid)) {
            viewModel.leaveSeat()
        }
    }

    override fun onRemoteVolume(uid: String, volume: Int) {

    }

    override fun onCallback(code: Int, msg: String) {
    }

    fun release() {
        // Only the first view's releaseSeat is called here.
        linkViews[0].releaseSeat()
    }

    /**
     * Linear scan of seatsById returning the first seat whose user uid equals uid, or null.
     */
    fun findSeatByUid(uid: String): LinkSeat? {
        for (linkSeat in seatsById.values) {
            if (TextUtils.equals(uid, linkSeat.user_info?.uid)) {
                return linkSeat
            }
        }

        return null
    }

    /**
     * Returns the live map, not a copy, so changes by a caller affect the next diff in
     * refreshSeats.
     */
    fun getSeats(): HashMap<Int, LinkSeat> {
        return seatsById
    }

    /**
     * Skips seats without user info or with a null or empty uid; order follows HashMap iteration,
     * not seat id.
     */
    fun getSeatUids(): List<String> {
        val uids = ArrayList<String>()
        for (linkSeat in seatsById.values) {
            val userInfo = linkSeat.user_info

            if (userInfo != null) {
                val uid = userInfo.uid
                if (uid != null && !TextUtils.isEmpty(uid)) {
                    uids.add(uid)
                }
            }
        }
        return uids
    }

    val isFirstSeatActive: Boolean
        get() = linkViews[0] != null && linkViews[0].canLink()

    /**
     * Flips the local seat's mute through the view model and mutes local audio to the same new
     * value, then reports event 6; without a known own seat it does nothing.
     */
    fun toggleMute() {
        val seat = mySeat
        if (seat != null) {
            val oldMute = seat.isMute()
            viewModel.setSeatMute(seat, !oldMute)
            liveEngine.muteLocalAudio(!oldMute)
            viewModel.reportEvent(6)
        }
    }

    fun onVolumeChanged(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (userVolumes == null) {
            return
        }
        for (info in userVolumes) {
            // Only volumes above 5 trigger the speaking effect: 6 shows it, 5 does not. Users
            // missing from viewsByUid are ignored.
            if (info.volume > 5) {
                val linkLiveView = viewsByUid[info.userId]
                linkLiveView?.showEffect()
            }
        }
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        // Invalid messages and those without a sender uid are dropped; the emotion plays only if
        // the sender is seated.
        if (!emotionMsg.isValid()) return
        val uid = emotionMsg.sender?.uid ?: return
        val linkLiveView = viewsByUid[uid]
        linkLiveView?.playEmotion(emotionMsg)
    }

    /**
     * Needs a live activity and non-empty anchor and live ids; non-empty implies non-null, so the
     * !! below cannot throw. invite maps to 1, otherwise 0. Any dialog already under the same tag
     * is removed in the same transaction, then event 4 is reported.
     */
    fun showHonoredGuestDialog(invite: Boolean) {
        val activity = activityRef.get()
        if (activity != null) {
            val anchorId = viewModel.liveInfo.value?.anchor_info?.uid
            val liveId = viewModel.liveInfo.value?.live_id

            if (!TextUtils.isEmpty(anchorId) && !TextUtils.isEmpty(liveId)) {
                val isPrivateRoom = isExclusiveType(viewModel.liveInfo.value?.live_type)
                val dialogFragment: DialogFragment = HonoredGuestWrapperFragment(
                    isPrivateRoom,
                    anchorId!!,
                    liveId!!,
                    viewModel.liveInfo.value?.live_type,
                    if (invite) 1 else 0,
                    null,
                    false,
                    true,
                    true,
                    clickUserListener
                )

                val fragmentManager = activity.supportFragmentManager
                val fragmentTransaction2 = fragmentManager.beginTransaction()
                val oldWrapperFragment = fragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")
                if (oldWrapperFragment != null) {
                    fragmentTransaction2.remove(oldWrapperFragment)
                }
                dialogFragment.show(fragmentTransaction2, "dialog_honored_guest_wrapper")
                viewModel.reportEvent(4)
            }
        }
    }

    fun endFirstView() {
        // Switches view 0 back to showing the local user's own seat.
        linkViews[0].showSelfSeat()
    }

    /**
     * Stops each remote stream and resets each seat view, then empties seatsById; viewsByUid and
     * mySeat are left as they were.
     */
    fun releaseAllSeats() {
        for (linkSeat in seatsById.values) {
            releaseSeat(linkSeat)
        }

        seatsById.clear()
    }

    companion object {
        private const val TAG = "LinkWatchManager"
    }
}
