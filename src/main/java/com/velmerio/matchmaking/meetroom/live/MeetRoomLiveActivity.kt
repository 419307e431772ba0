/*
 * Runs the host side of a meet-room live broadcast as an Activity. onCreate builds the binding and
 * three view models, then initViews wires view listeners and LiveData observers, and
 * loadInitialData posts the prepare bean and the opening chat tips. View-model results arrive
 * through observers and go to either-style failure and success handlers, while room messages
 * arrive over EventBus and become chat lines through ChatEntityUtil. Every chat line goes through
 * postChatEntity, and the same WeakHandler runs the debounced host-view and maixu checks and the
 * background-close timer. onStop pauses the push stream, arms that timer and binds
 * LivePlayerService on API 26 and up; onStart and onResume undo these steps.
 */
package com.velmerio.matchmaking.meetroom.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.SnackBarActivity
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.databinding.ActivityMeetroomLiveBinding
import com.velmerio.matchmaking.dispatch.model.OpenGiftPanelEvent
import com.velmerio.matchmaking.emotion.EmotionDialog
import com.velmerio.matchmaking.emotion.ui.EmotionChatBean
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.input.InputDialogFragment
import com.velmerio.matchmaking.input.InputDialogListener
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.popup.LiveApplyBubbleData
import com.velmerio.matchmaking.live.popup.LivePopupTips
import com.velmerio.matchmaking.live.ui.DialogLinkAccept
import com.velmerio.matchmaking.live.ui.LiveLinkApplyEvent
import com.velmerio.matchmaking.live.ui.SingleGroupWrapperFragment
import com.velmerio.matchmaking.meetroom.live.model.MeetContributionViewModel
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLiveViewModel
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomStep
import com.velmerio.matchmaking.meetroom.live.ui.DialogMeetRoomSetNotice
import com.velmerio.matchmaking.meetroom.live.ui.MeetLiveHostListener
import com.velmerio.matchmaking.meetroom.live.ui.MeetroomBottomViewListener
import com.velmerio.matchmaking.meetroom.live.ui.MeetroomMaixuClickListener
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.im.showChatDialog
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgJoinSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetNoticeBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.message.tencentim.conversation2.MessageUnreadListener
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationUnreadManager
import com.velmerio.matchmaking.message.ui.half.ConversationDialogFragment
import com.velmerio.matchmaking.network.NetWorkBean
import com.velmerio.matchmaking.network.NetworkStateManager
import com.velmerio.matchmaking.party.ui.DialogWanfa
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewListener
import com.velmerio.matchmaking.proom.live.ui.ProomUsersWrapperDialog
import com.velmerio.matchmaking.service.LivePlayerService
import com.velmerio.matchmaking.share.ShareClickListener
import com.velmerio.matchmaking.share.ShareDialog
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.ui.DialogMiniCardFragment
import com.velmerio.matchmaking.user.ui.MiniCardCallback
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.wallet.FirstRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.FirstRechargeSuccessEvent
import com.velmerio.matchmaking.wallet.model.RechargeSuccessEvent
import com.velmerio.matchmaking.wallet.model.WXPayResultBean
import com.velmerio.matchmaking.watch.TuhaoEnterManager
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.velmerio.matchmaking.watch.ui.LiveBannerAdapter
import com.velmerio.matchmaking.watch.ui.TCChatMsgListAdapter
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.immerse.ImmerseConfig
import com.dalrivex.baseui.immerse.attachMarginWindowInsets
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.CloseCameraActivityBroadCastReceiver
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.youth.banner.indicator.CircleIndicator

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the input, chat-item click, mini-card, weak-handler and host-view callbacks itself,
 * so InputDialogFragment, the chat adapter, DialogMiniCardFragment, the WeakHandler and
 * vMeetroomHost all call straight back into this activity.
 */
class MeetRoomLiveActivity : SnackBarActivity(), InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback, WeakHandler.IHandler, MeetLiveHostListener {

    /**
     * Assigned in onCreate before initViews runs. Observers, listeners and handleMessage all read
     * it, so none of them may run before onCreate.
     */
    lateinit var binding: ActivityMeetroomLiveBinding
    /**
     * Obtained through ViewModelProviders in onCreate. It owns the room state that the observers
     * read, and the finish and onDestroy calls release it.
     */
    lateinit var viewModel: MeetRoomLiveViewModel
    lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel
    /**
     * Given to vMeetroomHost in initViews and reloaded by refreshContribution once a live_id is
     * known.
     */
    private lateinit var contributionViewModel: MeetContributionViewModel
    /**
     * Created lazily by showInputDialog and reused for every later open. onDestroy clears its
     * listener and drops the reference.
     */
    private var inputDialog: InputDialogFragment? = null
    /**
     * Holds what bindService returned in onStop. stopLiveService calls unbindService only while
     * this is true and resets it once the unbind succeeds.
     */
    private var isLiveServiceBound = false
    /**
     * Built on first use and reused, so each later balance message only swaps the text of the same
     * dialog.
     */
    private var balanceNotEnoughDialog: CustomAlertDialog? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var conversationDialog: ConversationDialogFragment? = null
    private var tuhaoEnterManager: TuhaoEnterManager? = null
    private var livePopupTips: LivePopupTips? = null
    /**
     * Set when the network state becomes 0 and cleared after a later state 2, 3 or 4 has triggered
     * checkLiveInfo, so each loss leads to at most one recheck.
     */
    private var pendingNetworkReconnect = false
    /**
     * Delivers the delayed MSG_* messages to handleMessage and runs the posted chat updates in
     * postChatEntity.
     */
    val handler = WeakHandler(this)
    /**
     * Backing list for the chat adapter. It is appended and trimmed only inside the handler
     * callback in postChatEntity.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    /**
     * Set by an OpenGiftPanelEvent of type 2 and consumed by the next openGiftPanel call, which
     * resets it.
     */
    private var openGiftPanelPending = false
    /**
     * Bound to the webview container in initViews. It receives socket messages, activity results
     * and pay results from the rest of this class.
     */
    var h5PluginManager = H5PluginManager()
    /**
     * Registered in onCreate under a tag built from this instance's hashCode and unregistered in
     * onDestroy. When it fires, the activity finishes unless it is already finishing.
     */
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()

