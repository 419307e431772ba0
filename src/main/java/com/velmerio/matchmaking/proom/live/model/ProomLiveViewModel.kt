/*
 * Runs the host side of a multi-anchor live room: it holds the LiveData that the screen observes
 * and passes calls to the link-seat manager, the view manager, the TRTC cloud engine and a set of
 * request services. Incoming custom chat messages become LiveData updates, view-manager calls or
 * event-bus posts. bindView must run before most UI-facing calls have any effect, because both
 * managers and the view listener stay null until then and every call through them is null-safe.
 * Many requests read the live_id inside liveInfoData, while chat filtering, sharing, crowning and
 * VIP loading read the separate liveId field, so both must be set. Listeners added by bindView,
 * registerChat, registerBalance and loadGift are removed again by unregisterChat and onDestroy.
 */
package com.velmerio.matchmaking.proom.live.model

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.model.GetLinkContributionService
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.live.HoldOnListener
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
import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean
import com.velmerio.matchmaking.message.msgbean.MsgAngelLevelBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgContributionsBean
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
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomToastBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.proom.live.AngelCrownStatus
import com.velmerio.matchmaking.proom.live.ProomLinkLiveManager
import com.velmerio.matchmaking.proom.live.ProomLiveViewManager
import com.velmerio.matchmaking.proom.live.request.ProomCanCrownRequest
import com.velmerio.matchmaking.proom.live.request.ProomCrownRequest
import com.velmerio.matchmaking.proom.watch.model.ProomVipService
import com.velmerio.matchmaking.proom.watch.model.VipListBean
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
import com.velmerio.matchmaking.user.model.UserInfoBean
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
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements TCloudListener to receive TRTC room callbacks, HoldOnListener for the hasFace check
 * and WalletListener for balance pushes; most results reach observers through postValue, so they
 * may be set from background callbacks.
 */
class ProomLiveViewModel : ViewModel(), TCloudListener, HoldOnListener, WalletListener {
    // region livePrepare LiveData
    val prepareLiveData = MutableLiveData<LivePrepareBean>()
    /**
     * Compared with LIVE_TYPE_MULTIPLE_ANGEL to pick gift and backpack platform "6" instead of
     * "2", and passed to startLive, which falls back to LIVE_TYPE_NORMAL when it is unset.
     */
    val liveTypeData = MutableLiveData<Int>()
    /**
     * Passed as the last argument of startLive once the TRTC room has been entered.
     */
    val roomTicketData = MutableLiveData<String>()
    // endregion

    //直播间连接多主播管理
    private var linkManager: ProomLinkLiveManager? = null

    //直播间界面管理
    private var viewManager: ProomLiveViewManager? = null

    // region liveRoom LiveData
    val liveInfoData = MutableLiveData<LiveInfoBean>()
    /**
     * Filled only by checkLiveInfo, which wraps either the failure or the fetched info; it never
     * writes liveInfoData itself.
     */
    val liveInfoResultData = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()
    val loadingData = MutableLiveData<Boolean>()
    /**
     * Both flags are read only by resumeLive, with false as the default, to restore the publish
     * and local mute state after a pause.
     */
    val linkMuteData = MutableLiveData<Boolean>()//是否关闭Link语音
    val linkMuteVideoData = MutableLiveData<Boolean>()//是否关闭Link视频
    // endregion

    // region 腾讯云TRTC
    private val cloudEngine = TXLiveCloudEngine()
    // endregion

    // region gift 礼物
    private var giftPlatform: String? = null
    /**
     * Receives only panels whose platform matches giftPlatform when the callback fires, so a late
     * reply for an earlier platform is dropped.
     */
    val giftCategoryData = MutableLiveData<GiftCategoryBean>()
    /**
     * On failure a BackpackBean(null, -1) is posted instead, so observers get a value either way.
     */
    val backpackData = MutableLiveData<BackpackBean>()
    val giftActivityData = MutableLiveData<GiftActivityBean>()
    // endregion

    // region 贡献值
    val contributionsData = MutableLiveData<ContributionsBean>()
    // endregion

