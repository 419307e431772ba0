/*
 * Keeps the host's side of a meet room in step with its seats. Every seat list, whether from the
 * room's live info or from a link sync, goes through updateSeats. That method releases seats whose
 * user left or changed, records the taken seats in seatMap, starts each other user's remote video
 * in the link view at the same index and sets their audio mute, then redraws guest items 1 to 6.
 * seatMap is the shared state: linkSeats, getSeatByUid, hasEmptySeat and the seat clicks read it,
 * and only releaseSeat drops entries from it. Game syncs only replace the match info and the step
 * in the view model.
 */
package com.velmerio.matchmaking.meetroom.live

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.ui.HonoredGuestWrapperFragment
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLiveViewModel
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomStep
import com.velmerio.matchmaking.meetroom.live.ui.MeetLiveHostView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomLinkView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomLinkViewListener
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomNormalContentView
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomSettingDialog
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomSettingListener
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomSettingPrivacy
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef

/**
 * The seats of a meet room on the host side: the host (seat 0) and six guests. It follows the
 * room's seats from the live info and link syncs, shows each guest's video from the TRTC room and,
 * over the videos, the six guest seats (MeetRoomNormalContentView in link_container, as on the
 * watch side), and opens the mic applications and invitations dialog.
 */
class MeetRoomLinkLiveManager(rootView: View, private val engine: TXLiveCloudEngine) {

    /**
     * The root view's context must be a FragmentActivity or this cast throws. The activity scopes
     * the view model and owns the observers and dialogs below.
     */
    private val activity = rootView.context as FragmentActivity
    /**
     * Scoped to the activity, so anything else in it that asks for MeetRoomLiveViewModel gets this
     * same instance, and live info, steps and user clicks flow through it.
     */
    private val viewModel = ViewModelProviders.of(activity).get(MeetRoomLiveViewModel::class.java)
    private val hostView: MeetLiveHostView? = rootView.findViewById(R.id.v_meetroom_host)
    /**
     * Index n holds the view for seat n: link_view1 is seat 0 and link_view7 is seat 6, so seat
     * ids index straight into this list. An id missing from the layout leaves null at its index.
     */
    private val linkViews: List<MeetRoomLinkView?> = listOf(
        R.id.link_view1, R.id.link_view2, R.id.link_view3, R.id.link_view4,
        R.id.link_view5, R.id.link_view6, R.id.link_view7
    ).map { rootView.findViewById<MeetRoomLinkView>(it) }
    /**
     * Keyed by seat id. A seat is stored only when it has a user and its id is inside linkViews.
     * An entry is overwritten when that seat arrives again and removed only through releaseSeat.
     */
    private val seatMap = HashMap<Int, LinkSeat>()
    /**
     * Read once at construction. The host's own seat is kept in seatMap but never gets a remote
     * view, and tapping it never opens the settings sheet.
     */
    private val myUid = UserUtils.getUid()
    /**
     * Handed to the guest dialog so that a user tapped there reaches the view model like any other
     * user click.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onUserClick(uid: ClickUserBean) {
            viewModel.onUserClick(uid)
        }
    }

    /** An empty seat invites to it, a taken one opens its sheet, the name opens the guest's card. */
    private val seatListener = object : MeetRoomLinkViewListener {
        override fun onSeatLock(seatId: Int) {}
        override fun onSeatInvite(seatId: Int) { seatMap[seatId]?.let { showSeatSetting(it) } }
        // Passes true, so the dialog opens on the invitations, with this seat's id passed along.
        override fun onSeatLeave(seatId: Int) = showHonoredGuestDialog(true, seatId)
        override fun onSeatClick(seatId: Int) { seatMap[seatId]?.let { showSeatSetting(it) } }
        override fun onUserInfoClick(userInfoBean: UserInfoBean) = viewModel.onUserInfoSelected(userInfoBean)
    }
    /**
     * Built in code and added to link_container at match-parent width and wrap-content height (-1,
     * -2). If the container is missing, the view is still built and updated but never shown.
     */
    private val contentView = MeetRoomNormalContentView(activity, null).also {
        rootView.findViewById<FrameLayout>(R.id.link_container)?.addView(it, FrameLayout.LayoutParams(-1, -2))
        it.setLiveListener(true, seatListener)
    }

    /** The seats taken, in seat order. */
    val linkSeats: List<LinkSeat>
        get() = seatMap.values.sortedBy { it.seatId() }

    /**
     * All three observers are bound to the activity's lifecycle, so they stop with it without
     * explicit removal.
     */
    init {
        viewModel.liveInfoData.observe(activity) { info ->
            updateSeats(info?.seats)
            // A missing match_info or step falls back to the NORMAL ordinal, so the step always
            // gets a value, even for null info.
            viewModel.liveStepData.value = info?.match_info?.step ?: MeetRoomStep.NORMAL.ordinal
        }
        // The game's step and couples follow its syncs (step controls, and whether a couple matched).
        viewModel.meetGameSyncData.observe(activity) { sync ->
            sync ?: return@observe
            // Writes into the current live info object instead of posting a new one, so
            // liveInfoData observers are not called. hasCpMatch and isOfflineGuest see the new
            // match info on their next call.
            viewModel.liveInfoData.value?.match_info = sync.match_info
            viewModel.liveStepData.value = sync.match_info?.step ?: MeetRoomStep.NORMAL.ordinal
        }
        // A null sync counts as no seats, which releases every taken seat.
        viewModel.linkSyncData.observe(activity) { sync -> updateSeats(sync?.seats) }
    }

