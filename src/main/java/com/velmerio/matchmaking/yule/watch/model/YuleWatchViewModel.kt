/*
 * Backs a viewer's live-room screen by reading the current LiveInfoBean from liveInfo and using
 * its live_id to send message, banner, share, game, contribution and link requests through service
 * instances it owns. Service callbacks post their results into private MutableLiveData fields, and
 * the screen reads them through getter properties or through getters that return the services' own
 * LiveData. Wallet and free-card updates arrive through the WalletListener and FreeCardListener
 * callbacks once registerListeners has run. release undoes that registration and leaves the IM
 * room, so it must run while live info is still present.
 */
package com.velmerio.matchmaking.yule.watch.model

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.model.GetLinkContributionService
import com.velmerio.matchmaking.friends.IsFriendsService
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.gift.request.GiftGetActivityRequest
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.model.MessageService
import com.velmerio.matchmaking.message.msgbean.MsgKickRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.share.ShareContentBean
import com.velmerio.matchmaking.share.ShareListener
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.share.ShareService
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
import com.velmerio.matchmaking.watch.model.FreeCardListener
import com.velmerio.matchmaking.watch.model.FreeCardService
import com.velmerio.matchmaking.watch.model.LiveBannerService
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.velmerio.matchmaking.yule.live.model.GameService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager

class YuleWatchViewModel : ViewModel(), WalletListener, FreeCardListener {

    /**
     * Each ViewModel creates its own service instances, so their LiveData and in-flight callbacks
     * belong to this screen's lifetime.
     */
    private val messageService = MessageService()
    private val liveService = LiveService()
    private val linkService = YuleWatchLinkService()
    private val linkContributionService = GetLinkContributionService()
    private val liveBannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    private val firstChargeService = FirstChargeCheckService()
    private val gameService = GameService()
    private val friendsService = IsFriendsService()

    /**
     * Held only for the screen to read back through pendingShareIdData; nothing in this class acts
     * on it.
     */
    private var pendingShareId: String? = null
    private var pendingLinkInvite: MsgLinkInviteBean? = null
    /**
     * Guards joinSingleHoodGroup so the join event is posted at most once per ViewModel instance;
     * it is set only to true and never reset here.
     */
    private var groupJoinSent = false

    val liveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val liveInfoCheckResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    private val liveInfo = MutableLiveData<LiveInfoBean?>()
    private var platform: String? = null
    private val linkTicket = MutableLiveData<LinkTicketBean?>()
    private val linkStream = MutableLiveData<LinkStreamBean?>()
    private val linkId = MutableLiveData<LinkIdBean?>()
    private val roseBalance = MutableLiveData<Long?>()
    private val diamondBalance = MutableLiveData<Long?>()
    private var giftCategory = MutableLiveData<GiftCategoryBean?>()
    private val backpack = MutableLiveData<BackpackBean?>()
    private val giftActivity = MutableLiveData<GiftActivityBean?>()
    private val userFlagMap = MutableLiveData<Map<String, Boolean>>()
    val contributions = MutableLiveData<ContributionsBean?>()
    private val liveBanner = MutableLiveData<LiveBannerBean?>()
    private val game = MutableLiveData<GameBean?>()
    private val kickRoom = MutableLiveData<MsgKickRoomBean>()
    private val linkSync = MutableLiveData<MsgLinkSyncBean>()
    private val linkFlag = MutableLiveData<Boolean?>()
    private val cardFlag = MutableLiveData<Boolean?>()
    private val volumeMap = MutableLiveData<Map<String, Float>>()
    private val linkStatus = MutableLiveData<LinkWatchStatus>()
    private val connectedFlag = MutableLiveData<Boolean?>()
    private val firstChargeFlag = MutableLiveData<Boolean?>()
    private val giftCount = MutableLiveData<Int?>()

    /**
     * Needs a live id; with no live info yet the call returns without a request.
     */
    fun loadLiveBanner() {
        val liveId = liveInfo.value?.live_id ?: return
        // A failed load posts null, so a banner from an earlier load is cleared rather than kept.
        liveBannerService.loadBanners(
            liveId, LiveBannerType.CORNER_GUEST.value
        ) { result ->
            result.either(
                { liveBannerData.postValue(null) },
                { livebanner -> liveBannerData.postValue(livebanner) })
        }
    }

