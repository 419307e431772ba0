/*
 * Keeps the state of one voice party room for its screen: the open group, the user's role, the
 * microphone seats, the local mute state, balances, gift and backpack panels, banners, activities
 * and chat history, each exposed as LiveData for the UI to observe. Most loaders and senders are
 * keyed by groupId and return early while it is null, so setGroupId has to come first. Seat links
 * move watchStatusData through apply and connect states. startVoice creates the PartyLinkManager
 * that voice, mute and exit calls rely on, and leaveParty tears it down and cancels a pending
 * ticket or ends a live link. Service results arrive in callbacks and are published with
 * postValue.
 */
package com.velmerio.matchmaking.party.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.emotion.model.EmotionItemBean
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.message.model.MessageService
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.party.PartyLinkManager
import com.velmerio.matchmaking.party.UserVoiceListener
import com.velmerio.matchmaking.party.model.ChatGroupBean
import com.velmerio.matchmaking.party.model.ChatGroupGetInfoBean
import com.velmerio.matchmaking.party.model.ChatGroupInfoBean
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.ChatVipListBean
import com.velmerio.matchmaking.party.model.GroupRedPacketInfoBean
import com.velmerio.matchmaking.party.model.PartyActivityBean
import com.velmerio.matchmaking.party.model.PartyActivityService
import com.velmerio.matchmaking.party.model.PartyBannerService
import com.velmerio.matchmaking.party.model.PartyChatHistoryBean
import com.velmerio.matchmaking.party.model.PartyChatService
import com.velmerio.matchmaking.party.model.PartyEmotionService
import com.velmerio.matchmaking.party.model.PartyInfoService
import com.velmerio.matchmaking.party.model.PartyLinkApplyService
import com.velmerio.matchmaking.party.model.PartyLinkInviteService
import com.velmerio.matchmaking.party.model.PartyLinkService
import com.velmerio.matchmaking.party.model.PartyLinkTicketBean
import com.velmerio.matchmaking.party.model.PartyRedPackageService
import com.velmerio.matchmaking.party.model.PartyVipService
import com.velmerio.matchmaking.party.model.RedPacketInfoBean
import com.velmerio.matchmaking.share.ShareContentBean
import com.velmerio.matchmaking.share.ShareListener
import com.velmerio.matchmaking.share.ShareService
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.share.ShareUtil
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.FirstChargeCheckService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.velmerio.matchmaking.wallet.model.WalletListener
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef
import java.util.ArrayList
import java.util.HashMap

/**
 * 派对页面视图模型（语音房）
 */
class PartyViewModel : ViewModel(), WalletListener {

    //region 依赖服务接口
    // 派对信息服务
    private val infoService = PartyInfoService()

    // 派对Banner服务
    private val bannerService = PartyBannerService()

    // 背包服务
    private val backpackService = BackpackService()

    // 消息服务
    private val messageService = MessageService()

    // 分享服务
    private val shareService = ShareService()

    // 首次充值检查服务
    private val firstChargeService = FirstChargeCheckService()

    // VIP服务
    private val vipService = PartyVipService()

    // 聊天服务
    private val chatService = PartyChatService()

    // 活动服务
    private val activityService = PartyActivityService()

    // 连麦接口服务
    private val linkService = PartyLinkService()

    // 连麦邀请服务
    private val linkInviteService = PartyLinkInviteService()

    // 连麦申请服务
    private val linkApplyService = PartyLinkApplyService()

    // 红包服务
    private val redPacketService = PartyRedPackageService()
    //endregion

    //region 基础信息LiveData
    // 聊天室背景图
    private val groupBgData = MutableLiveData<String>()

    // 聊天室基础信息（ChatGroupInfoBean）
    private val chatGroupInfoData = MutableLiveData<ChatGroupInfoBean>()

    // 当前用户在聊天室的角色：ChatGroupRole
    private var role: Int = ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal

    // 自由上麦开关状态
    private val freeMicData = MutableLiveData<Boolean>()

    // 麦克风静音状态（true：静音）
    private val muteData = MutableLiveData<Boolean>()

    // 申请连麦人数
    private val appliedCountData = MutableLiveData<Int>()

    // 观看状态（LinkWatchStatus）
    private val watchStatusData = MutableLiveData<Int>()

    // 连麦票据信息
    private val ticketData = MutableLiveData<PartyLinkTicketBean>()

    // 连麦播流信息
    private val linkStreamData = MutableLiveData<LinkStreamBean>()

