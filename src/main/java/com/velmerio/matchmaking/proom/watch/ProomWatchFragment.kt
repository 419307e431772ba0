/*
 * Runs the viewer side of one multi-seat live room. It reads entry values from its arguments,
 * binds three view models and several managers to the inflated layout, and renders the room once
 * per entry. renderRoom runs from onResume and openRoom: it pushes room info into
 * ProomWatchViewModel, starts the watch timers and registers the event bus and the custom-message
 * manager. releaseRoom undoes those steps and runs from onDetach, openRoom and a live-finish
 * message; the hasRender flag keeps the two paired. Observers set up in onCreate turn view-model
 * updates into view changes, and handleCustomMessage routes room messages by numeric type into the
 * chat list, gift effects, link seats or dialogs.
 */
package com.velmerio.matchmaking.proom.watch

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.beauty.BeautyDialog
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.contribution.ui.ContributionWrapperFragment
import com.velmerio.matchmaking.databinding.FragmentProomWatchBinding
import com.velmerio.matchmaking.emotion.EmotionDialog
import com.velmerio.matchmaking.emotion.EmotionDialogListener
import com.velmerio.matchmaking.emotion.ui.EmotionChatBean
import com.velmerio.matchmaking.gift.AngleCrownListener
import com.velmerio.matchmaking.gift.BackpackListener
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.GiftPanelManager
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.h5plugin.H5PluginListener
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.home.InviteRecordManager
import com.velmerio.matchmaking.input.InputDialogFragment
import com.velmerio.matchmaking.input.InputDialogListener
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.DialogLiveMore
import com.velmerio.matchmaking.live.ui.LiveControlPermission
import com.velmerio.matchmaking.live.ui.LiveControlStatus
import com.velmerio.matchmaking.live.ui.LiveMoreListener
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.im.showChatDialog
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgContributionsBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgJoinSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgKickRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkKickBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgLiveFinishBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgQuitSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomToastBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.message.tencentim.conversation2.MessageUnreadListener
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationUnreadManager
import com.velmerio.matchmaking.message.ui.half.ConversationDialogFragment
import com.velmerio.matchmaking.mission.LiveGiftMissionViewModel
import com.velmerio.matchmaking.party.ui.DialogWanfa
import com.velmerio.matchmaking.proom.live.ProomLiveJiaoyouManager
import com.velmerio.matchmaking.proom.live.ui.ProomBottomViewListener
import com.velmerio.matchmaking.proom.live.ui.ProomMaixuClickListener
import com.velmerio.matchmaking.proom.live.ui.ProomUsersWrapperDialog
import com.velmerio.matchmaking.proom.watch.model.ProomWatchViewModel
import com.velmerio.matchmaking.proom.watch.model.VipListBean
import com.velmerio.matchmaking.share.ShareClickListener
import com.velmerio.matchmaking.share.ShareDialog
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.statistics.ActivityTimeTracer
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.ui.DialogMiniCardFragment
import com.velmerio.matchmaking.user.ui.MiniCardCallback
import com.velmerio.matchmaking.utils.getLiveTypeIcon
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.wallet.FirstRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.FirstRechargeSuccessEvent
import com.velmerio.matchmaking.wallet.model.RechargeSuccessEvent
import com.velmerio.matchmaking.wallet.model.WXPayResultBean
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.SignTimeListener
import com.velmerio.matchmaking.watch.TuhaoEnterManager
import com.velmerio.matchmaking.watch.WatchDotService
import com.velmerio.matchmaking.watch.WatchTimeTask
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.bean.LiveEnterBean
import com.velmerio.matchmaking.watch.bean.SingleHoodJoinBean
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.velmerio.matchmaking.watch.popup.WatchBubbleListener
import com.velmerio.matchmaking.watch.popup.WatchPopupTips
import com.velmerio.matchmaking.watch.reportMaidanInvite
import com.velmerio.matchmaking.watch.reportLiveWatchTime
import com.velmerio.matchmaking.watch.reportLiveEvent
import com.velmerio.matchmaking.watch.ui.DialogActivityAnchorInvite
import com.velmerio.matchmaking.watch.ui.DialogActivityExclusiveApplyInvite
import com.velmerio.matchmaking.watch.ui.DialogActivityProomInvite
import com.velmerio.matchmaking.watch.ui.LiveBannerAdapter
import com.velmerio.matchmaking.watch.WatchMessageListener
import com.velmerio.matchmaking.watch.ui.SingleGroupWrapperFragment
import com.velmerio.matchmaking.watch.ui.TCChatMsgListAdapter
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.velmerio.utils.JumpUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements WeakHandler.IHandler, so messages sent through handler, immediate or delayed, come
 * back to handleMessage on this fragment. It is also the listener for link events, chat item taps,
 * mini cards and the input dialog it creates.
 */
