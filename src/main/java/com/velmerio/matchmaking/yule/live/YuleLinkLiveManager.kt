/*
 * Binds the multi-guest link area of a live room to the seat data held in YuleLiveViewModel and to
 * the TRTC video engine. The init block observes four LiveData streams. Both liveInfo and
 * linkSyncMsg feed seat lists into refreshSeats, which compares them with seatMap to start, stop
 * or clear remote video on the guest views, and pushes the local seat's mute flags to the engine.
 * Click callbacks from the seat views open the seat settings dialog, a user card or the guest
 * invite dialog. seatMap, uidToView and mySeat are the state shared between refresh, click and
 * volume handling.
 */
package com.velmerio.matchmaking.yule.live

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.HonoredGuestWrapperFragment
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.proom.live.ui.ProomSettingDialog
import com.velmerio.matchmaking.proom.live.ui.ProomSettingListener
import com.velmerio.matchmaking.proom.live.ui.ProomSettingPrivacy
import com.velmerio.matchmaking.tencent.TRTCCallback
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.velmerio.matchmaking.yule.live.model.YuleLiveViewModel
import com.velmerio.matchmaking.yule.live.ui.YuleLinkView
import com.velmerio.matchmaking.yule.live.ui.YuleLinkViewListener
import com.velmerio.matchmaking.yule.live.ui.YuleLiveLinkView
import com.velmerio.utils.JumpUtils
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * Created with the room's root view, whose context must be a FragmentActivity, since the
 * constructor casts it both for the weak reference and for the ViewModel lookup.
 */
