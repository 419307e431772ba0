/*
 * Drives a live-room screen that hosts linked guests over a TRTC cloud engine and reacts to
 * in-room chat events. init binds the link manager, view manager, hold-on manager and view
 * listener to a root view and makes this ViewModel the engine's listener. It must run before the
 * stream, link and panel methods, which otherwise reach null managers and do nothing. Custom chat
 * messages are parsed by numeric type, checked against the current room id and pushed into
 * LiveData fields, the EventBus or the view listener. Service calls fill the gift, backpack,
 * balance, banner, contribution and live-info LiveData, and onEnterRoom sends the start-live
 * request.
 */
package com.velmerio.matchmaking.yule.live.model

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.model.GetLinkContributionService
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.gift.request.GiftGetActivityRequest
import com.velmerio.matchmaking.live.HoldOnListener
import com.velmerio.matchmaking.live.HoldOnManager
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveAchievementBean
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.model.MessageService
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgContributionsBean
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
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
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
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.FirstChargeCheckService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.velmerio.matchmaking.wallet.model.WalletListener
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.bean.LiveBannerType
import com.velmerio.matchmaking.watch.model.LiveBannerService
import com.velmerio.matchmaking.yule.live.YuleLinkLiveManager
import com.velmerio.matchmaking.yule.live.YuleLiveViewManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef

/**
 * Callbacks from the cloud engine, the hold-on manager and the balance service arrive here as the
 * override methods below, once init and registerBalanceListener have run.
 */
class YuleLiveViewModel : ViewModel(), TCloudListener, HoldOnListener, WalletListener {
    /**
     * Platform of the last gift-panel request; loadGiftPanel sets it before loading, and
     * giftPanelListener compares against it so panels loaded for another platform are not
     * published.
     */
    private var platform: String? = null

    /**
     * Created in init with the root view and the shared cloudEngine; null before init, so seat,
     * volume and link-view calls are skipped until then.
     */
    private var linkLiveManager: YuleLinkLiveManager? = null
    private var viewManager: YuleLiveViewManager? = null
    /**
     * Created in init with this ViewModel as its listener; checking starts from enterStream or
     * updateHoldOn(false).
     */
    private var holdOnManager: HoldOnManager? = null
    /**
     * viewManager is given the same listener instance in init.
     */
    private var viewListener: YuleLiveViewListener? = null

    /**
     * 房间号
     */
    var liveId: String? = null

    /**
     * 强制退出房间原因
     */
    var forceCloseText: String? = null

    /**
     * 开播前生成的SN等信息
     */
    val prepareData: MutableLiveData<LivePrepareBean> = MutableLiveData()

    /**
     * 好友派对对话房类型
     */
    val liveType: MutableLiveData<Int> = MutableLiveData()

    /**
     * 开播后返回的直播间信息
     */
    val liveInfo: MutableLiveData<LiveInfoBean> = MutableLiveData()

    /**
     * 主播信息
     */
    val userDetail: MutableLiveData<UserDetailBean> = MutableLiveData()

    /**
     * Passed to startPublish in pauseStream; an unset value counts as false.
     */
    val linkMuteState: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Passed to both startPublish and muteLocal in pauseStream; an unset value counts as false.
     */
    val linkMuteVideoState: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Pairs startStream and pauseStream: startStream sets it and pauseStream clears it, and each
     * returns early if the flag already holds its target value, so repeated calls of the same
     * method are no-ops.
     */
    private var started = false
    /**
     * One engine for the ViewModel's lifetime; init hands it to linkLiveManager, and enterStream,
     * exitRoom and the publish calls all act on this same instance.
     */
    private val cloudEngine = TXLiveCloudEngine()

    /**
     * 我的uid
     */
    private val myUid = UserUtils.getUid()

