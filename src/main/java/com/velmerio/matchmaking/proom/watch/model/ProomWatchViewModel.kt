/*
 * Backs a live-room watch screen: it exposes LiveData that the screen observes, passes the
 * viewer's actions to the live, link, gift, wallet, share, banner and VIP services, and writes
 * each callback's result into one of those LiveData. The current room is the shared state.
 * liveInfo is never assigned in this class, so it must be filled from outside first, because most
 * requests read live_id from it and silently do nothing while it is empty. Linking goes in order:
 * an invite stored through setLinkInvite plus an sn in linkStream allows startLinkStream, and a
 * filled linkId allows endLink. Wallet updates arrive only after registerWalletListener, and
 * release undoes that registration and the gift listener.
 */
package com.velmerio.matchmaking.proom.watch.model

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.model.GetLinkContributionService
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.model.MessageService
import com.velmerio.matchmaking.message.msgbean.MsgKickRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.share.ShareListener
import com.velmerio.matchmaking.share.ShareService
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.share.ShareUtil
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.FirstChargeCheckService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.velmerio.matchmaking.wallet.model.WalletListener
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.bean.LiveBannerType
import com.velmerio.matchmaking.watch.bean.SingleHoodJoinBean
import com.velmerio.matchmaking.watch.model.LiveBannerService
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.velmerio.matchmaking.yule.live.model.GameService
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils

class ProomWatchViewModel : ViewModel(), WalletListener {

    private val messageService = MessageService()
    private val liveService = LiveService()
    private val proomWatchLinkService = ProomWatchLinkService()
    private val linkContributionService = GetLinkContributionService()
    private val liveBannerService = LiveBannerService()
    private val proomVipService = ProomVipService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    private val firstChargeCheckService = FirstChargeCheckService()
    private val gameService = GameService()

    /**
     * Both of these are filled with the same lookup result, by checkLiveInfo and
     * getLiveInfoWithCallback respectively, so observers can tell which of the two callers asked.
     */
    val liveInfoEither = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val liveInfoCallbackResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    val linkTicket = MutableLiveData<LinkTicketBean>()
    val linkStream = MutableLiveData<LinkStreamBean>()
    val linkId = MutableLiveData<LinkIdBean>()
    val roseBalance = MutableLiveData<Long>()
    val diamondBalance = MutableLiveData<Long>()
    var giftCategory = MutableLiveData<GiftCategoryBean>()
        private set
    val backpack = MutableLiveData<BackpackBean>()
    val giftActivity = MutableLiveData<GiftActivityBean>()
    val contributions = MutableLiveData<ContributionsBean>()
    val liveBanner = MutableLiveData<LiveBannerBean>()
    val vipList = MutableLiveData<VipListBean>()
    val game = MutableLiveData<GameBean>()
    private val kickRoom = MutableLiveData<MsgKickRoomBean>()
    val linkSync = MutableLiveData<MsgLinkSyncBean>()
    val micOpen = MutableLiveData<Boolean>()
    val videoOpen = MutableLiveData<Boolean>()
    val linkStatus = MutableLiveData<LinkWatchStatus>()
    val linkControls = MutableLiveData<Boolean>()
    val linkConnected = MutableLiveData<Boolean>()
    val firstCharge = MutableLiveData<Boolean>()
    /**
     * Records the platform most recently requested by loadGiftPanel; getGiftListener compares
     * against it to drop panels that arrive for a different platform.
     */
    private var giftPlatform: String? = null
    private var lastIdentity: String? = null
    /**
     * Holds the pending link invite; startLinkStream reads its live_id and ticket_id, and
     * isApplied reads its applied flag.
     */
    private var linkInviteBean: MsgLinkInviteBean? = null
    private var autoPlayEnabled = true
    /**
     * Set once by notifyGroupJoin and never reset here, so each instance posts at most one join
     * event.
     */
    private var joinSent = false

