/*
 * bindView must run first. It makes this view model the TRTC engine's listener, builds the link
 * and view managers on the room layout, and registers for chat messages and balance updates.
 * enterRoom then joins the TRTC room, and onEnterRoom starts the live through LiveService; start,
 * stop and invite results are read straight from the services' LiveData. Room custom messages are
 * parsed by type into seat, enter, link-request, PK and barrage data, and barrages go out on the
 * event bus. onCleared leaves the room and drops the listeners.
 */
package com.velmerio.matchmaking.live.model

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.live.LinkLiveManager
import com.velmerio.matchmaking.live.LiveViewListener
import com.velmerio.matchmaking.live.LiveViewManager
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.model.MessageService
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgPKBean
import com.velmerio.matchmaking.share.ShareListener
import com.velmerio.matchmaking.share.ShareService
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.share.ShareUtil
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TCloudListener
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.tencent.TXRoomInfo
import com.velmerio.matchmaking.tencent.TXVideoConfig
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.velmerio.matchmaking.wallet.model.WalletListener
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.velmerio.matchmaking.yule.live.model.GameService
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef

/**
 * The host side of a blind-date (3-person) room: it enters the room's TRTC room, starts the live
 * once in, keeps the seats, link requests, gifts and balance the room's managers show, and stops
 * the live.
 */
class LiveViewModel : ViewModel(), TCloudListener, WalletListener {
    private val liveService = LiveService()
    private val linkService = LiveLinkService()
    private val inviteService = LinkInviteService()
    private val messageService = MessageService()
    private val backpackService = BackpackService()
    private val gameService = GameService()
    private val shareService = ShareService()
    private val cloudEngine = TXLiveCloudEngine()
    /**
     * Null until bindView; every call routed through them does nothing before then.
     */
    private var linkManager: LinkLiveManager? = null
    private var viewManager: LiveViewManager? = null
    private var viewListener: LiveViewListener? = null

    /**
     * Kept so onEnterRoom, which the engine calls later, can read the SN of the stream that was
     * entered.
     */
    val prepareLiveData = MutableLiveData<LivePrepareBean>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    val liveType = MutableLiveData<Int>()
    /** True while the room is an exclusive voice room. */
    val voiceModeData = MutableLiveData<Boolean>()
    val linkSync = MutableLiveData<MsgLinkSyncBean>()
    val linkRequestCount = MutableLiveData<Int>()
    val enterRoomData = MutableLiveData<MsgEnterRoomBean>()
    val linkDisconnectResult = MutableLiveData<Either<Failure, Boolean>>()
    val linkStatus = MutableLiveData<HashMap<String, Int?>>()
    val firstGuestMute = MutableLiveData<Boolean>()
    val secondGuestMute = MutableLiveData<Boolean>()
    val myMute = MutableLiveData<Boolean>()
    val hasLinkGuests = MutableLiveData<Boolean>()
    val contributions = MutableLiveData<ContributionsBean>()
    /** Set when PK is offered in this room; the screen then shows its PK bar. */
    val pkEnabled = MutableLiveData<Boolean>()
    /** The PK state the room's PK messages (types 430-432) carry, for the PK bar. */
    val pkInfo = MutableLiveData<PKInfoBean?>()
    /** The room's games (activity entry icon and items); null when there are none. */
    val gameData = MutableLiveData<GameBean?>()
    /** The room's seats by seat id, as the gift panel offers them. */
    var normalUsers: HashMap<Int, LinkSeat>? = null
    /** What the host last opened (8: the gift panel). */
    var status = 0
    /**
     * Not assigned in this class; stopping, sharing, games, chat and the live check all do nothing
     * while it is null.
     */
    var liveId: String? = null
    var pushSingle = false
    /** Why the server closed the live, when it did. */
    var closeText: String? = null

    private val giftCategory = MutableLiveData<GiftCategoryBean>()
    private val backpack = MutableLiveData<BackpackBean>()
    private val money = MutableLiveData<Long>()
    private val panelBalance = MutableLiveData<Long>()
    private val giftActivity = MutableLiveData<GiftActivityBean>()
    private val panelRefresh = MutableLiveData<Boolean>()

