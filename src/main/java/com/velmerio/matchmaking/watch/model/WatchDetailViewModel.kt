/*
 * Holds the state of one watched live room as LiveData fields that the screen observes; service
 * callbacks fill them through postValue, so they may be called from any thread. Most requests read
 * the current liveInfoData's live_id and quietly do nothing while it is unset, so live info must
 * be loaded before banner, game, share, message, link-apply or contribution calls. The link flow
 * runs from the invite stored by setLinkInvite and the sn in linkStreamData into startLinkStream;
 * linkIdData feeds stopLinkSession. registerListeners hooks the free card and balance services to
 * this object, and unregisterListeners removes them, drops the gift panel listener and quits the
 * IM room.
 */
package com.velmerio.matchmaking.watch.model

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.model.GetLinkContributionService
import com.velmerio.matchmaking.friends.IsFriendsService
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LivePKService
import com.velmerio.matchmaking.live.model.LiveService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.model.PKInfoBean
import com.velmerio.matchmaking.message.model.MessageService
import com.velmerio.matchmaking.message.msgbean.MsgKickRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.share.ShareContentBean
import com.velmerio.matchmaking.share.ShareListener
import com.velmerio.matchmaking.share.ShareService
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.share.ShareUtil
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.velmerio.matchmaking.wallet.model.WalletListener
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.bean.LiveBannerType
import com.velmerio.matchmaking.watch.bean.SingleHoodJoinBean
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.velmerio.matchmaking.yule.live.model.GameService
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import java.util.LinkedList

/**
 * Implements FreeCardListener and WalletListener so free card counts and balances pushed by those
 * services land in freeCardCountData, roseData and diamondData, but only after registerListeners
 * has added this object.
 */
class WatchDetailViewModel : ViewModel(), FreeCardListener, WalletListener {
    private val tag = WatchDetailViewModel::class.java.simpleName
    private val messageService = MessageService()
    private val liveService = LiveService()
    private val watchLinkService = WatchLinkService()
    private val friendsService = IsFriendsService()
    private val linkContributionService = GetLinkContributionService()
    private val liveFeedService = WatchLiveFeedService()
    private val shareService = ShareService()
    private val liveBannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val pkService = LivePKService()
    private val gameService = GameService()
    val giftData = MutableLiveData<GiftBean>()
    val linkTicketData = MutableLiveData<LinkTicketBean>()
    val linkStreamData = MutableLiveData<LinkStreamBean>()
    val linkIdData = MutableLiveData<LinkIdBean>()
    val friendStatusData = MutableLiveData<Map<String, Boolean>>()
    val liveInfoData = MutableLiveData<LiveInfoBean>()
    val liveBannerData = MutableLiveData<LiveBannerBean>()
    val pkInfoData = MutableLiveData<PKInfoBean>()
    val gameInfoData = MutableLiveData<GameBean?>()
    val freeCardCountData = MutableLiveData<Int>()
    val linkStatusData = MutableLiveData<LinkWatchStatus>()
    val contributionsData = MutableLiveData<ContributionsBean>()
    val roseData = MutableLiveData<Long>()
    val diamondData = MutableLiveData<Long>()
    var giftCategoryData = MutableLiveData<GiftCategoryBean>()
    val backpackData = MutableLiveData<BackpackBean>()
    /**
     * These getters hand out the service's own LiveData objects, so results posted by
     * watchLinkService or liveService reach observers directly without passing through this class;
     * One is disconnect, Two is mute, Three is reject.
     */
    val linkOpResultOne: MutableLiveData<Either<Failure, Boolean>>
        get() = watchLinkService.disconnectResult
    val linkOpResultTwo: MutableLiveData<Either<Failure, Boolean>>
        get() = watchLinkService.muteResult
    val linkOpResultThree: MutableLiveData<Either<Failure, Boolean>>
        get() = watchLinkService.rejectResult
    val liveInfoResult: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = liveService.getJoinLiveInfoLiveData()
    val linkStreamResult: MutableLiveData<Either<Failure, LinkStreamBean>>
        get() = watchLinkService.streamResult
    val linkTicketResult: MutableLiveData<Either<Failure, LinkTicketBean>>
        get() = watchLinkService.ticketResult
    val linkLiveInfoResult: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = watchLinkService.liveInfoResult
    val kickRoomData = MutableLiveData<MsgKickRoomBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    val linkSyncData = MutableLiveData<MsgLinkSyncBean>()
    val switchLiveTypeData = MutableLiveData<MsgSwitchLiveTypeBean>()
    val privateInfoData = MutableLiveData<MsgPrivateInfoBean>()
    val switchLiveTypeMsgData = MutableLiveData<MsgSwitchLiveTypeBean>()
    val firstFlagData = MutableLiveData<Boolean>()
    val secondFlagData = MutableLiveData<Boolean>()
    val callbackLiveInfoData = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val checkLiveInfoData = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()