    // 连麦房间信息（liveId/linkId）
    private val linkIdData = MutableLiveData<LinkIdBean>()

    // 加入失败
    private val joinFailedData = MutableLiveData<Boolean>()

    // 首次充值信息
    private val firstChargeData = MutableLiveData<Boolean>()

    // 玫瑰余额
    private val roseData = MutableLiveData<Long>()

    // 钻石余额
    private val diamondData = MutableLiveData<Long>()

    // 礼物面板数据
    private var giftCategoryData = MutableLiveData<GiftCategoryBean>()

    // 背包数据
    private val backpackData = MutableLiveData<BackpackBean>()

    // 礼物活动
    private val giftActivityData = MutableLiveData<GiftActivityBean>()

    // 直播间Banner图
    private val liveBannerData = MutableLiveData<LiveBannerBean>()

    // 活动数据（玩法）
    private val partyActivityData = MutableLiveData<PartyActivityBean>()

    // 上麦用户/vip用户数据
    private val vipListData = MutableLiveData<ChatVipListBean>()

    // 是否可进入房间
    private val canEnterRoomData = MutableLiveData<Boolean>()

    // 历史聊天消息
    private val chatHistoryData = MutableLiveData<PartyChatHistoryBean>()

    // 红包列表
    private val redPacketsData = MutableLiveData<List<RedPacketInfoBean>>()
    //endregion

    // 聊天室详情（角色/房主/管理员等）
    private var chatGroupInfo: ChatGroupGetInfoBean? = null

    // 当前群组ID
    private var groupId: String? = null

    /**
     * Stored by setLinkLimit and returned by getLinkLimit; no other method in this class reads it.
     */
    private var linkLimit = 0

    /**
     * Only written by setGroupName and read by getGroupName; no loader in this class fills it.
     */
    private var groupName: String? = null

    // 房主信息
    private var master: UserItemBean? = null

    // 房主uid
    private var masterUid: String? = null

    // 页面级监听：从 linkManager 获取“说话中uid列表”后通知 UI
    private var listener: PartyViewModelListener? = null

    // 管理员uid列表（用于本地角色判断）
    private var adminUids: List<String>? = null

    // 连麦/声音管理器
    private var linkManager: PartyLinkManager? = null

    // 收到的连麦邀请
    private var pendingInvite: MsgLinkInviteBean? = null

    // 麦位：uid -> LinkSeat
    private val seatMap = HashMap<String, LinkSeat>()

    // 连麦是否已激活
    private var linkActive = false

    /**
     * 说话中的用户列表（来自 UserVoiceListener 回调的音量采样）
     *
     * - 音量大于 5 的用户视为正在说话
     * - 列表不为空时通知页面更新UI
     */
    private val speakingUids = ArrayList<String>()

    // 当前登录uid（用于静音回显判断）
    private val currentUid = UserUtils.getUid()

    /**
     * 礼物面板监听器
     *
     * - 只处理平台 "9" 的礼物面板数据，缓存到 giftCategoryData
     */
    private val giftPanelListener =
        object : GetGiftPanelListener {
            // Only a panel tagged "9" is cached, and loadGiftPanel requests that same tag, so its
            // result passes this filter while panels loaded under other tags are dropped.
            override fun onGiftPanelLoaded(
                platform: String,
                giftPanelData: GiftCategoryBean,
            ) {
                if (platform == "9") {
                    // postValue is used because it may be called from any thread; the observer
                    // sees the panel on the main thread.
                    giftCategoryData.postValue(giftPanelData)
                }
            }
        }

    /**
     * 分享结果监听
     *
     * - 分享完成后向服务端回报分享结果（ShareService）
     */
    private var liveShareListener: ShareListener =
        object : ShareListener() {
            // Reports only a successful share. Without a groupId there is nothing to report
            // against, so it returns, and the outcome of the report request is not used.
            override fun onShareSuccess(ret: ShareResult?) {
                groupId ?: return

                shareService.requestShareResult(
                    ShareSource.SHARE_TYPE_CHAT_GROUP.ordinal,
                    groupId!!,
                ) {
                    it.either(
                        {
                        },
                        {
                        },
                    )
                }
            }
        }

    /**
     * 发送表情
     */
    fun sendEmotion(emotion: EmotionItemBean) {
        // Does nothing until setGroupId has run. The send result callback is empty, so the caller
        // gets no feedback.
        groupId?.let { nonNullGroupId ->
            PartyEmotionService.sendEmotion(emotion.emotion_id, nonNullGroupId) {
            }
        }
    }