    /**
     * Owns the LiveData behind liveAchievementResult and liveInfoFlow, which are read through
     * getters on each access.
     */
    private val liveService: LiveService = LiveService()
    private val linkService: YuleLiveLinkService = YuleLiveLinkService()
    /**
     * Its results are read through inviteTicket and inviteResult; the invite methods here pass no
     * callback.
     */
    private val linkInviteService: YuleLinkInviteService = YuleLinkInviteService()
    private val messageService: MessageService = MessageService()
    private val linkContributionService: GetLinkContributionService =
        GetLinkContributionService()
    private val shareService = ShareService()
    private val bannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val firstChargeService = FirstChargeCheckService()
    private val gameService: GameService = GameService()

    /**
     * Written only by checkLiveInfo, which copies the service result with Failure.FailureCodeMsg
     * as the left type.
     */
    val liveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()

    val connectState = MutableLiveData<Boolean>()

    //连麦的观众数量
    val appliedCount = MutableLiveData<Int>()

    //礼物列表-礼物面版
    val giftCategory = MutableLiveData<GiftCategoryBean?>()

    //背包礼物列表，此列表可能为null
    val backpack = MutableLiveData<BackpackBean?>()

    /**
     * Set to null whenever the activity request fails or returns another data type, so observers
     * must handle null.
     */
    val giftActivity = MutableLiveData<GiftActivityBean?>()
    /**
     * Written both by checkLinkContributions and by chat type 38, so whichever arrives last wins.
     */
    val contributions: MutableLiveData<ContributionsBean> = MutableLiveData()

    /**
     * Updated by onBalanceUpdated; a null field in a wallet update leaves the previous value in
     * place.
     */
    val roseBalance: MutableLiveData<Long> = MutableLiveData()
    val diamondBalance: MutableLiveData<Long> = MutableLiveData()

    val firstCharge = MutableLiveData<Boolean>()

    /**
     * Cleared to null when the banner request fails, rather than keeping the previous banner.
     */
    val liveBanner = MutableLiveData<LiveBannerBean?>()

    //会话消息 - 用于更新ui
    val enterRoomMsg = MutableLiveData<MsgEnterRoomBean>()
    /**
     * Set by chat type 181 for the current room only, together with appliedCount.
     */
    val linkApplyMsg = MutableLiveData<MsgLinkApplyBean>()
    /**
     * Set by chat type 188 when its live_id matches liveId.
     */
    val linkSyncMsg = MutableLiveData<MsgLinkSyncBean>()
    /**
     * Set by chat type 83 for the current room, just before the gift effect plays.
     */
    val giftMsg = MutableLiveData<MsgGiftBean>()
    /**
     * Set by chat type 67 with no room check.
     */
    val sayHelloMsg = MutableLiveData<MsgSayHelloBean>()
    val gameData = MutableLiveData<GameBean>()