    private var refreshEnabled = true
    /**
     * Falls back to LIVE_TYPE_NORMAL's value when live info is not loaded yet or its live_type is
     * null.
     */
    val liveType: Int
        get() = liveInfoData.value?.live_type
                ?: LiveTypeBean.LIVE_TYPE_NORMAL.value

    /**
     * False both when no invite has been stored and when the invite's applied flag is null.
     */
    val isLinkApplied: Boolean
        get() = linkInvite?.applied == true

    /**
     * Guards postSingleHoodJoin so the join event goes out once; setJoinSent can clear it again.
     */
    private var isJoinSent = false
    val isSpecialLiveType: Boolean
        get() = isExclusiveType(liveInfoData.value?.live_type)
    val isLinkConnected: Boolean
        get() = linkStatusData.value == LinkWatchStatus.CONNECT
    /**
     * Source of the live_id and ticket_id that startLinkStream sends; stays null until
     * setLinkInvite is called.
     */
    private var linkInvite: MsgLinkInviteBean? = null
    fun setLinkInvite(invite: MsgLinkInviteBean?) {
        linkInvite = invite
    }

    private var shareScene: String? = null

    /**
     * Keeps the map last handed to postValue, because friendStatusData.value only updates once the
     * main thread applies the post; two quick setFriendStatus calls that both read value would
     * copy the same older map, and the second post would lose the first entry.
     */
    private var lastFriendStatus: Map<String, Boolean>? = null

    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftPanelLoaded(
            platform: String,
            giftData: GiftCategoryBean
        ) {
            // Panel results for any other platform string are ignored, so giftCategoryData is only
            // filled by the "2" request made in loadGiftPanel.
            if (platform == "2") {
                giftCategoryData.postValue(giftData)
            }
        }
    }

    /**
     * Reads shareType, which shareLive sets just before each share, to choose the analytics value;
     * any share type other than the two handled sends no event.
     */
    private var liveShareListener = object : ShareListener() {
        override fun onShareSuccess(ret: ShareResult?) {
            liveInfoData.value?.let {
                val id = it.live_id ?: return
                // The share result request is reported but its outcome is ignored on both
                // branches.
                shareService.requestShareResult(
                    ShareSource.SHARE_TYPE_LIVING.ordinal,
                    id
                ) { result ->
                    result.either(
                        fnL = {},
                        fnR = {})
                }
                when (shareType) {
                    WDShareType.WX.ordinal -> {
                        EventManager.sendEventWithValue(
                            "share_content_success",
                            "weixinhaoyou"
                        )
                    }
                    WDShareType.WX_GROUP.ordinal -> {
                        EventManager.sendEventWithValue(
                            "share_content_success",
                            "circle"
                        )
                    }
                }
            }
        }
    }

    fun getRefreshEnabled() = refreshEnabled

    fun refreshFreeCard() {
        // Only male users request free cards; the new count arrives later through
        // onFreeCardCountChanged.
        if (!UserManager.isMale()) {
            return
        }
        FreeCardService.requestFreeCard()
    }

    /**
     * Must be paired with unregisterListeners, since the services keep this object until it is
     * removed.
     */
    fun registerListeners() {
        FreeCardService.addListener(this)
        BalanceService.addListener(this)
    }

    fun loadGame() {
        liveInfoData.value?.live_id?.let {
            // A failed fetch posts null so observers clear any game from earlier; without a
            // live_id nothing is requested.
            gameService.fetchGameBean(it) { result ->
                result.either(
                    fnL = {
                        gameInfoData.postValue(null)
                    },
                    fnR = { data ->
                        gameInfoData.postValue(data)
                    }
                )
            }
        }
    }

    fun onLinkSync(bean: MsgLinkSyncBean, uidList: List<String>?) {
        // Mutates the current LiveInfoBean in place without posting liveInfoData again, so its
        // observers are not notified; readers such as liveType and isSpecialLiveType see the new
        // type right away.
        liveInfoData.value?.let {
            it.seats = bean.seats
        }
        liveInfoData.value?.let {
            it.live_type = bean.live_type
        }
        // Runs the seat hook before linkSyncData is posted.
        onSeatsChanged(bean.seats)
        linkSyncData.postValue(bean)
    }

    fun onSwitchLiveType(bean: MsgSwitchLiveTypeBean) {
        switchLiveTypeData.postValue(bean)
    }

    open fun onSeatsChanged(list: List<LinkSeat>?) {

    }

    fun sendMessage(text: String) {
        liveInfoData.value?.let {
            // A message is dropped without notice when no live_id is known.
            val id = it.live_id ?: return@let
            messageService.sendTextBarrage(id, text)
        }
    }

    open fun onPaused() {

    }

    open fun onDestroyed() {

    }

    fun leaveLive() {
        liveInfoData.value?.live_id?.let { liveId ->
            liveService.quitIMRoom(liveId)
        }
    }

    fun unregisterListeners() {
        // leaveLive runs first, while liveInfoData still holds the live_id it needs to quit the IM
        // room.
        leaveLive()
        FreeCardService.removeListener(this)
        BalanceService.removeListener(this)
        GiftDataSource.removeListener(giftPanelListener)
    }

    fun setJoinSent(sent: Boolean) {
        isJoinSent = sent
    }

    open fun onUserSelected(uid: String) {}

    fun updateLiveInfo(bean: LiveInfoBean) {
        // The entry result is posted into getJoinLiveInfoLiveData, the same object liveInfoResult
        // exposes, so observers of liveInfoResult receive it.
        liveService.enterIMRoom(bean, liveService.getJoinLiveInfoLiveData())
    }

    fun publishLiveFeed(bean: LiveInfoBean) {
        // Posts a single-item refresh page with no further pages.
        val list = LinkedList(listOf(bean))
        liveFeedService.feedList.postValue(
            PageList(
                list,
                false,
                PageListType.REFRESH
            )
        )
    }

    fun loadLiveBanner() {
        liveInfoData.value?.let {
            val id = it.live_id ?: return@let
            liveBannerService.loadBanners(
                id,
                LiveBannerType.CORNER_GUEST.value
            ) { result ->
                result.either(
                    fnL = {
                        liveBannerData.postValue(null)
                    },
                    fnR = { data ->
                        liveBannerData.postValue(data)
                    }
                )
            }
        }
    }

    fun setShareScene(scene: String?) {
        shareScene = scene
    }

    fun getShareScene() = shareScene

    fun setRefreshEnabled(flag: Boolean) {
        refreshEnabled = flag
    }

    fun postContribution(bean: ContributionsBean) {
        contributionsData.postValue(bean)
    }

    fun scheduleContributionCheck(uidList: List<String>?) {
        // Waits 1500 ms, then checks with the same uid list; live_id is read when the delayed call
        // runs, not when it is scheduled.
        ThreadUtils.postDelayed(
            {
                checkLinkContributions(uidList)
            },
            1500
        )
    }

    fun loadLiveInfo(id: String) {
        // Makes the same request as checkLiveInfo but posts to callbackLiveInfoData, so each
        // observer can tell which caller's request produced the result.
        liveService.getLiveInfo(id) { result ->
            result.either(
                fnL = {
                    callbackLiveInfoData.postValue(Either.Left(it))
                },
                fnR = { data: LiveInfoBean ->
                    callbackLiveInfoData.postValue(Either.Right(data))
                }
            )
        }
    }

    fun setFriendStatus(id: String, flag: Boolean) {
        // Copies the most recently posted map instead of mutating it, so an observer still holding the earlier
        // value never sees it change underneath; a null value starts a fresh map.
        var statusMap = lastFriendStatus ?: friendStatusData.value
        if (statusMap == null) {
            statusMap = HashMap()
        } else {
            statusMap = HashMap(statusMap)
        }
        statusMap[id] = flag
        lastFriendStatus = statusMap
        friendStatusData.postValue(statusMap)
    }

    override fun onFreeCardCountChanged(count: Int) {
        freeCardCountData.postValue(count)
    }

    fun isFriend(id: String): Boolean {
        // Reads the posted value rather than lastFriendStatus, so right after setFriendStatus("a",
        // true) this can still return false until the main thread applies that post.
        val friendsFlag = friendStatusData.value
        return friendsFlag?.get(id) ?: false
    }

    fun isAnchor(id: String): Boolean {
        val anchorInfo = liveInfoData.value?.anchor_info
        // Returns false when no anchor uid is known, because id is never null.
        return TextUtils.equals(anchorInfo?.uid, id)
    }

    fun joinLinkRoom(liveId: String, ticketId: String) {
        watchLinkService.acceptLink(liveId, ticketId)
    }

    fun sendLinkState() {
        liveInfoData.value?.let {
            val id = it.live_id ?: return@let
            // member type: 1 when the current user is male, otherwise 2
            val type = if (UserManager.isMale()) 1
            else 2
            // Sends an apply with the room's live_id; the outcome is reported by the service and
            // not here.
            watchLinkService.applyLink(id, type)
        }
    }

    fun requestLinkTicket(id: String, callback: (Either<Failure.FailureCodeMsg, LinkTicketBean>) -> Unit) {
        // Passes null as the second argument, and the result reaches only the given callback.
        watchLinkService.applyLinkWithCallback(id, null, callback)
    }

    fun confirmLinkTicket() {
        linkTicketData.value?.let {
            watchLinkService.cancelLink(it.live_id, it.ticket_id)
        }
    }

    fun startLinkStream() {
        val liveId = linkInvite?.live_id
        val ticketId = linkInvite?.ticket_id
        val link_id = linkStreamData.value?.sn
        // All three values must be present; TextUtils.isEmpty is true for null, so the non-null
        // assertions below hold once this check passes.
        if (TextUtils.isEmpty(liveId) ||
            TextUtils.isEmpty(ticketId) ||
            TextUtils.isEmpty(link_id)) {
            return
        }
        watchLinkService.connectLink(liveId!!, ticketId!!, link_id!!)
    }

    fun stopLinkSession() {
        val liveId = linkIdData.value?.live_id
        val linkId = linkIdData.value?.link_id
        if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(linkId)) {
            return
        }
        watchLinkService.disconnectLink(liveId!!, linkId!!)
        // Clearing linkIdData makes a repeated call return early instead of sending a second
        // disconnect.
        linkIdData.postValue(null)
    }

    fun leaveLinkRoom(liveId: String, ticketId: String, fromDisconnect: Boolean) {
        watchLinkService.rejectLink(liveId, ticketId, fromDisconnect)
    }

    fun muteLinkSeat(anchor: LinkSeat, flag: Boolean) {
        liveInfoData.value?.let {
            // Pairs the room's live_id with the seat's own link_id to name the link that is muted
            // or unmuted.
            val linkId = LinkIdBean(it.live_id, anchor.link_id)
            watchLinkService.muteLink(linkId, flag)
        }
    }

    fun checkLinkContributions(uidList: List<String>?) {
        if (liveInfoData == null) {
            return
        }
        // Nothing is requested without a live_id or with a null or empty uid list; any data that
        // comes back is posted without a check.
        val liveId = liveInfoData.value?.live_id ?: return
        if (uidList.isNullOrEmpty()) {
            return
        }
        linkContributionService.requestLinkContributions(liveId, uidList) { data ->
            contributionsData.postValue(data)
        }
    }

    fun loadBackpack() {
        backpackService.loadBackpackPanel("2") { result ->
            result.either(
                fnL = {
                    backpackData.postValue(BackpackBean(null, -1))
                },
                fnR = {
                    backpackData.postValue(it)
                })
        }
    }

    fun checkLiveInfo(id: String) {
        liveService.getLiveInfo(id) { result ->
            result.either(
                fnL = {
                    checkLiveInfoData.postValue(Either.Left(it))
                },
                fnR = { data: LiveInfoBean ->
                    checkLiveInfoData.postValue(Either.Right(data))
                })
        }
    }

    fun postSingleHoodJoin() {
        liveInfoData.value?.let {
            // Only an explicit false triggers the event; a null group_joined skips it, as does a
            // missing anchor uid.
            if (it.group_joined == false) {
                it.anchor_info?.uid ?: return@let
                // the join event is posted only once
                if (!isJoinSent) {
                    // The flag is set before posting, so a call made while this one runs cannot
                    // post a second time.
                    isJoinSent = true
                    val bus = EventBusManager.getInstance().eventBus
                    bus.post(
                        SingleHoodJoinBean(
                            it.anchor_info?.uid,
                            it.live_id,
                            UserManager.matchmakerTitle(it.anchor_info!!.isMale),
                            false,
                            it.anchor_info?.nobility_info
                        )
                    )
                }
            }
        }
    }

    fun loadGiftPanel() {
        // Once a panel has been cached the request is skipped; the first result arrives through
        // giftPanelListener.
        if (giftCategoryData.value != null) {
            return
        }
        GiftDataSource.loadGiftPanel(
                "2",
                giftPanelListener
        )
    }

    fun refreshBalance() {
        BalanceService.refreshBalance()
    }

    override fun onBalanceUpdated(balance: WalletBalanceBean) {
        // Each amount is posted only when its field is non-null, so a partial balance leaves the
        // other value as it was.
        balance.rose?.toLong()?.let { roseData.postValue(it) }
        balance.diamond?.toLong()?.let { diamondData.postValue(it) }
    }

    fun shareLive(activity: Activity, shareType: Int) {
        liveInfoData.value?.let {
            // This return leaves shareLive itself, so nothing is requested when live_id is
            // missing.
            val id = it.live_id ?: return
            shareService.requestShareContent(
                ShareSource.SHARE_TYPE_LIVING.ordinal,
                id
            ) { result ->
                result.either(
                    fnL = { failure ->
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    },
                    fnR = { shareContent: ShareContentBean ->
                        liveShareListener.shareType = shareType
                        when (shareType) {
                            WDShareType.WX.ordinal -> {
                                ShareUtil.shareContentToSession(
                                    activity,
                                    shareContent,
                                    liveShareListener
                                )
                            }
                            WDShareType.WX_GROUP.ordinal -> {
                                ShareUtil.shareContentToTimeline(
                                    activity,
                                    shareContent,
                                    liveShareListener
                                )
                            }
                        }
                    })
            }
        }
    }

}