    private val giftPanelListener = object : GetGiftPanelListener {
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            // Posts only when the panel's platform matches the one loadGiftPanel last asked for;
            // if platform is still null the match fails, so stale or foreign panels are dropped.
            // The log line is written either way.
            if (platform.equals(this@YuleWatchViewModel.platform)) {
                giftCategoryData.postValue(giftPanelData)
            }
            LogManager.getInstance().report(
                "proom",
                "watch, onGetGiftPanel, platform:" + platform + ", liveType:" + liveType
            )
        }
    }

    /**
     * shareType is set by shareLive just before sharing starts, and this callback reads it back to
     * pick the statistics event.
     */
    private var liveShareListener: ShareListener = object : ShareListener() {
        override fun onShareSuccess(ret: ShareResult?) {
            val liveInfo = liveInfoData.getValue()
            val liveId = liveInfo?.live_id
            if (null != liveId) {
                // Reports the successful share to the server through LiveShareCallback, which
                // ignores both outcomes, so a failed report has no visible effect.
                shareService.requestShareResult(
                    ShareSource.SHARE_TYPE_LIVING.ordinal,
                    liveId,
                    LiveShareCallback
                )

                // Only the WX and WX_GROUP share types send a statistics event; any other type
                // still reports the result but logs nothing.
                if (this.shareType == WDShareType.WX.ordinal) {
                    EventManager.sendEventWithValue("share_content_success", "weixinhaoyou")
                } else if (this.shareType == WDShareType.WX_GROUP.ordinal) {
                    EventManager.sendEventWithValue("share_content_success", "circle")
                }
            }
        }
    }

    fun sendMessage(text: String) {
        // Text is dropped silently when there is no live info or no live_id.
        val liveInfo = liveInfo.value ?: return
        if (liveInfo.live_id != null)
            messageService.sendTextBarrage(liveInfo.live_id!!, text)
    }

    /** The viewer's own seat: microphone muted / camera on, as the seat sync reports them. */
    val muteStateData = MutableLiveData<Boolean?>()
    val videoStateData = MutableLiveData<Boolean?>()

    val linkStatusData: MutableLiveData<LinkWatchStatus>
        get() = linkStatus

    /**
     * Returns the same LiveData that saveLiveInfo hands to enterIMRoom, so observers of this
     * property see the join result.
     */
    val liveInfoResultData: MutableLiveData<Either<Failure, LiveInfoBean>> get() = liveService.getJoinLiveInfoLiveData()

    fun checkFirstCharge() {
        firstChargeService.checkFirstCharge() { isFirstCharge: Boolean ->
            firstChargeData.postValue(isFirstCharge)
        }
    }

    /** Posts a one-time request to join the anchor's group while it has not been joined yet. */
    fun joinSingleHoodGroup() {
        val liveInfo = liveInfo.value
        // Requires group_joined to be exactly false; a null value does not count as not joined, so
        // no event is posted.
        if (liveInfo != null && liveInfo.group_joined == false) {
            if (liveInfo.anchor_info?.uid != null && !groupJoinSent) {
                // Set before posting so a second call, even one made while the event is being
                // handled, does not post again.
                groupJoinSent = true
                EventBusManager.getInstance().eventBus.post(
                    SingleHoodJoinBean(
                        liveInfo.anchor_info?.uid,
                        liveInfo.live_id,
                        UserManager.matchmakerTitle(liveInfo.anchor_info!!.isMale),
                        false,
                        liveInfo.anchor_info?.nobility_info
                    )
                )
            }
        }
    }

    fun clearState() {
    }

    /**
     * Fetches share content first and shares only on success; a failure shows the server message
     * as a toast through DoLiveShareFailure.
     */
    fun shareLive(context: Activity, type: Int) {
        val liveInfo = liveInfo.value ?: return
        val liveId = liveInfo.live_id
        if (null != liveId) {
            shareService.requestShareContent(
                ShareSource.SHARE_TYPE_LIVING.ordinal,
                liveId
            ) { result ->
                result.either(DoLiveShareFailure::showFailure) { shareContent: ShareContentBean ->
                    liveShareListener.shareType = type
                    // Only the WX and WX_GROUP types lead to a share; any other type value fetches
                    // the content and then does nothing with it.
                    if (type == WDShareType.WX.ordinal) {
                        ShareUtil.shareContentToSession(
                            context,
                            shareContent,
                            liveShareListener
                        )
                    } else if (type == WDShareType.WX_GROUP.ordinal) {
                        ShareUtil.shareContentToTimeline(
                            context,
                            shareContent,
                            liveShareListener
                        )
                    }
                }
            }
        }
    }

    /**
     * Same request as checkLiveInfo, but the result goes to liveInfoResult, so each observer can
     * tell which call produced it.
     */
    fun getLiveInfoWithCallback(identity: String) {
        liveService.getLiveInfo(
            identity, ActivityConstants.pendingTag)
        { result -> result.either({ liveInfoResult.postValue(Either.Left(it)) }) { liveInfo -> liveInfoResult.postValue(Either.Right(liveInfo)) } }
    }

    fun saveLiveInfo(liveInfo: LiveInfoBean) {
        // The join result is delivered into the LiveData exposed as liveInfoResultData, not into
        // liveInfo.
        liveService.enterIMRoom(liveInfo, liveService.getJoinLiveInfoLiveData())
    }

    fun leaveLive() {
        val liveId = liveInfo.value?.live_id ?: return
        liveService.quitIMRoom(liveId)
    }

    // region Updates

    fun handleUids(uids: List<String>?) {
    }

    fun handleUid(uid: String) {
    }

    fun handleSeats(seats: List<LinkSeat>?) {
    }

    fun applyLinkSync(msgBean: MsgLinkSyncBean, uids: List<String>?) {
        // Updates the current LiveInfoBean in place without posting it, so observers of
        // liveInfoData are not notified; only linkSync is posted.
        liveInfo.value?.seats = msgBean.seats
        liveInfo.value?.live_type = msgBean.live_type
        linkSync.postValue(msgBean)
    }

    override fun onFreeCardCountChanged(num: Int) {
        giftCount.postValue(num)
    }

    /**
     * Each balance is posted only when present, so a wallet update that carries only rose leaves
     * the last diamond value unchanged.
     */
    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        val rose = wallet.rose
        if (rose != null) {
            roseBalance.postValue(rose.toLong())
        }
        val diamond = wallet.diamond
        if (diamond != null) {
            diamondBalance.postValue(diamond.toLong())
        }
    }

    // endregion

    val liveType: Int get() = liveInfo.value?.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value

    val liveInfoData: MutableLiveData<LiveInfoBean?> get() = liveInfo

    val linkFlagData: MutableLiveData<Boolean?> get() = this.linkFlag

    val cardFlagData: MutableLiveData<Boolean?> get() = this.cardFlag

    val connectedFlagData: MutableLiveData<Boolean?> get() = this.connectedFlag

    val firstChargeData: MutableLiveData<Boolean?> get() = this.firstChargeFlag

    val diamondData: MutableLiveData<Long?> get() = this.diamondBalance

    val roseData: MutableLiveData<Long?> get() = this.roseBalance

    val giftCategoryData: MutableLiveData<GiftCategoryBean?> get() = this.giftCategory

    val backpackData: MutableLiveData<BackpackBean?> get() = this.backpack

    val giftActivityData: MutableLiveData<GiftActivityBean?> get() = this.giftActivity

    val contributionData: MutableLiveData<ContributionsBean?> get() = this.contributions

    val liveBannerData: MutableLiveData<LiveBannerBean?> get() = this.liveBanner

    val giftCountData: MutableLiveData<Int?> get() = this.giftCount

    fun isAnchor(uid: String): Boolean {
        // TextUtils.equals is null-safe: with no live info or anchor uid the result is false for
        // any non-null uid.
        val liveInfo = liveInfo.value
        return TextUtils.equals(liveInfo?.anchor_info?.uid, uid)
    }

    fun setPendingShareId(shareId: String?) {
        this.pendingShareId = shareId
    }

    fun setPendingLinkInvite(invite: MsgLinkInviteBean?) {
        this.pendingLinkInvite = invite
    }

    fun hasAppliedInvite(): Boolean {
        return pendingLinkInvite?.applied == true
    }

    // region Backpack

    fun loadBackpackData() {
        // On failure posts BackpackBean(null, -1) instead of leaving the previous value, so
        // observers still get an update.
        backpackService.loadBackpackPanel("2") { result: Either<Failure.FailureCodeMsg, BackpackBean> ->
            result.either(
                {
                    backpackData.postValue(BackpackBean(null, -1))
                },
                { backpackBean: BackpackBean -> backpackData.postValue(backpackBean) })
        }
    }


    // endregion

    // region Gift

    fun loadGiftPanel() {
        // The platform is fixed at "2", so after the first call the panel is requested again only
        // while giftCategory is still null, for example when the earlier load has not delivered
        // yet.
        if (giftCategory.value == null || "2" != platform) {
            platform = "2"
            LogManager.getInstance().report(
                "yule",
                "watch, loadGift, platform:" + "2" + ", liveType:" + liveType
            )
            GiftDataSource.loadGiftPanel("2", giftPanelListener)
        }
    }

    fun loadGiftActivity() {
        val request = GiftGetActivityRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        // A 200 response is expected to carry a GiftActivityBean in data; any other code posts
        // null.
        engine.setCallback { _: IRequest, response: IResponse ->
            val code = response.code
            if (code == 200) {
                giftActivity.postValue(response.data as GiftActivityBean)
            } else {
                giftActivity.postValue(null)
            }
        }
        engine.execute()
    }

    // endregion

    // region Refresh

    fun refreshBalance() {
        BalanceService.refreshBalance()
    }

    fun refreshFreeCard() {
        // Free cards are requested only for male users; for other users the call returns at once.
        if (!UserManager.isMale()) return
        FreeCardService.requestFreeCard()
    }

    // endregion

    // region Link

    val pendingShareIdData: String? get() = this.pendingShareId
    val pendingLinkInviteData: MsgLinkInviteBean? get() = this.pendingLinkInvite
    fun checkLinkContributions(elements: List<String>?) {
        // Returns early without a live id or with a null or empty list, so no request is sent for
        // nothing.
        val liveId = if (liveInfo != null && liveInfo.value != null) liveInfo.value!!.live_id else null
        if (liveId == null || elements == null || elements.isEmpty()) return
        linkContributionService.requestLinkContributions(liveId, elements) { contribution ->
            contributionData.postValue(contribution)
        }
    }

    fun postContribution(contribution: ContributionsBean) {
        contributions.postValue(contribution)
    }

    fun cancelLink() {
        // Both the room and link ids come from the last LinkIdBean; if either is empty the link is
        // left alone.
        val idBean = linkId.value
        val linkId = idBean?.link_id
        val roomId = idBean?.live_id
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(linkId)) {
            linkService.disconnectLink(roomId!!, linkId!!)
            // postValue is applied later on the main thread, so a linkId.value read right after
            // this call can still see the old bean.
            this.linkId.postValue(null)
        }
    }

    fun startLinkStream() {
        val roomId = pendingLinkInvite?.live_id
        val ticketId = pendingLinkInvite?.ticket_id
        val anchorId = linkStream.getValue()?.sn
        // Connects the accepted link: needs the room and ticket from the pending invite plus the
        // stream's sn; if any is empty nothing is sent.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(anchorId)) {
            linkService.connectLink(roomId!!, ticketId!!, anchorId!!)
        }
    }

    fun cancelLinkTicket() {
        // Cancels using the ticket last stored in linkTicket; nothing happens before a ticket has
        // been stored.
        val bean = linkTicket.value
        if (bean != null) {
            linkService.cancelLink(bean.live_id, bean.ticket_id)
        }
    }

    fun acceptLink(roomId: String, ticketId: String, isVoice: Boolean) {
        linkService.acceptLink(roomId, ticketId, isVoice)
    }

    fun endLink(roomId: String, ticketId: String, shouldCallback: Boolean) {
        linkService.rejectLink(roomId, ticketId, shouldCallback)
    }

    /**
     * Builds a LinkIdBean from the current live id and the seat's link_id and sends it to
     * muteAudio.
     */
    fun muteSeat(linkSeat: LinkSeat, mute: Boolean) {
        val liveInfo = this.liveInfo.value ?: return
        val linkId = LinkIdBean(liveInfo.live_id, linkSeat.link_id)
        linkService.muteAudio(linkId, mute)
    }

    /**
     * Builds the same LinkIdBean as muteSeat but sends it through muteVideo.
     */
    fun setSeatMuted(linkSeat: LinkSeat, mute: Boolean) {
        val liveInfo = this.liveInfo.value ?: return
        val linkId = LinkIdBean(liveInfo.live_id, linkSeat.link_id)
        linkService.muteVideo(linkId, mute)
    }

    /**
     * seatId may be null and is passed on unchanged; nothing is sent without a live id.
     */
    fun setSeatVideo(seatId: Int?, videoOpen: Boolean) {
        val liveInfo = this.liveInfo.value ?: return
        if (liveInfo.live_id != null) linkService.applyLink(liveInfo.live_id!!, seatId, videoOpen)
    }

    /**
     * Must be paired with release, which removes these two listeners; otherwise the services keep
     * a reference to this ViewModel.
     */
    fun registerListeners() {
        FreeCardService.addListener(this)
        BalanceService.addListener(this)
    }

    fun release() {
        // leaveLive runs first because it needs live_id from liveInfo to quit the IM room.
        leaveLive()
        GiftDataSource.removeListener(giftPanelListener)
        BalanceService.removeListener(this)
        FreeCardService.removeListener(this)
    }

    /**
     * A uid missing from the map, or a map that was never posted, counts as not flagged.
     */
    fun isUserFlagged(uid: String): Boolean {
        val move = this.userFlagMap.value
        if (move != null) {
            val flag = move[uid]
            if (flag != null) return flag
        }
        return false
    }

    fun updateConnectedFlag() {
        // Derives the flag from the current linkStatus and posts it, while isConnected answers the
        // same question synchronously.
        connectedFlag.postValue(linkStatus.getValue() == LinkWatchStatus.CONNECT)
    }

    fun isConnected(): Boolean {
        return linkStatus.value == LinkWatchStatus.CONNECT
    }

    // region call

    fun getLinkStreamResult(): MutableLiveData<Either<Failure, LinkStreamBean>> {
        return linkService.getStreamLiveData()
    }

    fun getLinkTicketResult(): MutableLiveData<Either<Failure, LinkTicketBean>> {
        return linkService.getTicketLiveData()
    }

    fun getLinkInfoResult(): MutableLiveData<Either<Failure, LiveInfoBean>> {
        return linkService.getLiveInfoLiveData()
    }

    fun getLinkIdData(): MutableLiveData<LinkIdBean?> {
        return linkId
    }

    fun getLinkSyncData(): MutableLiveData<MsgLinkSyncBean> {
        return linkSync
    }
    val linkStreamData: MutableLiveData<LinkStreamBean?> get() = this.linkStream
    val linkTicketData: MutableLiveData<LinkTicketBean?> get() = this.linkTicket

    fun getLinkBoolResult(): MutableLiveData<Either<Failure, Boolean>> {
        return linkService.getDisconnectLiveData()
    }

    fun getLinkMuteResult(): MutableLiveData<Either<Failure, Boolean>> {
        return linkService.getRejectLiveData()
    }

    fun getLinkFollowResult(): MutableLiveData<Either<Failure, Boolean>> {
        return linkService.getMuteLiveData()
    }

    // endregion call
    fun checkLiveInfo(identity: String) {
        // Same request as getLiveInfoWithCallback, but the result is posted to
        // liveInfoCheckResult.
        liveService.getLiveInfo(identity, ActivityConstants.pendingTag) { result -> result.either({ liveInfoCheckResult.postValue(Either.Left(it)) }) { liveInfo -> liveInfoCheckResult.postValue(Either.Right(liveInfo)) } }
    }

    fun loadGame() {
        val liveId = liveInfo.value?.live_id ?: return
        // A failed fetch posts null, so the screen drops a previously loaded game.
        gameService.fetchGameBean(liveId) { result -> result.either({ game.postValue(null) }) { game.postValue(it) } }
    }

    fun getGameData(): MutableLiveData<GameBean?> {
        return game
    }

    // endregion
}