    /**
     * 拉起分享数据的流程：
     *
     * - 先请求分享内容（拿到 shareContent）
     * - 再根据 shareType 调用不同拉起接口
     */
    fun doLiveShare(context: Activity, shareType: Int) {
        // Requesting content comes first because the share call needs the ShareContentBean; with
        // no groupId no request is made.
        val gid = groupId ?: return
        shareService.requestShareContent(ShareSource.SHARE_TYPE_CHAT_GROUP.ordinal, gid) { either ->
            either.either(
                { failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                },
                { shareContent: ShareContentBean ->
                    liveShareListener.shareType = shareType
                    // The share type is stored on the listener before launching so the success
                    // callback runs with the chosen channel. WX goes to a session share and
                    // WX_GROUP to a timeline share; any other type fetches the content but
                    // launches nothing.
                    if (shareType == WDShareType.WX.ordinal) {
                        ShareUtil.shareContentToSession(context, shareContent, liveShareListener)
                    } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                        ShareUtil.shareContentToTimeline(context, shareContent, liveShareListener)
                    }
                },
            )
        }
    }

    // region 房间信息 / 角色相关
    /**
     * 加载派对信息：
     *
     * - 背景图回调更新 groupBgData
     * - 成功时缓存 role/master/admins，并更新 chatGroupInfoData
     * - 失败时提示并标记加入失败
     */
    fun loadPartyInfo() {
        // 如果 groupId 为空直接返回
        groupId ?: return

        // fetchRoomInfo takes two callbacks: the first delivers only the background image, the
        // second the full result. So groupBgData can update even when the second reports failure.
        infoService.fetchRoomInfo(
            groupId!!,
            { bg ->
                groupBgData.postValue(bg)
            },
            { result ->
                result.either(
                    {
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                        // The UI watches joinFailedData to react to a failed entry; enterIMRoom
                        // posts the same flag.
                        joinFailedData.postValue(true)
                    },
                    {
                        // A missing role falls back to a normal member, so isAdmin and isMaster
                        // return false until the server says otherwise.
                        role = it.role ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
                        master = it.master
                        masterUid = master?.uid
                        adminUids = it.admins
                        // Posting info also enables loadLiveBanner and loadWanfa, which read
                        // group_id from chatGroupInfoData rather than from groupId.
                        chatGroupInfoData.postValue(it.info)
                    },
                )
            },
        )
    }

    /**
     * 获取聊天室详情
     */
    fun getChatGroupInfo(): ChatGroupGetInfoBean? {
        // Returns only what setChatGroupInfo stored; loadPartyInfo and enterIMRoom do not write
        // this field.
        return chatGroupInfo
    }

    /**
     * 将缓存的 ChatGroupGetInfoBean 用于：
     *
     * - role/master/adminUids 的本地缓存
     * - 背景图通知到 groupBgData
     */
    fun applyChatGroupInfo() {
        // With no cached details the role resets to normal, master, masterUid and adminUids become
        // null, and a null background is posted, so call setChatGroupInfo first.
        role = chatGroupInfo?.role ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
        master = chatGroupInfo?.master
        masterUid = master?.uid
        adminUids = this.chatGroupInfo?.admins
        groupBgData.postValue(chatGroupInfo?.info?.group_bg)
    }

    /**
     * 角色判断：是否房主或管理员
     */
    fun isAdmin(): Boolean {
        // The master counts as an admin too, so admin-only actions are also open to the owner.
        return role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal ||
            role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal
    }

    /**
     * 角色判断：是否房主
     */
    fun isMaster(): Boolean {
        return role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal
    }

    /**
     * 离开派对
     *
     * - 退出 IM 房间
     * - 释放声音管理器
     * - 若正在申请则取消票据，若正在连麦则断开连麦
     * - 关闭PiP状态
     * - 取消余额监听
     */
    fun leaveParty() {
        // Order matters: isApplying and isConnecting read watchStatusData, which this method does
        // not reset, so the server ticket cancel and disconnect still run. endLink's local
        // exitLink becomes a no-op here because linkManager is already null.
        quitRoom()
        linkManager?.release()
        linkManager = null
        linkActive = false

        if (isApplying()) cancelLinkTicket()
        if (isConnecting()) endLink()

        // PiP is switched off directly, not through setWatchStatus, so watchStatusData keeps its
        // last value after leaving.
        ActivityConstants.setPipEnabled(false)
        // Pairs with the addListener in startVoice, so balance updates stop reaching roseData and
        // diamondData.
        BalanceService.removeListener(this)
    }

    /**
     * 加入聊天室IM
     *
     * - 成功：更新 chatGroupInfoData
     * - 失败：提示、退出IM房间并标记加入失败
     */
    fun enterIMRoom(chatGroupInfo: ChatGroupGetInfoBean) {
        // Called with the bean itself, so it works even if groupId was never set.
        infoService.joinIMRoom(chatGroupInfo) { either ->
            either.either(
                {
                    if (TextUtils.isEmpty(it.message)) {
                        // An empty server message is replaced with the numeric code plus a fixed
                        // failure text, so the toast is never blank.
                        ToastUtils.showShortToast(AppEnv.getContext(), "${it.code}，加入聊天室失败")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    }
                    // Leaves the IM room by the bean's group_id, which can differ from
                    // this.groupId, before flagging the failure.
                    infoService.quitIMRoom(chatGroupInfo.info.group_id)
                    joinFailedData.postValue(true)
                },
                {
                    // On success the UI gets the room info from this join, the same LiveData
                    // loadPartyInfo fills.
                    chatGroupInfoData.postValue(it.info)
                },
            )
        }
    }

    /**
     * 退出IM房间
     */
    private fun quitRoom() {
        // Called only from leaveParty; with a null groupId no quit is sent.
        groupId?.let { nonNullGroupId ->
            infoService.quitIMRoom(nonNullGroupId)
        }
    }
    // endregion

    // region 通用消息：弹幕/图片
    fun sendTextMessage(text: String, uid: String, nickname: String) {
        // Sends with an explicit sender uid and nickname; silently dropped while groupId is null.
        groupId?.let { nonNullGroupId ->
            messageService.sendBarrageWithSender(nonNullGroupId, text, uid, nickname)
        }
    }

    /**
     * 发送文本消息（带发送结果回调）
     */
    fun sendMessageWithResult(text: String, onResult: (Boolean) -> Unit) {
        // When groupId is null onResult is never invoked, so callers waiting on it get no answer.
        groupId?.let { nonNullGroupId ->
            messageService.sendBarrageWithCallback(nonNullGroupId, text, onResult)
        }
    }

    /**
     * 发送图片弹幕
     */
    fun sendImage(url: String) {
        // The url is sent as an emoji-type barrage, not as a text message.
        groupId?.let { nonNullGroupId ->
            messageService.sendEmojiBarrage(nonNullGroupId, url)
        }
    }

    // endregion

    // region 连麦核心状态管理：申请/票据/流地址/静音/座位同步
    /**
     * 连麦相关结果流
     */
    fun getLinkStateResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        // These getters return LiveData objects owned by linkService and linkInviteService; the
        // services post the results and this class only passes them to the UI.
        return linkService.disconnectResult
    }

    fun getLinkTicketResult(): MutableLiveData<Either<Failure.FailureCodeMsg, PartyLinkTicketBean>> {
        return linkService.ticketResult
    }

    fun getLinkStreamResult(): MutableLiveData<Either<Failure.FailureCodeMsg, LinkStreamBean>> {
        return linkService.linkStreamResult
    }

    fun getChatGroupResult(): MutableLiveData<Either<Failure.FailureCodeMsg, ChatGroupBean>> {
        return linkService.chatGroupResult
    }

    fun getMicResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return linkService.rejectResult
    }

    fun getLinkInviteResult(): MutableLiveData<Either<Failure.FailureCodeMsg, LinkInviteResultBean>> {
        return linkInviteService.inviteResult
    }

    fun getInviteReplyResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        return linkInviteService.ticketResult
    }

    /**
     * 申请上麦
     */
    fun applyLinkTicket() {
        val gid = groupId ?: return
        // No request is made without a groupId; the ticket id for cancelLinkTicket is later read
        // from ticketData.
        linkService.applyForLink(gid)
    }

    /**
     * 接受上麦
     */
    fun acceptTicket(ticketId: String) {
        linkService.acceptTicket(ticketId)
    }

    /**
     * 拒绝上麦
     */
    fun rejectTicket(ticketId: String, shouldCallback: Boolean) {
        linkService.rejectTicket(ticketId, shouldCallback)
    }

    /**
     * 获取申请票据
     */
    fun getTicketData() = ticketData

    /**
     * 获取播流信息
     */
    fun getLinkStreamData() = linkStreamData

    /**
     * 获取连麦IDs
     */
    fun getLinkIdData() = linkIdData

    /**
     * 获取观看状态
     */
    fun getWatchStatusData() = watchStatusData
    // endregion

    // region 同步行为：从服务端/互动消息驱动本地 UI
    /**
     * 同步麦位和申请人数
     */
    fun onLinkSync(linkSyncBean: MsgLinkSyncBean) {
        // Seats are rebuilt before the count is posted; a missing applied_count is published as 0,
        // which clears the badge.
        updateSeats(linkSyncBean.seats)
        appliedCountData.postValue(linkSyncBean.applied_count ?: 0)
    }

    /**
     * 按收到的邀请和播流信息发起连麦
     */
    fun joinLinkWithInvite() {
        // All three ids must be non-empty: live_id and ticket_id come from the invite stored by
        // setPendingInvite, sn from the stream posted to linkStreamData. If any is missing the
        // call does nothing. Reading .value means a stream posted but not yet dispatched is not
        // seen.
        val liveId = pendingInvite?.live_id
        val ticketId = pendingInvite?.ticket_id
        val sn = linkStreamData.value?.sn
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(sn)) {
            linkService.connectLink(liveId!!, ticketId!!, sn!!)
        }
    }

    /**
     * 答应连麦邀请
     */
    fun acceptLinkInvite(roomId: String, ticketId: String) {
        // The same service call serves both directions: accepting passes a ticket and no uid,
        // inviting passes a uid and no ticket.
        linkInviteService.sendLinkInvite(roomId, null, ticketId)
    }

    /**
     * 邀请用户上麦
     */
    fun inviteLinkUser(uid: String) {
        groupId?.let { linkInviteService.sendLinkInvite(it, uid, null) }
    }
    // endregion

    // region 声音管理 / 说话状态
    fun getCanEnterRoomData() = canEnterRoomData

    /**
     * 进入声音房间
     */
    fun connectVoice(roomId: String) {
        // Does nothing until startVoice has created linkManager, or after leaveParty cleared it.
        linkManager?.enterRoom(roomId)
    }

    /**
     * 取消申请票据
     */
    fun cancelLinkTicket() {
        // Needs a ticket in ticketData; after resetLink posts null there is nothing to cancel.
        ticketData.value?.let { ticket ->
            linkService.cancelTicket(ticket.ticket_id)
        }
    }

    /**
     * 退出连麦
     *
     * - 停止本地连麦
     * - 通知服务端断开连麦
     */
    fun endLink() {
        // Local audio leaves the link first; the server disconnect is only sent when both live_id
        // and link_id are known, so with a missing id only the local side stops.
        linkManager?.exitLink()
        val liveId = linkIdData.value?.live_id
        val linkId = linkIdData.value?.link_id
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(linkId)) {
            linkService.disconnectLink(liveId!!, linkId!!)
        }
    }

    /**
     * 重启连麦
     *
     * - 重新进入连麦房间
     * - 按邀请信息发起连麦
     */
    fun restartLink() {
        // Re-enters the link room by groupId, then reuses the stored invite and stream, so it only
        // reconnects if those survived (resetLink clears the invite).
        val gid = groupId ?: return
        linkManager?.enterLinkRoom(gid)
        joinLinkWithInvite()
    }

    /**
     * 自由上麦开关
     */
    fun setFreeMic(open: Boolean) {
        groupId?.let { nonNullGroupId ->
            linkService.setFreeMic(nonNullGroupId, open) { result ->
                result.either(
                    {
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    },
                    {
                        // The server's answer, not the requested value, is posted, so the switch
                        // shows what the server accepted.
                        freeMicData.postValue(it)
                        if (it) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "自由上麦已打开，用户上麦无需房主同意")
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), "自由上麦已关闭，用户上麦需要房主同意")
                        }
                    },
                )
            }
        }
    }

    /**
     * 踢下麦
     */
    fun kickLinkUser(linkId: String) {
        groupId?.let { nonNullGroupId ->
            linkService.kickLink(nonNullGroupId, linkId) {
                // Only failure is surfaced; success posts nothing, so the seat list changes only
                // through a later sync.
                it.either(
                    { failure ->
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    },
                    {
                    },
                )
            }
        }
    }

    /**
     * 服务端侧静音（true：静音）
     */
    private fun muteSeat(linkId: String, mute: Boolean, isMe: Boolean) {
        // The server request goes out first; local audio and muteData change only after it
        // succeeds, so a failed request leaves the local state untouched.
        groupId?.let {
            val bean = LinkIdBean(it, linkId)
            linkService.setLinkMuted(bean, mute) {
                it.either(
                    {
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    },
                    {
                        // Only one's own seat mutes the local microphone and updates muteData; for
                        // another user only the toast is shown, and their state arrives by sync.
                        if (isMe) {
                            linkManager?.muteLocalAudio(mute)
                            muteData.postValue(mute)
                            if (mute) {
                                ToastUtils.showShortToast(AppEnv.getContext(), "麦克风已关闭")
                            } else {
                                ToastUtils.showShortToast(AppEnv.getContext(), "麦克风已开启")
                            }
                        } else {
                            if (mute) {
                                ToastUtils.showShortToast(AppEnv.getContext(), "已关闭声音")
                            } else {
                                ToastUtils.showShortToast(AppEnv.getContext(), "已开启声音")
                            }
                        }
                    },
                    )
            }
        }
    }

    /**
     * 获取指定 uid 的麦位
     */
    fun getSeat(uid: String): LinkSeat? = seatMap[uid]

    /**
     * 切换自己的麦克风
     */
    fun muteSelf() {
        // Looks up the uid at call time, while updateSeats compares against currentUid captured
        // when the view model was built.
        val uid = UserUtils.getUid()
        toggleMute(uid, true)
    }

    /**
     * 切换麦位静音：当前有声音则静音，否则打开
     */
    fun toggleMute(uid: String, isMe: Boolean) {
        // A uid with no seat does nothing. b_audio works as "currently sounding": true gives mute
        // = true, so the seat is muted; false or null gives false, so it is unmuted.
        val seat = getSeat(uid) ?: return
        val mute = seat.b_audio ?: false
        muteSeat(seat.link_id, mute, isMe)
    }

    /**
     * 启动声音：
     *
     * - 注册余额监听
     * - 初始化连麦管理器并开启音量采样回调
     */
    fun startVoice() {
        // The listener is added on every call, but linkManager is created only once; repeat calls
        // do not replace it or its voice listener.
        BalanceService.addListener(this)
        if (linkManager == null) {
            linkManager = PartyLinkManager().apply { init() }
            linkManager?.setUserVoiceListener(
                object : UserVoiceListener() {
                    // Volume samples are handled on the main thread, so speakingUids is only
                    // touched there.
                    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>) {
                        ThreadUtils.runOnMainThread {
                            speakingUids.clear()
                            for (v in userVolumes) {
                                // Only a volume above 5 counts as speaking; samples of 3 and 20
                                // put just the second user in the list.
                                if (v.volume > 5) {
                                    speakingUids.add(v.userId)
                                }
                            }
                            // An empty sample is not forwarded, so the UI keeps the last speakers
                            // until a non-empty sample arrives. The same list instance is passed
                            // each time and refilled on the next sample.
                            if (speakingUids.size > 0) {
                                listener?.onUidsUpdated(speakingUids)
                            }
                        }
                    }
                },
            )
        }
    }
    // endregion

    // getters for UI layer
    fun getJoinFailedData() = joinFailedData

    fun getFirstChargeData() = firstChargeData

    fun getDiamondData() = diamondData

    /**
     * 刷新余额
     */
    fun refreshBalance() {
        // The new balances come back through onBalanceUpdated, not as a return value.
        BalanceService.refreshBalance()
    }

    fun loadGiftActivity() {
    }

    /**
     * 加载礼物面板（已有数据时不重复加载）
     */
    fun loadGiftPanel() {
        // Skips the request once a panel is cached; two calls before the first reply both request
        // it.
        if (giftCategoryData.value == null) {
            GiftDataSource.loadGiftPanel("9", giftPanelListener)
        }
    }

    /**
     * 加载直播间Banner
     */
    fun loadLiveBanner() {
        // Waits for chatGroupInfoData to hold a value, not for groupId, so it does nothing before
        // loadPartyInfo or enterIMRoom has posted.
        val gid = chatGroupInfoData.value?.group_id ?: return
        bannerService.fetchLiveBanner(gid) { result ->
            result.either(
                { liveBannerData.postValue(null) },
                { liveBannerData.postValue(it) },
            )
        }
    }

    /**
     * 加载麦序/vip列表
     */
    fun loadVipList() {
        val gid = groupId ?: return
        // The two string arguments are passed as they stand; on failure a placeholder bean with
        // "-1" and no list is posted, so observers still get a value and syncSeatsFromVip finds no
        // list.
        vipService.getVipList(gid, "0", "50") { result ->
            result.either(
                {
                    vipListData.postValue(ChatVipListBean(false, "-1", 0L, null))
                },
                {
                    vipListData.postValue(it)
                },
            )
        }
    }

    /**
     * 加载玩法/活动
     */
    fun loadWanfa() {
        // Like loadLiveBanner, this keys off the posted room info; failure posts null so the UI
        // can hide the section.
        val gid = chatGroupInfoData.value?.group_id ?: return
        activityService.fetchActivities(gid) { result ->
            result.either(
                { partyActivityData.postValue(null) },
                { partyActivityData.postValue(it) },
            )
        }
    }

    /**
     * 首次充值检查
     */
    fun checkFirstCharge() {
        firstChargeService.checkFirstCharge {
            // The service result is posted unchanged.
            firstChargeData.postValue(it)
        }
    }

    /**
     * 加载聊天记录
     */
    fun loadHistoryChat() {
        // Failures are ignored; chatHistoryData keeps its previous value.
        val gid = groupId ?: return
        chatService.loadChatHistory(gid) { result ->
            result.either(
                { },
                { chatHistoryData.postValue(it) },
            )
        }
    }

    /**
     * 加载连麦申请人数（大于 0 时更新）
     */
    fun loadApplyCount() {
        groupId?.let { nonNullGroupId ->
            linkApplyService.fetchApplies(nonNullGroupId) { result ->
                result.either(
                    { },
                    { applyBean ->
                        val size = applyBean.list?.size ?: 0
                        // A count of zero is not posted, so an earlier count stays: after a sync
                        // reported 3, an empty fetch leaves 3 shown.
                        if (size > 0) {
                            appliedCountData.postValue(size)
                        }
                    },
                )
            }
        }
    }

    /**
     * 服务端拉取背包：
     *
     * - 失败时以 BackpackBean(null, -1) 兜底
     */
    fun loadBackpack() {
        backpackService.loadBackpackPanel("9") { result ->
            result.either(
                {
                    // A failure posts a placeholder with a null list and -1 instead of nothing, so
                    // the panel can leave its loading state.
                    backpackData.postValue(BackpackBean(null, -1))
                },
                {
                    backpackData.postValue(it)
                },
            )
        }
    }

    /**
     * 同步麦位信息（更新内部 seatMap）
     *
     * - 清空旧 map，再把 seats 重建为 map
     * - 如果包含当前用户：同步 muteData（服务端 b_audio 控制）
     */
    private fun updateSeats(seats: List<LinkSeat>?) {
        // The map is fully replaced, so a null list leaves no seats and getSeat returns null for
        // everyone.
        seatMap.clear()
        if (seats != null) {
            for (seat in seats) {
                // Seats without a user uid are dropped; with duplicate uids the later seat wins.
                val uid = seat.user_info?.uid
                if (uid != null) {
                    seatMap[uid] = seat
                    // 若当前用户在座位里，则与自身UI状态对齐
                    if (TextUtils.equals(uid, currentUid)) {
                        val old = muteData.value ?: false
                        // The local state is muted when the server says the seat has no audio:
                        // b_audio false or null gives now = true. With muteData false and b_audio
                        // false, local audio is muted and true is posted.
                        val now = !(seat.b_audio ?: false)
                        // Acts only on a change; old is read from .value, so a post not yet
                        // delivered can make two quick syncs both apply it.
                        if (old != now) {
                            linkManager?.muteLocalAudio(now)
                            muteData.postValue(now)
                        }
                    }
                }
            }
        }
    }

    /**
     * 从麦序列表构建麦位
     *
     * - 已有麦位数据时不处理
     */
    fun syncSeatsFromVip(maixuBean: ChatVipListBean) {
        // 如果麦位已有数据，不从 VIP 列表覆盖
        if (seatMap.size > 0) return
        // A list from vipListData's failure placeholder is null, so nothing is built.
        val list = maixuBean.list ?: return
        for (item in list) {
            // Only entries marked as seated with a link_id become seats, keyed by uid; the other
            // seat fields get 0 and null because the list does not carry them.
            if (item.is_seat == true && item.link_id != null) {
                val seat = LinkSeat(item.link_id!!, 0, null, item.is_mute, item.cloneUser(), null)
                seatMap[item.uid] = seat
            }
        }
    }

    /**
     * 余额更新：同步玫瑰/钻石
     */
    override fun onBalanceUpdated(wallet: WalletBalanceBean) {
        // A null field leaves the earlier balance in place; each value is widened to Long before
        // posting.
        wallet.rose?.let {
            roseData.postValue(it.toLong())
        }
        wallet.diamond?.let {
            diamondData.postValue(it.toLong())
        }
    }

    fun getGiftActivityData() = giftActivityData

    fun getBackpackData() = backpackData

    fun getGiftCategoryData() = giftCategoryData

    fun getFreeMicData() = freeMicData

    fun getAppliedCountData() = appliedCountData

    fun getMuteData() = muteData

    fun getRedPacketsData() = redPacketsData

    fun getRoseData() = roseData

    fun getChatHistoryData() = chatHistoryData

    fun getPartyActivityData() = partyActivityData

    fun getGroupBgData() = groupBgData

    fun getLinkLimit(): Int {
        return linkLimit
    }

    /**
     * 打开红包
     */
    fun openRedPacket(packetId: String, onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit) {
        // With no groupId the method returns and onResult is never called.
        val gid = groupId ?: return
        redPacketService.fetchRedPackageInfo(gid, packetId, onResult)
    }

    fun getChatGroupInfoData() = chatGroupInfoData

    fun getLiveBannerData() = liveBannerData

    fun getVipListData() = vipListData

    fun getRoleText(): String {
        // Returns the role's ordinal as digits, not a display name.
        return role.toString()
    }

    fun getGroupId(): String? {
        return groupId
    }

    fun getMaster() = master

    fun getMasterUid() = masterUid

    fun getRole(): Int {
        return role
    }

    fun getGroupName(): String? {
        return groupName
    }

    /**
     * Most loaders and senders here return early until this is set.
     */
    fun setGroupId(groupId: String?) {
        this.groupId = groupId
    }

    fun setAdminUids(uids: List<String>?) {
        adminUids = uids
    }

    fun setMaster(bean: UserItemBean?) {
        master = bean
    }

    fun setLinkLimit(limit: Int) {
        linkLimit = limit
    }

    fun setMasterUid(uid: String?) {
        masterUid = uid
    }

    fun setRole(role: Int) {
        this.role = role
    }

    fun setChatGroupInfo(info: ChatGroupGetInfoBean?) {
        chatGroupInfo = info
    }

    fun setGroupName(name: String?) {
        groupName = name
    }

    /**
     * 邀请信息
     */
    fun setPendingInvite(invite: MsgLinkInviteBean?) {
        // joinLinkWithInvite and restartLink read this; resetLink clears it.
        pendingInvite = invite
    }

    fun setLinkActive(active: Boolean) {
        linkActive = active
    }

    fun setListener(l: PartyViewModelListener?) {
        listener = l
    }

    /**
     * 更新观看状态，连麦中时开启PiP
     */
    fun setWatchStatus(status: Int) {
        // Any status other than CONNECT turns PiP off.
        watchStatusData.postValue(status)
        ActivityConstants.setPipEnabled(status == LinkWatchStatus.CONNECT.ordinal)
    }

    fun isLinkActive(): Boolean {
        return linkActive
    }

    /**
     * Reads .value, so a status just posted by setWatchStatus may not be visible until the main
     * thread dispatches it.
     */
    fun isApplying(): Boolean {
        return watchStatusData.value == LinkWatchStatus.APPLY.ordinal
    }

    fun isConnecting(): Boolean {
        return watchStatusData.value == LinkWatchStatus.CONNECT.ordinal
    }

    /**
     * 重置连麦状态
     */
    fun resetLink() {
        // Clears the ticket, stream and invite but leaves linkIdData, seatMap and linkActive as
        // they were.
        setWatchStatus(LinkWatchStatus.IDLE.ordinal)
        linkManager?.exitLink()
        ticketData.postValue(null)
        linkStreamData.postValue(null)
        pendingInvite = null
    }

    /**
     * 拒绝连麦
     */
    fun rejectLinkInvite(roomId: String, ticketId: String) {
        linkInviteService.rejectLinkApply(roomId, ticketId)
    }

    fun getRoleOf(uid: String): Int {
        // Master is checked first, so a uid in both places reports master. A null masterUid never
        // equals a non-null uid.
        if (TextUtils.equals(uid, masterUid)) {
            return ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal
        }
        // With adminUids null the check is false and the uid is a normal member.
        return if (adminUids?.contains(uid) == true) {
            ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal
        } else {
            ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
        }
    }
}
