/*
 * Drives the seven video seat views of a multi-person live room from view-model data. Seat lists
 * arrive through live info or sync updates and are bound to the views. Remote streams are started
 * or stopped through the live engine, and the local user's mute state is pushed back to the view
 * model. seatMap (seat id to seat) and uidViewMap (uid to view) are rebuilt on each update and
 * then used by the click, emotion and volume handlers. Seat views call back through
 * ProomLinkViewListener to open settings, contribution, guest and user-info dialogs.
 */
package com.velmerio.matchmaking.proom.live

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.ui.ContributionWrapperFragment
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.HonoredGuestWrapperFragment
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewModel
import com.velmerio.matchmaking.proom.live.ui.ProomLinkView
import com.velmerio.matchmaking.proom.live.ui.ProomLinkViewListener
import com.velmerio.matchmaking.proom.live.ui.ProomSettingDialog
import com.velmerio.matchmaking.proom.live.ui.ProomSettingListener
import com.velmerio.matchmaking.proom.live.ui.ProomSettingPrivacy
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.statistics.getRoomTypeName
import com.velmerio.matchmaking.tencent.TRTCCallback
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * Handle and manager linking live style.
 */
class ProomLinkLiveManager(rootView: View, liveCloudEngine: TXLiveCloudEngine) :
    ProomLinkViewListener, TRTCCallback {

    private val rootView: View
    private val liveEngine: TXLiveCloudEngine
    /**
     * Held weakly so the dialog methods do nothing once the activity has been collected.
     */
    private val activityRef: WeakReference<FragmentActivity>
    /**
     * The list index equals the seat id: index 0 is the anchor view and indexes 1 to 6 are guest
     * seats.
     */
    private val linkViews: ArrayList<ProomLinkView>
    private val applyView: View
    private val applyCountText: TextView

    private val viewModel: ProomLiveViewModel
    /**
     * Read once at construction and compared against seat uids to tell the local seat from remote
     * seats.
     */
    private val myUid: String
    /**
     * Holds every seat from the last update, including ids that have no view, and is read by
     * findSeatByUid, getOnlineUids and releaseAllSeats.
     */
    val seatMap: HashMap<Int, LinkSeat> // key: seat_id(0 ~ 6)
    /**
     * Cleared and rebuilt on each updateSeats and holds only uids on seats 0 to 6, so emotions and
     * volume effects reach only seated users.
     */
    private val uidViewMap: HashMap<String, ProomLinkView>
    private val clickUserListener: ClickUserListener

    /**
     * Set when bindSeat meets the local user's seat and cleared only when a null seat list
     * arrives.
     */
    private var mySeat: LinkSeat? = null
    /**
     * Null until the first live-info emission, and while null isAnchor compares against a null
     * anchor uid.
     */
    private var liveInfo: LiveInfoBean? = null

    init {
        this.rootView = rootView
        this.liveEngine = liveCloudEngine
        // The cast throws if the root view's context is not a FragmentActivity, and the observers
        // below depend on that activity's lifecycle.
        activityRef = WeakReference(rootView.context as FragmentActivity)
        linkViews = ArrayList()
        applyView = rootView.findViewById(R.id.applyView)!!
        applyCountText = rootView.findViewById(R.id.apply_count_text)!!
        // Scoped to the activity, so this manager shares state with every other user of
        // ProomLiveViewModel in the same activity.
        viewModel = ViewModelProviders.of(rootView.context as FragmentActivity)
            .get(ProomLiveViewModel::class.java)
        myUid = UserUtils.getUid()
        seatMap = HashMap<Int, LinkSeat>()
        uidViewMap = HashMap<String, ProomLinkView>()

        // The views are added in seat order so that linkViews.get(seatId) returns the view for
        // that seat everywhere below.
        linkViews.add(rootView.findViewById(R.id.proom_user_link_0)!!)
        linkViews.add(rootView.findViewById(R.id.proom_user_link_1)!!)
        linkViews.add(rootView.findViewById(R.id.proom_user_link_2)!!)
        linkViews.add(rootView.findViewById(R.id.proom_user_link_3)!!)
        linkViews.add(rootView.findViewById(R.id.proom_user_link_4)!!)
        linkViews.add(rootView.findViewById(R.id.proom_user_link_5)!!)
        linkViews.add(rootView.findViewById(R.id.proom_user_link_6)!!)

        val anchorLinkView: ProomLinkView = linkViews.get(0)
        anchorLinkView.outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8f))
        anchorLinkView.clipToOutline = true
        // Only the anchor view gets false as the third setup argument, while guest views get true
        // and start in the EMPTY_LIVE status.
        anchorLinkView.setupLinkSeat(true, 0, false, this)
        for (i in 1..6) {
            val linkView = linkViews.get(i)
            linkView.setupLinkSeat(true, i, true, this)
            linkView.setEmptyStatus(ProomLinkView.EmptyStatus.EMPTY_LIVE.ordinal)
        }

        val contributionViewContainer: ViewGroup =
            rootView.findViewById<ViewGroup>(R.id.contributionViewContainer)!!
        contributionViewContainer.outlineProvider =
            TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8f))
        contributionViewContainer.clipToOutline = true

        val activity = rootView.context as FragmentActivity
        // When live_type is missing, the LIVE_TYPE_MULTIPLE value is used. The type is pushed to
        // every view before the seats are bound, the anchor badge goes to view 0, and the
        // contribution check then answers through contributionsData.
        viewModel.liveInfoData.observe(activity, Observer {
            liveInfo = it
            val liveType: Int = it.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
            for (linkView in linkViews) {
                linkView.updateLiveType(liveType)
            }
            updateSeats(it.seats)
            it.anchor_info?.let { anchorInfo ->
                linkViews.get(0).updateLevelBadge(anchorInfo.anchor_lv, anchorInfo.isMale)
            }
            viewModel.checkLinkContributions()
        })

        // Sync updates replace only the seats and leave the live type and the badge as they were.
        viewModel.linkSyncData.observe(activity, Observer {
            updateSeats(it.seats)
        })
        viewModel.appliedCountData.observe(activity, Observer {
            val count = it ?: 0
            // A null count counts as 0. A count of 3 selects applyView and shows "3" plus the
            // suffix, while 0 restores the default apply text.
            if (count > 0) {
                val countString: String = count.toString() + "人申请"
                applyView.isSelected = true
                applyCountText.setText(countString)
            } else {
                applyView.isSelected = false
                applyCountText.setText(
                    StringUtils.getString2(
                        R.string.watch_live_operation_link_apply
                    )
                )
            }
        })
        viewModel.contributionsData.observe(activity, Observer {
            updateContributions(it)
        })

        // Forwards user clicks from the honored-guest dialog to the view model.
        clickUserListener = object : ClickUserListener {
            override fun onUserClick(user: ClickUserBean) {
                viewModel.onUserClicked(user)
            }
        }
    }

    /**
     * For the local user's own seat, this closes the link room instead of opening a dialog. Any
     * other seat opens a settings dialog whose kick action asks for confirmation first and whose
     * toggles send the inverse of the current state.
     */
    private fun showSeatSetting(seat: LinkSeat) {
        val seatUid = seat.user_info?.uid
        if (TextUtils.equals(seatUid, myUid)) {
            viewModel.onLiveTypeChanged(9)
            viewModel.closeLinkRoom()
        } else {
            EventManager.sendEvent("others_video_setting_up_click")
            viewModel.onLiveTypeChanged(12)
            activityRef.get()?.let {
                val isAnchorSeat =
                    viewModel.liveTypeData.value == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.ordinal
                val listener: ProomSettingListener = object : ProomSettingListener {
                    override fun onKick(seat: LinkSeat) {
                        activityRef.get()?.let {
                            val confirmDialog = ConfirmDialog(
                                it,
                                object : ConfirmDialogListener {
                                    override fun onSureClicked() {
                                        viewModel.kickLinkSeat(seat)
                                    }

                                    override fun onCancelClicked() {}
                                })
                            confirmDialog.setTitleText("将嘉宾" + seat.user_info?.nickname + "抱下麦，\n该用户将断开连麦")
                            confirmDialog.show()
                        }
                    }

                    override fun onToggleMute(seat: LinkSeat) {
                        // A muted seat sends muteSeatAudio(seat, false), and an unmuted one sends
                        // true.
                        viewModel.muteSeatAudio(seat, !seat.isMute())
                    }

                    override fun onSwitchVideo(seat: LinkSeat) {
                        viewModel.muteSeatVideo(seat, !seat.isVideoMute())
                    }

                    // Returns false for every seat.
                    override fun canDismiss(seat: LinkSeat): Boolean {
                        return false
                    }
                }
                val dialog = ProomSettingDialog(
                    it,
                    isAnchorSeat,
                    listener
                )
                val isMultiple: Boolean = liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                val isEncryptMultiple: Boolean =
                    liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
                // Linking is allowed only for the multiple and encrypted-multiple live types, and
                // the other two privacy flags are always true.
                val canLink: Boolean =
                    if (isMultiple) true else if (isEncryptMultiple) true else false
                dialog.bindSeat(seat, ProomSettingPrivacy(true, canLink, true))
                dialog.show()
            }
        }
    }

    /**
     * Ids outside 0 to 6 return at once. A null seat still updates the view so that it shows
     * empty. Remote users with a uid get their stream started in that view. The local user's seat
     * instead copies its mute flags into the view model and the engine.
     */
    private fun bindSeat(seat: LinkSeat?, seatId: Int) {
        if (seatId > 6 || seatId < 0) return
        val view: ProomLinkView = linkViews.get(seatId)
        view.updateSeat(seat, myUid)
        seat?.let {
            if (!isMySeat(it)) {
                // Start to link video.
                if (it.user_info?.uid != null) {
                    liveEngine.startRemoteView(it.user_info?.uid, linkViews.get(seatId).getLinkVideoView())
                }
            } else {
                // Check local audio mute or video mute and
                // update mute or video mute button status.
                viewModel.linkMuteData.postValue(it.isMute())
                viewModel.linkMuteVideoData.postValue(it.isVideoMute())
                liveEngine.muteLocalAudio(it.isMute())
                liveEngine.muteLocalVideo(it.isVideoMute())
                mySeat = it
            }
        }
    }

    private fun updateContributions(contributions: ContributionsBean) {
        for (linkView in linkViews) {
            linkView.updateContributions(contributions)
        }
    }

    /**
     * Every previously known seat starts as a deletion candidate. Each incoming seat is rebound
     * and removes the seat previously stored under its id. For example, with {1:A, 2:B} before and
     * [1:A] now, B is left over and gets released, so its stream stops and view 2 clears.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        // Cleared before the loop so that the deletion pass below sees only the users' new
        // positions.
        uidViewMap.clear()
        // A null list resets all seven views and forgets both the local seat and the seat map.
        if (seats == null) {
            // Reset all seats.
            for (i in 0..6) {
                bindSeat(null, i)
            }
            mySeat = null
            seatMap.clear()
            viewModel.loadingData.postValue(false)
        } else {
            val deleteSeats = ArrayList<LinkSeat>()
            deleteSeats.addAll(seatMap.values)
            // Update seats.
            val seatSize: Int = seats.size
            for (i in 0 until seatSize) {
                val seatId: Int = seats[i].seatId()
                // bindSeat ignores ids outside 0..6. seatMap still stores those seats, and
                // releasing them later skips the view lookup.
                bindSeat(seats[i], seatId)
                if (seatMap.containsKey(seatId)) {
                    deleteSeats.remove(seatMap[seatId])
                }
                seatMap.put(seatId, seats[i])
                if (seatId > -1 && seatId < 7) {
                    val uid: String? = seats[i].user_info?.uid
                    if (uid != null) {
                        uidViewMap.put(uid, linkViews.get(seatId))
                    }
                }
            }
            for (seat in deleteSeats) {
                val seatId: Int = seat.seatId()
                seatMap.remove(seatId)
                val movedUid: String? = seat.user_info?.uid
                // If A moves from seat 1 to seat 2, A is still in uidViewMap. Only view 1 is
                // cleared, and the stream started on view 2 keeps running.
                if (movedUid != null && uidViewMap.containsKey(movedUid)) {
                    // The user still holds another seat, so only the old view is cleared.
                    if (seatId > -1 && seatId < 7) linkViews.get(seatId).clearSeat()
                } else {
                    releaseSeat(seat)
                }
            }
            // Loading stays true only when more than one seat arrived, so a list holding only the
            // anchor's seat posts false.
            viewModel.loadingData.postValue(seatSize > 1)
        }
    }

    /**
     * Stops the remote stream by uid before clearing the view, and seats without a uid only have
     * their view cleared.
     */
    private fun releaseSeat(delSeat: LinkSeat) {
        delSeat.user_info?.uid?.let { uid ->
            liveEngine.stopRemoteView(uid)
        }

        // Only seat ids 0..6 have a view to clear.
        val seatId: Int = delSeat.seatId()
        if (seatId > -1 && seatId < 7) linkViews.get(seatId).clearSeat()
    }

    /**
     * TextUtils.equals treats two nulls as equal, so with no anchor uid loaded a null uid counts
     * as the anchor.
     */
    private fun isAnchor(uid: String?): Boolean {
        var anchorUid: String? = null
        liveInfo?.anchor_info?.uid?.let {
            anchorUid = it
        }
        return TextUtils.equals(anchorUid, uid)
    }

    private fun isMySeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUid)
    }

    /**
     * Without a live id the method returns before any dialog is built, but the live-type change
     * has already been sent. Any fragment with the same tag is removed in the same transaction, so
     * only one copy is shown. If the activity is gone, the transaction is null and nothing is
     * shown.
     */
    fun showContributionDialog(userInfo: UserInfoBean?, ismatchmaker: Boolean) {
        viewModel.onLiveTypeChanged(11)
        var liveId: String? = null
        viewModel.liveInfoData.value?.live_id?.let {
            liveId = it
        }
        if (liveId == null) return
        val dialog = ContributionWrapperFragment(
            userInfo?.uid,
            userInfo?.nickname,
            userInfo?.gender,
            liveId,
            viewModel.liveInfoData.value?.live_type,
            ismatchmaker
        )
        val fragmentManager = activityRef.get()?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        val fragment = fragmentManager?.findFragmentByTag("dialog_contribution_wrapper")
        if (fragment != null && transaction != null) {
            transaction.remove(fragment)
        }
        transaction?.let {
            dialog.show(it, "dialog_contribution_wrapper")
        }
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        // Invalid messages and senders not on seats 0 to 6 are dropped without any effect.
        if (!emotionMsg.isValid()) return
        val uid: String? = emotionMsg.sender?.uid
        uid?.let {
            uidViewMap[uid]?.showEmotion(emotionMsg)
        }
    }

    fun showHonoredGuestDialog(isInvite: Boolean, seatId: Int?) {
        viewModel.onLiveTypeChanged(4)
        val activity = activityRef.get()
        if (activity != null) {

            val anchorUid: String? = viewModel.liveInfoData.value?.anchor_info?.uid
            val liveId: String? = viewModel.liveInfoData.value?.live_id
            val liveType: Int? = viewModel.liveInfoData.value?.live_type
            // Both the anchor uid and the live id must be non-null and non-empty, or no dialog
            // opens.
            if (anchorUid != null && liveId != null
                && !TextUtils.isEmpty(anchorUid) && !TextUtils.isEmpty(liveId)
            ) {
                val fragment = HonoredGuestWrapperFragment(
                    false,
                    anchorUid,
                    liveId,
                    liveType,
                    if (isInvite) 1 else 0,
                    seatId,
                    true,
                    true,
                    false,
                    clickUserListener
                )
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                val dialog: Fragment? =
                    supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")
                // Removes an existing dialog with the same tag so that the new one replaces it
                // rather than stacking on it.
                dialog?.let {
                    transaction.remove(it)
                }
                fragment.show(transaction, "dialog_honored_guest_wrapper")
            }
        }
    }

    fun resetAnchorView() {
        val anchorLinkView: ProomLinkView = linkViews.get(0)
        anchorLinkView.openLinkVideo()
    }

    /**
     * Unknown seat ids are ignored.
     */
    override fun onSeatMuteClick(seatId: Int) {
        val seat = seatMap.get(seatId)
        seat?.let {
            showSeatSetting(it)
        }
    }

    override fun onSeatOpenChanged(seatId: Int, isOpen: Boolean) {
        // The seat id indexes linkViews directly and is not range-checked, and the local preview
        // renders into that seat's video view.
        val linkView = linkViews.get(seatId)
        if (isOpen) {
            // Start local video
            liveEngine.startLocalPreview(true, linkView.getLinkVideoView())
        } else {
            // Stop local video
            liveEngine.stopLocalPreview()
        }
    }

    override fun onSeatRankingClick(seatId: Int) {
        val seat = seatMap.get(seatId)
        if (seat != null) {
            seat.user_info?.toInfoBean()?.let {
                // The matchmaker flag is true when the seat's user is the anchor according to
                // isAnchor.
                showContributionDialog(it, isAnchor(it.uid))
            }
        }
    }

    override fun onSeatGiftClick(seatId: Int) {
        val seat = seatMap.get(seatId)
        if (seat != null) {
            seat.user_info?.toInfoBean()?.let {
                // Tapping the gift icon on your own seat opens the seat setting, which for your
                // own seat closes the link room.
                if (TextUtils.equals(it.uid, myUid)) {
                    showSeatSetting(seat)
                } else {
                    viewModel.showUserInfo(it)
                    EventManager.sendEventWithValue(
                        "present_icon_click",
                        "livingroom_video_anchor_middle"
                    )
                }
            }
        }
    }

    override fun onSeatInviteClick(seatId: Int) {
        showHonoredGuestDialog(true, seatId)
    }

    override fun onSeatCloseClick(seatId: Int) {
        viewModel.onLiveTypeChanged(13)
        // Seat 0 and the guest seats report different events, and then the seat user's info is
        // passed on if the seat is known.
        if (seatId == 0) {
            EventManager.sendEventWithFrom(
                "video_anchor_minicard_click",
                getRoomTypeName(viewModel.liveTypeData.value)
            )
        } else {
            EventManager.sendEventWithFrom(
                "video_honouredguest_minicard_click",
                getRoomTypeName(viewModel.liveTypeData.value)
            )
        }
        val seat = seatMap.get(seatId)
        seat?.let {
            it.user_info?.toInfoBean()?.let { viewModel.notifyUserInfo(it) }
        }
    }

    /**
     * Left empty because speaking effects are driven by onVolumeUpdate instead.
     */
    override fun onRemoteVolume(uid: String, volume: Int) {
    }

    /**
     * Return if the anchor view has a stream.
     */
    fun hasAnchorStream(): Boolean {
        return linkViews.get(0).isSupported()
    }

    fun onVolumeUpdate(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (userVolumes == null) return
        for (user in userVolumes) {
            // Only volumes above 5 trigger the effect, so 6 plays it and 5 does not, and users
            // without a seat view are skipped.
            if (user.volume > 5) {
                val view: ProomLinkView? = uidViewMap[user.userId]
                view?.playLottieEffect()
            }
        }
    }

    /**
     * Scans every seat, including ids that have no view, and returns the first match or null.
     */
    fun findSeatByUid(uid: String): LinkSeat? {
        for (seat in seatMap.values) {
            if (TextUtils.equals(uid, seat.user_info?.uid)) {
                return seat
            }
        }
        return null
    }

    /**
     * Null and empty uids are skipped, and the order follows HashMap iteration, which is not
     * defined.
     */
    fun getOnlineUids(): List<String> {
        val list: MutableList<String> = ArrayList<String>()
        for (seat in seatMap.values) {
            val linkerUid = seat.user_info?.uid
            linkerUid?.let {
                if (!TextUtils.isEmpty(linkerUid)) {
                    list.add(linkerUid)
                }
            }
        }
        return list
    }

    fun stopAnchorPreview() {
        // Resets only the anchor view's link state and makes no engine call here.
        linkViews.get(0).resetLinkState()
    }

    // TRTCCallback
    override fun onCallback(code: Int, msg: String) {

    }

    /**
     * Releases every known seat and empties seatMap, but leaves uidViewMap and mySeat unchanged.
     */
    fun releaseAllSeats() {
        for (seatItem in seatMap.values) {
            releaseSeat(seatItem)
        }
        seatMap.clear()
    }
}