    /**
     *  监听回调，礼物面板
     */
    private val giftPanelListener: GetGiftPanelListener = object : GetGiftPanelListener {
        // Every load is logged, but only a panel whose platform matches the last one requested
        // reaches giftCategory; e.g. after loadGiftPanel sets platform to "2", a response for "2"
        // is published and any other is dropped.
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            if (platform == this@YuleLiveViewModel.platform) {
                giftCategory.value = giftPanelData
            }

            LogManager.getInstance().report(
                "proom", "live, onGetGiftPanel, platform:$platform, liveType:${
                    liveType.value
                }"
            )
        }
    }


    //直播间分享结果监听
    private val liveShareListener: ShareListener = object : ShareListener() {
        // Runs after a share through ShareUtil succeeds; when liveId is set it reports the share
        // to the server, then logs an event chosen by the shareType that doLiveShare stored on
        // this listener.
        override fun onShareSuccess(ret: ShareResult?) {
            liveId?.let {
                shareService.requestShareResult(
                    ShareSource.SHARE_TYPE_LIVING.ordinal,
                    it
                ) {
                    it.either(
                        {

                        },
                        {

                        }
                    )
                }
            }

            // shareType is this listener's field written in doLiveShare; values other than the two
            // handled types send no event.
            if (shareType == WDShareType.WX.ordinal) {
                EventManager.sendEventWithValue("share_content_success", "weixinhaoyou")
            } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                EventManager.sendEventWithValue("share_content_success", "circle")
            }
        }
    }

    /**
     * 聊天消息监听
     */
    private val customMsgListener: WedChatListener = object : WedChatListener {
        // Types not listed below, and messages whose parse returns null, are ignored.
        override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {
            if (baseMsg == null) return

            // 按自定义消息类型分发
            when (baseMsg.type) {
                // Type 61 is published without a room check, and the view listener is called after
                // the LiveData is set.
                61 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgEnterRoomBean::class.java)
                        ?.let {
                            this@YuleLiveViewModel.enterRoomMsg.value = it
                            viewListener?.onAnchorClicked()
                        }

                }
                // appliedCount takes the server's applied_count from the message rather than a
                // local tally.
                181 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkApplyBean::class.java)?.let {
                        if (isCurrentLive(it.live_id)) {
                            this@YuleLiveViewModel.linkApplyMsg.value = it
                            this@YuleLiveViewModel.appliedCount.value = it.applied_count
                        }
                    }
                }
                // A quit message publishes no data; it only calls the view listener, and only for
                // this room.
                62 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitRoomBean::class.java)?.let {
                        if (isCurrentLive(it.live_id)) {
                            viewListener?.onAnchorClicked()
                        }

                    }
                }
                // Types 81 and 37 are forwarded to EventBus subscribers after the room check; the
                // ViewModel keeps no copy.
                81 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgBarrageBean::class.java)?.let {
                        if (isCurrentLive(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }
                37 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgSystemBean::class.java)?.let {
                        if (isCurrentLive(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }

                // Types 186, 182, 12 and 11 are posted with no room check; type 182 also resets
                // appliedCount from the message.
                186 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkUserRejectBean::class.java)
                        ?.let {
                            EventBusManager.getInstance().eventBus.post(it)
                        }

                }

                182 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkUserCancelBean::class.java)
                        ?.let {
                            EventBusManager.getInstance().eventBus.post(it)
                            this@YuleLiveViewModel.appliedCount.value = it.applied_count
                        }
                }

                12 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgLinkBalanceNoEnoughBean::class.java
                    )
                        ?.let {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                }

                11 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgLinkSuccessBean::class.java
                    )
                        ?.let {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                }

                188 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgLinkSyncBean::class.java
                    )
                        ?.let {
                            if (isCurrentLive(it.live_id)) {
                                this@YuleLiveViewModel.linkSyncMsg.value = it
                            }
                        }
                }

                // Types 3 and 68 go to the EventBus without a room check.
                3 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgRoomShareBean::class.java
                    )?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }

                68 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgRoomFriendBean::class.java
                    )?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }

                // Uses MsgGiftBean's own parser; for this room the bean is published, the effect
                // played by viewManager and then the view listener called, in that order.
                83 -> {
                    MsgGiftBean.parseFromCustomMsg(
                        baseMsg
                    )
                        ?.let {
                            if (isCurrentLive(it.live_id)) {
                                giftMsg.value = it

                                viewManager?.playGiftEffect(
                                    it
                                )

                                viewListener?.onAnchorClicked()
                            }

                        }
                }

                // Passed straight to viewManager with no room check.
                8 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgPrivateInfoBean::class.java
                    )?.let {
                        viewManager?.showPrivateInfo(it)
                    }
                }

                67 -> {
                    // This local shadows the sayHelloMsg field, which is why the assignment below
                    // qualifies the field with this@YuleLiveViewModel.
                    val sayHelloMsg = MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgSayHelloBean::class.java
                    )
                    if (sayHelloMsg != null) {
                        this@YuleLiveViewModel.sayHelloMsg.value = sayHelloMsg
                    }
                }

                // Types 51 and 52 are posted to the EventBus only when their live_id matches.
                51 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgJoinSingleHoodBean::class.java
                    )?.let {
                        if (isCurrentLive(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }

                52 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgQuitSingleHoodBean::class.java
                    )?.let {
                        if (isCurrentLive(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }

                // Only the contributions inside the message are published, replacing any value
                // loaded by checkLinkContributions.
                38 -> {
                    val msg = MsgContributionsBean.parseContributions(baseMsg)
                    msg?.let {
                        if (isCurrentLive(it.live_id)) {
                            this@YuleLiveViewModel.contributions.value = it.contributions
                        }
                    }
                }

                5 -> {
                    MsgUtil.parseBaseCustomMsg(
                        baseMsg,
                        MsgForceCloseBean::class.java
                    )?.let {
                        if (isCurrentLive(it.live_id)) {
                            // The reason is stored before posting, so an EventBus subscriber
                            // handling the close can already read forceCloseText.
                            forceCloseText = it.text
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }

                // Type 1002 is passed unparsed to the view listener.
                1002 -> {
                    viewListener?.onCustomMessageReceived(baseMsg)
                }
            }
        }
    }

    /**
     * 获取主播间分享内容
     */
    fun doLiveShare(context: Activity, shareType: Int) {
        // Returns without a request when liveId is null.
        val liveId = liveId ?: return

        // A failed content request shows its message as a toast and shares nothing.
        shareService.requestShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) {
            it.either(
                { ToastUtils.showShortToast(AppEnv.getContext(), it.message) },
                {
                    // Set before ShareUtil runs, since onShareSuccess reads it to choose the event
                    // value.
                    liveShareListener.shareType = shareType
                    // Only the two handled types start a share; any other shareType fetches
                    // content and then does nothing.
                    if (shareType == WDShareType.WX.ordinal) {
                        ShareUtil.shareContentToSession(context, it, liveShareListener)

                    } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                        ShareUtil.shareContentToTimeline(context, it, liveShareListener)
                    }

                }
            )
        }
    }

    /**
     * 停止连麦
     */
    fun stopLinkLive() {
        // Also called by startStream.
        linkLiveManager?.stopLinkView()
    }

    /**
     * 消息是否当前房间
     */
    private fun isCurrentLive(roomId: String?): Boolean {
        // TextUtils.equals treats two nulls as equal, so while liveId is null a message with a
        // null live_id passes; e.g. liveId "a" against live_id "b" fails.
        return TextUtils.equals(roomId, liveId)
    }

    /**
     * Callback of loadGiftActivity; the request argument is not used.
     */
    private fun onGiftActivityResult(
        request: IRequest,
        response: IResponse
    ) {
        // Needs both code 200 and a GiftActivityBean payload; e.g. code 200 with other data still
        // clears giftActivity.
        if (response.code == 200 && response.data is GiftActivityBean) {
            giftActivity.value = response.data as GiftActivityBean
        } else {
            giftActivity.value = null
        }
    }

    /**
     * Returns the service's LiveData object on each access, so observers attach directly to
     * liveService's instance.
     */
    val liveAchievementResult: MutableLiveData<Either<Failure, LiveAchievementBean>>
        get() = liveService.getAchievementLiveData()

    /**
     * true stops hold-on checking and false starts it; no effect before init.
     */
    fun updateHoldOn(isClose: Boolean) {
        if (isClose) {
            holdOnManager?.stopCheck()
        } else {
            holdOnManager?.startCheck()
        }
    }

    /**
     * Paired with the removal in release; updates then arrive in onBalanceUpdated.
     */
    fun registerBalanceListener() {
        BalanceService.addListener(this)
    }

    /**
     * Clears link seats and removes the chat listener added by registerChatListener; it does not
     * exit the cloud room.
     */
    fun leaveLive() {
        linkLiveManager?.clearSeats()
        WedChatManager.removeListener(customMsgListener)
    }
    //播流相关
    fun pauseStream() {
        // Does nothing unless startStream ran since the last call; clearing the flag makes a
        // second call a no-op.
        if (!started) return
        started = false
        pauseLinkLive()

        // Publishing is skipped when prepareData has no value; the muteLocal call below still
        // runs.
        prepareData.value?.let {
            cloudEngine.startPublish(
                it.forward_sn,
                linkMuteState.value ?: false,
                linkMuteVideoState.value ?: false
            )
        }

        cloudEngine.muteLocal(
            false,
            linkMuteVideoState.value ?: false,
            false
        )
    }

    /**
     * Returns early when already started; otherwise marks started, stops the link view, stops
     * publishing and then calls muteLocal with all three flags true.
     */
    fun startStream() {
        if (started) return
        started = true
        stopLinkLive()

        cloudEngine.stopPublish()
        cloudEngine.muteLocal(true, true, true)
    }

    /**
     * 退出房间
     */
    fun release() {
        // Exits the cloud room before detaching the engine listener; the chat listener is not
        // removed here and needs leaveLive.
        exitRoom()
        cloudEngine.setListener(null)

        GiftDataSource.removeListener(giftPanelListener)
        BalanceService.removeListener(this)

    }

    /**
     * 发送聊天文字信息
     */
    fun sendChatText(text: String) {
        // Uses the room id from liveInfo, not liveId, so nothing is sent until live info has been
        // set.
        liveInfo.value?.live_id?.let {
            messageService.sendTextBarrage(it, text)
        }
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        viewManager?.setGiftPanelListener(giftPanelListener)
    }

    /**
     * 更新观众连麦状态
     */
    fun updateLinkState() {
        // The elvis binds tighter than ==, so this reads (count ?: 0) == 0: true when no count is
        // known or it is zero; e.g. a count of 3 passes false.
        linkLiveManager?.showHonoredGuestDialog(appliedCount.value ?: 0 == 0, null)
    }

    fun showUserInfo(userInfoBean: UserInfoBean?, jumpBackpack: Boolean = false) {
        // jumpBackpack is passed through unchanged.
        viewManager?.inviteUserToSeat(userInfoBean, jumpBackpack)
    }

    fun onResume() {
    }

    fun onLiveClosed() {
        // Only dismisses panels through the view listener.
        viewListener?.onPanelDismissed()
    }

    /**
     * 获取礼物活动
     */
    fun loadGiftActivity() {
        // A new request and engine are built on each call; the response is handled in
        // onGiftActivityResult.
        val request = GiftGetActivityRequest()
        HttpEngineFactory.create().apply {
            this.setRequest(request)
            this.setCallback { request, response ->
                onGiftActivityResult(
                    request,
                    response
                )
            }
            this.execute()
        }
    }

    fun onUserClicked(user: ClickUserBean) {
        viewListener?.onClickUserAvatar(user)
    }

    fun onUserInfoClicked(userInfoBean: UserInfoBean) {
        viewListener?.onUserInfoClicked(userInfoBean)
    }

    fun pauseLinkLive() {
        linkLiveManager?.resetLinkView()
    }

    /**
     * 连麦
     */
    fun enterStream(streamId: String) {
        // The current uid fills both leading TXRoomInfo arguments and the TIM signature from
        // UserUtils follows the stream id; the remaining arguments are fixed.
        val userId = UserUtils.getUid()
        val info =
            TXRoomInfo(
                userId,
                userId,
                streamId,
                UserUtils.getTimSign(),
                20,
                TXVideoConfig.CP_CONFIG,
                true
            )

        // onEnterRoom, the engine callback registered in init, is where the start-live request is
        // sent.
        cloudEngine.enterRoom(info)

        // Hold-on checking starts once the room is requested, with watch mode on.
        holdOnManager?.startCheck()
        holdOnManager?.setWatch(true)
    }

    fun refreshLiveInfo() {
        // Does nothing when liveInfo is unset; otherwise sends stopLive for its live id.
        val liveInfo = liveInfo.value ?: return
        liveService.stopLive(liveInfo.live_id)
    }

    fun exitRoom() {
        cloudEngine.exitRoom()
    }

    fun showLiveView(liveId: String, authorId: String) {
        viewManager?.bindLiveAndAuthor(liveId, authorId)
    }

    fun loadLiveBanner() {
        val liveId = liveInfo.value?.live_id ?: return
        // Loads corner banners for the current live id; nothing is requested until liveInfo is
        // set.
        bannerService.loadBanners(liveId, LiveBannerType.CORNER_AUTHOR.value) {
            it.either(
                {
                    liveBanner.value = null
                },
                {
                    liveBanner.value = it
                }
            )
        }
    }

    override fun hasFace(): Boolean {
        // false before init.
        return linkLiveManager?.getLinkViewVisible() ?: false
    }

    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        // Each balance field is applied only when present and converted to Long.
        wallet.rose?.let {
            roseBalance.value = it.toLong()
        }

        wallet.diamond?.let {
            diamondBalance.value = it.toLong()
        }
    }

    override fun onMuteConfirm() {

    }

    override fun onHoldOnFinish() {
        // Order matters: stopLive is sent while liveInfo is still available, then the cloud room
        // is left, then seats are cleared and the chat listener dropped.
        refreshLiveInfo()

        exitRoom()
        leaveLive()
    }

    /**
     * 连麦部分音量
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        // The volume list, null included, is forwarded unchanged.
        linkLiveManager?.updateVolumes(userVolumes)
    }

    fun getLinkSeats(): HashMap<Int, LinkSeat>? {
        // The manager's seat map keyed by Int, or null before init.
        return linkLiveManager?.seatMap
    }

    override fun onConnectionRecovery() {

    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {

    }

    fun updateHoldOnType(type: Int) {
        // The action type is forwarded unchanged.
        holdOnManager?.onAction(type)
    }

    override fun onEnterRoom() {
        // prepareData must be set before the room is entered; with no value no start-live request
        // is sent. liveType falls back to LIVE_TYPE_YULE when unset.
        prepareData.value?.let {
            liveService.startLive(
                liveType.value ?: LiveTypeBean.LIVE_TYPE_YULE.value,
                it.sn,
                null
            )
        }
    }

    fun registerChatListener() {
        // Paired with leaveLive, which removes the same listener instance.
        WedChatManager.addListener(customMsgListener)
    }

    fun init(rootView: View, liveViewListener: YuleLiveViewListener) {
        // The engine listener is set first, then the link manager is built on the same engine.
        cloudEngine.setListener(this)

        linkLiveManager = YuleLinkLiveManager(rootView, cloudEngine)

        viewManager = YuleLiveViewManager(rootView, liveViewListener)

        holdOnManager = HoldOnManager(this)
        // rootView.context must be a FragmentActivity, otherwise the cast throws
        // ClassCastException; the !! relies on the assignment just above.
        holdOnManager!!.setActivity(rootView.context as FragmentActivity)

        this.viewListener = liveViewListener
    }

    fun isViewShowing(): Boolean? {
        // null before init.
        return viewManager?.isGiftPanelShowing()
    }

    override fun onStreamError(errCode: Int, errMsg: String?) {

    }

    /**
     * No seat id is given here, unlike inviteLinkSeat.
     */
    fun acceptLinkInvite(roomId: String, ticketId: String) {
        // The call goes to inviteLink with the room and ticket ids.
        linkInviteService.inviteLink(roomId, null, null, ticketId)
    }

    fun inviteLinkSeat(roomId: String, seatId: Int, ticketId: String?) {
        // The third argument is null in both invite paths.
        linkInviteService.inviteLink(roomId, seatId, null, ticketId)
    }

    fun kickLinkUser(linkSeat: LinkSeat) {
        // No request when liveInfo is unset; both outcomes end in a toast, a failure showing the
        // server message.
        liveInfo.value?.let {
            linkService.kickLink(it.live_id, linkSeat.link_id) { either ->
                either.either({
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        it.message
                    )
                }, {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        "已成功抱下麦"
                    )

                })

            }

        }

    }

    /**
     * Sends the mute request and mirrors the state to the hold-on manager; muteLinkVideo below
     * does not notify it.
     */
    fun muteLinkSeat(linkSeat: LinkSeat, mute: Boolean) {
        liveInfo.value?.let {
            val linkIdBean = LinkIdBean(it.live_id, linkSeat.link_id)

            linkService.muteLink(linkIdBean, mute)

            holdOnManager?.setMute(mute)
        }
    }

    fun muteLinkVideo(linkSeat: LinkSeat, mute: Boolean) {
        liveInfo.value?.let {
            val linkIdBean = LinkIdBean(it.live_id, linkSeat.link_id)

            linkService.muteVideo(linkIdBean, mute)
        }
    }

    /**
     * 加载背包
     */
    fun loadBackpack() {
        // A failure still publishes a bean built from null and -1, so observers receive a non-null
        // value on either outcome.
        backpackService.loadBackpackPanel("2") {
            it.either({
                backpack.value = BackpackBean(null, -1)
            }, {
                backpack.value = it
            })
        }
    }

    fun loadGiftPanel() {
        // Reloads only when no panel is cached or the last requested platform is not "2"; e.g. a
        // second call after a successful load does nothing.
        if (giftCategory.value == null || "2" != platform) {
            // Set before the request so giftPanelListener accepts the matching response.
            platform = "2"

            LogManager.getInstance()
                .report("yule", "live, loadGift, platform:$platform, liveType:${liveType.value}")

            viewManager?.setPlatform("2")
            GiftDataSource.loadGiftPanel("2", giftPanelListener)
        }
    }

    fun loadBalance() {
        // The new balance arrives through onBalanceUpdated, if registerBalanceListener was called.
        BalanceService.refreshBalance()
    }

    fun toggleMute() {
        // myUid is read once at construction; nothing happens when the user holds no seat, and the
        // seat's current state is flipped.
        val seat = linkLiveManager?.findSeatByUid(myUid)
        seat?.let {
            muteLinkSeat(it, !it.isMute())
        }
    }

    fun toggleVideoMute() {
        // Same lookup as toggleMute, flipping the seat's video state instead.
        val seat = linkLiveManager?.findSeatByUid(myUid)
        seat?.let {
            muteLinkVideo(it, !it.isVideoMute())
        }
    }

    fun checkFirstCharge() {
        firstChargeService.checkFirstCharge {
            //刷新首充状态
            firstCharge.value = it
        }
    }

    /**
     * Like liveAchievementResult, these getters hand out the services' own LiveData objects.
     */
    val inviteTicket: MutableLiveData<Either<Failure, String>>
        get() = linkInviteService.ticketIdLiveData
    val inviteResult: MutableLiveData<Either<Failure, LinkInviteResultBean>>
        get() = linkInviteService.inviteResultLiveData
    val liveInfoFlow: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = liveService.getLiveInfoLiveData()

    fun checkLinkContributions() {
        // Skips the request when live info is missing or the uid list is null or empty; e.g. no
        // linked guests means nothing is sent.
        val liveId = liveInfo.value?.live_id ?: return
        val uidList = linkLiveManager?.uidList
        if (uidList.isNullOrEmpty()) {
            return
        }

        linkContributionService.requestLinkContributions(
            liveId,
            uidList
        ) {
            contributions.value = it
        }
    }

    fun checkLiveInfo() {
        // TextUtils.isEmpty is true for null, so the !! below only runs on a non-empty id.
        if (TextUtils.isEmpty(liveId)) return
        liveService.getLiveInfo(liveId!!) {
            // Copies the result into liveInfoResult, keeping failures on the left and the bean on
            // the right.
            it.either(
                {
                    liveInfoResult.value = Either.Left(it)
                },
                {
                    liveInfoResult.value = Either.Right(it)
                }
            )
        }
    }
}