    private val getGiftListener = object : GetGiftPanelListener {
        // Logs every panel, but publishes only one whose platform matches giftPlatform; for
        // example, a late "2" panel that arrives after the live type switched and giftPlatform
        // became "6" is ignored.
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            if (platform == giftPlatform) {
                giftCategory.value = giftPanelData
            }
            LogManager.getInstance().report(
                "proom",
                "watch, onGetGiftPanel, platform:$platform, liveType:$liveType"
            )
        }
    }

    /**
     * Reads the shareType that doLiveShare set just before sharing, so the analytics event names
     * the channel that was actually used.
     */
    private var liveShareListener: ShareListener = object : ShareListener() {
        override fun onShareSuccess(ret: ShareResult?) {
            // Nothing is reported if the room has no live_id; the share-result callback ignores
            // both its failure and success branches.
            liveInfo.value?.live_id?.let { liveId ->
                shareService.requestShareResult(
                    ShareSource.SHARE_TYPE_LIVING.ordinal,
                    liveId
                ) { either -> either.either({}, {}) }
                if (shareType == WDShareType.WX.ordinal) {
                    EventManager.sendEventWithValue(
                        "share_content_success",
                        "weixinhaoyou"
                    )
                } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                    EventManager.sendEventWithValue("share_content_success", "circle")
                }
            }
        }
    }

    // ── Wallet ────────────────────────────────────────────────────────────────

    fun registerWalletListener() {
        // release removes this listener again, so the two calls must be paired to keep the service
        // from holding on to a finished ViewModel.
        BalanceService.addListener(this)
    }

    /**
     * A null rose or diamond field leaves the previous balance in place instead of clearing it.
     */
    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        wallet.rose?.let { roseBalance.value = it.toLong() }
        wallet.diamond?.let { diamondBalance.value = it.toLong() }
    }

    // ── Live info ─────────────────────────────────────────────────────────────

    val liveInfoState: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = liveService.getJoinLiveInfoLiveData()

    /**
     * Each of these getters returns the service's own LiveData on every access, so observers
     * attach straight to the service's results.
     */
    val linkIdState: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = proomWatchLinkService.getLiveInfoLiveData()

    // ── Link ──────────────────────────────────────────────────────────────────

    val linkTicketState: MutableLiveData<Either<Failure, LinkTicketBean>>
        get() = proomWatchLinkService.getTicketLiveData()

    val linkStreamState: MutableLiveData<Either<Failure, LinkStreamBean>>
        get() = proomWatchLinkService.getStreamLiveData()

    val linkStatusState: MutableLiveData<Either<Failure, Boolean>>
        get() = proomWatchLinkService.getMuteResult()

    val linkOpenState: MutableLiveData<Either<Failure, Boolean>>
        get() = proomWatchLinkService.getDisconnectResult()

    val linkCloseState: MutableLiveData<Either<Failure, Boolean>>
        get() = proomWatchLinkService.getRejectResult()

    fun setLinkInvite(bean: MsgLinkInviteBean?) {
        linkInviteBean = bean
    }

    val linkInvite: MsgLinkInviteBean? get() = linkInviteBean

    /**
     * False when there is no invite and when applied is null.
     */
    val isApplied: Boolean get() = linkInviteBean?.applied == true

    val isConnected: Boolean get() = linkStatus.value == LinkWatchStatus.CONNECT

    /**
     * Returns false when the room or its anchor info is missing, since a null uid never equals the
     * non-null argument.
     */
    fun isAnchor(uid: String): Boolean = liveInfo.value?.anchor_info?.uid == uid

    /**
     * Falls back to LIVE_TYPE_MULTIPLE when the room or its live_type is null, so the gift and
     * backpack platform choice still has a value.
     */
    val liveType: Int
        get() = liveInfo.value?.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value

    // ── Live lifecycle ────────────────────────────────────────────────────────

    fun enterLiveRoom(liveInfo: LiveInfoBean) {
        // The result goes into the service's join LiveData, the same object liveInfoState returns,
        // which is where callers must look for it.
        liveService.enterIMRoom(liveInfo, liveService.getJoinLiveInfoLiveData())
    }

    fun leaveLive() {
        liveInfo.value?.live_id?.let { liveService.quitIMRoom(it) }
    }

    /**
     * Leaves the IM room while liveInfo is still present, because leaveLive needs its live_id.
     */
    fun release() {
        leaveLive()
        GiftDataSource.removeListener(getGiftListener)
        BalanceService.removeListener(this)
    }

    // ── Messages ──────────────────────────────────────────────────────────────

    fun sendChatMessage(text: String) {
        liveInfo.value?.live_id?.let { messageService.sendTextBarrage(it, text) }
    }

    // ── Game ──────────────────────────────────────────────────────────────────

    fun loadGame() {
        liveInfo.value?.live_id?.let { liveId ->
            gameService.fetchGameBean(liveId = liveId) { result ->
                result.either(
                    { game.value = null },
                    { game.value = it }
                )
            }
        }
    }

    // ── Link actions ──────────────────────────────────────────────────────────

    fun setLastIdentity(s: String?) {
        lastIdentity = s
    }

    fun getLastIdentity(): String? = lastIdentity

    fun setAutoPlayEnabled(z: Boolean) {
        autoPlayEnabled = z
    }

    val isAutoPlayEnabled: Boolean get() = autoPlayEnabled

    fun connectLink(roomId: String, ticketId: String, isVoice: Boolean) {
        proomWatchLinkService.acceptLink(roomId, ticketId, isVoice)
    }

    fun cancelLink(roomId: String, ticketId: String, shouldCallback: Boolean) {
        proomWatchLinkService.rejectLink(roomId, ticketId, shouldCallback)
    }

    fun updateSeatVideo(seatId: Int?, videoOpen: Boolean) {
        liveInfo.value?.live_id?.let { liveId ->
            proomWatchLinkService.applyLink(liveId, seatId, videoOpen)
        }
    }

    fun requestLinkStream() {
        // Does nothing until linkTicket holds a ticket, and sends that ticket's live_id and
        // ticket_id.
        linkTicket.value?.let { ticket ->
            proomWatchLinkService.cancelLink(ticket.live_id, ticket.ticket_id)
        }
    }

    fun startLinkStream() {
        val liveId = linkInviteBean?.live_id
        val ticketId = linkInviteBean?.ticket_id
        val sn = linkStream.value?.sn
        // TextUtils.isEmpty is true for both null and "", so passing this check guarantees the
        // three !! below find non-null values.
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(sn)) {
            proomWatchLinkService.connectLink(liveId!!, ticketId!!, sn!!)
        }
    }

    fun endLink() {
        val liveId = linkId.value?.live_id
        val lId = linkId.value?.link_id
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(lId)) {
            // linkId is cleared after the request so a second call finds nothing and sends no
            // duplicate disconnect.
            proomWatchLinkService.disconnectLink(liveId!!, lId!!)
            linkId.value = null
        }
    }

    /**
     * Pairs the room's live_id with the seat's link_id; nothing is sent while liveInfo is null.
     */
    fun setSeatMuted(linkSeat: LinkSeat, mute: Boolean) {
        liveInfo.value?.let { live ->
            proomWatchLinkService.muteLink(LinkIdBean(live.live_id, linkSeat.link_id), mute)
        }
    }

    fun setSeatVoiceEnabled(linkSeat: LinkSeat, mute: Boolean) {
        liveInfo.value?.let { live ->
            proomWatchLinkService.muteVideo(LinkIdBean(live.live_id, linkSeat.link_id), mute)
        }
    }

    /**
     * Controls are shown only when connected, and also hidden in an angel room while video is on:
     * connected, angel and video on gives false, while connected in any other type gives true.
     */
    fun updateLinkButtons() {
        val connected = linkStatus.value == LinkWatchStatus.CONNECT
        val isAngel = liveInfo.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
        val isVideoOn = videoOpen.value == true
        linkControls.value = connected && !(isAngel && isVideoOn)
        linkConnected.value = connected
    }

    // ── Contributions ─────────────────────────────────────────────────────────

    fun checkLinkContributions(uids: List<String>?) {
        // Returns quietly when there is no room, the list is null or the list is empty, so no
        // request is made with nothing to query.
        val liveId = liveInfo.value?.live_id ?: return
        val safeUids = uids ?: return
        if (safeUids.isEmpty()) return
        linkContributionService.requestLinkContributions(liveId, safeUids) { contributions.value = it }
    }

    fun addContribution(contribution: ContributionsBean) {
        contributions.value = contribution
    }

    fun scheduleUidRefresh(uids: List<String>?) {
        // Runs checkLinkContributions 1500 later with the same list, so the room is read when it
        // runs, not when it was scheduled.
        ThreadUtils.postDelayed({ checkLinkContributions(uids) }, 1500L)
    }

    // ── Backpack & Gift panel ─────────────────────────────────────────────────

    fun loadBackpackData() {
        // An angel room uses platform "6" and every other type "2", the same choice loadGiftPanel
        // makes.
        val platform =
            if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) "6" else "2"
        // A failure publishes BackpackBean(null, -1) instead of keeping the old value, so
        // observers still receive an update.
        backpackService.loadBackpackPanel(platform) { result ->
            result.either(
                { backpack.value = BackpackBean(null, -1) },
                { backpack.value = it }
            )
        }
    }

    fun loadGiftPanel() {
        val platform =
            if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) "6" else "2"
        // Reloads only when nothing is cached or the platform changed. On the first call with a
        // normal room, the category is null, so "2" is loaded; a later angel room gives "6" != "2"
        // and reloads; the old panel stays visible until the new one arrives.
        if (giftCategory.value == null || platform != giftPlatform) {
            giftPlatform = platform
            LogManager.getInstance().report(
                "proom",
                "watch, loadGift, platform:$platform, liveType:$liveType"
            )
            GiftDataSource.loadGiftPanel(platform, getGiftListener)
        }
    }

    // ── Balance & payments ────────────────────────────────────────────────────

    fun refreshBalance() {
        BalanceService.refreshBalance()
    }

    fun checkFirstCharge() {
        // The callback's value is published as is, with no filtering.
        firstChargeCheckService.checkFirstCharge { firstCharge.value = it }
    }

    // ── Share ─────────────────────────────────────────────────────────────────

    fun doLiveShare(context: Activity, shareType: Int) {
        // Content is fetched first. On failure the error message is shown as a toast; on success
        // the content goes to a chat session or a timeline. Any other shareType fetches content
        // but shares nothing.
        liveInfo.value?.live_id?.let { liveId ->
            shareService.requestShareContent(
                ShareSource.SHARE_TYPE_LIVING.ordinal,
                liveId
            ) { either ->
                either.either(
                    { ToastUtils.showShortToast(AppEnv.getContext(), it.message) },
                    {
                        // Must be set before ShareUtil is called, because onShareSuccess reads it
                        // later to choose the analytics label.
                        liveShareListener.shareType = shareType
                        if (shareType == WDShareType.WX.ordinal) {
                            ShareUtil.shareContentToSession(
                                context,
                                it,
                                liveShareListener
                            )
                        } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                            ShareUtil.shareContentToTimeline(
                                context,
                                it,
                                liveShareListener
                            )
                        }
                    }
                )
            }
        }
    }

    // ── Live banners & VIP ────────────────────────────────────────────────────

    fun loadLiveBanner() {
        // A failed load sets the banner to null, so a banner from an earlier load is hidden.
        liveInfo.value?.live_id?.let { liveId ->
            liveBannerService.loadBanners(liveId, LiveBannerType.CORNER_GUEST.value) { result ->
                result.either(
                    { liveBanner.value = null },
                    { liveBanner.value = it }
                )
            }
        }
    }

    fun loadMaixu() {
        // Sends the arguments "0" and "20" as they stand; a failure publishes VipListBean(false,
        // "-1", 0, null) so observers still receive a value.
        liveInfo.value?.live_id?.let { liveId ->
            proomVipService.fetchVipList(liveId, "0", "20") { result ->
                result.either(
                    { vipList.value = VipListBean(false, "-1", 0, null) },
                    { vipList.value = it }
                )
            }
        }
    }

    // ── Group join ────────────────────────────────────────────────────────────

    fun notifyGroupJoin() {
        val live = liveInfo.value ?: return
        // Only an explicit false triggers the event; a null group_joined is treated like joined.
        if (live.group_joined == false) {
            val anchorUid = live.anchor_info?.uid
            if (anchorUid != null && !joinSent) {
                // Set before posting, so any later call, even after group_joined changes, posts
                // nothing more from this instance.
                joinSent = true
                EventBusManager.getInstance().eventBus.post(
                    SingleHoodJoinBean(
                        uid = live.anchor_info?.uid,
                        live_id = live.live_id,
                        title = UserManager.matchmakerTitle(
                            live.anchor_info?.isMale == true
                        ),
                        scrolled = false,
                        nobility = live.anchor_info?.nobility_info
                    )
                )
            }
        }
    }

    fun onLinkSync(msgBean: MsgLinkSyncBean, uids: List<String>?) {
        // Changes the existing LiveInfoBean in place without assigning liveInfo.value, so liveInfo
        // observers are not notified; only linkSync fires, and its observers must read the updated
        // seats themselves.
        liveInfo.value?.seats = msgBean.seats
        liveInfo.value?.live_type = msgBean.live_type
        linkSync.value = msgBean
    }

    fun loadGiftActivity() {
    }

    fun getLiveInfoWithCallback(identity: String) {
        // Same request as checkLiveInfo, with the same pending tag; each success or failure is
        // wrapped again into liveInfoCallbackResult.
        liveService.getLiveInfo(identity, ActivityConstants.pendingTag) { result ->
            result.either(
                { liveInfoCallbackResult.value = Either.Left(it) },
                { liveInfoCallbackResult.value = Either.Right(it) }
            )
        }
    }

    fun checkLiveInfo(identity: String) {
        // Writes only to liveInfoEither, so these results never reach observers of
        // liveInfoCallbackResult.
        liveService.getLiveInfo(identity, ActivityConstants.pendingTag) { result ->
            result.either(
                { liveInfoEither.value = Either.Left(it) },
                { liveInfoEither.value = Either.Right(it) }
            )
        }
    }
}
