/*
 * Holds the state of a meet-room viewer screen as LiveData and turns screen actions into calls on
 * service objects whose async callbacks post results back into that LiveData. Most actions first
 * read liveInfo.value and its live_id and return quietly if either is null, so liveInfo must
 * already hold the room before banners, mic queue, messages, sharing or seat actions do anything.
 * The link flow runs from openSeatVideo (apply) through linkInvite, linkTicket and linkStream to
 * joinLinkStream (connect), and ends with disconnectLink, which clears linkId.
 * registerBalanceListener is paired with releaseResources, which also drops the gift listener and
 * leaves the IM room.
 */
package com.velmerio.matchmaking.meetroom.watch.model

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.contribution.model.GetLinkContributionService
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
import com.velmerio.matchmaking.message.msgbean.MsgMeetGameSyncBean
import com.velmerio.matchmaking.proom.watch.model.ProomVipService
import com.velmerio.matchmaking.proom.watch.model.VipListBean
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
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils

//约会房间观播视图模型
class MeetRoomWatchViewModel : ViewModel(), WalletListener {
    /**
     * Each view model creates its own service instances; linkService also owns the LiveData
     * objects that the observeLink methods hand out.
     */
    private val messageService = MessageService()
    private val liveService = LiveService()
    private val linkService = MeetRoomWatchLinkService()
    private val contributionService = GetLinkContributionService()
    private val bannerService = LiveBannerService()
    private val vipService = ProomVipService()
    private val backpackService = BackpackService()
    private val shareService = ShareService()
    private val firstChargeService = FirstChargeCheckService()
    private val gameWatchService = MeetRoomGameWatchService()
    private val gameService = GameService()


    //直播间信息返回
    val liveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()

    //检查直播间信息返回
    val checkLiveInfoResult = MutableLiveData<Either<Failure.FailureCodeMsg, LiveInfoBean>>()

    //直播间信息
    val liveInfo = MutableLiveData<LiveInfoBean>()

    //直播间连麦流票据
    val linkTicket = MutableLiveData<LinkTicketBean>()

    //直播间连麦流信息
    val linkStream = MutableLiveData<LinkStreamBean>()

    //连麦id
    val linkId = MutableLiveData<LinkIdBean?>()

    //玫瑰数量
    val roseCount = MutableLiveData<Long>()

    //钻石数量
    val diamondCount = MutableLiveData<Long>()

    //礼物分类信息
    val giftCategory = MutableLiveData<GiftCategoryBean?>()

    //背包数据
    val backpack = MutableLiveData<BackpackBean?>()

    //礼物活动信息
    val giftActivity = MutableLiveData<GiftActivityBean?>()

    //贡献信息
    private val contributions = MutableLiveData<ContributionsBean?>()

    //横幅信息
    val banner = MutableLiveData<LiveBannerBean?>()

    //vip列表
    val vipList = MutableLiveData<VipListBean>()

    //游戏信息
    val game = MutableLiveData<GameBean>()

    //踢出房间消息
    private val kickRoomMsg = MutableLiveData<MsgKickRoomBean>()

    //连麦同步
    val linkSync = MutableLiveData<MsgLinkSyncBean>()

    //游戏同步
    val meetGameSync = MutableLiveData<MsgMeetGameSyncBean>()

    val numberValue = MutableLiveData<Int>()

    val lastSeenTime = MutableLiveData<Long>()

    val switchState = MutableLiveData<Boolean>()

    //连麦状态
    val linkWatchStatus = MutableLiveData<LinkWatchStatus>()

    //连麦建立标记
    val linkConnected = MutableLiveData<Boolean>()

    //首充
    val firstChargeFlag = MutableLiveData<Boolean?>()


    //单厅加入事件是否已发送
    private var singleHoodJoined = false

    //连麦邀请
    var linkInvite: MsgLinkInviteBean? = null

    var pendingIdentity: String? = null