    /**
     * Registered with WDConversationUnreadManager in onCreate and removed in onDestroy. Each
     * change of the total pushes the count into the top tool badge.
     */
    private var messageUnreadWatcher: MessageUnreadListener = object : MessageUnreadListener {
        override fun onTotalUnreadChanged(totalUnreadCount: Long) {
            binding.topToolOne.setUnreadCount(totalUnreadCount)
        }
    }
    /**
     * Passed to viewModel.bindView in initViews. It relays every custom room message to the H5
     * plugin, opens mini cards, and turns close and finish signals into the debounced checks.
     */
    private var liveViewListener = object : ProomLiveViewListener {
        override fun onMessageReceived(message: BaseCustomMsgBean) {
            h5PluginManager.sendSocketMessage(message)
        }

        // showMiniCard returns without a dialog while the anchor uid is still unknown, so taps
        // made before the live info loads do nothing.
        override fun onUserClick(userInfoBean: UserInfoBean) {
            showMiniCard(
                
                userInfoBean.uid,
                viewModel.liveInfoData.value?.anchor_info?.uid,
                viewModel.liveInfoData.value?.live_id,
                userInfoBean.is_mystery
            )
        }

        override fun onGiftPanelClick() {

        }

        // Runs the debounced host-view check rather than refreshing at once, so a burst of close
        // signals leads to one contribution refresh.
        override fun onRoomClose() {
            requestHostViewCheck()
        }

        // Goes through the same one-second debounce as a new VIP list, which then decides whether
        // the seat list needs reloading.
        override fun onRoomFinish() {
            requestMaixuCheck()
        }

        override fun onUserIdClick(msg: ClickUserBean) {
            showMiniCard(

                msg.uid,
                viewModel.liveInfoData.value?.anchor_info?.uid,
                    viewModel.liveInfoData.value?.live_id,
                    msg.myster
            )
        }

    }
    /**
     * Set as the top tool's listener in initViews. Each button reports an analytics event before
     * or after opening its dialog.
     */
    private var bottomViewListener = object : MeetroomBottomViewListener {
        override fun onExtraButtonClick() {
            showShareDialog()
            EventManager.sendEventWithValue("share_button_click", "meet_live_play_anchor")
        }

        override fun onLocalBadgeClick() {
            FirstRechargeActivity.start(this@MeetRoomLiveActivity, "直播间按钮")
        }

        override fun onGiftClick() {
            openGiftPanel()
            EventManager.sendEventWithValue("present_icon_click", "meetroom_anchor_statusbar_icon")
        }

        override fun onRemoteBadgeClick() {
            showWanfaDialog()
            livePopupTips?.dismissWanfaPopup()
        }

        override fun onRightButtonClick() {
            EventManager.sendEventWithFrom("livingroom_im_click", "遇见房")
            showConversationDialog()
        }

        override fun onLeftButtonClick() {
            EventManager.sendEventWithFrom("livingroom_message_click", "遇见房")
            showInputDialog(null)
        }

        override fun onCenterButtonClick() {
            EventManager.sendEventWithFrom("livingroom_biaoqing_click", "遇见房")
            showEmotionDialog()
        }

        // Only asks the view model to flip the host's mute state; the icon follows through the
        // linkMuteState observer in subscribeBottomToggle.
        override fun onMicClick() {
            EventManager.sendEventWithValue("silence_change_button_click", "遇见房底部")
            viewModel.toggleSelfMute()
        }
    }
    /**
     * Shared by the gift chat entries and the online-users dialog, so a tapped name in either
     * place opens the same mini card.
     */
    private var clickUserListener: ClickUserListener = object : ClickUserListener {
        override fun onUserClick(msg: ClickUserBean) {
            showMiniCard(

                msg.uid,
                viewModel.liveInfoData.value?.anchor_info?.uid,
                viewModel.liveInfoData.value?.live_id,
                msg.myster
            )
        }
    }
    /**
     * The same instance must go to both bindService in onStop and unbindService in
     * stopLiveService, because Android matches the unbind by connection object.
     */
    private val serviceConnection: ServiceConnection = MeetRoomLiveConnection()

    /**
     * Each result is split with either, whose first argument takes the failure branch and second
     * the success branch. The success handlers receive this activity, and the failure handlers are
     * used as shared objects.
     */
    private fun subscribeLinkInvite() {
        viewModel.linkInviteResult.observe(this) { result ->
            result.either(LinkInviteFailureHandler, LinkInviteResultHandler(this))
        }
        viewModel.inviteApplyResult.observe(this) { result ->
            result.either(LinkInviteRetryFailureHandler, LinkInviteRetryResultHandler(this))
        }
    }

    /**
     * Stops and hides the banner for a null or empty list. When the global config hides banners it
     * returns without changing visibility. Otherwise it builds a fresh adapter for every emission,
     * using the current live type.
     */
    private fun subscribeBanner() {
        viewModel.liveBannerData.observe(this) { bean ->
            val list = bean?.list
            // An empty list is checked before the config flag, so a hidden-by-config banner still
            // stops once the list becomes empty.
            if (list.isNullOrEmpty()){
                binding.roommBanner.stop()
                binding.roommBanner.visibility = View.GONE
                return@observe
            }
            if (GlobalConfigService.isBannerHidden()) {
                return@observe
            }
            binding.roommBanner.apply {
                visibility = View.VISIBLE
                setAdapter(
                    LiveBannerAdapter(
                        list.toMutableList(),
                        viewModel.liveInfoData.value?.live_id ?: "",
                        UserUtils.getUid(),
                        true,
                        viewModel.liveType.value
                    )
                )
            }
        }
    }

    /**
     * Codes for the WeakHandler messages read in handleMessage.
     */
    companion object {
        private const val MSG_BACKGROUND_CLOSE = 100

        private const val MSG_MAIXU_CHECK = 101

        private const val MSG_HOST_VIEW_CHECK = 102

        /**
         * The extra key must match the one read in loadInitialData, or the room never receives its
         * prepare bean and joinLiveStream is never called.
         */
        @JvmStatic
        fun start(context: Context, prepareBean: LivePrepareBean) {
            val intent = Intent()
            intent.setClass(context, MeetRoomLiveActivity::class.java)
            intent.putExtra("key_prepare_bean", prepareBean)
            context.startActivity(intent)
        }
    }

    /**
     * Null lists are skipped. After the seats are bound, a maixu check is queued so a stale seat
     * list gets reloaded.
     */
    private fun subscribeVipList(){
        viewModel.vipListData.observe(this){
            it?.let {
                binding.vMaixuView.bindData(it)
                requestMaixuCheck()
            }
        }
    }

    /**
     * Called from the close dialog's confirm, from both stop-result branches, from room message
     * type 5 and from the background-close timer. The finish override already releases the view
     * model and clears the maixu and background-close messages.
     */
    fun exitRoom() {
        finish()
        viewModel.exitLiveRoom()
        viewModel.leaveChatRoom()
        viewModel.release()
    }

    private fun subscribeBottomToggle(){
        viewModel.linkMuteState.observe(this){
            binding.topToolOne.setMuted(it)
        }
    }

    /**
     * Does nothing until live info with a live_id has arrived.
     */
    private  fun refreshContribution(){
        viewModel.liveInfoData.value?.live_id?.let {
            contributionViewModel.loadContribution(it)
        }
    }