class ProomWatchFragment : BaseFragment(), WeakHandler.IHandler,
    ProomLinkWatchListener, TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback,
    InputDialogListener {
    /**
     * Room info handed in through the arguments. renderRoom posts it once into the view model and
     * then sets it to null, so any later render fetches the room by liveId instead.
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * Pending invite taken from the arguments or from openRoom. acceptInviteIfMatched uses it once
     * loaded room info carries the same live_id, then clears it so it is accepted only once.
     */
    private var inviteBean: MsgLinkInviteBean? = null
    var giftPanel: String? = null
    var giftId: String? = null
    /**
     * True from renderRoom until releaseRoom. Both check it, so a repeated onResume only refreshes
     * the balance and a second release does nothing.
     */
    var hasRender = false
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null

    /**
     * Passed to setPendingReset the next time onSendGift opens the panel, and cleared right after.
     */
    var pendingGiftFlag = false
    /**
     * Blocks requestExit from stacking a second confirm dialog while one is open. The dialog's
     * dismiss and cancel callbacks clear it.
     */
    private var isEnding = false

    /**
     * Set in onCreateView. Every view access in this class goes through the nullable binding
     * getter, so calls made before a view exists simply do nothing.
     */
    private var _binding: FragmentProomWatchBinding? = null
    val binding: FragmentProomWatchBinding?
        get() {
            return _binding
        }
    var viewModel: ProomWatchViewModel? = null
    var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var liveGiftMissionViewModel: LiveGiftMissionViewModel? = null
    private var animationDrawable: AnimationDrawable? = null
    private var tencentLiveEngine: TXLiveCloudEngine? = null
    private var giftPanelManager: GiftPanelManager? = null
    var linkWatchManager: ProomLinkWatchManger? = null
    var giftManager: GiftEffectManager? = null
    private var enterManager: TuhaoEnterManager? = null
    var angelManager: ProomWatchAngelManager? = null
    var liveJiaoyouManager: ProomLiveJiaoyouManager? = null
    private var tipsPopup: WatchPopupTips? = null

    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null
    private var conversationDialog: ConversationDialogFragment? = null
    private var hasSendWelcome = false
    /**
     * Started per room in renderRoom with signTimeListener and stopped in releaseRoom.
     */
    private val watchTimeTask = WatchTimeTask()
    val shareH5PluginManager = H5PluginManager()
    /**
     * Every custom room message it receives goes straight to handleCustomMessage. The register
     * call in renderRoom and the unregister call in releaseRoom keep delivery tied to a rendered
     * room.
     */
    private val messageManager = ProomWatchMessageManager(object : WatchMessageListener {
        override fun onMessage(baseMsg: BaseCustomMsgBean) = handleCustomMessage(baseMsg)
    })
    private val userId = UserUtils.getUid()
    /**
     * The same list instance backs TCChatMsgListAdapter. appendChatEntity caps its size and
     * releaseRoom empties it.
     */
    private val messageList = ArrayList<TCChatEntity>()
    /**
     * Carries posted chat appends and the numbered delayed messages that handleMessage handles.
     */
    val handler = WeakHandler(this)

    private var position: Int? = -1
    var liveId: String? = ""

    companion object {
        /**
         * Holds the same value, 2001, that scheduleChatRefresh, releaseRoom and onActivityResult
         * write as a plain literal.
         */
        private const val MSG_CHAT_REFRESH_DELAY = 2001
        private const val MSG_INIT_MISSION = 2004

        /**
         * Packs the entry values into the arguments Bundle under the keys readArguments looks for.
         * Null extras are left out, so readArguments' containsKey checks fail for them and the
         * field defaults stay.
         */
        @JvmStatic
        fun newInstance(
            position: Int, liveId: String,
            liveInfo: LiveInfoBean?,
            inviteBean: MsgLinkInviteBean?,
            giftPanel: String?,
            giftId: String?,
            recFrom: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) =
            ProomWatchFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_position", position)
                    putString(
                        "arg_live_bean",
                        liveId
                    )
                    liveInfo?.let {
                        putParcelable(
                            "enter_live_info",
                            it
                        )
                    }
                    inviteBean?.let { putParcelable("enter_invite_info", it) }
                    giftPanel?.let { putString("enter_gift_panel", it) }
                    giftId?.let { putString("enter_gift_id", it) }
                    recFrom?.let { putString("key_rec_from", it) }
                    dotFrom?.let { putString("key_dot_from", it) }
                    enterBean?.let { putParcelable("key_enter_bean", it) }
                }
            }
    }

    /**
     * Mirrors the IM total unread count on the bottom bar. onViewCreated adds this listener and
     * onDestroyView removes it.
     */
    private var messageUnreadWatcher = object : MessageUnreadListener {
        override fun onTotalUnreadChanged(unreadCount: Long) {
            binding?.bottomView?.setUnreadCount(unreadCount)
        }
    }

    /**
     * Maps the seven bottom-bar buttons to dialogs and analytics events. Most buttons choose their
     * event label by whether the room type is the multiple-angel type.
     */
    private var bottomViewListener = object : ProomBottomViewListener {
        override fun onButtonSevenClick() {
            showLiveMoreDialog()
            // A null liveInfo or any live_type other than LIVE_TYPE_MULTIPLE_ANGEL takes the else
            // branch with the social label.
            if (viewModel?.liveInfo?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.sendRoleEvent(
                    "setting_up_entrance_click",
                    "guest",
                    "angel_livingroom_setting_up"
                )
            } else {
                EventManager.sendRoleEvent(
                    "setting_up_entrance_click",
                    "guest",
                    "social_livingroom_setting_up"
                )
            }
        }

        override fun onButtonTwoClick() {
            showShareDialog()
            if (viewModel?.liveInfo?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.sendEventWithFrom("share_button_click", "angel_live_play_user")
            } else {
                EventManager.sendEventWithFrom("share_button_click", "social_live_play_user")
            }
        }

        override fun onButtonThreeClick() {
            activity?.let {
                // Opens the first-recharge screen with a fixed source string; nothing happens when
                // the fragment is detached.
                FirstRechargeActivity.start(it, "直播间按钮")
            }
        }

        override fun onButtonFourClick() {
            showGiftPanel()
            EventManager.sendEventWithFrom(
                "present_icon_click",
                "livingroom_user_statusbar_icon"
            )
        }

        override fun onButtonFiveClick() {
            showGameWanfaDialog()
            // The game dialog opens first, then the wan tip bubble is dismissed so it no longer
            // points at the button.
            tipsPopup?.dismissWanPopup()
        }

        override fun onButtonSixClick() {
            if (viewModel?.liveInfo?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.sendEventWithValue("livingroom_im_click", "天使房")
            } else {
                EventManager.sendEventWithValue("livingroom_im_click", "交友房")
            }
            showConversationDialog()
        }

        override fun onButtonOneClick() {
            if (viewModel?.liveInfo?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.sendEventWithValue("livingroom_message_click", "天使房")
            } else {
                EventManager.sendEventWithValue("livingroom_message_click", "交友房")
            }
            // A null draft means the input dialog opens empty.
            showInputDialog(null)
        }
    }

    /**
     * Used by chat entities and the users dialog: a tapped user opens the mini card with the
     * room's anchor as host. The card is shown only once room info with an anchor uid has loaded.
     */
    private var clickUserListener = object : ClickUserListener {
        override fun onUserClick(user: ClickUserBean) {
            showMiniCardDialog(
                user.uid,
                viewModel?.liveInfo?.value?.anchor_info?.uid,
                viewModel?.liveInfo?.value?.live_id,
                user.myster
            )
        }
    }

    /**
     * Callbacks from watchTimeTask. onSignStart is what triggers the entry-schema jump described
     * by enterBean.
     */
    private var signTimeListener = object : SignTimeListener {
        override fun onSignTime(time: Long) {
            scheduleSignTime(time)
        }

        override fun onSignStart() {
            dispatchEnterJump()
        }

        override fun onSignEnd() {
            startBackgroundTask()
        }
    }

    /**
     * Seat-list callbacks: "more" opens the full users dialog, and a tapped seat user opens that
     * user's mini card.
     */
    private var maixuClickListener = object : ProomMaixuClickListener {
        override fun onMoreClick() {
            openUsersDialog()
        }

        override fun onUserClick(userItem: UserItemBean) {
            showMiniCardDialog(
                userItem.uid,
                viewModel?.liveInfo?.value?.anchor_info?.uid,
                viewModel?.liveInfo?.value?.live_id,
                userItem.is_mystery
            )
        }
    }

    /**
     * Must run after tencentLiveEngine is set, because setupGiftPanel, called first, builds
     * linkWatchManager from that engine. The managers created here are used by the message
     * handlers later.
     */
    private fun initView() {
        setupGiftPanel()
        val loadingView = binding?.playItem?.loadingView
        // The loading view's background is taken as an AnimationDrawable and started.
        // showLoadingVisible later starts and stops the same drawable.
        animationDrawable = loadingView?.background as AnimationDrawable?
        animationDrawable?.start()

        binding?.frameLayoutSecond?.let {
            shareH5PluginManager.bindView(
                it,
                ProomWatchInitViewH5Listener()
            )
        }

        // Shifts the overlay and the finish view down by the status bar height, so they sit below
        // the status bar.
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        if (binding?.overlayView?.layoutParams is RelativeLayout.LayoutParams) {
            (binding?.overlayView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                statusBarHeight
        }
        binding?.watchFinishView?.setTopMargin(statusBarHeight)

        binding?.coverImage?.setOnClickListener {
            // Tapping the cover image goes through the same exit path as a normal exit request,
            // including the confirm dialog while connected.
            requestExit()
        }

        // The gift effect manager and the tuhao entry manager share bottomLayout as their
        // container. The entry manager is also handed to userEnterView, which queues entry effects
        // in the type-61 branch.
        binding?.bottomLayout?.let {
            giftManager = GiftEffectManager(it)
            enterManager = TuhaoEnterManager(it).also { manager ->
                binding?.userEnterView?.setEnterManager(manager)
            }
            // Crown events toggle contentLayout. The receiver's avatar goes in the first slot and
            // the sender's in the second, and the male flag counts only when isMale() returns
            // true.
            giftManager?.angelCrownListener = object : AngleCrownListener {
                override fun onCrownClosed() {
                    binding?.contentLayout?.visibility = View.GONE
                }

                override fun onCrownReceived(crownBean: MsgAngelCrownBean) {
                    binding?.contentLayout?.visibility = View.VISIBLE
                    binding?.avatarViewFirst?.setAvatarBean(
                        crownBean.receiver?.avatar,
                        crownBean.receiver?.isMale() == true
                    )
                    binding?.avatarViewSecond?.setAvatarBean(
                        crownBean.sender?.avatar,
                        crownBean.sender?.isMale() == true
                    )
                }
            }
        }

        val layoutParams = binding?.gradualLayout?.layoutParams
        // The chat list is given 65% of the screen width; on a 1080 px wide screen that is (1080 *
        // 0.65).toInt() = 702 px.
        layoutParams?.width = (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        binding?.gradualLayout?.layoutParams = layoutParams
        // The adapter receives messageList itself, not a copy, so appendChatEntity only has to
        // notify it after adding.
        chatAdapter = TCChatMsgListAdapter(activity, messageList).apply {
            onItemClickListener = this@ProomWatchFragment
        }
        binding?.gradualLayout?.setAdapter(chatAdapter)
        binding?.bottomView?.setListener(bottomViewListener)
        binding?.bannerView?.let {
            it.addBannerLifecycleObserver(this)
            it.setIndicator(CircleIndicator(activity))
        }
        setupLottieListener()

        bindBackButton()

        // The tips popup is created only when bottomView, constraintLayoutFirst and frameLayout
        // all exist. Its bubbles may show only while the view model reports isConnected == false.
        if (binding?.bottomView != null) {
            if (binding?.constraintLayoutFirst != null && binding?.frameLayout != null) {
                tipsPopup = WatchPopupTips(
                    activity,
                    binding?.bottomView!!.getGiftView(),
                    binding?.bottomView!!.getEmotionView(),
                    binding?.frameLayout!!,
                    false,
                    object : WatchBubbleListener {
                        override fun getAnchorView(): View? {
                            return binding?.constraintLayoutFirst
                        }

                        override fun canShowBubble(): Boolean {
                            return viewModel?.isConnected == false
                        }
                    })
            }
        }

        binding?.maixuView?.setClickListener(maixuClickListener)
    }

    /**
     * Only IDLE and CONNECT recompute the link buttons; every other status, and null, is ignored.
     */
    private fun onLinkStatusChanged(status: LinkWatchStatus?) {
        when (status) {
            LinkWatchStatus.IDLE, LinkWatchStatus.CONNECT -> {
                viewModel?.updateLinkButtons()
            }
            else -> {}
        }
    }

    private fun subscribeLiveStatus() {
        viewModel?.linkStatus?.observe(this) {
            onLinkStatusChanged(it)
        }
    }

    private fun subscribeBannerData() {
        viewModel?.liveBanner?.observe(this) {
            onBannerChanged(it)
        }
    }

    /**
     * A null or empty id counts as a match, so messages without a live_id pass the filter. With
     * liveId "a": "a" gives true, "b" gives false and "" gives true.
     */
    private fun isSameLive(liveId: String?): Boolean {
        if (TextUtils.isEmpty(liveId)) return true
        return TextUtils.equals(liveId, this.liveId)
    }

    private fun postChatEntity(entity: TCChatEntity) {
        // Appends are posted through handler, so callers on any thread queue the change instead of
        // touching the list and adapter directly.
        handler.post {
            appendChatEntity(entity)
        }
    }

    /**
     * A null or empty banner list stops and hides the banner. When
     * GlobalConfigService.isNormalRoomEnabled() is true, the method returns before showing
     * anything, and the banner keeps whatever state it had.
     */
    private fun onBannerChanged(bannerBean: LiveBannerBean?) {
        if (bannerBean?.list == null || bannerBean.list.isEmpty()) {
            binding?.bannerView?.stop()
            binding?.bannerView?.visibility = View.GONE
        } else {
            binding?.bannerView?.let {
                if (GlobalConfigService.isNormalRoomEnabled()) {
                    return
                }
                it.visibility = View.VISIBLE
                val list = bannerBean.list
                // Empty strings stand in for a missing live id or anchor uid when the adapter is
                // built.
                val liveId = viewModel?.liveInfo?.value?.live_id ?: ""
                val anchorId = viewModel?.liveInfo?.value?.anchor_info?.uid ?: ""
                val type = viewModel?.liveInfo?.value?.live_type
                it.setAdapter(
                    LiveBannerAdapter(
                        list.toMutableList(),
                        liveId,
                        anchorId,
                        false,
                        type
                    )
                )
            }
        }
    }

    /**
     * Once the list holds more than 1000 entries, the oldest are dropped until 900 remain, then
     * the new entry is added. Example: 1001 entries lose 101 down to 900, and the add makes 901.
     * At exactly 1000 entries nothing is trimmed.
     */
    private fun appendChatEntity(entity: TCChatEntity) {
        if (messageList.size > 1000) {
            while (messageList.size > 900) {
                messageList.removeAt(0)
            }
        }
        messageList.add(entity)
        // Notify and scroll failures are reported through LogManager and not rethrown, so one bad
        // refresh does not stop message handling.
        try {
            chatAdapter?.notifyDataSetChanged()
            binding?.gradualLayout?.scrollRecyclerTo(messageList.size - 1)
        } catch (e: Exception) {
            LogManager.getInstance().report("watch-chat", "error:" + e.message)
        }
    }

    private fun subscribeLiveInfo() {
        // With no activity attached, no observer is registered.
        if (activity == null) return
        viewModel?.liveInfo?.observe(this) {
            onLiveInfoChanged(it)
        }
    }

    /**
     * Runs on every liveInfo emission. The welcome notice appears once per render because of
     * hasSendWelcome. Banner and game data reload each time. The gift mission is rebound, and
     * MSG_INIT_MISSION asks for the mission 3000 ms later.
     */
    private fun onLiveInfoChanged(liveInfo: LiveInfoBean) {
        sendWelcomeMessage(isExclusiveType(liveInfo.live_type))
        applyLiveInfo(liveInfo)
        viewModel?.loadLiveBanner()
        viewModel?.loadGame()
        if (liveInfo.anchor_info?.uid != null) {
            if (binding?.root != null) {
                liveGiftMissionViewModel?.bind(
                    liveInfo.anchor_info,
                    liveInfo.anchor_info?.uid!!,
                    liveInfo.live_id,
                    binding?.root!!,
                    this
                )
                handler.sendEmptyMessageDelayed(MSG_INIT_MISSION, 3000)
                liveGiftMissionViewModel?.setMissionListener(ProomWatchLiveGiftMissionChecker(this))
            }
        }
        // Records the current live id as the pending url; releaseRoom resets it to null.
        ActivityConstants.setPendingUrl(liveInfo.live_id)
    }

    /**
     * Once per room: the first call registers everything the room needs, and later calls, such as
     * each onResume, only refresh the balance.
     */
    private fun renderRoom() {
        if (hasRender) {
            viewModel?.refreshBalance()
            return
        }
        hasRender = true
        viewModel?.registerWalletListener()
        val anchorUid: String?
        if (liveInfo != null) {
            viewModel?.liveInfoEither?.postValue(Either.Right(liveInfo!!))
            anchorUid = liveInfo?.anchor_info?.uid
            // Cleared so a later render, after a release, does not reuse stale info and goes
            // through checkLiveInfo instead.
            liveInfo = null
        } else {
            if (!TextUtils.isEmpty(liveId)) {
                viewModel?.checkLiveInfo(liveId!!)
            }
            anchorUid = null
        }
        // The watch task, the tips popup id and the watch dot report all need a live id; with a
        // null liveId they are skipped.
        liveId?.let {
            watchTimeTask.setSignListener(signTimeListener)
            watchTimeTask.start(it, anchorUid, dotFrom)
            tipsPopup?.liveId = it
            WatchDotService.report(it)
        }
        // releaseRoom checks isRegistered before unregistering, so this register and that
        // unregister pair up across room switches.
        EventBusManager.getInstance().eventBus.register(this)
        messageManager.register()
        ActivityTimeTracer.start("living_watch_time_event")
        showFirstFrame()
        // Schedules what-codes 1001, 1002 and 1003 at 60000, 180000 and 300000 ms. handleMessage
        // turns them into the 1, 3 and 5 minute watch events, and clearTimers cancels any that
        // have not fired.
        scheduleTimers()
        ActivityConstants.setAutoPlayEnabled(true)
        // For mystery users, closeImage is shown and then hidden again by hideFirstFrame after
        // 5000 ms.
        if (UserManager.isMysteryUser()) {
            binding?.closeImage?.visibility = View.VISIBLE
            binding?.root?.postDelayed({
                hideFirstFrame()
            }, 5000)
        }
    }

    private fun subscribeVipList() {
        viewModel?.vipList?.observe(this) {
            onVipListChanged(it)
        }
    }

    private fun hideFirstFrame() {
        binding?.closeImage?.visibility = View.GONE
    }

    /**
     * A null VIP list leaves the seat view unchanged.
     */
    private fun onVipListChanged(bean: VipListBean?) {
        if (bean != null) {
            binding?.maixuView?.bindVipList(bean)
        }
    }

    /**
     * The same-room check decides whether the invite goes to the in-room link flow or the
     * out-of-room invite dialog.
     */
    private fun showInviteRoute(msgBean: MsgLinkInviteBean, sameRoom: Boolean) {
        if (sameRoom) {
            handleInviteInRoom(msgBean)
        } else {
            handleInviteOutRoom(msgBean)
        }
    }

    private fun subscribeBottomButton() {
        viewModel?.micOpen?.observe(this) {
            onMuteChanged(it)
        }
        viewModel?.linkControls?.observe(this) {
            onBottomButtonChanged(it)
        }
    }

    /**
     * micOpen is passed as the mute state without change; the bottom view decides how to show it.
     */
    private fun onMuteChanged(voiceMute: Boolean) {
        binding?.bottomView?.muteState = voiceMute
    }

    /**
     * Shows or hides the bottom link controls as linkControls changes.
     */
    private fun onBottomButtonChanged(bottomShown: Boolean) {
        binding?.bottomView?.setShown(bottomShown)
    }

    private fun showLiveFinish(finishBean: MsgLiveFinishBean) {
        // Captured before releaseRoom(true), which calls leaveLive and release on the view model.
        val liveType = viewModel?.liveType
        releaseRoom(true)
        // An empty finish text shows a toast and closes the activity. Otherwise the finish view
        // shows the message for the captured room type.
        if (TextUtils.isEmpty(finishBean.text)) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "本场直播结束"
            )
            activity?.finish()
        } else {
            binding?.watchFinishView?.showFinish(finishBean, liveType)
        }
    }

    private fun subscribeMuteVideoState() {
        viewModel?.videoOpen?.observe(this) {
            onMuteVideoStateChanged(it)
        }
    }

    private fun onMuteVideoStateChanged(muteVideo: Boolean) {
        // The flag is not used; any change to videoOpen just makes the view model recompute the
        // link buttons.
        viewModel?.updateLinkButtons()
    }

    /**
     * Cancels the status check (1000), the three watch-time reports and the mission request.
     * releaseRoom removes the chat refresh (2001) separately.
     */
    private fun clearTimers() {
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.removeMessages(MSG_INIT_MISSION)
    }

    private fun subscribeGroupJoined() {
        singleGroupViewModel?.getJoinedState()?.observe(this) {
            onGroupJoinedChanged(it)
        }
    }

    private fun scheduleTimers() {
        handler.sendEmptyMessageDelayed(1001, 60000)
        handler.sendEmptyMessageDelayed(1002, 180000)
        handler.sendEmptyMessageDelayed(1003, 300000)
    }

    /**
     * Writes group_joined into the current LiveInfoBean in place, so showSingleGroupDialog and
     * onItemClick see the new value. It reloads the anchor's top three and removes the join banner
     * from the chat once joined.
     */
    private fun onGroupJoinedChanged(isJoined: Boolean) {
        liveJiaoyouManager?.setSingleGroupJoined(isJoined)
        val bean = viewModel?.liveInfo?.value ?: return
        bean.group_joined = isJoined
        val anchorUid = bean.anchor_info?.uid
        if (anchorUid != null) {
            singleGroupViewModel?.loadTop3(
                anchorUid,
                bean.live_id,
                viewModel?.liveInfo?.value?.live_type
            )
        }
        if (isJoined) {
            chatAdapter?.removeJoinBanner()
        }
    }

    /**
     * Needs loaded room info with a live id. Any earlier dialog with the same tag is removed in
     * the same transaction, so repeated taps replace it instead of stacking.
     */
    fun showContributionDialog(userInfoBean: UserInfoBean?, ismatchmaker: Boolean) {
        val bean = viewModel?.liveInfo?.value ?: return
        val liveId = bean.live_id ?: return
        val contributionWrapperFragment = ContributionWrapperFragment(
            userInfoBean?.uid,
            userInfoBean?.nickname,
            userInfoBean?.gender,
            liveId,
            viewModel?.liveInfo?.value?.live_type,
            ismatchmaker
        )
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_contribution_wrapper")
        if (prev != null) {
            transaction.remove(prev)
        }
        contributionWrapperFragment.show(transaction, "dialog_contribution_wrapper")
    }

    /**
     * Each call cancels the pending 2001 message and posts a new one 1000 ms later. A burst of
     * enter or gift messages therefore leads to a single seat check, one second after the last
     * message.
     */
    private fun scheduleChatRefresh() {
        handler.removeMessages(2001)
        handler.sendEmptyMessageDelayed(2001, 1000)
    }

    /**
     * Sending emotions is allowed only while connected. onClosed offers a ConfirmDialog that
     * applies for a mic seat through ProomWatchLinkDialogListener.
     */
    private fun showEmotionDialog() {
        val bean = viewModel?.liveInfo?.value ?: return
        val liveId = bean.live_id ?: return
        val dialog = EmotionDialog(liveId,
            object : EmotionDialogListener {
                override fun canSend(): Boolean {
                    return viewModel?.isConnected == true
                }

                override fun onClosed() {
                    val linkDialog = ConfirmDialog(activity as FragmentActivity, ProomWatchLinkDialogListener(this@ProomWatchFragment))
                    val title = StringUtils.getString2(R.string.emotion_link_title)
                    linkDialog.setTitleText(title)
                    linkDialog.setCancelText("取消")
                    linkDialog.setSureText("申请上麦")
                    linkDialog.show()
                }
            })
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_emotion")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.show(transaction, "dialog_emotion")
    }

    private fun applyLiveInfo(liveInfoBean: LiveInfoBean) {
        val anchor = liveInfoBean.anchor_info
        // Gives the gift panel the room and anchor, with an empty string when the anchor is
        // missing, and sets the bottom layout's background to the icon for the room type.
        giftPanelManager?.setLiveRoom(liveInfoBean.live_id, anchor?.uid ?: "")
        binding?.bottomLayout?.setBackgroundResource(getLiveTypeIcon(liveInfoBean.live_type))
    }

    /**
     * Confirming here only stops the link; unlike requestExit, the activity stays open.
     */
    private fun showExitConfirm() {
        if (activity == null) {
            return
        }
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText("确认结束")
        dialog.setContentText("不再继续聊会了，确认结束吗？")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(obj: Any?) {
            }

            override fun onConfirm() {
                linkWatchManager?.stopLink()
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    private fun scheduleSignTime(time: Long) {
        ThreadUtils.runOnMainThread { }
    }

    fun showGiftPanel() {
        // A null target means onSendGift picks the default receiver through updateProomUsers.
        onSendGift(null)
    }

    private fun showConversationDialog() {
        if (activity == null) {
            return
        }
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_im")
        if (prev != null) {
            transaction.remove(prev)
        }
        // The conversation dialog is created once and reused on later opens; a fragment already
        // present under the tag is removed first.
        if (conversationDialog == null) {
            conversationDialog = ConversationDialogFragment()
        }
        conversationDialog?.show(transaction, "dialog_im")
    }

    private fun showInputDialog(content: String?) {
        if (activity == null) {
            return
        }
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_input")
        if (prev != null) {
            transaction.remove(prev)
        }
        // Created once with this fragment as listener, and dropped in onDestroyView.
        // setInitialText puts back text handed in through onContentUpdate.
        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }
        inputDialog?.setInitialText(content)
        inputDialog?.show(transaction, "dialog_input")
    }

    /**
     * Mic and video state come from micOpen and videoOpen, and each is false when unset. The
     * permission set passed in is fixed. The four actions map in order to mic mute, beauty,
     * emotion and video mute.
     */
    private fun showLiveMoreDialog() {
        activity?.let {
            val muteVideo = viewModel?.videoOpen?.value ?: false
            val mute = viewModel?.micOpen?.value ?: false
            val isAngelRoom = viewModel?.let { model ->
                model.liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
            }
            val permission = LiveControlPermission(true, false, false, false)
            val status = LiveControlStatus(mute, muteVideo)
            DialogLiveMore(
                it,
                viewModel?.liveType,
                permission,
                status,
                object : LiveMoreListener {
                    override fun onFirstAction() {
                        linkWatchManager?.toggleMute()
                    }

                    override fun onSecondAction() {
                        showBeautyDialog()
                    }

                    override fun onThirdAction() {
                        showEmotionDialog()
                    }

                    override fun onFourthAction() {
                        linkWatchManager?.toggleVideoMute()
                    }
                }
            ).show()
        }
    }

    /**
     * Shows or hides the loading cover and keeps its frame animation running only while the cover
     * is visible.
     */
    fun showLoadingVisible(show: Boolean) {
        if (show) {
            binding?.playItem?.root?.visibility = View.VISIBLE
            animationDrawable?.start()
        } else {
            animationDrawable?.stop()
            binding?.playItem?.root?.visibility = View.GONE
        }
    }

    private fun showBeautyDialog() {
        if (activity == null) {
            return
        }
        BeautyDialog.showIfDebug(childFragmentManager)
    }

    /**
     * Nothing opens unless both the user uid and the host uid are known. Before room info loads,
     * the anchor uid is null, so taps do nothing.
     */
    private fun showMiniCardDialog(uid: String?, hostUid: String?, liveId: String?, mystery: Boolean?) {
        if (uid != null && hostUid != null) {
            val fragment = DialogMiniCardFragment.create(
                uid,
                hostUid,
                liveId,
                this,
                viewModel?.liveType,
                mystery
            )
            val fm = childFragmentManager
            val transaction = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dialog_mini_card")
            if (prev != null) {
                transaction.remove(prev)
            }
            fragment.show(transaction, "dialog_mini_card")
        }
    }

    private fun showAnchorInvite(inviteBean: MsgLinkInviteBean) {
        // Shown only when the host activity is a ProomWatchActivity and floating is not enabled.
        // The invite is recorded only when the dialog reports it was shown.
        if (activity !is ProomWatchActivity) {
            return
        }
        if (ActivityConstants.isFloatingEnabled()) return
        if (DialogActivityProomInvite.show(activity!!, inviteBean)) {
            InviteRecordManager.record(inviteBean)
        }
    }

    private fun showShareDialog() {
        if (activity == null) {
            return
        }
        val dialog = ShareDialog(
            activity!!,
            object : ShareClickListener {
                override fun onShareClick(type: WDShareType) {
                    // The share type goes to the view model as its enum ordinal.
                    viewModel?.doLiveShare(activity!!, type.ordinal)
                }
            }
        )
        dialog.show()
    }

    /**
     * Runs when the sign timer starts. The delay is in seconds, so a delay of 3 posts the jump
     * after 3000 ms through jumpToSchema. A delay of 0 or less jumps at once with the current
     * user, anchor and room ids.
     */
    private fun dispatchEnterJump() {
        if (activity == null) {
            return
        }
        val schema = enterBean?.schema.orEmpty()
        if (TextUtils.isEmpty(schema)) {
            return
        }
        val delaySeconds = enterBean?.delay ?: 0
        if (delaySeconds > 0) {
            ThreadUtils.postDelayed({ jumpToSchema(schema) }, delaySeconds * 1000L)
        } else {
            val me = UserUtils.getUid()
            val anchorId = viewModel?.liveInfo?.value?.anchor_info?.uid
            val liveId = viewModel?.liveInfo?.value?.live_id ?: ""
            JumpUtils.from(schema)
                .setUid(me)
                .setAnchorUid(anchorId)
                .setLiveId(liveId)
                .setFinishSelf(false)
                .setFromLive(true)
                .jump(context)
        }
    }

    /**
     * Checks hasRender when the delayed jump fires, so leaving the room during the delay cancels
     * the jump.
     */
    private fun jumpToSchema(schema: String) {
        if (hasRender) {
            val me = UserUtils.getUid()
            val anchorId = viewModel?.liveInfo?.value?.anchor_info?.uid
            val liveId = viewModel?.liveInfo?.value?.live_id ?: ""
            JumpUtils.from(schema)
                .setUid(me)
                .setAnchorUid(anchorId)
                .setLiveId(liveId)
                .setFinishSelf(false)
                .setFromLive(true)
                .jump(context)
        }
    }

    /**
     * Returns when the anchor uid is empty, so the dialog only opens once room info with an anchor
     * has loaded. The joined flag passed in is the one onGroupJoinedChanged keeps current.
     */
    fun showSingleGroupDialog() {
        val uid = viewModel?.liveInfo?.value?.anchor_info?.uid
        val liveId = viewModel?.liveInfo?.value?.live_id
        val groupJoined = viewModel?.liveInfo?.value?.group_joined
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val fragment = SingleGroupWrapperFragment(
            uid!!,
            liveId,
            viewModel?.liveInfo?.value?.live_type,
            groupJoined,
            true
        )
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_single_group_wrapper")
        if (prev != null) {
            transaction.remove(prev)
        }
        fragment.show(transaction, "dialog_single_group_wrapper")
    }

    /**
     * Needs a loaded live id. A missing room type falls back to LIVE_TYPE_MULTIPLE.
     */
    private fun openUsersDialog() {
        val liveId = viewModel?.liveInfo?.value?.live_id ?: return
        val fragment = ProomUsersWrapperDialog(
            liveId,
            false,
            viewModel?.liveType ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
            clickUserListener
        )
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_users")
        if (prev != null) {
            transaction.remove(prev)
        }
        fragment.show(transaction, "dialog_users")
    }

    /**
     * Opens only with a non-empty game list and with both the live id and the anchor uid present;
     * the early returns make the later non-null assertions hold.
     */
    private fun showGameWanfaDialog() {
        val bean = viewModel?.game?.value ?: return
        val list = bean.list ?: return
        if (list.isEmpty()) return

        viewModel?.liveInfo?.value?.live_id ?: return
        viewModel?.liveInfo?.value?.anchor_info?.uid ?: return
        val wanfaDialog = DialogWanfa(
            activity as FragmentActivity,
            viewModel?.liveInfo?.value?.live_id!!,
            viewModel?.liveInfo?.value?.anchor_info?.uid!!
        )
        wanfaDialog.setItems(list)
        wanfaDialog.show()
    }

    /**
     * A second request while the animation is playing does nothing. The listener from
     * setupLottieListener hides the view again at end or cancel.
     */
    private fun showLoadingAnimation() {
        binding?.lottieView?.apply {
            if (isAnimating) {
                return
            }
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    /**
     * Results posted to liveInfoEither, including info from the arguments, go to the failure or
     * the info handler depending on which side is set.
     */
    private fun subscibeEnterLiveInfo() {
        viewModel?.liveInfoEither?.observe(this) { either ->
            either.either(ProomWatchEnterLiveFailureHandler(this), ProomWatchEnterLiveInfoHandler(this))
        }
    }

    /**
     * Marks the pending invite for auto link before the in-room handling, then clears it so a
     * later load of the same room does not accept it again.
     */
    fun acceptInviteIfMatched(liveInfo: LiveInfoBean) {
        val bean = inviteBean
        if (bean != null && TextUtils.equals(bean.live_id, liveInfo.live_id)) {
            inviteBean?.autoLink = true
            handleInviteInRoom(bean)
            inviteBean = null
        }
    }

    private fun subscribeGiftBalance() {
        viewModel?.roseBalance?.observe(this) {
            onGiftBalanceChanged(it)
        }
        viewModel?.diamondBalance?.observe(this) {
            onGiftPointChanged(it)
        }
    }

    /**
     * A null balance leaves the panel's value unchanged; onGiftPointChanged treats a null diamond
     * count the same way.
     */
    private fun onGiftBalanceChanged(balance: Long?) {
        if (balance != null) {
            giftPanelManager?.updateBalance(balance)
        }
    }

    /**
     * Acts only when the link was accepted. In that case publishing is force-stopped and a log
     * report records the forced close.
     */
    private fun forceCloseLinkIfNeeded() {
        if (linkWatchManager?.isAccepted() != true) return
        LogManager.getInstance().report(
            "ProomWatchFragment",
            "just in link accept, prepare linking, force close"
        )
        linkWatchManager?.forceStopPublish()
    }

    private fun onGiftPointChanged(point: Long?) {
        if (point != null) {
            giftPanelManager?.updateDiamond(point)
        }
    }

    /**
     * Results of getLiveInfoWithCallback, from the status timer or checkLiveStatus, arrive here
     * and go to the check handlers.
     */
    private fun subscribeCheckLiveFinish() {
        viewModel?.liveInfoCallbackResult?.observe(this) { either ->
            either.either(ProomWatchCheckLiveFailureHandler(this), ProomWatchCheckLiveInfoHandler(this))
        }
    }

    /**
     * The invite is stored in the view model before the link manager handles it.
     */
    private fun handleInviteInRoom(msgBean: MsgLinkInviteBean) {
        viewModel?.setLinkInvite(msgBean)
        linkWatchManager?.onInviteReceived(msgBean)
    }

    private fun handleInviteOutRoom(it: MsgLinkInviteBean) {
        // While linking, an invite from another room is cancelled through its ticket instead of
        // being shown.
        if (isLinking()) {
            viewModel?.cancelLink(it.live_id, it.ticket_id, false)
            return
        }
        showAnchorInvite(it)
    }

    /**
     * Called from onCreate, before any view exists. Observers use the fragment itself as lifecycle
     * owner, and their handlers reach views only through the nullable binding.
     */
    private fun subscribeAllViewModels() {
        subscribeGetLiveInfo(viewModel?.liveInfoState)
        subscibeEnterLiveInfo()
        subscribeLiveInfo()
        subscribeCheckLiveFinish()
        subscribeVipList()
        subscribeGiftData()
        subscribeGiftBalance()
        subscribeBannerData()
        subscribeGameIcon()
        subscribeLiveStatus()
        subscribeMuteVideoState()
        subscribeBottomButton()
        subscribeGroupJoined()
        subscribeChatFlags()
        liveGiftMissionViewModel?.observe(this)
    }

    /**
     * The room's safety notice, the exclusive one for exclusive rooms.
     */
    private fun sendWelcomeMessage(isExclusive: Boolean) {
        // hasSendWelcome is reset in releaseRoom, so each rendered room posts its notice once.
        if (hasSendWelcome) {
            return
        }
        hasSendWelcome = true
        val entity = TCChatEntity()
        entity.setContent(if (isExclusive) GlobalConfigService.safeMsgExclusive else GlobalConfigService.safeMsgNormal)
        postChatEntity(entity)
    }

    private fun subscribeChatFlags() {
        viewModel?.firstCharge?.observe(this) {
            onFirstChargeChanged(it)
        }
    }

    // Posts an empty task to the main thread when the sign timer ends.
    private fun startBackgroundTask() {
        ThreadUtils.runOnMainThread { }
    }

    private fun onFirstChargeChanged(showHongbao: Boolean) {
        // firstCharge decides whether button two is visible.
        binding?.bottomView?.setButtonTwoVisible(showHongbao)
    }

    private fun subscribeGameIcon() {
        viewModel?.game?.observe(this) {
            onGameIconChanged(it)
        }
    }

    /**
     * Refreshes the balance, posts whether first recharge is still available and loads the gift
     * panel, so the bottom bar and panel have data as soon as the room renders.
     */
    private fun showFirstFrame() {
        viewModel?.refreshBalance()
        viewModel?.firstCharge?.postValue(FirstRechargeActivity.isFirstRechargeAvailable())
        viewModel?.loadGiftPanel()
    }

    private fun onGameIconChanged(gameBean: GameBean?) {
        // The game button shows only when the list is non-empty and an icon exists; otherwise it
        // is turned off with a null icon.
        if (gameBean?.list != null && !gameBean.list.isEmpty() && gameBean.icon != null) {
            binding?.bottomView?.setEmotion(true, gameBean.icon)
        } else {
            binding?.bottomView?.setEmotion(false, null)
        }
    }

    private fun bindBackButton() {
        // The close button inside the finish view just finishes the activity.
        binding?.watchFinishView?.findViewById<View>(R.id.watch_finish_close)?.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun subscribeGetLiveInfo(liveData: LiveData<Either<Failure, LiveInfoBean>>?) {
        liveData?.observe(this) {
            onLiveInfoResult(it)
        }
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    /**
     * Both outcomes hide the loading cover. On success the pending invite is matched before the
     * success handler runs. A null result does nothing.
     */
    private fun onLiveInfoResult(either: Either<Failure, LiveInfoBean>?) {
        either?.either(
            {
                showLoadingVisible(false)
                ProomWatchGetLiveInfoFailureHandler(this).invoke(it)
            },
            {
                showLoadingVisible(false)
                acceptInviteIfMatched(it)
                ProomWatchGetLiveInfoSuccessHandler(this).invoke(it)
            }
        )
    }

    private fun setupLottieListener() {
        binding?.lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            // Hiding is posted to the main thread whether the animation ends or is cancelled, so
            // the view never stays on screen showing its last frame.
            override fun onAnimationCancel(animation: Animator) {
                ThreadUtils.runOnMainThread { binding?.lottieView?.visibility = View.GONE }
            }

            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.runOnMainThread { binding?.lottieView?.visibility = View.GONE }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    private fun subscribeGiftData() {
        viewModel?.giftCategory?.observe(this) {
            onGiftCategoryChanged(it)
        }
        viewModel?.backpack?.observe(this) {
            onBackpackChanged(it)
        }
        viewModel?.giftActivity?.observe(this) {
            onGiftActivityChanged(it)
        }
    }

    /**
     * Order matters: enter_live_info overrides the id from arg_live_bean, and enter_invite_info
     * overrides both and drops liveInfo. Example: id "A", room info with live_id "B" and an invite
     * with live_id "C" give liveId "C" and liveInfo null.
     */
    private fun readArguments() {
        val bundle = arguments
        if (bundle != null && bundle.containsKey("arg_position")) {
            position = bundle.getInt("arg_position")
        }
        if (bundle != null && bundle.containsKey("arg_live_bean")) {
            liveId = bundle.getString("arg_live_bean")
        }
        if (bundle != null && bundle.containsKey("enter_live_info")) {
            liveInfo = bundle.getParcelable("enter_live_info")
            liveId = liveInfo?.live_id
        }
        if (bundle != null && bundle.containsKey("enter_invite_info")) {
            inviteBean = bundle.getParcelable("enter_invite_info")
            liveId = inviteBean?.live_id
            liveInfo = null
        }
        if (bundle != null && bundle.containsKey("enter_gift_panel")) {
            giftPanel = bundle.getString("enter_gift_panel")
        }
        if (bundle != null && bundle.containsKey("enter_gift_id")) {
            giftId = bundle.getString("enter_gift_id")
        }
        if (bundle != null && bundle.containsKey("key_rec_from")) {
            recFrom = bundle.getString("key_rec_from")
        }
        if (bundle != null && bundle.containsKey("key_dot_from")) {
            dotFrom = bundle.getString("key_dot_from")
        }
        if (bundle != null && bundle.containsKey("key_enter_bean")) {
            enterBean = bundle.getParcelable("key_enter_bean")
        }
    }

    /**
     * The backpack update needs both categories and backpack data. Whichever of this and
     * onBackpackChanged arrives second does the update.
     */
    private fun onGiftCategoryChanged(giftCategoryBean: GiftCategoryBean) {
        if (giftCategoryBean.category_list != null
            && viewModel?.backpack?.value != null
        ) {
            giftPanelManager?.updateBackpack(
                viewModel?.backpack?.value!!,
                giftCategoryBean.category_list!!
            )
        }
    }

    /**
     * Runs only when bottomLayout and an activity exist, and requires tencentLiveEngine to be set,
     * which onViewCreated does before initView. The link manager is created here as well, so it
     * stays null when this block is skipped.
     */
    private fun setupGiftPanel() {
        if (binding?.bottomLayout != null && activity != null) {
            giftPanelManager = GiftPanelManager(binding?.bottomLayout!!, activity!!, true)
            giftPanelManager?.setPanelListener(object : GiftPanelListener {
                override fun onGiftSent() {
                    // After a gift is sent the balance is refreshed, and closing the panel reloads
                    // its data.
                    viewModel?.refreshBalance()
                }

                override fun onPanelVisibilityChanged(show: Boolean) {
                }

                override fun onBalanceChanged(balance: Long) {
                }

                override fun isGiftAllowed(uid: String): Boolean {
                    return false
                }

                override fun onPanelClosed() {
                    viewModel?.loadGiftPanel()
                }
            })

            giftPanelManager?.setBackpackListener(object : BackpackListener {
                override fun onBackpackChanged() {
                    // Any backpack change reloads the backpack, and the new data comes back
                    // through onBackpackChanged.
                    viewModel?.loadBackpackData()
                }
            })
            linkWatchManager = ProomLinkWatchManger(
                binding?.bottomLayout!!,
                tencentLiveEngine!!,
                this
            )
        }
    }

    private fun onBackpackChanged(backpackBean: BackpackBean?) {
        if (backpackBean != null
            && viewModel?.giftCategory?.value?.category_list != null
        ) {
            giftPanelManager?.updateBackpack(
                backpackBean,
                viewModel?.giftCategory?.value?.category_list!!
            )
        }
    }

    private fun onGiftActivityChanged(giftActivityBean: GiftActivityBean?) {
        giftPanelManager?.updateActivity(giftActivityBean)
    }

    fun isLinking(): Boolean {
        // A null link manager counts as not linking.
        return linkWatchManager?.isConnected() ?: false
    }

    /**
     * Type -100 marks the join banner built in onEventMainThread(SingleHoodJoinBean). It joins
     * only when the room's group_joined is exactly false; null or missing room info does nothing.
     * Any other entry opens the sender's mini card.
     */
    override fun onItemClick(item: TCChatEntity?) {
        if (item != null && item.type == -100) {
            val grouped =
                viewModel?.liveInfo?.value?.let { it.group_joined == false }
                    ?: false
            if (grouped) {
                // The cast holds because only the join-banner event sets type -100, and it stores
                // a SingleHoodJoinBean as extra.
                val groupBean = item.extra as SingleHoodJoinBean
                groupBean.uid?.let { singleGroupViewModel?.joinGroup(it, groupBean.live_id) }
                EventManager.sendEventWithFrom(
                    "single_group_join",
                    "交友房弹幕消息区banner"
                )
            }
        } else {
            showMiniCardDialog(
                item?.userId,
                viewModel?.liveInfo?.value?.anchor_info?.uid,
                viewModel?.liveInfo?.value?.live_id,
                item?.isMystery
            )
        }
    }

    /**
     * Dispatches on the numeric message type. Each branch casts with as? and returns quietly when
     * the class does not match. Most branches also drop messages for another room through
     * isSameLive.
     */
    fun handleCustomMessage(msgBean: BaseCustomMsgBean) {
        when (msgBean.type) {
            2 -> {
                // A finish message for this room releases it and shows the finish state.
                val bean = msgBean as? MsgLiveFinishBean ?: return
                if (!isSameLive(bean.live_id)) return
                showLiveFinish(bean)
            }
            3 -> {
                val bean = msgBean as? MsgRoomShareBean ?: return
                if (!isSameLive(bean.live_id)) return
                val textBean = ChatEntityUtil.buildRoomShareEntity(bean)
                if (textBean != null) {
                    postChatEntity(textBean)
                }
            }
            8 -> {
                // Not filtered by room; the text bar shows only when the bean reports itself
                // valid.
                val bean = msgBean as? MsgPrivateInfoBean ?: return
                if (bean.isValid()) {
                    binding?.topLayout?.visibility = View.VISIBLE
                    binding?.titleView?.text = bean.text
                }
            }
            104 -> {
                val bean = msgBean as? MsgLinkInviteBean ?: return
                // Ignored while linking or detached. Applied invites show only for exclusive room
                // types. Other non-system invites are ignored when share is enabled; otherwise
                // they are reported, shown, and recorded when the dialog reports it was shown.
                if (isLinking() || activity == null) {
                    return
                }
                if (bean.applied == true) {
                    if (isExclusiveType(bean.live_type)) {
                        DialogActivityExclusiveApplyInvite.show(activity!!, bean)
                    }
                } else if (!bean.isFromSystem()) {
                    if (ActivityConstants.isShareEnabled()) return
                    reportMaidanInvite(
                        bean.live_type,
                        bean.source,
                        bean.author_info?.uid
                    )
                    if (DialogActivityAnchorInvite.show(activity!!, bean)) {
                        InviteRecordManager.record(bean)
                    }
                }
            }
            141 -> {
                // A crown feeds the gift effect and posts two chat entries, one built with the
                // anchor info and one without.
                val crownBean = msgBean as? MsgAngelCrownBean ?: return
                if (!isSameLive(crownBean.live_id)) return
                giftManager?.onGiftMessage(crownBean)
                postChatEntity(
                    ChatEntityUtil.buildAngelCrownEntityWithMaker(
                        crownBean,
                        viewModel?.liveInfo?.value?.anchor_info,
                        clickUserListener
                    )
                )
                postChatEntity(
                    ChatEntityUtil.buildAngelCrownEntity(
                        crownBean,
                        clickUserListener
                    )
                )
            }
            1002 -> {
                // Forwarded to the H5 plugin without a room check.
                shareH5PluginManager.sendSocketMessage(msgBean)
            }
            11 -> {
                val bean = msgBean as? MsgLinkSuccessBean ?: return
                val textBean = ChatEntityUtil.buildLinkSuccessEntity(bean)
                if (textBean != null) {
                    postChatEntity(textBean)
                }
            }
            12 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                }
            }
            37 -> {
                val systemMsgBean = msgBean as? MsgSystemBean ?: return
                if (!isSameLive(systemMsgBean.live_id)) return
                val entity = ChatEntityUtil.buildSystemEntity(systemMsgBean)
                if (entity != null) {
                    postChatEntity(entity)
                }
            }
            38 -> {
                // Contribution updates for this room go to the view model.
                val bean = msgBean as? MsgContributionsBean ?: return
                if (!isSameLive(bean.live_id)) return
                viewModel?.addContribution(bean.contributions)
            }
            51 -> {
                // Both sender and receiver must be present before the join is posted to the chat
                // and the receiver's top three reload.
                val bean = msgBean as? MsgJoinSingleHoodBean ?: return
                if (!isSameLive(bean.live_id)) return
                ChatEntityUtil.buildJoinSingleHoodEntity(bean)
                if (bean.sender == null) return
                if (bean.receiver == null) return
                postChatEntity(ChatEntityUtil.buildJoinSingleHoodEntity(bean))
                singleGroupViewModel?.loadTop3(
                    bean.receiver.uid,
                    bean.live_id,
                    viewModel?.liveInfo?.value?.live_type
                )
            }
            52 -> {
                // A quit only reloads the receiver's top three and posts nothing to the chat.
                val bean = msgBean as? MsgQuitSingleHoodBean ?: return
                if (!isSameLive(bean.live_id)) return
                if (bean.sender == null) return
                if (bean.receiver == null) return
                singleGroupViewModel?.loadTop3(
                    bean.receiver.uid,
                    bean.live_id,
                    viewModel?.liveInfo?.value?.live_type
                )
            }
            133 -> {
                // A rejected mic application resets the seats to idle and shows a toast.
                val bean = msgBean as? MsgLinkRejectBean ?: return
                if (!isSameLive(bean.live_id)) return
                linkWatchManager?.resetToIdle()
                ToastUtils.showShortToast(AppEnv.getContext(), "上麦申请被拒绝")
            }
            134 -> {
                // Ignored while linking. The room check decides the route instead of dropping the
                // message.
                val bean = msgBean as? MsgLinkInviteBean ?: return
                if (isLinking()) {
                    return
                }
                showInviteRoute(bean, isSameLive(bean.live_id))
            }
            61 -> {
                // An entry posts a chat line and queues an entry effect, using the room id with
                // liveId as fallback. The user's own entry resets the seat action time. Every
                // entry with a sender schedules a seat check.
                val bean = msgBean as? MsgEnterRoomBean ?: return
                if (!isSameLive(bean.live_id)) return
                val entity = ChatEntityUtil.buildEnterRoomEntity(bean)
                if (entity != null) {
                    postChatEntity(entity)
                }
                val user = bean.sender
                user?.let {
                    val isUserSender = TextUtils.equals(UserUtils.getUid(), user.uid)
                    binding?.userEnterView?.enqueue(
                        UserEnterBean(
                            user, bean.live_id ?: liveId.orEmpty(),
                            isUserSender,
                            bean.enter_effect, bean.text, bean.enter_float
                        )
                    )
                    if (TextUtils.equals(user.uid, userId)) {
                        binding?.maixuView?.resetActionTime()
                    }
                    scheduleChatRefresh()
                }
            }
            62 -> {
                val bean = msgBean as? MsgQuitRoomBean ?: return
                if (!isSameLive(bean.live_id)) return
                scheduleChatRefresh()
            }
            63 -> {
                // The kick text is shown when present, then the activity is finished; teardown
                // follows through the lifecycle callbacks, where onDetach calls releaseRoom.
                val bean = msgBean as? MsgKickRoomBean ?: return
                if (!isSameLive(bean.live_id)) return
                val kickToast = bean.text
                if (kickToast != null) {
                    ToastUtils.showShortToast(AppEnv.getContext(), kickToast)
                }
                activity?.finish()
            }
            66 -> {
                // Not filtered by room; empty text shows nothing.
                val bean = msgBean as? MsgRoomToastBean ?: return
                if (TextUtils.isEmpty(bean.text)) {
                    return
                }
                ToastUtils.showShortToast(AppEnv.getContext(), bean.text)
            }
            67 -> {
                val bean = msgBean as? MsgSayHelloBean ?: return
                if (!isSameLive(bean.live_id)) {
                    return
                }
                postChatEntity(ChatEntityUtil.buildSayHelloEntity(bean))
            }
            68 -> {
                // Not filtered by room; both parties are needed to build the entry.
                val bean = msgBean as? MsgRoomFriendBean ?: return
                if (bean.sender == null || bean.receiver == null) {
                    return
                }
                postChatEntity(ChatEntityUtil.buildRoomFriendEntity(bean))
            }
            81 -> {
                val bean = msgBean as? MsgBarrageBean ?: return
                if (!isSameLive(bean.live_id)) return
                val entity = ChatEntityUtil.buildBarrageEntity(bean)
                if (entity != null) {
                    postChatEntity(entity)
                }
            }
            82 -> {
                // The emotion plays on the matching seat through the link manager.
                val bean = msgBean as? MsgEmotionBean ?: return
                if (!isSameLive(bean.live_id)) return
                linkWatchManager?.showEmotion(bean)
            }
            83 -> {
                // A gift plays its effect and is added to the chat only when the bean allows
                // barrage. The view model then refreshes uids for the linked seats, and a seat
                // check is scheduled.
                val bean = msgBean as? MsgGiftBean ?: return
                if (!isSameLive(bean.live_id)) return
                giftManager?.onGiftMessage(bean)
                if (bean.supportBarrage()) {
                    postChatEntity(
                        ChatEntityUtil.buildGiftEntity(
                            bean,
                            clickUserListener
                        )
                    )
                }
                viewModel?.scheduleUidRefresh(linkWatchManager?.getLinkedUids())
                scheduleChatRefresh()
            }
            136 -> {
                val bean = msgBean as? MsgLinkUserRejectBean ?: return
                // Posted only when the rejected guest is the current user.
                if (!isSameLive(bean.live_id)) return
                if (TextUtils.equals(
                        bean.guest_info?.uid,
                        UserUtils.getUid()
                    )
                ) {
                    val entity = ChatEntityUtil.buildLinkUserRejectNoticeEntity(bean)
                    if (entity != null) {
                        postChatEntity(entity)
                    }
                }
            }
            137 -> {
                // A link kick for this room stops the link.
                val linkKickBean = msgBean as? MsgLinkKickBean ?: return
                if (!isSameLive(linkKickBean.live_id)) return
                stopLinking()
            }
            138 -> {
                // Seat sync is merged in the view model with the uids currently linked here.
                val bean = msgBean as? MsgLinkSyncBean ?: return
                if (!isSameLive(bean.live_id)) return
                viewModel?.onLinkSync(bean, linkWatchManager?.getLinkedUids())
            }
        }
    }

    fun stopLinking() {
        linkWatchManager?.stopLink()
    }

    /**
     * With showFinish true the loading cover stays hidden, the finish view stays and an accepted
     * link is force-closed. With false, as when switching rooms or detaching, the loading cover
     * shows and the finish view is hidden.
     */
    fun releaseRoom(showFinish: Boolean) {
        if (!hasRender) {
            return
        }
        hasRender = false
        LivingLog.logWarning("ProomWatchFragment", "onRelease, $this")
        showLoadingVisible(!showFinish)
        val type = viewModel?.liveType ?: 0
        // Watch time is reported while the room info is still there, before leaveLive and release.
        reportLiveWatchTime(type, viewModel?.liveInfo?.value)
        // Resetting hasSendWelcome lets the next room post its own safety notice.
        hasSendWelcome = false
        watchTimeTask.stop()
        messageList.clear()
        chatAdapter?.notifyDataSetChanged()
        giftManager?.clearState()
        clearTimers()
        enterManager?.reset()
        handler.removeMessages(2001)
        binding?.maixuView?.resetActionTime()
        if (showFinish) {
            forceCloseLinkIfNeeded()
        }
        // The link is stopped and all seats released in both modes.
        linkWatchManager?.stopLink()
        linkWatchManager?.releaseAllSeats()
        viewModel?.leaveLive()
        viewModel?.release()
        if (!showFinish) {
            binding?.watchFinishView?.hide()
        }
        ActivityConstants.setAutoPlayEnabled(false)
        ActivityConstants.setPendingUrl(null)

        // The isRegistered check keeps a release after an earlier one, or one before any render,
        // from unregistering twice.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        messageManager.unregister()
        shareH5PluginManager.clearPage()
        tipsPopup?.stopTracking()
        if (inputDialog?.isVisible == true) {
            inputDialog?.dismiss()
        }
        liveJiaoyouManager?.setShown(false)
        angelManager?.release()
    }

    /**
     * Switches to another room: the current one is released without the finish view, the entry
     * fields are overwritten and the room renders again. No LiveInfoBean is taken here, so
     * renderRoom uses whatever the liveInfo field holds, and it clears that field after its first
     * render.
     */
    fun openRoom(
        liveId: String,
        inviteBean: MsgLinkInviteBean?,
        giftPanel: String?,
        giftId: String?,
        recFrom: String?,
        dotFrom: String?,
        enterBean: LiveEnterBean?
    ) {
        releaseRoom(false)
        this.liveId = liveId
        this.inviteBean = inviteBean
        this.giftPanel = giftPanel
        this.giftId = giftId
        this.recFrom = recFrom
        viewModel?.setLastIdentity(recFrom)
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        renderRoom()
    }

    fun requestExit() {
        if (activity == null) {
            return
        }
        // While connected, a confirm dialog guards the exit, and confirming stops the link before
        // finishing.
        if (linkWatchManager?.isConnected() == true) {
            if (isEnding) {
                return
            }
            isEnding = true
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText("确认要结束上麦并退出房间吗？")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(obj: Any?) {
                    isEnding = false
                }

                override fun onConfirm() {
                    linkWatchManager?.stopLink()
                    activity?.finish()
                }

                override fun onCancel() {
                    isEnding = false
                }
            })
            dialog.show()
        } else {
            // Not connected, but an accepted link that has not yet connected is force-closed
            // before the activity finishes.
            forceCloseLinkIfNeeded()
            activity?.finish()
        }
    }

    override fun onContentUpdate(content: String) {
        showInputDialog(content)
    }

    override fun onUserInfoClick(userInfoBean: UserInfoBean) {
        showMiniCardDialog(
            userInfoBean.uid,
            viewModel?.liveInfo?.value?.anchor_info?.uid,
            viewModel?.liveInfo?.value?.live_id,
            userInfoBean.is_mystery
        )
    }

    override fun onMySeatClick() {
        showLiveMoreDialog()
        EventManager.sendEvent("my_video_setting_up_click")
    }

    fun onSendGift(userInfoBean: UserInfoBean?) {
        giftPanelManager?.apply {
            // The platform string is "6" for the multiple-angel type and "2" for everything else.
            setPlatform(if (viewModel?.liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) "6" else "2")
            // The panel gets the live seat users and the anchor uid. It opens, and the backpack
            // and activity data reload, only when updateProomUsers returns true.
            val activeSeats = linkWatchManager?.getSeatMap()?.values?.toList()
            val uid = viewModel?.liveInfo?.value?.anchor_info?.uid
            if (updateProomUsers(userInfoBean, activeSeats, uid)) {
                showPanel(true)
                tipsPopup?.dismissGiftPopup()
                setPendingReset(pendingGiftFlag)
                viewModel?.loadBackpackData()
                viewModel?.loadGiftActivity()
                pendingGiftFlag = false
            }
        }
    }

    override fun onEnterLinkRoom() {
        showLoadingAnimation()
    }

    override fun onMessageSend(msg: String) {
        viewModel?.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    override fun onStopLinkClick() {
        showExitConfirm()
    }

    override fun onLinkButtonClick() {
        tipsPopup?.hideBubbleContainer()
    }

    override fun onContributionClick(userInfoBean: UserInfoBean) {
        showContributionDialog(userInfoBean, viewModel?.isAnchor(userInfoBean.uid) ?: false)
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // What-code 1000 is the room status check that startTimer180 schedules.
            1000 -> {
                liveId?.let { viewModel?.getLiveInfoWithCallback(it) }
            }
            MSG_CHAT_REFRESH_DELAY -> {
                binding?.maixuView?.let { view ->
                    if (view.isIdleTimeout()) {
                        view.recordActionTime()
                        viewModel?.loadMaixu()
                    } else {
                        handler.removeMessages(MSG_CHAT_REFRESH_DELAY)
                        handler.sendEmptyMessageDelayed(MSG_CHAT_REFRESH_DELAY, 10000)
                    }
                }
            }
            1001 -> {
                reportLiveEvent(
                    "living_watch_time_1min_event",
                    viewModel?.liveType.toString(),
                    viewModel?.getLastIdentity(),
                    viewModel?.liveInfo?.value
                )
            }
            1002 -> {
                reportLiveEvent(
                    "living_watch_time_3min_event",
                    viewModel?.liveType.toString(),
                    viewModel?.getLastIdentity(),
                    viewModel?.liveInfo?.value
                )
            }
            1003 -> {
                reportLiveEvent(
                    "living_watch_time_5min_event",
                    viewModel?.liveType.toString(),
                    viewModel?.getLastIdentity(),
                    viewModel?.liveInfo?.value
                )
            }
            MSG_INIT_MISSION -> {
                liveGiftMissionViewModel?.requestMission()
            }
        }
    }

    override fun onMiniCardClick(bean: UserMiniCardBean) {
        showChatDialog(
            bean.uid,
            bean.nickname ?: "",
            bean.toOperatorBean(),
            childFragmentManager
        )
    }

    override fun onInputHeightChanged(height: Int) {
    }

    fun checkLiveStatus() {
        liveId?.let {
            viewModel?.getLiveInfoWithCallback(it)
        }
    }

    /**
     * Re-arms the 180000 ms (3 minute) status check, cancelling any pending one first.
     */
    fun startTimer180() {
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 180000)
    }

    fun resetLinkSeats() {
        linkWatchManager?.resetToIdle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // -1 is the value of Activity.RESULT_OK. The real-name reply counts as success only
            // for result code 1.
            20 -> shareH5PluginManager.replyAvatarUpload(resultCode == -1)
            2001 -> shareH5PluginManager.onRechargeActivityResult(resultCode, data)
            3001 -> shareH5PluginManager.replyRealName(resultCode == 1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.logWarning("ProomWatchFragment", "onAttach, $this")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the view models are created, so setLastIdentity gets recFrom
        // from the Bundle.
        readArguments()
        viewModel = ViewModelProviders.of(this).get(ProomWatchViewModel::class.java)
        viewModel?.setLastIdentity(recFrom)
        singleGroupViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        liveGiftMissionViewModel = ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)
        subscribeAllViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it to the container; the fragment framework
        // adds the returned root.
        _binding = FragmentProomWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.logWarning("ProomWatchFragment", "onDestroy, $this")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LivingLog.logWarning("ProomWatchFragment", "onDestroyView, $this")
        // Undoes the attach calls, the unread listener and the input dialog from onViewCreated. A
        // later showInputDialog builds a new input dialog.
        binding?.videoGiftFirst?.detach()
        binding?.videoGiftSecond?.detach()
        inputDialog?.clearListener()
        inputDialog = null
        WDConversationUnreadManager.removeUnreadListener(messageUnreadWatcher)
    }

    override fun onDetach() {
        super.onDetach()
        LivingLog.logWarning("ProomWatchFragment", "onDetach, $this")
        // Detaching also releases the room without the finish view, then frees the tips popup.
        releaseRoom(false)
        tipsPopup?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        // Uses the cached balance after a recharge, and reloads the panel only while it is open.
        viewModel?.roseBalance?.postValue(BalanceService.getCachedBalance())
        if (giftPanelManager?.getPanelVisible() == true) {
            viewModel?.loadGiftPanel()
        }
    }

    override fun onPause() {
        super.onPause()
        LivingLog.logWarning("ProomWatchFragment", "onPause, $this")
    }

    override fun onResume() {
        super.onResume()
        LivingLog.logWarning("ProomWatchFragment", "onResume, hasRender:$hasRender, $this")
        // The first resume renders the room; later resumes only refresh the balance.
        renderRoom()
    }

    override fun onStart() {
        super.onStart()
        LivingLog.logWarning("ProomWatchFragment", "onStart, $this")
        // The link is resumed and paused with start and stop only while a room is rendered.
        if (hasRender) {
            linkWatchManager?.resumeLink()
        }
    }

    override fun onStop() {
        super.onStop()
        LivingLog.logWarning("ProomWatchFragment", "onStop, $this")
        if (hasRender) {
            linkWatchManager?.pauseLink()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before initView because setupGiftPanel passes this engine to the link manager
        // with a non-null assertion.
        tencentLiveEngine = TXLiveCloudEngine()
        initView()
        binding?.videoGiftFirst?.attach()
        binding?.videoGiftSecond?.attach()
        binding?.bottomView?.setUnreadCount(WDConversationUnreadManager.getTotalUnread())
        WDConversationUnreadManager.addUnreadListener(messageUnreadWatcher)
    }

    override fun onPresentClick(userInfoBean: UserInfoBean) {
        onSendGift(userInfoBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        // Once first recharge succeeds, firstCharge becomes false and onFirstChargeChanged hides
        // button two.
        viewModel?.firstCharge?.postValue(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(singleHoodJoinBean: SingleHoodJoinBean) {
        // Builds the join banner with type -100, the anchor uid and the bean as extra; onItemClick
        // relies on these to join. The adapter also keeps the bean as joinBean.
        val entity = TCChatEntity()
        entity.setContent("加入" + singleHoodJoinBean.title + "单身团，有适合的嘉宾第一时间通知你")
        entity.setType(-100)
        entity.setUserId(singleHoodJoinBean.uid)
        entity.setMystery(singleHoodJoinBean.is_mystery == true)
        entity.setExtra(singleHoodJoinBean)
        postChatEntity(entity)
        chatAdapter?.joinBean = singleHoodJoinBean
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        shareH5PluginManager.onWxPayResult(wxPayResultBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        // Emotion chat events from other rooms are dropped.
        if (isSameLive(emotionChatBean.liveId)) {
            postChatEntity(ChatEntityUtil.buildEmotionEntity(emotionChatBean))
        }
    }

    override fun onDismiss() {
        // no-op
    }

    private class InitViewTextListener : H5PluginListener {
        override fun onText(content: String?) {
        }
    }
}