    /**
     * Read through on each access, so observers attach to the service's own LiveData, where the
     * service posts the start result.
     */
    val liveInfoResult: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = liveService.getLiveInfoLiveData()
    val liveAchievementResult: MutableLiveData<Either<Failure, LiveAchievementBean>>
        get() = liveService.getAchievementLiveData()
    val inviteResult: MutableLiveData<Either<Failure, LinkInviteResultBean>>
        get() = inviteService.getInviteResultLiveData()
    val inviteTicket: MutableLiveData<Either<Failure, String>>
        get() = inviteService.getTicketLiveData()

    /**
     * Kept in a field so onCleared can remove this same instance from GiftDataSource.
     */
    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            giftCategory.postValue(giftPanelData)
        }
    }

    private val chatListener = object : WedChatListener {
        override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {
            // Unknown types and messages that fail to parse are ignored. postValue lets messages
            // arrive off the main thread. Type 101 carries a count that replaces linkRequestCount
            // rather than adding to it.
            when (baseMsg?.type) {
                108 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSyncBean::class.java)?.let { linkSync.postValue(it) }
                61 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgEnterRoomBean::class.java)?.let { enterRoomData.postValue(it) }
                101 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkApplyBean::class.java)?.let { linkRequestCount.postValue(it.applied_count) }
                // Barrages go out on the event bus, where the host screen's subscriber turns them
                // into chat lines.
                81 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgBarrageBean::class.java)?.let { EventBusManager.getInstance().eventBus.post(it) }
                430, 431, 432 -> MsgUtil.parseBaseCustomMsg(baseMsg, MsgPKBean::class.java)?.let { pkInfo.postValue(it.pk_info) }
            }
        }
    }

    fun giftCategoryData() = giftCategory

    fun backpackData() = backpack

    fun moneyData() = money

    fun panelBalanceData() = panelBalance

    fun giftActivityData() = giftActivity

    fun panelRefreshData() = panelRefresh

    /**
     * Must run before enterRoom, so that onEnterRoom and the volume callbacks reach this object
     * and the managers exist.
     */
    fun bindView(rootView: View, listener: LiveViewListener) {
        cloudEngine.setListener(this)
        linkManager = LinkLiveManager(rootView, cloudEngine)
        viewManager = LiveViewManager(rootView, listener)
        viewListener = listener
        WedChatManager.addListener(chatListener)
        BalanceService.addListener(this)
    }

    /** Enters the room's TRTC room with the live's stream; [onEnterRoom] then starts the live. */
    fun enterRoom(prepare: LivePrepareBean) {
        // Stored with setValue, so this runs on the main thread and before the engine can call
        // onEnterRoom.
        prepareLiveData.value = prepare
        val uid = UserUtils.getUid()
        // Only the exclusive voice type enters without video: the last TXRoomInfo argument is true
        // for every other type.
        val voice = liveType.value == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        cloudEngine.enterRoom(
            TXRoomInfo(uid, uid, prepare.forward_sn, UserUtils.getTimSign(), 20, TXVideoConfig.COMMON_CONFIG, !voice)
        )
    }

    override fun onEnterRoom() {
        // Without a stored prepare bean nothing starts; a missing type falls back to the normal
        // one.
        val prepare = prepareLiveData.value ?: return
        liveService.startLive(liveType.value ?: LiveTypeBean.LIVE_TYPE_NORMAL.value, prepare.sn, pushSingle)
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        linkManager?.onVolumeChanged(userVolumes)
    }

    fun showLiveAuthor(liveId: String?, authorId: String?) {
        // Both ids are needed; if either is null the gift panel does not open.
        if (liveId != null && authorId != null) {
            viewManager?.showGiftPanelForLive(liveId, authorId)
        }
    }

    fun loadGiftPanel() {
        GiftDataSource.loadGiftPanel(GIFT_PLATFORM, giftPanelListener)
    }

    fun refreshBalance() {
        BalanceService.refreshBalance()
    }

    fun refreshBackpack() {
        // A failed load leaves the last backpack in place.
        backpackService.loadBackpackPanel(GIFT_PLATFORM) { result ->
            result.either({ }, { backpack.postValue(it) })
        }
    }

    fun refreshUsers() {
        // Takes the link manager's current seat map; it stays null when bindView has not run.
        normalUsers = linkManager?.seatsById
    }

    /** A viewer (not a guest) the host chose in the gift panel. */
    var audienceUid: String? = null
        private set

    fun promoteAudience(uid: String) {
        audienceUid = uid
    }

    fun onVoiceModeChanged(voiceOnly: Boolean) {
        voiceModeData.postValue(voiceOnly)
    }

    fun onClickUser(uid: ClickUserBean) {
        viewListener?.onUserClick(uid)
    }

    fun showMiniCard(bean: UserInfoBean) {
        viewListener?.onUserInfo(bean)
    }

    fun sendSpeedyPresent(userInfo: UserInfoBean) {
        status = 8
        viewManager?.onUserSelected(userInfo, false)
    }

    fun removeFromMic(bean: UserInfoBean) {
        // Taking a user off the mic is the same request as a kick.
        kickUser(bean)
    }

    fun kickUser(userInfoBean: UserInfoBean) {
        // Matches the seat by uid. A user on no seat, or no seat map yet, returns without a
        // request; a failed kick shows the failure message.
        val seat = normalUsers?.values?.firstOrNull { it.user_info?.uid == userInfoBean.uid } ?: return
        linkService.kickLink(liveId, seat.link_id) { it.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, { }) }
    }

    fun toggleMute() {
        linkManager?.toggleMute()
    }

    /** The host leaves the guests' link: the stream stops being mixed with theirs. */
    fun leaveSeat() {
        linkManager?.releaseAllSeats()
    }

    fun setSeatMute(seat: LinkSeat, mute: Boolean) {
        // A null live id skips the request.
        val id = liveId ?: return
        linkService.muteLink(LinkIdBean(id, seat.link_id), mute)
    }

    /** Shares the live to a WeChat chat (the share icon on top of the room). */
    fun doLiveShare(context: Activity) {
        val id = liveId ?: return
        // A failure shows its message as a toast; on success the fetched content is shared to a
        // WeChat session.
        shareService.requestShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, id) { result ->
            result.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, { ShareUtil.shareContentToSession(context, it, ShareListener()) })
        }
    }

    fun reportEvent(type: Int) {
        // The clicked type is sent as the event's value string.
        EventManager.sendEventWithValue("livingroom_host_click", type.toString())
    }

    fun sendChatMessage(text: String) {
        liveId?.let { messageService.sendTextBarrage(it, text) }
    }

    fun loadGame() {
        val id = liveId ?: return
        // A failed fetch posts null, which hides the activity entry.
        gameService.fetchGameBean(id) { result -> result.either({ gameData.postValue(null) }, { gameData.postValue(it) }) }
    }

    /** Asks for the live's info again (after the network came back); [onResult] gets the answer. */
    fun checkLiveInfo(onResult: (Either<Failure.FailureCodeMsg, LiveInfoBean>) -> Unit) {
        // With no live id the call returns and onResult is never called.
        liveService.getLiveInfo(liveId ?: return, onResult = onResult)
    }

    /** Stops the live; the summary comes in [liveAchievementResult]. */
    fun stopLive() {
        val id = liveId ?: return
        liveService.stopLive(id)
    }

    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        // Only the rose balance is used; a null rose leaves money unchanged.
        wallet.rose?.let { money.postValue(it.toLong()) }
    }

    override fun onCleared() {
        super.onCleared()
        // Exits the room while this object is still the engine's listener, then clears it and
        // releases the link manager.
        cloudEngine.exitRoom()
        cloudEngine.setListener(null)
        linkManager?.release()
        WedChatManager.removeListener(chatListener)
        BalanceService.removeListener(this)
        GiftDataSource.removeListener(giftPanelListener)
    }

    companion object {
        /**
         * The same platform value is used for both the gift panel and the backpack loads.
         */
        private const val GIFT_PLATFORM = "1"
    }
}