    /**
     * Posts a highlighted system line into the chat; loadInitialData adds it once, right after the
     * mode tip.
     */
    private fun addFriendNoticeTip() {
        val tip = TCChatEntity()
        tip.content = MsgUtil.buildHighlightText("系统将陆续通知你的好友和单身团成员入场，请稳定开播确保他们能找到你房间。")
        postChatEntity(tip)
    }

    /**
     * Null values are skipped; each hello becomes one chat line.
     */
    private fun subscribeSayHello() {
        viewModel.sayHelloData.observe(this) { data ->
            data ?: return@observe
            postChatEntity(ChatEntityUtil.buildSayHelloEntity(data))
        }
    }

    /**
     * Chooses between the exclusive and normal message text from GlobalConfigService.
     * loadInitialData always passes false, so the opening line is the normal one.
     */
    private fun addModeTip(exclusive: Boolean) {
        val tip = TCChatEntity()
        tip.content = MsgUtil.buildPlainMessage(if (exclusive) {
            GlobalConfigService.safeMsgExclusive
        } else GlobalConfigService.safeMsgNormal)
        postChatEntity(tip)
    }

    /**
     * Uses postValue, so observers set up in initViews see these values on a later main-thread
     * pass. A missing prepare bean leaves prepareLiveData empty, and the stream join never starts.
     */
    private fun loadInitialData() {
        val prepareBean = intent?.getParcelableExtra<LivePrepareBean>("key_prepare_bean")
        // The live type is posted before anything else, because the banner adapter and the later
        // top-3 loads read liveType.value.
        viewModel.liveType.postValue(LiveTypeBean.LIVE_TYPE_MEET.value)
        prepareBean?.let { viewModel.prepareLiveData.postValue(it) }
        addModeTip(false)
        addFriendNoticeTip()
        viewModel.firstChargeData.postValue(FirstRechargeActivity.isFirstRechargeAvailable())
        viewModel.loadGiftActivity()
        viewModel.userDetailData.postValue(UserManager.createSelfDetail())
    }

    private fun subscribeStartLive() {
        // A failure tells why and closes the page; a success sets up the room and schedules a host
        // view check.
        viewModel.liveInfoResult.observe(this) { result ->
            result.either(
                StartLiveFailureHandler(this),
                { StartLiveSuccessHandler(this)(it); requestHostViewCheck() }
            )
        }
    }

    /**
     * Needs all three view models from onCreate. It attaches listeners and dialogs, sizes the chat
     * list, then subscribes every observer before the banner and gift-panel setup.
     */
    private fun initViews() {
        binding.separatorView.attachMarginWindowInsets()
        binding.textView7.setOnClickListener { onMatchClick() }
        binding.imageView3.setOnClickListener { onRulesClick() }
        binding.textView5.setOnClickListener { onEndMatchClick() }
        binding.textView4.setOnClickListener { onClearSweetClick() }
        binding.vMeetroomHost.apply {
            setListener(this@MeetRoomLiveActivity)
            bind(singleGroupWrapperViewModel, contributionViewModel, this@MeetRoomLiveActivity)
        }
        // 自由上麦按钮
        binding.imageView2.apply {
            // The free-mic toggle starts selected with entryVisible true, so tryAcceptLinkApply
            // seats applicants without a dialog until the host turns it off.
            isSelected = true
            viewModel.entryVisible = true
            setOnClickListener { onFreeMicToggle() }
        }
        // 公告按钮
        binding.textView2.setOnClickListener { onNoticeClick() }
        // 聊天列表
        val layoutParams = binding.meetroomChatMsg.layoutParams
        // Limits the chat list to 65% of the screen width; on a 1080 px wide screen that is 702 px
        // after truncation.
        layoutParams.width = (ScreenUtil.getScreenWidth(this) * 0.65).toInt()
        binding.meetroomChatMsg.layoutParams = layoutParams
        chatAdapter = TCChatMsgListAdapter(this, chatEntities)
        chatAdapter!!.onItemClickListener = this
        binding.meetroomChatMsg.setAdapter(chatAdapter)
        viewModel.bindView(binding.root, liveViewListener)
        viewModel.loadBackpackData()
        // Every prepare bean that gets posted starts joinLiveStream with its forward_sn;
        // loadInitialData posts one bean at most.
        viewModel.prepareLiveData.observe(this) { bean ->
            viewModel.joinLiveStream(bean.forward_sn)
        }
        tuhaoEnterManager = TuhaoEnterManager(binding.root)
        binding.vUserEnterView.setEnterManager(tuhaoEnterManager)
        binding.topToolOne.apply {
            listener = bottomViewListener
        }
        h5PluginManager.bindView(
            binding.webviewContainer,
            MeetRoomH5PluginListener())
        // The same container is passed for both view arguments and also receives the click that
        // accepts an apply bubble.
        livePopupTips = LivePopupTips(this, binding.meetroomLinkApplyContainer, binding.meetroomLinkApplyContainer)
        binding.meetroomLinkApplyContainer.setOnClickListener { onApplyBubbleClick() }
        binding.vMaixuView.setListener(object : MeetroomMaixuClickListener {
            override fun onSeatEmptyClick() {
                EventManager.sendEventWithFrom("seven_livingroom_online_more", "遇见房_anchor")
                showUsersDialog()
            }

            override fun onUserClick(userInfo: UserItemBean) {
                EventManager.sendEventWithValue("seven_livingroom_online_userse", "meet_livingroom_onlineuserse_anchor")
                showMiniCard(
                    
                    userInfo.uid,
                    viewModel.liveInfoData.value?.anchor_info?.uid,
                        viewModel.liveInfoData.value?.live_id,
                        userInfo.is_mystery
                )
            }
        })
        // Re-renders the host card whenever the user detail changes. The first value is the self
        // detail posted in loadInitialData.
        viewModel.userDetailData.observe(this) { bean -> binding.vMeetroomHost.bindUserInfo(bean.toInfoBean(), viewModel.liveId) }
        // LiveData hands its latest value to a new observer, so subscribing after
        // loadInitialData's posts would still deliver them; the order here only follows the
        // screen's setup.
        subscribeStartLive()
        subscribeStopLive()
        subscribeCheckLiveInfo()
        subscribeLinkApply()
        subscribeLinkInvite()
        subscribeEnterRoom()
        subscribeGiftMessage()
        subscribeSayHello()
        subscribeBanner()
        subscribeGameInfo()
        subscribeVipList()
        subscribeBottomState()
        subscribeBottomToggle()
        subscribeStepAndTimer()
        binding.roommBanner.apply {
            addBannerLifecycleObserver(this@MeetRoomLiveActivity)
            indicator = CircleIndicator(this@MeetRoomLiveActivity)
        }
        // The panel callbacks are empty except two: isGiftAllowed answers false for every uid, and
        // a sent gift refreshes the balance.
        viewModel.setGiftPanelListener(object : GiftPanelListener {
            override fun onPanelVisibilityChanged(isVisible: Boolean) {

            }

            override fun onPanelClosed() {
            }

            override fun onBalanceChanged(balance: Long) {

            }

            override fun isGiftAllowed(uid: String): Boolean {
                return false
            }


            override fun onGiftSent() {
                viewModel.refreshBalance()
            }

        })
    }