class YuleLinkLiveManager(rootView: View, txLiveCloudEngine: TXLiveCloudEngine) :
    YuleLinkViewListener, TRTCCallback {

    private var rootView: View = rootView
    /**
     * Dialogs are opened through this reference and skipped once it has been cleared, so the
     * manager does not keep the activity alive.
     */
    private var activityRef: WeakReference<FragmentActivity> = WeakReference(rootView.context as FragmentActivity)
    private var liveLinkView: YuleLiveLinkView = rootView.findViewById(R.id.yule_live_user)!!
    private var liveEngine: TXLiveCloudEngine = txLiveCloudEngine
    private var linkViews: ArrayList<YuleLinkView> = ArrayList()

    private var applyIndicator: View = rootView.findViewById(R.id.v_yule_apply_indicator)!!
    private var applyCountText: TextView = rootView.findViewById(R.id.tv_yule_apply_count)!!

    private var viewModel: YuleLiveViewModel =
        ViewModelProviders.of(rootView.context as FragmentActivity).get(YuleLiveViewModel::class.java)

    private var myUId = UserUtils.getUid()

    private var liveInfo: LiveInfoBean? = null
    private var mySeat: LinkSeat? = null
    /**
     * Keyed by seatId and filled only from list entries after the first, so the local user's own
     * entry (seats[0]) never lands here.
     */
    val seatMap = HashMap<Int, LinkSeat>()

    /**
     * Rebuilt on every refresh. It maps only occupants of guest seats 1..6 and is used to find the
     * view whose animation to play in updateVolumes.
     */
    private var uidToView: HashMap<String, YuleLinkView> = HashMap()

    init {
        // index 0 is the local user's seat, 1..6 are the guest seats
        linkViews.add(rootView.findViewById(R.id.yule_link_user_0)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_user_1)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_user_2)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_user_3)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_user_4)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_user_5)!!)
        linkViews.add(rootView.findViewById(R.id.yule_link_user_6)!!)
        // Makes the big link view about square. For example, a 1080 px wide screen at density 3
        // gives 1080 - 48 = 1032 px.
        liveLinkView.layoutParams.height = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(16f)
        liveLinkView.listener = this
        // Only guest seats 1..6 get setupSeat and the empty placeholder; view 0 is left as laid
        // out.
        for (index in 1..6) {
            linkViews[index].setupSeat(true, index, this)
            linkViews[index].setEmptyStatus(YuleLinkView.EmptyStatus.EMPTY_LIVE.ordinal)
        }
        val container: ViewGroup = rootView.findViewById(R.id.yule_link_anchor_layout)!!
        val radius = DisplayUtils.dp2px(8f).toFloat()
        container.outlineProvider = TextureVideoViewOutlineProvider(radius)
        container.clipToOutline = true
        val activity = rootView.context as FragmentActivity
        // Each observer forwards to a companion function together with this manager, and is tied
        // to the activity's lifecycle.
        viewModel.liveInfo.observe(activity) { onLiveInfoChanged(this, it) }
        viewModel.linkSyncMsg.observe(activity) { onLinkSyncChanged(this, it) }
        viewModel.appliedCount.observe(activity) { onApplyCountChanged(this, it) }
        viewModel.contributions.observe(activity) { onContributionChanged(this, it) }
    }

    /**
     * Handed to the honored-guest dialog so that user clicks inside it are routed to the
     * ViewModel.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onUserClick(user: ClickUserBean) {
            viewModel.onUserClicked(user)
        }
    }

    private fun showSetting(linkSeat: LinkSeat) {
        // Tapping one's own seat does not open settings. It calls onLiveClosed instead, so
        // onSeatLinkClick on seat 0 and onSeatMuteClick on one's own seat both end here.
        if (TextUtils.equals(linkSeat.user_info?.uid, myUId)) {
            viewModel.onLiveClosed()
            return
        }
        val activity = activityRef.get()
        if (activity != null) {
            // isAngel comes from the ViewModel's liveType, while isSE comes from the cached
            // liveInfo. isSE is true for the plain and the encrypted multiple-guest types.
            val isAngel =
                viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.ordinal
            val isSE = liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
            || liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
            ProomSettingDialog(activity, isAngel, object : ProomSettingListener {
                // Kicking is only sent after the user confirms in a ConfirmDialog; cancelling does
                // nothing.
                override fun onKick(seat: LinkSeat) {
                    val activity = activityRef.get()
                    if (activity != null) {
                        val dialog = ConfirmDialog(activity, object :
                            ConfirmDialogListener {
                            override fun onCancelClicked() {
                            }

                            override fun onSureClicked() {
                                viewModel.kickLinkUser(seat)
                            }

                        })
                        val seatUser = seat.user_info
                        dialog.setTitleText("将嘉宾${seatUser?.nickname}抱下麦，\n该用户将断开连麦")
                        dialog.show()
                    }
                }

                // Sends the inverse of the seat's current flag, so a muted seat is asked to
                // unmute. The seat's own flag is left unchanged until fresh seat data arrives.
                override fun onToggleMute(seat: LinkSeat) {
                    val mute = seat.isMute()
                    viewModel.muteLinkSeat(seat, !mute)
                }

                override fun onSwitchVideo(seat: LinkSeat) {
                    val videoMute = seat.isVideoMute()
                    viewModel.muteLinkVideo(seat, !videoMute)
                }

                // Always returns true, so the settings dialog may close; first it shows the seat
                // user's info when it can be converted.
                override fun canDismiss(seat: LinkSeat): Boolean {
                    val userInfo = seat.user_info?.toInfoBean()
                    if (userInfo != null) {
                        viewModel.showUserInfo(userInfo)
                    }
                    return true
                }

            })
                .apply {
                    bindSeat(linkSeat, ProomSettingPrivacy(true, isSE, true))
                }
                .show()
        }
    }

    /**
     * A null seat is ignored, so mySeat keeps its last value. Otherwise the seat's mute flags
     * drive both the ViewModel state and the engine's local audio and video.
     */
    private fun updateMySeat(seat: LinkSeat?) {
        if (seat != null) {
            liveLinkView.updateSeat(seat)
            viewModel.linkMuteState.value = seat.isMute()
            viewModel.linkMuteVideoState.value = seat.isVideoMute()
            liveEngine.muteLocalAudio(seat.isMute())
            liveEngine.muteLocalVideo(seat.isVideoMute())
            mySeat = seat
        }
    }

    /**
     * Ids outside 1..6 are dropped, which keeps linkViews indexing in range. Remote video starts
     * only for a seat held by another user with a uid.
     */
    private fun bindSeatView(seat: LinkSeat?, seatId: Int) {
        if (seatId > 6 || seatId < 1) {
            return
        }
        linkViews[seatId].updateSeat(seat, myUId)
        if (seat != null && !isSelf(seat) && seat.user_info?.uid != null) {
            liveEngine.startRemoteView(seat.user_info?.uid,linkViews[seatId].startLinkVideo())
        }
    }

    private fun showContributions(contributions: ContributionsBean) {
        liveLinkView.showContributions(contributions)
    }

    /**
     * seats[0] is taken as the local user's seat and the rest as guest seats. Each guest entry is
     * first bound to its view, then compared with the previous seatMap. Previous seats that are
     * not reused are released after the loop. For example, with a previous map {1:A, 2:B} and new
     * seats [me, seat1:C], A is collected as replaced, seat 2 stays in deletionSeats, A's remote
     * view is stopped, B's seat is released and cleared, and connectState becomes true.
     */
    private fun refreshSeats(seats: List<LinkSeat>?) {
        uidToView.clear()
        // A null list clears all guest views and forgets mySeat. It does not stop remote views, so
        // clearSeats is the path that releases streams.
        if (seats == null) {
            // 清除所有视图
            for (index in 1..6) {
                bindSeatView(null, index)
            }
            mySeat = null
            seatMap.clear()
            viewModel.connectState.value = false
            return
        }

        val deletionSeats = ArrayList<LinkSeat>()
        // Starts as every known seat; each seatId seen again is removed, so what remains after the
        // loop had no entry in the new list.
        deletionSeats.addAll(seatMap.values)
        val replacedUids = ArrayList<String>()
        val size = seats.size
        // An empty list skips binding and updateMySeat, so mySeat stays as it was, while every
        // previous guest seat is still released below.
        if (size > 0) {
            for (i in 1 until size) {
                val seatId = seats[i].seatId()
                bindSeatView(seats[i], seatId)
                if (seatMap.containsKey(seatId)) {
                    val oldUid = seatMap[seatId]?.user_info?.uid
                    // A seat kept under the same id but with a different uid means its former
                    // occupant must lose their remote view.
                    if (oldUid != null && !TextUtils.equals(oldUid, seats[i].user_info?.uid)) {
                        replacedUids.add(oldUid)
                    }
                    deletionSeats.remove(seatMap[seatId])
                }
                seatMap[seatId] = seats[i]
                if (seatId in 1..6 && seats[i].user_info?.uid != null) {
                    uidToView[seats[i].user_info!!.uid!!] = linkViews[seatId]
                }
            }
            // 更新自己的状态
            updateMySeat(seats[0])
        }
        for (uid in replacedUids) {
            // A replaced uid that still appears anywhere in the new list keeps its remote view.
            if (seats.none { TextUtils.equals(it.user_info?.uid, uid) }) {
                liveEngine.stopRemoteView(uid)
            }
        }
        for (delSeat in deletionSeats) {
            seatMap.remove(delSeat.seatId())
            releaseSeat(delSeat)
        }
        // Connected means there is at least one guest entry besides the local user's entry at
        // index 0.
        viewModel.connectState.value = size > 1
    }

    /**
     * Stops the occupant's remote stream and clears the view, but only for ids 1..6. The caller
     * removes the seat from seatMap.
     */
    private fun releaseSeat(delSeat: LinkSeat) {
        delSeat.user_info?.uid?.let { liveEngine.stopRemoteView(it) }
        if (delSeat.seatId() in 1..6) {
            linkViews[delSeat.seatId()].clearSeat()
        }
    }

    private fun isAnchor(uid: String?): Boolean {
        val anchorUid = liveInfo?.anchor_info?.uid
        return TextUtils.equals(anchorUid, uid)
    }

    private fun isSelf(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUId)
    }

    /**
     * Opens the in-app H5 user card only when the user has a uid and a live id is known. The
     * hold-on code is updated even when the card is not opened.
     */
    private fun openUserProfile(userInfoBean: UserInfoBean, ismatchmaker: Boolean) {
        viewModel.updateHoldOnType(11)
        val liveId: String? = viewModel.liveInfo.value?.live_id
        if (!TextUtils.isEmpty(userInfoBean.uid) && liveId != null) {
            val extra: MutableMap<String, String?> = HashMap()
            extra["live_type"] = viewModel.liveInfo.value?.live_type.toString()
            extra["uid"] = userInfoBean.uid
            // is_maker is sent as "1" or "0"; callers pass whether the user is the room's anchor.
            extra["is_maker"] = if (ismatchmaker) "1" else "0"
            extra["gender"] = userInfoBean.gender.toString()
            extra["nickname"] = userInfoBean.nickname.toString()
            JumpUtils.H5Inner.of(H5UrlConstants.LIVE_USER_CARD).setUid(UserUtils.getUid())
                .setLiveId(liveId).setAnchorUid(viewModel.liveInfo.value?.anchor_info?.uid)
                .setShowTitle(false).setTransparent(true)
                .setParams(extra).jump()
        }
    }

    fun showHonoredGuestDialog(invite: Boolean, seatId: Int?) {
        val activity = activityRef.get()
        if (activity != null) {
            val anchorId = viewModel.liveInfo.value?.anchor_info?.uid
            val liveId = viewModel.liveInfo.value?.live_id
            // Both the anchor uid and the live id must be non-empty, because they are
            // force-unwrapped into the fragment.
            if (!TextUtils.isEmpty(anchorId) && !TextUtils.isEmpty(liveId)) {
                val roleDialog =
                    HonoredGuestWrapperFragment(
                        false,
                        anchorId!!,
                        liveId!!,
                        viewModel.liveInfo.value?.live_type,
                        if (invite) 1 else 0,
                        seatId,
                        true, false,
                        UserUtils.isMatchmaker(), clickUserListener
                    )
                val fm: FragmentManager = activity.supportFragmentManager
                val ft: FragmentTransaction = fm.beginTransaction()
                val prev: Fragment? =
                    fm.findFragmentByTag("dialog_honored_guest_wrapper")
                // An earlier dialog with the same tag is removed in the same transaction that
                // shows the new one, so only one copy stays attached.
                if (prev != null) {
                    ft.remove(prev)
                }
                roleDialog.show(ft, "dialog_honored_guest_wrapper")

                viewModel.updateHoldOnType(4)
            }
        }
    }


    fun resetLinkView() {
        liveLinkView.activate()
    }

    /**
     * Releases streams and views for all guest seats, but leaves mySeat and uidToView as they are.
     */
    fun clearSeats() {
        for (seat in seatMap.values) {
            releaseSeat(seat)
        }
        seatMap.clear()
    }

    override fun onSeatLinkClick(seatId: Int) {
        // Seat 0 means the local user's seat, which is kept in mySeat rather than seatMap.
        val seat = if (seatId == 0) mySeat else seatMap[seatId]
        if (seat != null) {
            showSetting(seat)
            viewModel.updateHoldOnType(6)
        }
    }

    override fun onMicStateChanged(seatId: Int, open: Boolean) {
        // Indexes linkViews directly, so seatId must be 0..6.
        val linkView = linkViews[seatId]
        if (open) {
            liveEngine.startLocalPreview(true, linkView.getLinkVideoView())
        } else {
            liveEngine.stopLocalPreview()
        }
    }

    override fun onSeatPlaceholderClick(seatId: Int) {
        val seat = if (seatId == 0) mySeat else seatMap[seatId]
        if (seat != null) {
            val userItem = seat.user_info
            if (userItem != null) {
                val info = userItem.toInfoBean()
                if (info != null) {
                    openUserProfile(info, isAnchor(info.uid))
                }
            }
        }
    }

    override fun onRemoteVolume(uid: String, volume: Int) {

    }

    override fun onSeatMuteClick(seatId: Int) {
        // Looks only in seatMap, so seat 0 never resolves here. The local user's own entry is sent
        // to showSetting, and any other user to the user-info click.
        val seat = seatMap[seatId]
        if (seat != null) {
            val userItem = seat.user_info
            if (userItem != null) {
                val info = userItem.toInfoBean()
                if (info != null) {
                    if (TextUtils.equals(info.uid, myUId)) {
                        showSetting(seat)
                    } else {
                        viewModel.onUserInfoClicked(info)
                    }
                    viewModel.updateHoldOnType(13)
                }
            }
        }
    }

    override fun onSeatInviteClick(seatId: Int) {
        showHonoredGuestDialog(true, seatId)
    }

    fun stopLinkView() {
        liveLinkView.deactivate()
    }

    /**
     * The local uid is answered from mySeat; other uids need a linear scan of the guest seats.
     */
    fun findSeatByUid(uid: String): LinkSeat? {
        if (TextUtils.equals(uid, myUId)) {
            return mySeat
        }
        for (seat in seatMap.values) {
            if (TextUtils.equals(uid, seat.user_info?.uid)) {
                return seat
            }
        }
        return null
    }

    /**
     * Builds a new list on each access, holding only the current user's uid.
     */
    val uidList: List<String>
        get() {
            val uidList: MutableList<String> = ArrayList()
            uidList.add(UserUtils.getUid())
            return uidList
        }

    fun getLinkViewVisible(): Boolean {
        return liveLinkView.isAvailable()
    }

    fun updateVolumes(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (userVolumes != null) {
            for (userVolume in userVolumes) {
                // Only volumes above 5 trigger the animation. Users not in uidToView from the last
                // refresh are ignored.
                if (userVolume.volume > 5) {
                    val linkView = uidToView[userVolume.userId]
                    linkView?.playWaitingAnimation()
                }
            }
        }
    }

    override fun onCallback(code: Int, msg: String) {

    }

    companion object {
        /**
         * Caches the new room info for later type and anchor checks before refreshing seats from
         * it.
         */
        private fun onLiveInfoChanged(manager: YuleLinkLiveManager, k: LiveInfoBean) {
            manager.liveInfo = k
            manager.refreshSeats(k.seats)
            manager.viewModel.checkLinkContributions()
        }

        private fun onLinkSyncChanged(manager: YuleLinkLiveManager, bean: MsgLinkSyncBean) {
            manager.refreshSeats(bean.seats)
        }

        /**
         * A null count is treated as 0. A positive count selects the indicator and shows "N人申请",
         * while 0 deselects it and shows the default link label.
         */
        private fun onApplyCountChanged(manager: YuleLinkLiveManager, integer: Int?) {
            val count = integer ?: 0
            val text: String
            text = if (count > 0) {
                manager.applyIndicator.isSelected = true
                "${count}人申请"
            } else {
                manager.applyIndicator.isSelected = false
                StringUtils.getString2(R.string.live_room_link_now)
            }
            manager.applyCountText.text = text
        }

        private fun onContributionChanged(manager: YuleLinkLiveManager, bean: ContributionsBean)
        {
            manager.showContributions(bean)
        }
    }


}