    // region 更新余额明细
    val roseData = MutableLiveData<Long>()
    /**
     * Both balances are converted to Long in onBalanceUpdated; a null field in the wallet leaves
     * the previous value in place.
     */
    val diamondData = MutableLiveData<Long>()
    // endregion

    // region 礼包显示/隐藏
    val firstChargeData = MutableLiveData<Boolean>()
    // endregion firstCharge

    //直播间轮播区域信息
    val liveBannerData = MutableLiveData<LiveBannerBean>()

    //直播间小游戏信息
    val gameData = MutableLiveData<GameBean>()

    // region ws message
    val enterRoomData = MutableLiveData<MsgEnterRoomBean>()
    val linkApplyData = MutableLiveData<MsgLinkApplyBean>()
    /**
     * Updated by both apply (131) and cancel (132) messages; toggleLinkMode treats a null value as
     * 0.
     */
    val appliedCountData = MutableLiveData<Int>()
    /**
     * Posted only from type 138 messages for the current room.
     */
    val linkSyncData = MutableLiveData<MsgLinkSyncBean>()
    /**
     * Receives only gifts whose supportBarrage is true; every other gift for the room goes to the
     * view manager alone.
     */
    val giftMsgData = MutableLiveData<MsgGiftBean>()
    val sayHelloData = MutableLiveData<MsgSayHelloBean>()//打招呼提醒信息
    // endregion
    //加冕数据
    val angelLevelData = MutableLiveData<MsgAngelLevelBean>()
    /**
     * Set to AngelCrownStatus(true, 1) after a crown request succeeds, and to (false, level)
     * whenever a type 73 message for this room arrives.
     */
    val angelCrownStatusData = MutableLiveData<AngelCrownStatus>()
    /**
     * Posted only when the bean passes isValid; requestCrown later reads the angel_user uid from
     * it.
     */
    val angelCanCrownData = MutableLiveData<AngelCanCrownBean>()

    //尊贵房间
    val vipListData = MutableLiveData<VipListBean>()

    /**
     * Read once when the view model is created; the self audio and video toggles look up the own
     * seat with it, while joinTrtcRoom asks UserUtils afresh.
     */
    private val myUid = UserUtils.getUid()

    // region Service
    private val liveService = LiveService()
    /**
     * Each service is owned by this view model; several expose their own LiveData, which the
     * getters further down hand out directly.
     */
    private val linkService = ProomLiveLinkService()
    private val linkInviteService = ProomLinkInviteService()
    private val messageService = MessageService()
    private val linkContributionService = GetLinkContributionService()
    private val vipService = ProomVipService()
    private val shareService = ShareService()
    private val liveBannerService = LiveBannerService()
    private val backpackService = BackpackService()
    private val firstChargeService = FirstChargeCheckService()
    private val gameService = GameService()
    // endregion Service

    // region 是否需要关闭
    var closeText: String? = null
    // endregion

    private var isStarted = false
    /**
     * Set from outside this class; checkLiveInfo, loadVipList, doLiveShare, both crown requests
     * and the room filter for chat messages read this field, not liveInfoData.
     */
    var liveId: String? = null
    private var viewListener: ProomLiveViewListener? = null

    fun onUserClicked(user: ClickUserBean) {
        viewListener?.onUserIdClick(user)
    }

    fun showUserInfo(userInfoBean: UserInfoBean?, jumpBackpack: Boolean = false) {
        viewManager?.sendGift(userInfoBean, jumpBackpack)
    }