    private fun showSeatSetting(seat: LinkSeat) {
        // The local user tapping their own seat gets no sheet.
        if (TextUtils.equals(seat.user_info?.uid, myUid)) return
        val dialog = MeetRoomSettingDialog(activity, object : MeetRoomSettingListener {
            override fun onKickSeat(seat: LinkSeat) = viewModel.linkKick(seat)

            // Asks for the opposite of the seat's current mute state, so the same action mutes and
            // unmutes.
            override fun onSilenceSeat(seat: LinkSeat) = viewModel.muteLinkUser(seat, !seat.isMute())
        })
        dialog.bindSeat(seat, MeetRoomSettingPrivacy(true, true))
        dialog.show()
    }

    /**
     * Example: seatMap holds seat 1 with uid A and seat 2 with uid B, and the new list has seat 1
     * with A and seat 2 with C. Seat 2 is released first, so B's video stops and its view is
     * reset. Then both seats are stored, A's view is started again, and C's is started. Guest
     * items 3 to 6 are drawn empty.
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        // With duplicate seat ids in the list, the last one wins. A null list becomes empty, so
        // every stored seat is released.
        val current = seats?.associateBy { it.seatId() } ?: emptyMap()
        // Seats that are gone, or taken by someone else now, stop showing their user.
        for ((seatId, old) in HashMap(seatMap)) {
            val now = current[seatId]
            if (now == null || !TextUtils.equals(now.user_info?.uid, old.user_info?.uid)) {
                releaseSeat(seatId, old)
            }
        }
        for ((seatId, seat) in current) {
            // Seats without a user are skipped, so an empty seat is never stored.
            val uid = seat.user_info?.uid ?: continue
            // Ids outside 0 to 6 are neither stored nor given video, but ids 1 to 6 are still
            // drawn in the content view below.
            if (seatId !in linkViews.indices) continue
            seatMap[seatId] = seat
            // The local user's own seat is stored but gets no remote view or mute call.
            if (TextUtils.equals(uid, myUid)) continue
            // Runs on every update, including for seats whose user did not change.
            linkViews[seatId]?.let { engine.startRemoteView(uid, it.getVideoView()) }
            engine.muteRemoteAudio(uid, seat.isMute())
        }
        // Redraws all six guest items from this list alone, passing null for a free seat. Seat 0,
        // the host, is not part of this grid.
        for (seatId in 1..6) contentView.updateLinkItem(MeetRoomLinkViewData(seatId, current[seatId]))
    }

    /**
     * Removes the seat from seatMap, stops that user's remote video and resets the seat's view.
     * getOrNull skips an id past the list.
     */
    private fun releaseSeat(seatId: Int, seat: LinkSeat) {
        seatMap.remove(seatId)
        seat.user_info?.uid?.let { engine.stopRemoteView(it) }
        linkViews.getOrNull(seatId)?.release()
    }

    /**
     * Linear search over the taken seats. Stored seats always had a uid when stored, so a null uid
     * finds nothing and returns null.
     */
    fun getSeatByUid(uid: String?): LinkSeat? =
        seatMap.values.firstOrNull { TextUtils.equals(it.user_info?.uid, uid) }

    /** True while a guest seat is free. */
    fun hasEmptySeat(): Boolean = seatMap.size < linkViews.size

    /** True once the game has matched at least one couple. */
    fun hasCpMatch(): Boolean = viewModel.liveInfoData.value?.match_info?.meet?.isNotEmpty() == true

    /** A guest who left the room but keeps a seat in the game. */
    fun isOfflineGuest(uid: String): Boolean =
        viewModel.liveInfoData.value?.match_info?.offline?.any { TextUtils.equals(it.guest_info.uid, uid) } == true

    /**
     * Only emotions sent by the anchor are shown, on the host view; all others are dropped here.
     */
    fun onEmotionMessage(msg: MsgEmotionBean) {
        if (TextUtils.equals(msg.sender?.uid, viewModel.liveInfoData.value?.anchor_info?.uid)) {
            hostView?.showEmotion(msg)
        }
    }

    /** Who is speaking: the host's view shows it for the host. */
    fun onUserVolumes(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {}

    /**
     * Works on a copy because releaseSeat removes entries. The content view's guest items stay as
     * they are until the next updateSeats.
     */
    fun removeAllLinkedUsers() {
        for ((seatId, seat) in HashMap(seatMap)) {
            releaseSeat(seatId, seat)
        }
    }

    /** Opens the applications (noApplies false) or the invitations (true) of the mic. */
    fun showHonoredGuestDialog(noApplies: Boolean, seatId: Int?) {
        // Does nothing until live info with an anchor uid and a live id has arrived.
        val info = viewModel.liveInfoData.value ?: return
        val anchorId = info.anchor_info?.uid ?: return
        val liveId = info.live_id ?: return
        // noApplies true is sent as 1 and false as 0.
        val dialog = HonoredGuestWrapperFragment(
            false, anchorId, liveId, info.live_type, if (noApplies) 1 else 0, seatId,
            true, false, UserUtils.isMatchmaker(), clickUserListener
        )
        dialog.show(activity.supportFragmentManager, "dialog_honored_guest_wrapper")
    }
}
