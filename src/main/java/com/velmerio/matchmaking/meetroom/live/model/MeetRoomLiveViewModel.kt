/*
 * Drives the host side of a live room: it joins a real-time audio/video room, starts and pauses
 * the outgoing stream, and exposes room state to the UI as LiveData. It also forwards seat, gift,
 * share, banner and balance actions to their services. Incoming IM custom messages pass through
 * customMsgListener, which drops messages for other rooms and sends the rest to LiveData fields,
 * the event bus or the bound view managers. bindView must run first: until then the link and view
 * managers are null, so every call through them does nothing. The register and add methods pair
 * with release and releaseAll. After joinLiveStream enters the room, the onEnterRoom callback
 * starts the live.
 */
package com.velmerio.matchmaking.meetroom.live.model

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.gift.request.GiftGetActivityRequest
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveAchievementBean
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.meetroom.live.MeetRoomLinkLiveManager
import com.velmerio.matchmaking.meetroom.live.MeetRoomLiveViewManager
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.model.MessageService
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgForceCloseBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgJoinSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserCancelBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetGameSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetNoticeBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetPromoteBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.proom.live.model.ProomLinkInviteService
import com.velmerio.matchmaking.proom.live.model.ProomLiveLinkService
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewListener
import com.velmerio.matchmaking.proom.watch.model.ProomVipService
import com.velmerio.matchmaking.proom.watch.model.VipListBean
import com.velmerio.matchmaking.share.ShareContentBean
import com.velmerio.matchmaking.share.ShareListener
import com.velmerio.matchmaking.share.ShareService
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.share.ShareUtil
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TCloudListener
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.tencent.TXRoomInfo
import com.velmerio.matchmaking.tencent.TXVideoConfig
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.utils.isMeetOrYuleType
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.FirstChargeCheckService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.velmerio.matchmaking.wallet.model.WalletListener
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.bean.LiveBannerType
import com.velmerio.matchmaking.watch.model.LiveBannerService
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.velmerio.matchmaking.yule.live.model.GameService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.util.ArrayList

/**
 * Receives engine callbacks (TCloudListener) only after bindView registers it with the engine, and
 * wallet callbacks (WalletListener) only after addBalanceListener; releaseAll undoes both.
 */
class MeetRoomLiveViewModel : ViewModel(), TCloudListener, WalletListener {

    /**
     * Supplies forward_sn to resumePushStream and sn to onEnterRoom. Nothing in this class sets
     * it, so the owner must post it before the room is entered, or the live never starts.
     */
    val prepareLiveData: MutableLiveData<LivePrepareBean> = MutableLiveData()
    /**
     * Read only in onEnterRoom; while unset, the live starts as LIVE_TYPE_NORMAL.
     */
    val liveType: MutableLiveData<Int> = MutableLiveData()
    /**
     * Source of live_id for game, barrage, banner, kick, mute and close calls; each of those does
     * nothing while this holds null.
     */
    val liveInfoData: MutableLiveData<LiveInfoBean?> = MutableLiveData()
    /**
     * Written only by checkLiveInfo: Left carries the failure, Right the fetched info. It is a
     * separate channel from liveInfoResult below.
     */
    val liveInfoResultData: MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>> =
        MutableLiveData()
    val userDetailData: MutableLiveData<UserDetailBean> = MutableLiveData()

    private val audienceMuteData = MutableLiveData<Boolean>()
    /**
     * Read when the push resumes, so a resumed stream keeps the current mute choice; an unset
     * value counts as unmuted.
     */
    val linkMuteState = MutableLiveData<Boolean>()
    /**
     * One engine per view model, shared with the link manager created in bindView; its listener is
     * set in bindView and cleared in releaseAll.
     */
    private val cloudEngine = TXLiveCloudEngine()

    /**
     * Fed by the applied_count of apply and cancel messages; inviteLinkMic reads it, treating null
     * as zero.
     */
    val appliedCountData = MutableLiveData<Int>()
    val linkApplyData = MutableLiveData<MsgLinkApplyBean?>()
    val linkSyncData = MutableLiveData<MsgLinkSyncBean?>()