    /**
     * Registered with GiftDataSource by loadGift and removed in onDestroy; a panel for another
     * platform is still logged but not posted.
     */
    private val giftListener = object : GetGiftPanelListener {
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            if (platform == giftPlatform) {
                giftCategoryData.postValue(giftPanelData)
            }

            LogManager.getInstance().report("proom", "live, onGetGiftPanel, platform:${platform}, liveType:${liveTypeData.value}")
        }
    }

    //查询首冲状态
    fun checkFirstCharge() {
        // Posts whatever boolean the service reports, which drives whether the gift pack entry is
        // shown.
        firstChargeService.checkFirstCharge {
            firstChargeData.postValue(it)
        }
    }

    //背包状态
    fun loadBackpackData() {
        // Example: when liveTypeData equals LIVE_TYPE_MULTIPLE_ANGEL.value the backpack loads for
        // platform "6"; a null or any other type gives "2".
        val platform = if (liveTypeData.value == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) "6" else "2"
        backpackService.loadBackpackPanel(platform) {
            it.either({
                //返回默认无背包信息
                backpackData.postValue(BackpackBean(null, -1))
            }, {
                //显示背包
                backpackData.postValue(it)
            })
        }
    }

    //请求贡献度
    fun checkLinkContributions() {
        //判断是否有有效的liveId
        val liveId = liveInfoData.value?.live_id
        // No request is made without a live_id, or when the link manager is absent or reports no
        // online uids, so contributionsData keeps its last value in those cases.
        if (liveId != null) {
            //判断是否有在线Link主播
            val onlineUids = linkManager?.getOnlineUids()
            if (!onlineUids.isNullOrEmpty()) {
                linkContributionService.requestLinkContributions(liveId, onlineUids) {
                    contributionsData.postValue(it)
                }
            }
        }
    }

    /**
     * Reloads only when no panel has arrived yet or the platform changed, for example when a
     * normal room ("2") becomes multi-angel ("6") while a panel is already cached. giftPlatform is
     * updated before the request so giftListener accepts only the new platform's reply.
     */
    fun loadGift() {
        val newGiftPlatform = if (liveTypeData.value == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) "6" else "2"
        if (giftCategoryData.value == null || !newGiftPlatform.equals(giftPlatform)) {
            giftPlatform = newGiftPlatform
            LogManager.getInstance().report("proom", "live, loadGift, platform:${newGiftPlatform}, liveType:${liveTypeData.value}")
            viewManager?.setPlatform(newGiftPlatform)
            GiftDataSource.loadGiftPanel(newGiftPlatform, giftListener)
        }
    }

    /**
     * Does nothing while liveId is null or empty; the result is wrapped back into an Either for
     * liveInfoResultData.
     */
    fun checkLiveInfo() {
        if (!TextUtils.isEmpty(liveId)) {
            liveService.getLiveInfo(liveId!!) { result ->
                result.either({
                    liveInfoResultData.postValue(Either.Left(it))
                }, {
                    liveInfoResultData.postValue(Either.Right(it))
                })
            }
        }
    }


    /**
     * Does nothing without liveId; on failure an empty VipListBean(false, "-1", 0L, null) is
     * posted so observers still receive a value.
     */
    fun loadVipList() {
        liveId?.let {
            vipService.fetchVipList(it, "0", "20") { result ->
                result.either({
                    vipListData.postValue(VipListBean(false, "-1", 0L, null))
                }, {
                    vipListData.postValue(it)
                })
            }
        }
    }

    fun closeLinkRoom() {
        viewListener?.onRoomClose()
    }

    fun refreshBalance() {
        BalanceService.refreshBalance()
    }

    /**
     * Pairs with the removeListener call in onDestroy; once registered, onBalanceUpdated feeds
     * roseData and diamondData.
     */
    fun registerBalance() {
        BalanceService.addListener(this)
    }

    fun onCloseState(close: Boolean) {

    }

    /**
     * Flips the current audio mute flag of the seat held by this user; when the user has no seat
     * or bindView has not run, nothing is sent.
     */
    fun toggleSelfAudio() {
        val link = linkManager?.findSeatByUid(myUid)
        if (link != null) {
            muteSeatAudio(link, !link.isMute())
        }
    }

    //请求加冕
    fun requestCrown() {
        // Needs both liveId and a bean already delivered by requestCanCrown, otherwise no request
        // is made. Only response code 200 counts as success and marks the angel as crowned at
        // level 1; any other code shows the failure message as a toast.
        val params = HashMap<String, String>()
        if (liveId != null && angelCanCrownData.value != null) {
            params["live_id"] = liveId!!
            params["guest_id"] = angelCanCrownData.value?.angel_user?.uid!!
            val request = ProomCrownRequest(params)
            val engine = HttpEngineFactory.create()
            engine.setRequest(request)
            engine.setCallback { _, response ->
                if (response.code == 200) {
                    angelCrownStatusData.postValue(AngelCrownStatus(true, 1))
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
                }
            }
            engine.post()
        }
    }

    //查询是否满足加冕
    fun requestCanCrown() {
        // Sent as a GET carrying only live_id. A response whose data is not an AngelCanCrownBean
        // shows the failure message, and a bean that fails isValid shows a fixed toast instead of
        // being posted.
        val params = HashMap<String, String>()
        if (liveId != null) {
            params["live_id"] = liveId!!
            val request = ProomCanCrownRequest(params)
            val engine = HttpEngineFactory.create()
            engine.setRequest(request)
            engine.setCallback { _, response ->
                if (response.data is AngelCanCrownBean) {
                    val bean = response.data as AngelCanCrownBean
                    if (bean.isValid()) {
                        angelCanCrownData.postValue(bean)
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "获取加冕用户失败")
                    }
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
                }
            }
            engine.get()
        }
    }

    /**
     * Same seat lookup as toggleSelfAudio, but it flips the video mute flag.
     */
    fun toggleSelfVideo() {
        val link = linkManager?.findSeatByUid(myUid)
        if (link != null) {
            muteSeatVideo(link, !link.isVideoMute())
        }
    }

    /**
     * These getters return the services' own LiveData objects, so observers see results that the
     * services set without this view model relaying them.
     */
    val ticketResultData: MutableLiveData<Either<Failure, String>>
        get() = linkInviteService.ticketResult

    val startLiveResultData: MutableLiveData<Either<Failure, LiveInfoBean>>
        get() = liveService.getLiveInfoLiveData()

    val liveAchievementData: MutableLiveData<Either<Failure, LiveAchievementBean>>
        get() = liveService.getAchievementLiveData()

    /**
     * Chat
     */
    private val customMsgListener = object : WedChatListener {
        // Dispatches on the numeric message type; a null message or an unlisted type falls through
        // the when and is ignored. Most branches parse into a typed bean and drop the message when
        // parsing yields null. Many also drop messages whose live_id differs from liveId, but
        // types 61, 132, 136, 11, 12, 8, 67, 3 and 68 skip that room check, and 1002 is passed on
        // unparsed.
        override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {

            when (baseMsg?.type) {
                //进入房间
                61 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgEnterRoomBean::class.java)?.let {
                        enterRoomData.postValue(it)
                        viewListener?.onRoomFinish()
                    }
                }
                //退出房间
                62 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitRoomBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            viewListener?.onRoomFinish()
                        }
                    }
                }

                // Types 81, 66 and 37 are only relayed to the event bus for the current room;
                // subscribers elsewhere do the handling.
                81 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgBarrageBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }
                66 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomToastBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }
                37 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgSystemBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }

                // Posts the full apply bean and its applied_count separately, so count observers
                // and toggleLinkMode see the latest total.
                131 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkApplyBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            linkApplyData.postValue(it)
                            appliedCountData.postValue(it.applied_count)
                        }
                    }
                }

                // The count is refreshed from cancel messages too, keeping appliedCountData in
                // step as applicants withdraw.
                132 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkUserCancelBean::class.java)?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                        appliedCountData.postValue(it.applied_count)
                    }
                }

                136 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkUserRejectBean::class.java)?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }

                11 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSuccessBean::class.java)?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }

                12 -> {
                    MsgUtil.parseBaseCustomMsg(
                            baseMsg,
                            MsgLinkBalanceNoEnoughBean::class.java
                    )?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }

                //连线主播麦位
                138 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgLinkSyncBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            linkSyncData.postValue(it)
                        }
                    }
                }

                // Every gift for this room reaches the view manager, and only barrage-capable ones
                // also reach giftMsgData. Each gift schedules its own checkLinkContributions call
                // through ThreadUtils.postDelayed with a delay of 1500, so several gifts in a row
                // lead to several requests.
                83 -> {
                    MsgGiftBean.parseFromCustomMsg(baseMsg)?.let {
                        if (isSameRoom(it.live_id)) {
                            if (it.supportBarrage()) {
                                //特殊礼物展示
                                giftMsgData.postValue(it)
                            }
                            viewManager?.onGiftMessage(it)
                            //延迟刷新连麦贡献值
                            ThreadUtils.postDelayed( {
                                checkLinkContributions()
                            }, 1500)
                        }
                    }
                }

                //贡献神榜更新
                38 -> {
                    // Unlike the delayed request in the gift branch, this posts the contributions
                    // carried inside the message directly.
                    MsgContributionsBean.parseContributions(baseMsg)?.let {
                        if (isSameRoom(it.live_id)) {
                            contributionsData.postValue(it.contributions)
                        }
                    }
                }

                //表情
                82 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgEmotionBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            linkManager?.showEmotion(it)
                        }
                    }
                }

                //私密专属信息
                8 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgPrivateInfoBean::class.java)?.let {
                        viewManager?.showPrivateInfo(it)
                    }
                }

                //踢人下麦，强制下播
                5 -> {
                    // closeText is stored before the bean is posted, so subscribers reacting to
                    // the event can already read it.
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgForceCloseBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            //记录关闭提示
                            closeText = it.text
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }

                //打招呼
                67 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgSayHelloBean::class.java)?.let {
                        sayHelloData.postValue(it)
                    }
                }
                //分享房间
                3 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomShareBean::class.java)?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }
                //专属房间通知
                68 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgRoomFriendBean::class.java)?.let {
                        EventBusManager.getInstance().eventBus.post(it)
                    }
                }
                //通知主播方加入单人间
                51 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgJoinSingleHoodBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }
                //通知主播方退出单人间
                52 -> {
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgQuitSingleHoodBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                        }
                    }
                }

                // The only branch that hands the raw message to the view listener without parsing
                // it.
                1002 -> {
                    viewListener?.onMessageReceived(baseMsg)
                }

                //天使加冕消息
                73 -> {
                    // Posts the level bean and sets the crown status to not crowned at the level
                    // the message carries.
                    MsgUtil.parseBaseCustomMsg(baseMsg, MsgAngelLevelBean::class.java)?.let {
                        if (isSameRoom(it.live_id)) {
                            angelLevelData.postValue(it)
                            angelCrownStatusData.postValue(AngelCrownStatus(false, it.level))
                        }
                    }
                }

                // Parsed with the bean's own factory and sent both to the event bus and to the
                // view manager.
                141 -> {
                    MsgAngelCrownBean.fromBaseCustomMsg(baseMsg)?.let {
                        if (isSameRoom(it.live_id)) {
                            EventBusManager.getInstance().eventBus.post(it)
                            viewManager?.onAngelCrownMessage(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without liveId. The share type is stored on the shared listener before sharing,
     * so onShareSuccess reports the matching channel; a type other than WX or WX_GROUP still
     * fetches content but shares nothing.
     */
    fun doLiveShare(context: Activity, type: Int) {
        val id = liveId ?: return
        shareService.requestShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, id) {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, { shareContent ->
                shareListener.shareType = type
                if (type == WDShareType.WX.ordinal) {
                    ShareUtil.shareContentToSession(context, shareContent, shareListener)
                } else if (type == WDShareType.WX_GROUP.ordinal) {
                    ShareUtil.shareContentToTimeline(context, shareContent, shareListener)
                }
            })
        }
    }

    /**
     * After a successful share it reports the share to the server for the current liveId, ignoring
     * both outcomes, then sends a statistics event whose value depends on the stored shareType.
     */
    inner class LiveShareListener : ShareListener() {
        override fun onShareSuccess(ret: ShareResult?) {
            if (liveId != null) {
                shareService.requestShareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId!!) {
                    it.either({}, {})
                }
            }
            //上报
            if (shareType == WDShareType.WX.ordinal) {
                EventManager.sendEventWithValue("share_content_success", "weixinhaoyou")
            } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                EventManager.sendEventWithValue("share_content_success", "circle")
            }
        }
    }

    /**
     * One instance is reused for every share, so shareType always holds the most recently
     * requested type.
     */
    private val shareListener = LiveShareListener()

    /**
     * Pairs with unregisterChat; until this runs, no custom message reaches customMsgListener.
     */
    fun registerChat() {
        WedChatManager.addListener(customMsgListener)
    }

    // region UI绑定
    fun bindView(rootView: View, liveViewListener: ProomLiveViewListener) {
        // The engine listener is set first, then both managers are built on the same root view,
        // and ProomLinkLiveManager receives the shared cloudEngine.
        cloudEngine.setListener(this)
        linkManager =
                ProomLinkLiveManager(rootView, cloudEngine)
        viewManager =
                ProomLiveViewManager(rootView, liveViewListener)
        viewListener = liveViewListener
    }
    // endregion UI绑定

    fun getViewState(): Boolean? {
        // Returns null before bindView, because the view manager does not exist yet.
        return viewManager?.isGiftPanelVisible()
    }

    // region 相关数据
    fun inviteByTicket(roomId: String, ticketId: String) {
        linkInviteService.sendInviteApply(roomId, ticketId)
    }

    fun inviteSeat(roomId: String, seatId: Int, ticketId: String?) {
        linkInviteService.sendLinkInvite(roomId, seatId, null, ticketId)
    }

    /**
     * Does nothing until liveInfoData has a value; the seat is identified to the service by the
     * room's live_id together with the seat's link_id.
     */
    fun muteSeatAudio(linkSeat: LinkSeat, mute: Boolean) {
        liveInfoData.value?.let {
            val linkIdBean = LinkIdBean(it.live_id, linkSeat.link_id)
            linkService.muteLink(linkIdBean, mute)
        }
    }

    fun muteSeatVideo(linkSeat: LinkSeat, mute: Boolean) {
        liveInfoData.value?.let {
            val linkIdBean = LinkIdBean(it.live_id, linkSeat.link_id)
            linkService.muteLinkVideo(linkIdBean, mute)
        }
    }

    /**
     * Shows either the failure message or a fixed success toast; the seat map is not touched here.
     */
    fun kickLinkSeat(linkSeat: LinkSeat) {
        liveInfoData.value?.let {
            linkService.kickLink(it.live_id, linkSeat.link_id) {
                it.either({
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                }, {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已成功抱下麦")
                })
            }
        }
    }

    fun notifyUserInfo(userInfoBean: UserInfoBean) {
        viewListener?.onUserClick(userInfoBean)
    }

    /**
     * Releases all seats before detaching the chat listener, so later seat messages cannot reach
     * the released seats through this listener.
     */
    fun unregisterChat() {
        linkManager?.releaseAllSeats()
        WedChatManager.removeListener(customMsgListener)
    }

    val inviteResultData: MutableLiveData<Either<Failure, LinkInviteResultBean>>
        get() = linkInviteService.inviteResult

    // endregion 相关数据

    fun getLinkSeats(): HashMap<Int, LinkSeat>? {
        // Returns null before bindView.
        return linkManager?.seatMap
    }

    fun onLiveTypeChanged(liveType: Int) {

    }

    // region TRTC回调
    override fun onEnterRoom() {
        // 启动cdn推流
        prepareLiveData.value?.let {
            // Starting the CDN push waits for TRTC room entry; without prepareLiveData nothing is
            // started, and the live type defaults to LIVE_TYPE_NORMAL.
            liveService.startLive(
                    liveTypeData.value ?: LiveTypeBean.LIVE_TYPE_NORMAL.value,
                    it.sn,
                    null,
                    roomTicketData.value
            )
        }
    }

    override fun onExitRoom() {
    }

    override fun onStreamError(errCode: Int, errMsg: String?) {

    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {

    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        // Volume reports go straight to the link manager and are dropped before bindView.
        linkManager?.onVolumeUpdate(userVolumes)
    }

    override fun onConnectionLost() {

    }

    override fun onConnectionRecovery() {

    }
    // endregion TRTC回调

    fun clickGiftPanel() {
        viewListener?.onGiftPanelClick()
    }

    override fun onHoldOnFinish() {
    }

    override fun onMuteConfirm() {
    }

    override fun hasFace(): Boolean {
        // Reports false while no link manager exists.
        return linkManager?.hasAnchorStream() ?: false
    }


    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        // Each balance field is posted only when it is non-null.
        wallet.rose?.let { roseData.postValue(it.toLong()) }
        wallet.diamond?.let { diamondData.postValue(it.toLong()) }
    }

    fun onDestroy() {
        // Exits the TRTC room, then detaches the engine, gift and balance listeners; the chat
        // listener is removed separately by unregisterChat.
        stopCloudEngine()
        cloudEngine.setListener(null)
        GiftDataSource.removeListener(giftListener)
        BalanceService.removeListener(this)
    }

    fun sendChatMessage(message: String) {
        // The message is dropped when liveInfoData or its live_id is null.
        liveInfoData.value?.let {
            it.live_id?.let {
                messageService.sendTextBarrage(it, message)
            }
        }
    }

    //重置Link连麦
    fun resetLinkSession() {
        linkManager?.resetAnchorView()
    }

    fun joinTrtcRoom(streamId: String) {
        // Clears the anchor views before entering, so stale seat views from a previous session are
        // not kept; the current uid fills both id arguments and the TIM signature is fetched at
        // call time.
        resetLinkSession()
        val trtcRoomInfo = TXRoomInfo(
                UserUtils.getUid(),
                UserUtils.getUid(),
                streamId,
                UserUtils.getTimSign(),
                20,
                TXVideoConfig.MULTI_CONFIG,
                //多主播角色设置为大主播
                true
        )
        cloudEngine.enterRoom(trtcRoomInfo)
    }

    fun pauseLive() {
        // isStarted guards repeat calls: a second pauseLive before resumeLive returns at once, and
        // resumeLive runs only after a pause. Pausing closes the link room, stops publishing and
        // passes true for all three muteLocal flags.
        if (isStarted) return else isStarted = true
        closeLinkRoom()
        cloudEngine.pausePublish()
        cloudEngine.muteLocal(true, true, true)
    }

    fun resumeLive() {
        // Example: with linkMuteVideoData true and linkMuteData unset, publishing restarts on
        // forward_sn with the flags false and true, and muteLocal receives (false, true, false).
        // Without prepareLiveData publishing is skipped, but the local unmute still runs.
        if (!isStarted) return else isStarted = false
        resetLinkSession()
        prepareLiveData.value?.let {
            cloudEngine.startPublish(
                    it.forward_sn,
                    linkMuteData.value ?: false,
                    linkMuteVideoData.value ?: false
            )
        }
        cloudEngine.muteLocal(
                false,
                linkMuteVideoData.value ?: false,
                false
        )
    }

    fun stopCloudEngine() {
        cloudEngine.exitRoom()
    }

    fun queryLiveStatus() {
        liveInfoData.value?.let {
            // Calls stopLive with the current live_id; nothing happens until liveInfoData is set.
            liveService.stopLive(it.live_id)
        }
    }

    fun showLiveAuthor(liveId: String, authorId: String) {
        viewManager?.setLiveInfo(liveId, authorId)
    }

    //游戏
    fun loadGame() {
        liveInfoData.value?.let {
            it.live_id?.let {
                gameService.fetchGameBean(it) { result ->
                    result.either({
                        // Failure posts null, so gameData observers must handle a null GameBean.
                        gameData.postValue(null)
                    }, { gameBean ->
                        gameData.postValue(gameBean)
                    })
                }
            }
        }
    }

    //房间轮播图
    fun loadLiveBanner() {
        liveInfoData.value?.let {
            it.live_id?.let {
                // Requests the CORNER_AUTHOR banners for the room; failure posts null, the same as
                // the game request.
                liveBannerService.loadBanners(it, LiveBannerType.CORNER_AUTHOR.value) { result ->
                    result.either({
                        liveBannerData.postValue(null)
                    }, {
                        liveBannerData.postValue(it)
                    })
                }
            }
        }
    }

    //礼物弹窗监听
    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        viewManager?.setGiftPanelListener(giftPanelListener)
    }

    fun toggleLinkMode() {
        // Passes true as the first argument only when no applications are counted, with null
        // counted as 0; for example, a count of 3 gives false.
        linkManager?.showHonoredGuestDialog((appliedCountData.value ?: 0) == 0, null)
    }

    fun setAnyPlaceholder() = Unit

    fun resetLinkSeat() {
        linkManager?.let {
            it.showContributionDialog(null, false)
        }
    }

    private fun isSameRoom(roomId: String?): Boolean {
        // TextUtils.equals treats two nulls as equal, so while liveId is null only messages that
        // also lack a live_id pass the room check.
        return TextUtils.equals(roomId, liveId)
    }
}