    //礼物监听
    private val giftPanelListener: GetGiftPanelListener = object : GetGiftPanelListener {
        // Only panels for platform "10" are kept, the same id that loadGiftPanel requests; panels
        // for any other platform are ignored.
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            //平台id
            if (platform == "10") {
                //礼物面板更新
                giftCategory.postValue(giftPanelData)
            }
        }
    }

    //直播分享结果监听
    private val liveShareListener: ShareListener = object : ShareListener() {
        //分享完成后，向服务器通报成功信息
        override fun onShareSuccess(ret: ShareResult?) {
            //获取当前直播信息
            val live = liveInfo.value

            // Nothing is reported when no room is loaded or it has no live_id. The shareType read
            // below is the value shareLive set on this listener just before it started the share.
            if (live != null) {
                //如果liveId为null，直接返回
                val liveId = live.live_id ?: return
                //调起分享后，向服务器上报
                shareService.requestShareResult(
                    ShareSource.SHARE_TYPE_LIVING.ordinal, liveId
                ) { e ->
                    e.either(
                        {

                        },
                        {

                        }
                    )
                }
                // Each supported channel sends its own success event value; any other share type
                // is still reported to the server but sends no event.
                if (shareType == WDShareType.WX.ordinal) {

                    EventManager.sendEventWithValue("share_content_success", "weixinhaoyou")
                } else if (shareType == WDShareType.WX_GROUP.ordinal) {

                    EventManager.sendEventWithValue("share_content_success", "circle")
                }
            }
        }
    }


    /**
     * Runs a one-off HTTP request for the gift activity; the engine calls back into
     * onGiftActivityResponse, which posts to giftActivity.
     */
    fun loadGiftActivity() {
        val request: IRequest = GiftGetActivityRequest()
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { req: IRequest, response: IResponse -> this.onGiftActivityResponse(req, response) }
        engine.execute()
    }

    //礼物活动请求回调
    private fun onGiftActivityResponse(request: IRequest?, response: IResponse) {
        // Only code 200 counts as success. The cast assumes the response data is a
        // GiftActivityBean; every other code posts null so observers can clear the activity view.
        if (response.getCode() == 200) {
            giftActivity.postValue(response.getData() as GiftActivityBean)
        } else {
            //赋值为null
            giftActivity.postValue(null)
        }
    }

    /**
     * Falls back to the multiple-room type when no room is loaded or live_type is null. onLinkSync
     * updates live_type in place, so this getter follows room type changes.
     */
    val liveType: Int
        get() {
            val live = liveInfo.value
            return if (live != null) {
                live.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
            } else LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        }


    /**
     * Requests the guest corner banner for the current room. A failure posts null, so observers
     * must handle a missing banner.
     */
    fun loadLiveBanner() {
        val live = liveInfo.value ?: return
        val liveId = live.live_id ?: return
        bannerService.loadBanners(
            liveId, LiveBannerType.CORNER_GUEST.value
        ) { result: Either<Failure.FailureCodeMsg, LiveBannerBean> ->
            result.either(
                //拿到错误
                {
                    //失败时置为null
                    banner.postValue(null)
                },
                //拿到真实的对象
                {
                    banner.postValue(it)
                }
            )
        }
    }

    //加载直播间信息
    fun loadLiveInfo(identity: String) {
        // Republishes the service result unchanged on liveInfoResult; it does not set liveInfo, so
        // the observer must do that itself.
        liveService.getLiveInfo(identity) { e ->
            e.either(
                {
                    //error
                    liveInfoResult.postValue(
                        Either.Left(
                            it
                        )
                    )
                },
                {
                    //success
                    liveInfoResult.postValue(
                        Either.Right(
                            it
                        )
                    )
                }
            )
        }
    }

    //重置状态
    fun resetState() {
    }

    //已经申请
    fun isLinkApplied(): Boolean {
        // Only an invite whose applied flag is exactly true counts; a null invite or a null flag
        // both give false.
        return if (linkInvite != null) {
            linkInvite!!.applied == true
        } else false
    }

    //连麦建立判断器
    fun isLinkConnected(): Boolean {
        //获取当前状态值
        val status = linkWatchStatus.value
        // Identity comparison against the enum constant; a null status, which is possible before
        // any value is posted, gives false.
        return status === LinkWatchStatus.CONNECT
    }

    //接受连麦
    fun connectLink(roomId: String, ticketId: String, isVoice: Boolean) {
        linkService.acceptLink(roomId, ticketId, isVoice)
    }

    //申请连麦
    fun openSeatVideo(seatId: Int?, videoOpen: Boolean) {
        // Without a loaded room or a live_id the apply request is dropped silently.
        val live = liveInfo.value ?: return
        val liveId = live.live_id ?: return
        //执行连麦申请
        linkService.applyLink(liveId, seatId, videoOpen)
    }

    //取消连麦票据
    fun requestLinkStream() {
        // Cancels using the room and ticket ids carried by the current ticket; nothing happens if
        // no ticket has arrived yet.
        val ticket = linkTicket.value ?: return
        linkService.cancelLink(ticket.live_id, ticket.ticket_id)
    }

    //加入连麦流
    fun joinLinkStream() {
        //房间id和票据
        val linkStreamLiveId = if (linkInvite != null) linkInvite!!.live_id else null
        // Room and ticket come from the pending invite and the sn from the stream info. All three
        // must be present before connecting.
        val linkStreamTicketId = if (linkInvite != null) linkInvite!!.ticket_id else null
        //再从linkStream取出sn
        val linkStreamSn = if (linkStream.value != null) linkStream.value!!.sn else null
        //只要有一个为空，则终止请求
        if (TextUtils.isEmpty(linkStreamLiveId) || TextUtils.isEmpty(linkStreamTicketId) || TextUtils.isEmpty(
                linkStreamSn
            )
        ) return
        // TextUtils.isEmpty treats null and "" as empty, so after the check above these assertions
        // cannot meet null.
        linkService.connectLink(
            linkStreamLiveId!!, linkStreamTicketId!!, linkStreamSn!!
        )
    }

    /**
     * 断开连麦
     */
    fun disconnectLink() {
        //房间id和连麦id
        val disconnectLiveId = if (linkId.value != null) linkId.value!!.live_id else null
        // Both ids come from the current linkId value; a missing linkId or either empty id aborts
        // the disconnect.
        val disconnectLinkId = if (linkId.value != null) linkId.value!!.link_id else null
        //只要有一个为空，则终止请求
        if (TextUtils.isEmpty(disconnectLiveId) || TextUtils.isEmpty(disconnectLinkId)) return
        // The request is sent first, and then linkId is cleared. Once the null is delivered,
        // further calls return early instead of sending a second disconnect.
        linkService.disconnectLink(
            disconnectLiveId!!, disconnectLinkId!!
        )
        //清空连麦id
        linkId.postValue(null)
    }

    fun loadBackpackData() {
        // Loads the backpack for platform "10". On failure a BackpackBean built from null and -1
        // is posted in place of null, so observers always receive a bean.
        backpackService.loadBackpackPanel("10", { e ->
            e.either({
                backpack.postValue(BackpackBean(null, -1))
            }, {
                backpack.postValue(it)
            })
        })
    }

    //关闭单个座位音频
    fun muteSeat(linkSeat: LinkSeat, mute: Boolean) {
        val live = liveInfo.value ?: return
        // Targets one seat by pairing the room id with that seat's link_id.
        val liveLinkId = LinkIdBean(live.live_id, linkSeat.link_id)
        linkService.muteLink(liveLinkId, mute)
    }

    //拒绝连麦
    fun closeLink(roomId: String, ticketId: String, shouldCallback: Boolean) {
        linkService.rejectLink(roomId, ticketId, shouldCallback)
    }

    //加载礼物面板
    fun loadGiftPanel() {
        // The panel is fetched only once per view model; later calls return while giftCategory
        // holds a value. The result arrives via giftPanelListener.
        if (giftCategory.value == null) {
            GiftDataSource.loadGiftPanel(
                "10",  //平台id
                giftPanelListener
            )
        }
    }

    //加载麦序列表
    fun loadMicQueue() {
        val live = liveInfo.value ?: return
        val liveId = live.live_id ?: return
        //起始位置
        val currentPage = "0"
        //每页大小
        val pageSize = "20"
        // Always asks for the first page ("0") with 20 entries per page, both passed as strings.
        vipService.fetchVipList(liveId, currentPage, pageSize) { e ->
            e.either(
                {
                    // Failure posts a VipListBean built from false, "-1", 0L and null rather than
                    // null.
                    vipList.postValue(VipListBean(false, "-1", 0L, null))
                }, {
                    vipList.postValue(it)
                }
            )
        }
    }

    //刷新余额
    fun refreshBalance() {
        // The new balance reaches this view model through onBalanceUpdated, and only after
        // registerBalanceListener has been called.
        BalanceService.refreshBalance()
    }

    /**
     * The text is sent as a barrage to the current room; without a room or live_id it is dropped.
     */
    fun sendLiveMessage(text: String) {
        val live = liveInfo.value ?: return
        val liveId = live.live_id ?: return
        //向服务端发送信息
        messageService.sendTextBarrage(liveId, text)
    }

    //将直播间信息交给LiveService分发
    fun dispatchLiveInfo(liveInfo: LiveInfoBean) {
        // Passes the service's own join LiveData to enterIMRoom, so the join result appears on the
        // object that observeLiveInfo returns.
        liveService.enterIMRoom(liveInfo, liveService.getJoinLiveInfoLiveData())
    }

    //调用livedata接口，将值返回到观察者
    fun observeLiveInfo(): MutableLiveData<Either<Failure, LiveInfoBean>> {
        return liveService.getJoinLiveInfoLiveData()
    }

    //选择座位上的用户
    fun selectSeatUser(linkSeat: LinkSeat) {
        //连麦用户id
        val userInfo = linkSeat.user_info
        // Seats without a user or uid are ignored, as is the call when no room is loaded.
        val uid = userInfo?.uid ?: return
        val live = liveInfo.value ?: return
        gameWatchService.selectUser(live.live_id, uid)
    }

    //调用livedata接口
    fun observeLinkStream(): MutableLiveData<Either<Failure, LinkStreamBean>> {
        return linkService.streamLiveData
    }

    //调用livedata接口，将值返回到观察者
    fun observeLinkTicket(): MutableLiveData<Either<Failure, LinkTicketBean>> {
        return linkService.ticketLiveData
    }

    //调用livedata接口，将值返回到观察者
    fun observeLinkLiveInfo(): MutableLiveData<Either<Failure, LiveInfoBean>> {
        return linkService.liveInfoLiveData
    }

    /**
     * Derived from linkWatchStatus, so call this after each status change to keep linkConnected in
     * step; a null status posts false.
     */
    fun updateLinkConnected() {
        //获取当liveData中的连麦状态
        val flag = linkWatchStatus.value === LinkWatchStatus.CONNECT
        //更新连麦状态置位
        linkConnected.postValue(flag)
    }

    //调用livedata接口，将值返回到观察者
    fun observeLinkFlag(): MutableLiveData<Either<Failure, Boolean>> {
        return linkService.disconnectLiveData
    }

    //调用livedata接口，将值返回到观察者
    fun observeLinkSwitch(): MutableLiveData<Either<Failure, Boolean>> {
        return linkService.muteLiveData
    }

    //调用livedata接口，将值返回到观察者
    fun observeLinkReject(): MutableLiveData<Either<Failure, Boolean>> {
        return linkService.acceptLiveData
    }

    //调用首充查询
    fun checkFirstCharge() {
        // Whatever the service returns, including null, is posted as is.
        firstChargeService.checkFirstCharge { firstChargeFlag.postValue(it) }
    }

    /**
     * Same request as loadLiveInfo, but results go to checkLiveInfoResult, so a check does not
     * trigger observers of the normal load.
     */
    fun checkLiveInfo(identity: String) {
        liveService.getLiveInfo(identity) { e ->
            e.either(
                {
                    //error
                    checkLiveInfoResult.postValue(
                        Either.Left(
                            it
                        )
                    )
                },
                {
                    //success
                    checkLiveInfoResult.postValue(
                        Either.Right(
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Updates match_info on the LiveInfoBean already held in liveInfo without reposting liveInfo,
     * so only meetGameSync observers are notified.
     */
    fun onMeetGameSync(msgBean: MsgMeetGameSyncBean) {
        //获取livedata
        val live = liveInfo.value
        //更新
        if (live != null) {
            live.match_info = msgBean.match_info
        }
        //存储到到livedata中
        meetGameSync.postValue(msgBean)
    }

    /**
     * Fetches share content from the server and then shares to a chat or to the timeline. Any
     * other shareType fetches content but shares nothing; a failed fetch shows the failure message
     * as a toast.
     */
    fun shareLive(context: Activity, shareType: Int) {
        //load live
        val live = liveInfo.value ?: return
        val liveId = live.live_id ?: return
        shareService.requestShareContent(
            ShareSource.SHARE_TYPE_LIVING.ordinal, liveId
        ) { e ->
            e.either(
                { failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                },
                { shareContent ->
                    liveShareListener.shareType = shareType
                    if (shareType == WDShareType.WX.ordinal) {
                        ShareUtil.shareContentToSession(
                            context, shareContent, liveShareListener
                        )
                    } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                        ShareUtil.shareContentToTimeline(
                            context, shareContent, liveShareListener
                        )
                    }
                }
            )
        }
    }

    //WalletListener，注册
    fun registerBalanceListener() {
        BalanceService.addListener(this)
    }

    //监听linkSync的变化,也就是房间的类型变化
    fun onLinkSync(msgBean: MsgLinkSyncBean) {
        //获取livedata
        val live = liveInfo.value
        //更新
        if (live != null) {
            // Seats and room type are changed in place on the held bean. liveInfo observers get no
            // new value, but liveType reads the new type at once.
            live.seats = msgBean.seats
        }
        //获取livedata
        val live2 = liveInfo.value
        //更新
        if (live2 != null) {
            live2.live_type = msgBean.live_type
        }
        //存储到到livedata中
        linkSync.postValue(msgBean)
    }

    /**
     * Leaves the IM room of the current room; releaseResources relies on this to exit the room.
     */
    fun refreshLive() {
        val live = liveInfo.value ?: return
        val liveId = live.live_id ?: return
        liveService.quitIMRoom(liveId)
    }

    //发送单厅加入事件
    fun postSingleHoodJoin() {
        // Proceeds only when group_joined is exactly FALSE; null or true both return.
        val live = liveInfo.value ?: return
        //只有未加入时才继续
        if (java.lang.Boolean.FALSE != live.group_joined) return
        val matchmaker = live.anchor_info
        val matchmakerUID = if (matchmaker != null) matchmaker.uid else null
        // The flag makes the join event go out at most once per view model, and only when the
        // anchor has a uid.
        if (matchmakerUID == null || singleHoodJoined) return
        singleHoodJoined = true
        // The uid check above means matchmaker is non-null here, so the !! cannot fail.
        val barrageBean = SingleHoodJoinBean(
            matchmaker?.uid,
            live.live_id,
            UserManager.matchmakerTitle(matchmaker!!.isMale),
            false,
            matchmaker.nobility_info
        )
        //通过EventBus发布
        EventBusManager.getInstance().eventBus.post(barrageBean)
    }

    //释放资源
    fun releaseResources() {
        //释放房间资源
        refreshLive()
        //动态注销礼物监听
        GiftDataSource.removeListener(giftPanelListener)
        // Must pair with registerBalanceListener, or balance updates keep arriving after the
        // screen is gone.
        BalanceService.removeListener(this)
    }

    /**
     * Called by BalanceService. A null rose or diamond value is skipped, so that count keeps its
     * previous value instead of being reset.
     */
    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        val rose = wallet.rose
        if (rose != null) {
            roseCount.postValue(rose.toLong())
        }
        val diamond = wallet.diamond
        if (diamond != null) {
            diamondCount.postValue(diamond.toLong())
        }
    }
}