    val giftCategoryData = MutableLiveData<GiftCategoryBean?>()
    val backpackData = MutableLiveData<BackpackBean?>()
    /**
     * Registered through registerGiftListener. Panels for any platform other than "10" are
     * ignored, which matches the platform string used by registerGiftListener and
     * loadBackpackData.
     */
    private val getGiftListener = object : GetGiftPanelListener {
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            if (platform == "10") {
                this@MeetRoomLiveViewModel.giftCategoryData.setValue(giftPanelData)
            }
        }
    }

    /**
     * Null after a failed or unexpected gift-activity response, so observers can tell failure
     * apart from a loaded bean.
     */
    val giftActivityData: MutableLiveData<GiftActivityBean?> = MutableLiveData()
    private val contributionsData = MutableLiveData<ContributionsBean>()

    // Set while pushing is paused
    private var pushPaused = false
    /**
     * Created in bindView over the root view and the shared cloudEngine.
     */
    private var linkLiveManager: MeetRoomLinkLiveManager? = null
    private var liveViewManager: MeetRoomLiveViewManager? = null
    private var liveViewListener: ProomLiveViewListener? = null
    /**
     * Room id used by isCurrentRoom to filter messages, and by checkLiveInfo, doLiveShare,
     * leaveChatRoom and loadMaixu. It is kept apart from liveInfoData's live_id, and the two can
     * differ.
     */
    var liveId: String? = null
    /**
     * Filled from a force-close message before that message is posted, so subscribers can read the
     * text.
     */
    var closeMessage: String? = null
    var entryVisible: Boolean = true


    /**
     * Captured once at construction; myLinkSeat uses it to find this user's seat.
     */
    private val myUid = UserUtils.getUid()


    private val liveService = LiveService()
    private val linkService = ProomLiveLinkService()
    private val linkInviteService = ProomLinkInviteService()
    private val messageService = MessageService()
    private val vipService = ProomVipService()
    private val shareService = ShareService()
    private val liveBannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val firstChargeService = FirstChargeCheckService()

    private val gameLiveService = MeetRoomGameLiveService()


    /**
     * Success needs both code 200 and a GiftActivityBean payload. Every other response writes
     * null, so a stale bean from an earlier load is not left showing.
     */
    private fun handleGiftActivityResponse(model: MeetRoomLiveViewModel, request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is GiftActivityBean) {
            val bean = response.data as GiftActivityBean
            model.giftActivityData.value = bean
        } else {
            model.giftActivityData.value = null
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal. With liveId "A", a message for "B" is rejected;
     * while liveId is null, only messages whose id field is also null pass.
     */
    private fun isCurrentRoom(roomId: String?): Boolean {
        return TextUtils.equals(roomId, liveId)
    }

    /**
     * Skips when liveId is null or empty. The result goes to liveInfoResultData, not to
     * liveInfoData, so the actions that read liveInfoData are unaffected.
     */
    fun checkLiveInfo() {
        if (!TextUtils.isEmpty(liveId)) {
            liveService.getLiveInfo(liveId!!) { resultMessage ->
                resultMessage.either(
                    {
                        liveInfoResultData.value = Either.Left(it)
                    },
                    {
                        liveInfoResultData.value = Either.Right(it)
                    })
            }
        }
    }

    /**
     * Counterpart of registerMsgListener; it leaves the engine and other listeners alone, which
     * releaseAll handles.
     */
    fun release() {
        linkLiveManager?.removeAllLinkedUsers()
        WedChatManager.removeListener(customMsgListener)
    }

    /**
     * Does nothing without liveId. A failed content request shows a toast. Only WX and WX_GROUP
     * share types share anything; other values fetch the content and stop.
     */
    fun doLiveShare(context: Activity, shareType: Int) {
        if (liveId == null) return

        shareService.requestShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) { resultMessage ->
            resultMessage.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }) { shareContent: ShareContentBean ->
                liveShareListener.shareType = shareType
                // The shareType set on liveShareListener just above lets onShareSuccess pick the
                // statistics value for the target that succeeded.
                if (shareType == WDShareType.WX.ordinal) {
                    ShareUtil.shareContentToSession(context, shareContent, liveShareListener)
                } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                    ShareUtil.shareContentToTimeline(context, shareContent, liveShareListener)
                }
            }
        }
    }


    /**
     * On success it reports the share to the server when liveId is known, then logs an event for
     * WX or WX_GROUP only; other share types log nothing.
     */
    private var liveShareListener = object : ShareListener() {
        override fun onShareSuccess(ret: ShareResult?) {
            if (liveId != null) {
                shareService.requestShareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) { }
            }
            if (shareType == WDShareType.WX.ordinal) {
                EventManager.sendEventWithValue("share_content_success", "weixinhaoyou")
            } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                EventManager.sendEventWithValue("share_content_success", "circle")
            }
        }
    }

    val enterRoomData = MutableLiveData<MsgEnterRoomBean?>()
    val giftMsgData = MutableLiveData<MsgGiftBean?>()
    val sayHelloData = MutableLiveData<MsgSayHelloBean?>()
    /**
     * Set to null when the banner request fails.
     */
    val liveBannerData = MutableLiveData<LiveBannerBean?>()
    /**
     * Not set in this class; isLiveStepFlag compares it with MeetRoomStep.STEP_2.
     */
    val liveStepData = MutableLiveData<Int?>()

    val meetGameSyncData = MutableLiveData<MsgMeetGameSyncBean?>()

    /**
     * Uses liveInfoData's live_id, so it does nothing before live info arrives; stopMeetGame and
     * refreshMeetGame follow the same rule.
     */
    fun startMeetGame() {
        val live = liveInfoData.value
        if (live != null) {
            gameLiveService.requestGameStart(live.live_id)
        }
    }

    fun stopMeetGame() {
        val live = liveInfoData.value
        if (live != null) {
            gameLiveService.requestGameOver(live.live_id)
        }
    }

    fun addBalanceListener() {
        BalanceService.addListener(this)
    }

    /**
     * The guard makes repeated calls harmless. The flag clears even when prepareLiveData is null;
     * in that case nothing is published, and a later call returns early without retrying.
     */
    fun resumePushStream() {
        if (!pushPaused) {
            return
        }
        pushPaused = false
        val prepareLiveBean = prepareLiveData.value
        if (prepareLiveBean != null) {
            // Publishes with the forward stream number and the current mute state.
            cloudEngine.startPublish(prepareLiveBean.forward_sn, linkMuteState.value ?: false, true)
        }
    }

    /**
     * Stops publishing once; a second pause while already paused does not stop the engine again.
     */
    fun pausePushStream() {
        if (pushPaused) {
            return
        }
        pushPaused = true
        cloudEngine.stopPublish()
    }

    /**
     * Leaves the engine room and detaches the engine listener so no further callbacks reach this
     * model. It also unregisters the gift and balance listeners. The IM listener is removed by
     * release, not here.
     */
    fun releaseAll() {
        exitLiveRoom()
        cloudEngine.setListener(null)
        GiftDataSource.removeListener(getGiftListener)
        BalanceService.removeListener(this)
    }

    fun exitLiveRoom() {
        cloudEngine.exitRoom()
    }

    /** Leaves the room's IM group; nothing to leave before the live id is known. */
    fun leaveChatRoom() {
        // Uses liveId, not liveInfoData.
        liveId?.let { liveService.quitIMRoom(it) }
    }

    /** The live view is in front while the push runs: pausePushStream (page stopped) clears it. */
    val liveViewVisible: Boolean
        get() = !pushPaused

    /**
     * Each of these returns the service's own LiveData, so observers see the results of
     * requestLinkInvite, inviteSeat and the live service's calls.
     */
    val inviteApplyResult: MutableLiveData<Either<Failure, String>>
        get() = linkInviteService.ticketResult

    val linkInviteResult: MutableLiveData<Either<Failure, LinkInviteResultBean>>
        get() = linkInviteService.inviteResult

    val liveInfoResult: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = liveService.getLiveInfoLiveData()

    val liveAchievementResult: MutableLiveData<Either<Failure, LiveAchievementBean>>
        get() = liveService.getAchievementLiveData()

    /**
     * Needs a live_id in liveInfoData; otherwise the text is dropped.
     */
    fun sendMessage(text: String) {
        val bean = liveInfoData.value
        if (bean != null && bean.live_id != null) {
            messageService.sendTextBarrage(bean.live_id, text)
        }
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        liveViewManager?.setGiftPanelListener(giftPanelListener)
    }

    /**
     * The first argument is true when no applications are pending (count null or 0). The event is
     * sent even before bindView, when the dialog cannot show.
     */
    fun inviteLinkMic() {
        EventManager.sendEventWithValue("anchor_invite_button_click", "遇见房邀请")
        linkLiveManager?.showHonoredGuestDialog((appliedCountData.value ?: 0) == 0, null)
    }

    fun showUserInfo(userInfoBean: UserInfoBean?, jumpBackpack: Boolean = false) {
        liveViewManager?.showGiftPanelFor(userInfoBean, jumpBackpack)
    }

    /**
     * Enters the engine room as the current user, with the TIM signature and the multi-user video
     * config. Entering leads to the onEnterRoom callback, which starts the live.
     */
    fun joinLiveStream(streamId: String) {
        val userId = UserUtils.getUid()
        val tXRoomInfo = TXRoomInfo(userId, userId, streamId, UserUtils.getTimSign(), 20, TXVideoConfig.MULTI_CONFIG, true)
        cloudEngine.enterRoom(tXRoomInfo)
    }

    /**
     * Builds a new HTTP engine on every call; the callback routes the result to
     * handleGiftActivityResponse.
     */
    fun loadGiftActivity() {
        val request = GiftGetActivityRequest()
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, resp ->
                handleGiftActivityResponse(this@MeetRoomLiveViewModel, req, resp)
            }
            execute()
        }
    }

    fun onUserClick(uid: ClickUserBean) {
        liveViewListener?.onUserIdClick(uid)
    }

    fun onUserInfoSelected(userInfoBean: UserInfoBean) {
        liveViewListener?.onUserClick(userInfoBean)
    }

    /**
     * Asks the server to stop the live only; the engine room stays joined until exitLiveRoom or
     * releaseAll.
     */
    fun closeLive() {
        val bean = liveInfoData.value
        if (bean != null) {
            liveService.stopLive(bean.live_id)
        }
    }

    fun openLiveView(liveId: String, authorId: String) {
        liveViewManager?.bindLiveAuthor(liveId, authorId)
    }

    /**
     * Requests the corner-author banner for the current live; failure clears liveBannerData.
     */
    fun getLiveBanner() {
        val bean = liveInfoData.value
        if (bean != null && bean.live_id != null) {
            liveBannerService.loadBanners(bean.live_id, LiveBannerType.CORNER_AUTHOR.value) {
                it.either({
                    liveBannerData.value = null
                }, {
                    liveBannerData.value = it
                })
            }
        }
    }

    /**
     * Only fields present in the update overwrite their LiveData; an absent rose or diamond field
     * keeps the previous value.
     */
    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        wallet.rose?.let {
            roseBalanceData.value = it.toLong()
        }
        wallet.diamond?.let {
            diamondBalanceData.value = it.toLong()
        }
    }

    /**
     * Forwarded as is to the link manager; ignored before bindView.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        linkLiveManager?.onUserVolumes(userVolumes)
    }

    override fun onConnectionRecovery() {

    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
    }

    /**
     * Called by the engine after enterRoom succeeds. It starts the live with the prepared sn and
     * the chosen type; without prepareLiveData nothing starts.
     */
    override fun onEnterRoom() {
        val prepareLiveBean = prepareLiveData.value
        if (prepareLiveBean != null) {
            val liveType = liveType.value ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
            liveService.startLive(liveType, prepareLiveBean.sn, null)
        }
    }

    /**
     * Null before bindView.
     */
    fun getLinkSeats(): List<LinkSeat>? {
        return linkLiveManager?.linkSeats
    }

    fun resetState() {

    }

    /**
     * True only when the link manager exists and reports an empty seat.
     */
    fun isLinkActive(): Boolean {
        return linkLiveManager?.hasEmptySeat() == true
    }

    override fun onStreamError(errCode: Int, errMsg: String?) {
    }

    val goldBalanceData: MutableLiveData<Long?> = MutableLiveData()
    val roseBalanceData: MutableLiveData<Long?> = MutableLiveData()
    val diamondBalanceData: MutableLiveData<Long?> = MutableLiveData()

    /**
     * Must be balanced by release, or the listener keeps receiving messages after the model is
     * done.
     */
    fun registerMsgListener() {
        WedChatManager.addListener(customMsgListener)
    }

    val vipListData: MutableLiveData<VipListBean> = MutableLiveData()

    /**
     * The engine listener is set first so callbacks from the shared engine reach this model.
     * Calling again replaces both managers with new ones over the new root view.
     */
    fun bindView(rootView: View, liveViewListener: ProomLiveViewListener) {
        cloudEngine.setListener(this)
        linkLiveManager = MeetRoomLinkLiveManager(rootView, cloudEngine)
        liveViewManager = MeetRoomLiveViewManager(rootView, liveViewListener)
        this.liveViewListener = liveViewListener
    }

    /**
     * Null before bindView; otherwise whether the gift panel is showing.
     */
    val giftLoaded: Boolean? get() = liveViewManager?.isGiftPanelShowing()

    /**
     * A null uid is never linked. Otherwise the answer comes from the link manager's
     * isOfflineGuest, and is false before bindView.
     */
    fun isLinkedUser(uid: String?): Boolean {
        if (uid == null) {
            return false
        }
        return linkLiveManager?.isOfflineGuest(uid) == true
    }

    fun requestLinkInvite(roomId: String, ticketId: String) {
        linkInviteService.sendInviteApply(roomId, ticketId)
    }

    /**
     * The seat id and ticket go to the invite service with a null third argument; the outcome
     * arrives through linkInviteResult.
     */
    fun inviteSeat(roomId: String, seatId: Int, ticketId: String?) {
        linkInviteService.sendLinkInvite(roomId, seatId, null, ticketId)
    }

    /**
     * Kicks the user on the given seat from the current live. A toast reports both the server's
     * failure message and the fixed success text.
     */
    fun linkKick(linkSeat: LinkSeat) {
        val bean = liveInfoData.value
        if (bean != null) {
            linkService.kickLink(bean.live_id, linkSeat.link_id) { either ->
                either.either({
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                }, {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已成功抱下麦")
                })
            }
        }
    }

    /**
     * Pairs the live id with the seat's link_id. The result is not handled here; seat state
     * changes come back through later sync messages or the link manager.
     */
    fun muteLinkUser(linkSeat: LinkSeat, mute: Boolean) {
        val bean = liveInfoData.value
        if (bean != null) {
            val linkIdBean = LinkIdBean(bean.live_id, linkSeat.link_id)
            linkService.muteLink(linkIdBean, mute)
        }
    }

    /**
     * On failure it posts a fixed BackpackBean(null, -1), so observers always get a value.
     */
    fun loadBackpackData() {
        backpackService.loadBackpackPanel("10") {
            it.either({
                backpackData.value = BackpackBean(null, -1)
            }) {
                backpackData.value = it
            }
        }
    }

    /**
     * Loads only when no panel is cached, so calls after a successful load do nothing.
     */
    fun registerGiftListener() {
        if (giftCategoryData.getValue() == null) {
            GiftDataSource.loadGiftPanel("10", getGiftListener)
        }
    }

    /**
     * True for any step other than STEP_2, null included. At STEP_2 it is true only when the link
     * manager reports a CP match, for example step STEP_2 with no match gives false.
     */
    fun isLiveStepFlag(): Boolean {
        return liveStepData.getValue() != MeetRoomStep.STEP_2.ordinal || linkLiveManager?.hasCpMatch() == true
    }

    /**
     * Requests the first page with start "0" and size "20". Failure posts a fixed VipListBean, so
     * observers always receive a value.
     */
    fun loadMaixu() {
        val currentLiveId = liveId
        if (currentLiveId != null) {
            vipService.fetchVipList(currentLiveId, "0", "20") {
                it.either({
                    vipListData.value = VipListBean(false, "-1", 0L, null)
                }, {
                    vipListData.value = it
                })
            }
        }
    }

    /**
     * Looked up on every read, so it follows seat changes; null before bindView or when this user
     * has no seat.
     */
    private val myLinkSeat: LinkSeat?
        get() = linkLiveManager?.getSeatByUid(myUid)

    private val gameService = GameService();

    val gameData = MutableLiveData<GameBean>()

    val firstChargeData = MutableLiveData<Boolean>()

    fun checkFirstCharge() {
        firstChargeService.checkFirstCharge {
            firstChargeData.value = it
        }
    }

    fun refreshBalance() {
        BalanceService.refreshBalance()
    }

    /**
     * Reads this user's current mute flag and sends the opposite through muteLinkUser; nothing
     * happens without a seat.
     */
    fun toggleSelfMute() {
        val mySeat = this.myLinkSeat
        if (mySeat != null) {
            val isMute = mySeat.isMute()
            muteLinkUser(mySeat, !isMute)
        }
    }

    fun refreshMeetGame() {
        val bean = liveInfoData.value
        if (bean != null) {
            gameLiveService.requestGameCheck(bean.live_id)
        }
    }

    /**
     * Dispatches on message type. Most branches parse into a specific bean and return silently
     * when parsing fails, then drop beans whose room id does not match liveId. Types 8, 67, 11,
     * 12, 68 and 3 skip the room check. Type 1002 is passed on unparsed, and unlisted types are
     * ignored.
     */
    private val customMsgListener = object : WedChatListener {
        override fun onCustomMessage(customMsgBean: BaseCustomMsgBean?) {
            if (customMsgBean == null) {
                return
            }

            when (customMsgBean.type) {
                //进房消息
                61 -> {
                    val enterRoomBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgEnterRoomBean::class.java)
                            ?: return
                    enterRoomData.setValue(enterRoomBean)
                    liveViewListener?.onRoomClose()
                    liveViewListener?.onRoomFinish()
                }
                //退房消息
                62 -> {
                    val quitRoomBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgQuitRoomBean::class.java)
                            ?: return
                    if (!isCurrentRoom(quitRoomBean.live_id)) {
                        return
                    }
                    liveViewListener?.onRoomClose()
                    liveViewListener?.onRoomFinish()
                }
                //直播间弹幕
                81 -> {
                    val msgBarrage = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgBarrageBean::class.java)
                            ?: return
                    if (!isCurrentRoom(msgBarrage.live_id)) {
                        return
                    }
                    EventBusManager.getInstance().eventBus.post(msgBarrage)
                }
                //系统公告
                37 -> {
                    val msgSystem = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgSystemBean::class.java)
                            ?: return
                    if (!isCurrentRoom(msgSystem.live_id)) {
                        return
                    }
                    EventBusManager.getInstance().eventBus.post(msgSystem)
                }
                //连麦申请
                181 -> {
                    val linkApplyBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgLinkApplyBean::class.java)
                        ?: return
                    if (!isCurrentRoom(linkApplyBean.live_id)) {
                        return
                    }
                    // Link messages are also dropped unless their live_type is a meet or yule
                    // type.
                    if (!isMeetOrYuleType(linkApplyBean.live_type)) {
                        return
                    }
                    linkApplyData.setValue(linkApplyBean)
                    // The pending count shown to the host follows each new application.
                    appliedCountData.value = linkApplyBean.applied_count
                }
                186 -> {
                    val linkRejectBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgLinkUserRejectBean::class.java)
                            ?: return
                    if (!isCurrentRoom(linkRejectBean.live_id)) {
                        return
                    }
                    if (!isMeetOrYuleType(linkRejectBean.live_type)) {
                        return
                    }
                    EventBusManager.getInstance().eventBus.post(linkRejectBean)
                }
                182 -> {
                    val linkCancelBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgLinkUserCancelBean::class.java)
                            ?: return
                    if (!isCurrentRoom(linkCancelBean.live_id)) {
                        return
                    }
                    if (!isMeetOrYuleType(linkCancelBean.live_type)) {
                        return
                    }
                    EventBusManager.getInstance().eventBus.post(linkCancelBean)
                    // The cancel message carries the updated pending count, which replaces the
                    // stored one.
                    appliedCountData.setValue(linkCancelBean.applied_count)
                }
                //连麦状态同步
                188 -> {
                    val linkSyncBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgLinkSyncBean::class.java)
                            ?: return
                    if (!isCurrentRoom(linkSyncBean.live_id)) {
                        return
                    }
                    if (!isMeetOrYuleType(linkSyncBean.live_type)) {
                        return
                    }
                    linkSyncData.setValue(linkSyncBean)
                }
                74 -> {
                    val syncBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgMeetGameSyncBean::class.java)
                            ?: return
                    if (!isCurrentRoom(syncBean.live_id)) {
                        return
                    }
                    meetGameSyncData.setValue(syncBean)
                }
                //赠送礼物消息
                83 -> {
                    // Gift messages use MsgGiftBean's own parser rather than MsgUtil.
                    val msgGift = MsgGiftBean.parseFromCustomMsg(customMsgBean) ?: return
                    if (!isCurrentRoom(msgGift.live_id)) {
                        return
                    }
                    giftMsgData.setValue(msgGift)
                    liveViewManager?.showGiftMessage(msgGift)
                    liveViewListener?.onRoomClose()
                    liveViewListener?.onRoomFinish()
                }
                //表情传递
                82 -> {
                    val emotionBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgEmotionBean::class.java)
                            ?: return
                    if (!isCurrentRoom(emotionBean.live_id)) {
                        return
                    }
                    linkLiveManager?.onEmotionMessage(emotionBean)
                }
                //私密信息
                8 -> {
                    val msgPrivateInfo = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgPrivateInfoBean::class.java)
                            ?: return
                    liveViewManager?.showPrivateInfo(msgPrivateInfo)
                }
                //打招呼
                67 -> {
                    val msgSayHello = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgSayHelloBean::class.java) ?: return
                    sayHelloData.setValue(msgSayHello)
                }
                //连麦应答
                11 -> {
                    val linkSuccessBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgLinkSuccessBean::class.java)
                            ?: return
                    EventBusManager.getInstance().eventBus.post(linkSuccessBean)
                }
                12 -> {
                    val balanceNoEnoughBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgLinkBalanceNoEnoughBean::class.java)
                            ?: return
                    EventBusManager.getInstance().eventBus.post(balanceNoEnoughBean)
                }
                51 -> {
                    val joinSingleHoodBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgJoinSingleHoodBean::class.java)
                            ?: return
                    if (!isCurrentRoom(joinSingleHoodBean.live_id)) {
                        return
                    }
                    EventBusManager.getInstance().eventBus.post(joinSingleHoodBean)
                }
                52 -> {
                    val quitHoodBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgQuitSingleHoodBean::class.java)
                            ?: return
                    if (!isCurrentRoom(quitHoodBean.live_id)) {
                        return
                    }
                    EventBusManager.getInstance().eventBus.post(quitHoodBean)
                }
                68 -> {
                    val roomFriendBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgRoomFriendBean::class.java)
                            ?: return
                    EventBusManager.getInstance().eventBus.post(roomFriendBean)
                }
                3 -> {
                    val shareBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgRoomShareBean::class.java)
                            ?: return
                    EventBusManager.getInstance().eventBus.post(shareBean)
                }
                5 -> {
                    val forceCloseBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgForceCloseBean::class.java)
                            ?: return
                    if (!isCurrentRoom(forceCloseBean.live_id)) {
                        return
                    }
                    // Stored before posting so subscribers reacting to the event can read
                    // closeMessage.
                    closeMessage = forceCloseBean.text
                    EventBusManager.getInstance().eventBus.post(forceCloseBean)
                }
                6 -> {
                    val meetNoticeBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgMeetNoticeBean::class.java)
                            ?: return
                    // This type carries the room id in group_id, which is compared against liveId.
                    if (!isCurrentRoom(meetNoticeBean.group_id)) {
                        return
                    }
                    EventBusManager.getInstance().eventBus.post(meetNoticeBean)
                }
                75 -> {
                    // Promote messages use MsgMeetPromoteBean's own parser.
                    val meetPromoteBean = MsgMeetPromoteBean.fromCustomMsg(customMsgBean) ?: return
                    if (!isCurrentRoom(meetPromoteBean.live_id)) {
                        return
                    }
                    liveViewManager?.showMeetPromote(meetPromoteBean)
                }
                1002 -> {
                    // Passed to the view listener unparsed and without a room check.
                    liveViewListener?.onMessageReceived(customMsgBean)
                }
            }
        }
    }

}