    private fun subscribeStopLive() {
        // The room is left whichever branch the stop result takes, once the summary is opened.
        viewModel.liveAchievementResult.observe(this, { either ->
            either.either(
                { StopLiveFailureHandler(this)(it); exitRoom() },
                { StopLiveSuccessHandler(this)(it); exitRoom() }
            )
        })
    }

    /**
     * Shows the remote badge only when the bean has a non-empty list and an icon; any other value
     * hides it.
     */
    private fun subscribeGameInfo() {
        viewModel.gameData.observe(this) { bean ->
            if (bean != null && !bean.list.isNullOrEmpty() && bean.icon != null) {
                binding.topToolOne.setRemoteBadge(true, bean.icon)
                // The one-time popup is skipped while the first-charge badge is true. For example,
                // with firstChargeData true the badge appears but no popup does, and the shown
                // flag stays unset for a later emission.
                if (viewModel.firstChargeData.value != true) {
                    if (!LivePopupTips.isWanfaTipsShown()) {
                        livePopupTips?.showWanfaPopup(binding.topToolOne.getFirstChargeView())
                        // The flag lives in LivePopupTips, not in this activity, so the popup is
                        // shown once across rooms rather than once per screen.
                        LivePopupTips.markWanfaTipsShown()
                    }
                }
            } else {
                binding.topToolOne.setRemoteBadge(false, null)
            }
        }
    }

    /**
     * Switches on enum ordinals, so the cases depend on MeetRoomStep's declaration order. Values
     * that match no case leave the views unchanged.
     */
    private fun subscribeStepAndTimer() {
        // 游戏步骤
        viewModel.liveStepData.observe(this){
            binding.vGameView.apply {
                when (it) {
                    // Steps 1 and 2 show the same controls: the match button hides while the step
                    // row, clear button and end button appear, and the game view moves to that
                    // step.
                    MeetRoomStep.STEP_1.ordinal-> {
                        binding.textView7.visibility = View.GONE
                        binding.linearLayout.visibility = View.VISIBLE
                        binding.textView4.visibility = View.VISIBLE
                        binding.textView5.visibility = View.VISIBLE
                        setStep(it)
                    }
                    MeetRoomStep.STEP_2.ordinal -> {
                        binding.textView7.visibility = View.GONE
                        binding.linearLayout.visibility = View.VISIBLE
                        binding.textView4.visibility = View.VISIBLE
                        binding.textView5.visibility = View.VISIBLE
                        setStep(it)
                    }
                    // Step 3 hides the end-match button but keeps the clear button, and it does
                    // not call setStep on the game view.
                    MeetRoomStep.STEP_3.ordinal -> {
                        binding.textView7.visibility = View.GONE
                        binding.linearLayout.visibility = View.VISIBLE
                        binding.textView4.visibility = View.VISIBLE
                        binding.textView5.visibility = View.GONE
                    }
                    // The normal state shows the match button again and hides the step row; the
                    // clear and end buttons keep their last visibility.
                    MeetRoomStep.NORMAL.ordinal ->{
                        binding.textView7.visibility = View.VISIBLE
                        binding.linearLayout.visibility = View.GONE
                        setStep(it)
                    }
                    else -> {
                    }
                }
            }
        }
        // The gold balance drives the heart count on the host card.
        viewModel.goldBalanceData.observe(this){
            binding.vMeetroomHost.setHeartCount(it)
        }
    }

    /**
     * Debounces the host-view check: any pending one is dropped and a new one is set one second
     * out. Three calls within half a second therefore lead to a single check, one second after the
     * last call.
     */
    private fun requestHostViewCheck() {
        handler.removeMessages(MSG_HOST_VIEW_CHECK)
        handler.sendEmptyMessageDelayed(MSG_HOST_VIEW_CHECK,1000)
    }

    /**
     * Same one-second debounce for the seat-list check handled under MSG_MAIXU_CHECK.
     */
    private fun requestMaixuCheck() {
        handler.removeMessages(MSG_MAIXU_CHECK)
        handler.sendEmptyMessageDelayed(MSG_MAIXU_CHECK,1000)

    }

    /**
     * 消息上屏，在handler中执行
     */
    private fun postChatEntity(entity: TCChatEntity) {
        // All chat changes run as handler callbacks in the order they were posted, including those
        // from observers and EventBus subscribers.
        handler.post {
            // Trimming starts only once the list holds more than 1000 entries. At 1001 it drops
            // the oldest until 900 remain, then appends, giving 901; this keeps trims rare instead
            // of removing one entry per message.
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(entity)
            // A failed refresh or scroll is reported under "live-chat" instead of crashing; the
            // entity stays in the list either way.
            try {
                chatAdapter?.notifyDataSetChanged()
                binding.meetroomChatMsg.scrollToPosition(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().report("live-chat", "error:" + e.message)
            }
        }
    }

    /**
     * Starts a matching round; the step observer then switches the controls.
     */
    private fun onMatchClick(){
        viewModel.startMeetGame()
    }

    /**
     * Opens the rules page full screen with no title, passing the current uid as both uid and
     * target uid.
     */
    private fun onRulesClick(){
        val uid = UserUtils.getUid()
        JumpUtils.H5Inner.of(H5UrlConstants.RULES_URL)
            .setUid(uid)
            .setTargetUid(uid)
            .setShowTitle(false)
            .setFullScreen(true)
            .jump()
        EventManager.sendEventWithFrom("seven_livingroom_rules_click", "meet_livingroom_rules_anchor")
    }

    /**
     * When isLiveStepFlag is true the round ends at once. Otherwise the host must confirm in a
     * dialog, and cancel or dismiss leave the game running.
     */
    private fun onEndMatchClick(){
        if (viewModel.isLiveStepFlag()){
            viewModel.stopMeetGame()
        }else{
            val dialog = CustomDialogNew(this)
            dialog.setContentText("当前场上匹配对数为0，现在进入下一环节则直接结束，是否结束？")
            dialog.setNegativeText("取消")
            dialog.setPositiveText("确认")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {
                }

                override fun onCancel() {
                }

                override fun onConfirm() {
                    viewModel.stopMeetGame()
                }
            })
            dialog.show()
        }
    }

    /**
     * Always asks for confirmation, then ends the game through the same stopMeetGame call as the
     * end-match button.
     */
    private fun onClearSweetClick(){
        val dialog = CustomDialogNew(this)
        dialog.setContentText("现在结束游戏场上累计的甜蜜值将全部清空，是否结束")
        dialog.setNegativeText("取消")
        dialog.setPositiveText("确认")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(o: Any?) {
            }

            override fun onCancel() {
            }

            override fun onConfirm() {
                viewModel.stopMeetGame()
            }
        })
        dialog.show()
    }

    /**
     * Flips the state from the view's current selection, stores it in the view model for
     * tryAcceptLinkApply, and reflects it back on the view before the toast and event report.
     */
    private fun onFreeMicToggle(){
        viewModel.entryVisible = binding.imageView2.isSelected.not()
        binding.imageView2.setSelected(viewModel.entryVisible)
        if (viewModel.entryVisible == true){
            EventManager.sendEventWithValue("meet_livingroom_switch", "打开")
            ToastUtils.showShortToast(AppEnv.getContext(),"自由上麦已打开，用户上麦无需房主同意")
        }else{
            EventManager.sendEventWithValue("meet_livingroom_switch", "关闭")
            ToastUtils.showShortToast(AppEnv.getContext(),"自由上麦已关闭，用户上麦需要房主同意")
        }
    }

    /**
     * Requires a known live_id. Any dialog already under the tag is removed in the same
     * transaction before the new one is shown, so at most one notice editor exists. The current
     * notice text comes from liveInfoData, which message type 6 updates in place.
     */
    private fun onNoticeClick() {
        EventManager.sendEventWithFromValue("livingroom_notice", "遇见房", "房主")
        viewModel.liveInfoData.value?.live_id?.let {
            val dialog = DialogMeetRoomSetNotice.newInstance(it, viewModel.liveInfoData.value?.notice)
            val ft = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager.findFragmentByTag("dialog_set_notice")
            if (prev != null) {
                ft.remove(prev)
            }
            dialog.show(ft, "dialog_set_notice")
        }
    }

    /**
     * Tapping the apply bubble invites the applicant to the mic and then closes the bubble.
     */
    private fun onApplyBubbleClick() {
        viewModel.inviteLinkMic()
        livePopupTips?.dismissApplyPopup()
    }

    /**
     * Null beans are skipped. A bean can yield two chat lines: one from buildEnterRoomEntity and,
     * when a sender is present, one from MsgUtil.toChatEntity.
     */
    private fun subscribeEnterRoom() {
        viewModel.enterRoomData.observe(this) { bean ->
            bean ?: return@observe
            ChatEntityUtil.buildEnterRoomEntity(bean)?.let { e -> postChatEntity(e) }
            val sender = bean.sender
            if (sender != null) {
                // The self flag compares the sender uid with the local uid. live_id must be
                // non-null whenever a sender is present.
                val enterRoomData = UserEnterBean(
                    sender,
                    bean.live_id!!,
                    TextUtils.equals(UserUtils.getUid(), sender.uid),
                    bean.enter_effect,
                    bean.text,
                    bean.enter_float
                )
                // Entrance effects are queued in the view, so rapid entries play one after another
                // rather than overlapping.
                binding.vUserEnterView.enqueue(enterRoomData)
                MsgUtil.toChatEntity(bean)?.let { postChatEntity(it) }
            }
        }
    }

    /**
     * Enables or disables the first-charge badge; FirstRechargeSuccessEvent posts false here.
     */
    private fun subscribeBottomState() {
        viewModel.firstChargeData.observe(this) { bean ->
            binding.topToolOne.setLocalBadgeEnabled(bean)
        }
    }

    /**
     * Gift lines carry clickUserListener, so tapping a sender's name opens the mini card.
     */
    private fun subscribeGiftMessage() {
        viewModel.giftMsgData.observe(this) { msgBean -> msgBean ?: return@observe; postChatEntity(ChatEntityUtil.buildGiftEntity(msgBean,clickUserListener)) }
    }

    /**
     * Every apply first adds a chat line. Beans without guest info stop after that. When
     * tryAcceptLinkApply takes the apply, no bubble appears. Otherwise a bubble appears only when
     * liveViewVisible is exactly false; null counts as not false.
     */
    private fun subscribeLinkApply() {
        viewModel.linkApplyData.observe(this) { msgBean ->
            msgBean ?: return@observe
            ChatEntityUtil.buildLinkApplyEntity(msgBean)?.let { e -> postChatEntity(e) }
            val guestInfo = msgBean.guest_info ?: return@observe
            if (tryAcceptLinkApply(msgBean)) return@observe
            if (viewModel.liveViewVisible == false && livePopupTips != null) {
                livePopupTips?.showApplyBubble(
                    LiveApplyBubbleData(
                        guestInfo.nickname,
                        guestInfo.avatar,
                        guestInfo.a_frame,
                        guestInfo.isMale()
                    ),
                    isExclusiveType(viewModel.liveType.value)
                )
            }
        }
    }

    /**
     * Returns false while no link is active, which lets the caller fall back to the bubble. While
     * a link is active it always returns true, either after seating the applicant at once or after
     * showing the accept dialog.
     */
    private fun tryAcceptLinkApply(msgBean: MsgLinkApplyBean): Boolean {
        if (!viewModel.isLinkActive()) return false
        val guestInfo = msgBean.guest_info
        val isLinked = viewModel.isLinkedUser(guestInfo?.uid)
        // Free mic on, or an applicant who is already a linked user, skips the dialog and seats
        // them with the apply's seat and ticket.
        if (viewModel.entryVisible || isLinked) {
            viewModel.inviteSeat(msgBean.live_id, msgBean.seat_id, msgBean.ticket_id)
            return true
        }
        val dialog = DialogLinkAccept(this, object : ConfirmDialogListener {
            override fun onCancelClicked() {
                // Declining sends requestLinkInvite with the ticket; when ticket_id is null
                // nothing is sent.
                msgBean.ticket_id?.let { viewModel.requestLinkInvite(msgBean.live_id, it) }
            }

            override fun onSureClicked() {
                viewModel.inviteSeat(msgBean.live_id, msgBean.seat_id, msgBean.ticket_id)
            }
        })
        dialog.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            bindApplyInfo(msgBean)
            show()
        }
        return true
    }

    /**
     * A null text is shown as empty content. The dialog is built on first use and reused
     * afterwards.
     */
    private fun showBalanceNotEnoughDialog(text: String?) {
        if (balanceNotEnoughDialog == null) {
            balanceNotEnoughDialog = CustomAlertDialog(
                this,
                BalanceNotEnoughDialogListener()
            )
        }
        balanceNotEnoughDialog?.let {
            it.setContentText(text ?: "")
            it.show()
        }
    }

    /**
     * The pending flag goes with this one open and is then cleared, so a type-2 event affects only
     * the panel it opened.
     */
    private fun openGiftPanel() {
        viewModel.showUserInfo(null,openGiftPanelPending)
        openGiftPanelPending = false
    }


    /**
     * Host-view close request; the room is left only after the confirmation dialog.
     */
    override fun onRoomClosed() {
        showCloseLiveDialog()
    }

    /**
     * Touches outside do not dismiss the dialog. Only the positive button logs and leaves the
     * room; the negative button keeps streaming.
     */
    private fun showCloseLiveDialog() {
        val dialog  = CustomDialogNew(this)
        dialog .setContentText("关闭房间后，麦上所有的用户都将会被踢出房间，确定结束吗？")
        dialog .setNegativeText("再播一会")
        dialog .setPositiveText("结束直播")
        dialog .setCanceledOnTouchOutside(false)
        dialog .setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(o: Any?) {

            }

            override fun onCancel() {
            }

            override fun onConfirm() {
                LogManager.getInstance().report("MeetRoomLiveActivity","user close live")
                exitRoom()
            }
        })
        dialog .show()
    }


    /**
     * A null item gives a null uid, and showMiniCard then returns without opening anything.
     */
    override fun onItemClick(item: TCChatEntity?) {
        showMiniCard(

            item?.userId,
            viewModel.liveInfoData.value?.anchor_info?.uid,
            viewModel.liveInfoData.value?.live_id,
            item?.isMystery
        )
    }

    /**
     * Opens the mini card for the tapped user with the same anchor and live id as other taps.
     */
    override fun onUserMuted(user: UserInfoBean) {
        showMiniCard(

            user.uid,
            viewModel.liveInfoData.value?.anchor_info?.uid,
            viewModel.liveInfoData.value?.live_id,
            user.is_mystery
        )
    }

    /**
     * Opens the meet list page full screen. When liveId is still null an empty string is passed.
     */
    override fun onAllMuted() {
        EventManager.sendEventWithValue("meet_livingroom_list", "房主")
        val uid = UserUtils.getUid()
        val liveId = viewModel.liveId?:""
        JumpUtils.H5Inner.of(H5UrlConstants.MEET_LIST_URL)
            .setUid(uid)
            .setTargetUid(uid)
            .setLiveId(liveId)
            .setShowTitle(false)
            .setFullScreen(true)
            .jump()
    }

    override fun onInputHeightChanged(height: Int) {

    }

    /**
     * The text goes to the view model, then the reused input dialog is dismissed.
     */
    override fun onMessageSend(message: String) {
        viewModel.sendMessage(message)
        inputDialog?.dismiss()
    }

    /**
     * Toggles the host's own mute state and reports the source as the avatar.
     */
    override fun onUserKicked(user: UserInfoBean) {
        EventManager.sendEventWithValue("silence_change_button_click", "遇见房头像")
        viewModel.toggleSelfMute()
    }

    override fun onUserInvited(user: UserInfoBean) {
        showSingleGroupDialog()
    }

    /**
     * Returns while the anchor uid is null or empty, so the non-null assertion below is reached
     * only with a value. An existing dialog under the tag is replaced.
     */
    private fun showSingleGroupDialog(){
        val anchorUid = viewModel.liveInfoData.value?.anchor_info?.uid
        val liveId = viewModel.liveInfoData.value?.live_id
        if (TextUtils.isEmpty(anchorUid)) return
        val f = SingleGroupWrapperFragment(anchorUid!!,liveId,viewModel.liveInfoData.value?.live_type)
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        if (prev != null) {
            ft.remove(prev)
        }
        f.show(ft, "dialog_single_group_wrapper")
    }

    override fun onContentUpdate(text: String) {
        showInputDialog(text)
    }

    /**
     * Reuses one InputDialogFragment and removes any fragment already under the tag first. The
     * bottom button passes null, while onContentUpdate passes text to prefill.
     */
    private fun showInputDialog(text: String?){
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            ft.remove(prev)
        }
        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }
        inputDialog?.setInitialText(text)
        inputDialog?.show(ft, "dialog_input")
    }

    /**
     * Needs a live_id. A new EmotionDialog is built on each call and replaces any earlier one
     * under the tag.
     */
    private fun showEmotionDialog() {
        viewModel.liveInfoData.value?.live_id?.let {
            val emotionDialog = EmotionDialog(it, EmotionDialogCallback())
            val fragmentManager = supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("dialog_emotion")
            if (prev != null) {
                ft.remove(prev)
            }
            emotionDialog.show(ft, "dialog_emotion")
        }
    }

    override fun onDismiss() {

    }

    /**
     * The conversation fragment is built once and reshown afterwards, so its state carries over
     * between opens.
     */
    private fun showConversationDialog() {
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("dialog_im")
        if (prev != null) {
            ft.remove(prev)
        }
        if (conversationDialog == null) {
            conversationDialog = ConversationDialogFragment()
        }
        conversationDialog?.show(ft, "dialog_im")
    }

    /**
     * Opens the game dialog only when game data has a non-empty list and a liveId is known; any
     * missing piece returns silently.
     */
    private fun showWanfaDialog() {
        val gameBean = viewModel.gameData.value ?: return
        val list = gameBean.list ?: return
        if (list.isEmpty()) return
        if (viewModel.liveId == null) return
        DialogWanfa(
            this,
            viewModel.liveId!!,
            UserUtils.getUid()
        ).apply {
            setItems(list)
            show()
        }
    }

    /**
     * Needs a live_id and always opens with the meet live type, with clickUserListener handling
     * taps.
     */
    private fun showUsersDialog() {
        viewModel.liveInfoData.value?.live_id?.let {
            val liveId = it
            val userWrapperDialog = ProomUsersWrapperDialog(liveId,true,LiveTypeBean.LIVE_TYPE_MEET.value ,clickUserListener)
            val fragmentManager = supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("dialog_users")
            if (prev != null) {
                ft.remove(prev)
            }
            userWrapperDialog.show(ft, "dialog_users")
        }
    }

    /**
     * Passes the share type's ordinal, so the view model depends on the order of WDShareType's
     * constants.
     */
    private fun showShareDialog() {
        ShareDialog(this, object : ShareClickListener {
            override fun onShareClick(shareType: WDShareType) {
                viewModel.doLiveShare(this@MeetRoomLiveActivity,shareType.ordinal)
            }
        }).show()
    }

    /**
     * Opens nothing unless both the user uid and the host uid are known; liveId and mystery may be
     * null. Any card under the tag is removed in the same transaction, keeping one card open.
     */
    private fun showMiniCard(uid: String?,hostUid: String?,liveId: String? ,mystery: Boolean?) {
        if (null==uid||null==hostUid){
            return
        }
        DialogMiniCardFragment.create(uid,hostUid,liveId,this,LiveTypeBean.LIVE_TYPE_MEET.value,mystery).let {
            val ft = supportFragmentManager.beginTransaction()
            supportFragmentManager.findFragmentByTag("dialog_mini_card")
                ?.let(ft::remove)
            it.show(ft, "dialog_mini_card")
        }
    }

    /**
     * A null nickname becomes an empty name in the chat dialog.
     */
    override fun onMiniCardClick(bean: UserMiniCardBean) {
        val username:String=bean.nickname ?: ""
        showChatDialog(bean.uid,username,bean.toOperatorBean(), supportFragmentManager)
    }

    /**
     * Releases the view model right after finishing and drops pending maixu and background-close
     * messages, so those callbacks do not act on a finished room.
     */
    override fun finish() {
        super.finish()
        viewModel.releaseAll()
        viewModel.release()
        handler.removeMessages(MSG_MAIXU_CHECK)
        handler.removeMessages(MSG_BACKGROUND_CLOSE)
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true , false , Color.TRANSPARENT);
    }

    /**
     * The checks reschedule themselves until their view allows work. The host view is retried
     * every 10 seconds until clicks are allowed, then its timer resets and the contribution
     * reloads. The seat list reloads once expired; otherwise it waits exactly the view's remaining
     * time.
     */
    override fun handleMessage(msg: Message?) {
        when(msg?.what){
            MSG_HOST_VIEW_CHECK->{
                if (binding.vMeetroomHost.isClickAllowed()){
                    binding.vMeetroomHost.resetClickTimer()
                    refreshContribution()
                }else{
                    handler.removeMessages(MSG_HOST_VIEW_CHECK)
                    handler.sendEmptyMessageDelayed(MSG_HOST_VIEW_CHECK,10 * 1000L)
                }
            }
            MSG_MAIXU_CHECK->{
                if (binding.vMaixuView.isExpired()){
                    binding.vMaixuView.recordTime()
                    viewModel.loadMaixu()
                }else{
                    handler.removeMessages(MSG_MAIXU_CHECK)
                    handler.sendEmptyMessageDelayed(MSG_MAIXU_CHECK,binding.vMaixuView.remainingTime())
                }
            }
            MSG_BACKGROUND_CLOSE->{
                // Exits only if the screen is still below STARTED and the launched-from-push flag
                // is set. onStart drops this message, so returning within 180 seconds cancels it.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && AppEnv.isLaunchedFromPushFlag()){
                    LogManager.getInstance().report("MeetRoomLiveActivity","background try close")
                    exitRoom()
                }
            }
        }
    }

    /**
     * Never goes below zero: a null count reads as 0 and posts nothing, and a count of 3 becomes
     * 2.
     */
    fun decrementLinkApplyCount() {
        val current = viewModel.appliedCountData.value ?: 0
        if (current > 0) {
            viewModel.appliedCountData.postValue(current - 1)
        }
    }

    /**
     * Routes results by request code to the H5 plugin. Code 3001 compares resultCode with 1, not
     * with Activity.RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20 ->
                h5PluginManager.replyAvatarUpload(resultCode == Activity.RESULT_OK)
            2001 ->
                h5PluginManager.onRechargeActivityResult(resultCode, data)
            3001 ->
                h5PluginManager.replyRealName(resultCode == 1)

        }
    }

    /**
     * Opens user info through the view model.
     */
    override fun onUserInfoClick(user: UserInfoBean) {
        viewModel.showUserInfo(user)
    }
    /**
     * super is not called, so back always goes through the close-room confirmation.
     */
    override fun onBackPressed() {
        showCloseLiveDialog()
    }

    /**
     * The close-camera binding is made before super.onCreate. The binding and view models must
     * exist before setContentView and initViews, and EventBus is registered only after initViews
     * has created the views that subscribers touch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CloseCameraActivityBroadCastReceiver.bindTo(this, "MeetRoomLiveActivity" + hashCode())
        super.onCreate(savedInstanceState)
        ActivityConstants.setInLiveRoom(true)
        binding = ActivityMeetroomLiveBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(MeetRoomLiveViewModel::class.java)
        // Balance and gift listeners are registered on the view model before any view is bound.
        viewModel.addBalanceListener()
        viewModel.registerGiftListener()
        singleGroupWrapperViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperViewModel::class.java)
        contributionViewModel = ViewModelProviders.of(this).get(MeetContributionViewModel::class.java)
        // Keeps the screen on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        initViews()
        loadInitialData()
        // greenrobot EventBus throws when the same subscriber registers twice, hence the
        // isRegistered check.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        closeCameraReceiver.register(this, "MeetRoomLiveActivity" + hashCode()) {
            if (!isFinishing) {
                finish()
            }
        }
        // Seeds the badge with the current total before adding the listener, which reports only
        // later changes.
        binding.topToolOne.setUnreadCount(WDConversationUnreadManager.getTotalUnread())
        WDConversationUnreadManager.addUnreadListener(messageUnreadWatcher)
        NetworkStateManager.instance.register(this)
    }

    /**
     * Undoes onCreate's registrations and flags, stops the player service and clears the room info
     * and popups. The input dialog's listener is cleared so the fragment no longer holds this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityConstants.setInLiveRoom(false)
        viewModel.releaseAll()
        viewModel.release()
        tuhaoEnterManager?.release()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        stopLiveService()
        ActivityConstants.setLiveRoomInfo(null)
        handler.removeMessages(MSG_MAIXU_CHECK)
        handler.removeMessages(MSG_BACKGROUND_CLOSE)
        livePopupTips?.release()
        inputDialog?.clearListener()
        inputDialog = null
        closeCameraReceiver.unregister(this)
        WDConversationUnreadManager.removeUnreadListener(messageUnreadWatcher)
        NetworkStateManager.instance.unregister(this)
    }

    /**
     * Works only on API 26 and up, matching where onStop binds. A failed unbind is logged and
     * leaves the bound flag set.
     */
    private fun stopLiveService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isLiveServiceBound) {
                try {
                    val intent = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    unbindService(serviceConnection)
                    LogManager.getInstance().report(
                        "MeetRoomLiveActivity",
                        "stopLiveService"
                    )
                    isLiveServiceBound = false
                } catch (e: Throwable) {
                    LogManager.getInstance().report(
                        "MeetRoomLiveActivity",
                        "stopService," + e.message
                    )
                }
            }
        }
    }

    /**
     * Each link-apply event lowers the applied count by one, never below zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        decrementLinkApplyCount()
    }

    /**
     * Returning to the foreground unbinds the player service that onStop may have bound.
     */
    override fun onResume() {
        super.onResume()
        stopLiveService()
    }

    /**
     * Resumes pushing and cancels the pending background close from onStop.
     */
    override fun onStart() {
        super.onStart()
        viewModel.resumePushStream()
        handler.removeMessages(MSG_BACKGROUND_CLOSE)
    }

    /**
     * Pauses pushing and arms the background close 180_000 ms (3 minutes) out. When the activity
     * is not finishing, on API 26 and up it binds LivePlayerService with BIND_AUTO_CREATE, passing
     * the nickname, and stores whether the bind succeeded.
     */
    override fun onStop() {
        super.onStop()
        viewModel.pausePushStream()
        handler.sendEmptyMessageDelayed(MSG_BACKGROUND_CLOSE,180_000L)
        if (!isFinishing) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val userName = UserUtils.getNickname()
                    val intent = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    intent.putExtra(LivePlayerService.EXTRA_USER_NAME, userName)
                    isLiveServiceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE)
                    LogManager.getInstance().report(
                        "MeetRoomLiveActivity",
                        " onStop"
                    )
                }
            } catch (e: Throwable) {
                LogManager.getInstance().report(
                    "MeetRoomLiveActivity",
                    "startForegroundService, " + e.message
                )
            }
        }
    }

    /**
     * Ignores messages once finishing. Each type case casts with as?, so a bean of another class
     * under that type is skipped, and types without a case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgBean: BaseCustomMsgBean) {
        if (isFinishing) return
        when (msgBean.type) {
            // These cases turn the bean into a chat line through ChatEntityUtil; a null result
            // posts nothing.
            37 -> {
                (msgBean as? MsgSystemBean)?.let { bean ->
                    ChatEntityUtil.buildSystemEntity(bean)?.let { postChatEntity(it) }
                }
            }
            3 -> {
                (msgBean as? MsgRoomShareBean)?.let { bean ->
                    ChatEntityUtil.buildRoomShareEntity(bean)?.let { postChatEntity(it) }
                }
            }
            81 -> {
                (msgBean as? MsgBarrageBean)?.let { bean ->
                    ChatEntityUtil.buildBarrageEntity(bean)?.let { postChatEntity(it) }
                }
            }
            // Types 182 and 186 both carry MsgLinkUserRejectBean but use different builders for
            // their chat lines.
            182 -> {
                (msgBean as? MsgLinkUserRejectBean)?.let { bean ->
                    ChatEntityUtil.buildLinkUserRejectEntity(bean)?.let { postChatEntity(it) }
                }
            }
            // The notice is written straight into the current live info without posting, so
            // observers are not notified; onNoticeClick reads the new text next time.
            6 -> {
                (msgBean as? MsgMeetNoticeBean)?.let { bean ->
                    viewModel.liveInfoData.value?.notice = bean.notice
                }
            }
            // Leaves the room at once, without the confirmation dialog.
            5 -> {
               exitRoom()
            }
            186 -> {
                (msgBean as? MsgLinkUserRejectBean)?.let { bean ->
                    ChatEntityUtil.buildLinkUserRejectNoticeEntity(bean)?.let { postChatEntity(it) }
                }
            }
            11 -> {
                (msgBean as? MsgLinkSuccessBean)?.let { bean ->
                    ChatEntityUtil.buildLinkSuccessEntity(bean)?.let { postChatEntity(it) }
                }
            }
            // Shows or reuses the balance dialog with the message's text.
            12 -> {
                (msgBean as? MsgLinkBalanceNoEnoughBean)?.let { showBalanceNotEnoughDialog(it.text) }
            }
            // Needs both sender and receiver. Type 51 adds a chat line and reloads the
            // single-group top 3, while type 52 only reloads the top 3.
            51 -> {
                (msgBean as? MsgJoinSingleHoodBean)?.takeIf { it.sender != null && it.receiver != null }
                    ?.let { bean ->
                        postChatEntity(ChatEntityUtil.buildJoinSingleHoodEntity(bean))
                        singleGroupWrapperViewModel.loadTop3(UserUtils.getUid(), bean.live_id,viewModel.liveType.value)
                    }
            }
            // Needs both sender and receiver before adding the room-friend chat line.
            68 -> {
                (msgBean as? MsgRoomFriendBean)?.takeIf { it.sender != null && it.receiver != null }
                    ?.let { bean ->
                        postChatEntity(ChatEntityUtil.buildRoomFriendEntity(bean))
                    }
            }
            52 -> {
                (msgBean as? MsgJoinSingleHoodBean)?.takeIf { it.sender != null && it.receiver != null }
                    ?.let { bean ->
                        singleGroupWrapperViewModel.loadTop3(UserUtils.getUid(), bean.live_id,viewModel.liveType.value)
                    }
            }

        }
    }

    /**
     * Posts the cached balance first; a server refresh follows only when liveViewVisible is
     * exactly true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel.roseBalanceData?.postValue(BalanceService.getCachedBalance())
        if (viewModel.liveViewVisible == true) {
            viewModel.refreshBalance()
        }
    }

    /**
     * Turns off the first-charge badge through the subscribeBottomState observer and lifts the
     * first-charge condition for the game popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        viewModel.firstChargeData.postValue(false)
    }

    /**
     * Type 2 sets the pending flag before opening, so that open passes true; every other type
     * opens with false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        if (openGiftPanelEvent.type == 2) {
            openGiftPanelPending = true
        }
        openGiftPanel()
    }

    /**
     * The nullable pay result is forwarded to the H5 plugin unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWxPayResult(wxPayResultBean)
    }

    /**
     * Emotion events always produce a chat line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        postChatEntity(ChatEntityUtil.buildEmotionEntity(emotionChatBean))
    }

    /**
     * State 0 marks a pending reconnect and shows a toast. States 2, 3 and 4 run checkLiveInfo
     * once if a reconnect is pending. For example, 0 then 3 gives one check, and a second 3 gives
     * none; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        netWorkBean ?: return
        when (netWorkBean.state) {
            0 -> {
                pendingNetworkReconnect = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.not_net_tip))
            }
            2,
            3 -> {
                if (pendingNetworkReconnect) {
                    viewModel.checkLiveInfo()
                    pendingNetworkReconnect = false
                }
            }
            4 -> {
                if (pendingNetworkReconnect) {
                    viewModel.checkLiveInfo()
                    pendingNetworkReconnect = false
                }
            }
        }
    }

    /**
     * The check runs from the reconnect branch of the network handler above.
     */
    private fun subscribeCheckLiveInfo() {
        // In the result, a network-off failure exits the room and the live info is ignored.
        viewModel.liveInfoResultData
            .observe(this) { result ->
                result.either(
                    NetOffCloseHandler(this),
                    LiveInfoIgnoreHandler
                )
            }
    }
}
