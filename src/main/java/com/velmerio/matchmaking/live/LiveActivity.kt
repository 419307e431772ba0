/*
 * Drives the host's room screen. onCreate reads the prepare bean from the intent and finishes at
 * once without it. It then binds LiveViewModel and the single-group view model to the layout,
 * wires observers for the start, stop, invite, PK, enter-room and live-info results, and registers
 * for event-bus and network events before the view model enters the room. Chat lines come from
 * enter-room data and barrage events and are appended to one list shared with the adapter. Closing
 * goes through a confirm dialog and either finishes directly or stops the live, whose handlers
 * take over. Type switches and PK requests go through their own services and write back into the
 * view model's LiveData.
 */
package com.velmerio.matchmaking.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.base.SnackBarActivity
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.ActivityLiveBinding
import com.velmerio.matchmaking.h5plugin.H5PluginListener
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveSwitchTypeService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.model.LiveViewModel
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.velmerio.matchmaking.watch.ui.TCChatMsgListAdapter
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.velmerio.matchmaking.network.NetWorkBean
import com.velmerio.matchmaking.network.NetworkStateManager
import com.velmerio.matchmaking.wallet.FirstRechargeActivity
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.ui.DialogMiniCardFragment
import com.velmerio.matchmaking.beauty.BeautyDialog
import com.velmerio.matchmaking.live.model.LivePKService
import com.velmerio.matchmaking.live.model.PKInfoBean
import com.velmerio.matchmaking.live.model.PKStatus
import com.velmerio.matchmaking.live.ui.DialogCommonLiveMore
import com.velmerio.matchmaking.live.ui.LiveBottomManager
import com.velmerio.matchmaking.live.ui.LiveCommonControlPermission
import com.velmerio.matchmaking.live.ui.LiveCommonControlStatus
import com.velmerio.matchmaking.live.ui.LiveCommonMoreListener
import com.velmerio.matchmaking.live.ui.LiveHostListener
import com.velmerio.matchmaking.live.ui.LivePKListener
import com.velmerio.matchmaking.live.ui.SingleGroupWrapperFragment
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.UserUtils
import com.dalrivex.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host screen of a blind-date (3-person) room, normal or exclusive. It enters the room's TRTC
 * room with the live's stream; once in, [LiveViewModel] starts the live and the start handlers
 * set up the room. Closing the room stops the live and opens its summary.
 */
class LiveActivity : SnackBarActivity(), LiveViewListener {

    lateinit var binding: ActivityLiveBinding
    lateinit var viewModel: LiveViewModel
    lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel
    val h5PluginManager = H5PluginManager()
    private val switchTypeService = LiveSwitchTypeService()
    private val pkService = LivePKService()
    /**
     * Set when the network is reported lost and cleared on the next non-lost event, so only the
     * first event after a loss re-checks the live; repeated connected events do nothing.
     */
    private var pendingNetworkReconnect = false
    private lateinit var bottomManager: LiveBottomManager
    /**
     * Backs chatAdapter directly; it is only appended to by postChatEntity, which tells the
     * adapter about each insert.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    private val chatAdapter = TCChatMsgListAdapter(this, chatEntities)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveServiceConnection = LiveActivityConnection()
        binding = ActivityLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the screen on for as long as this window shows the room.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = ViewModelProviders.of(this).get(LiveViewModel::class.java)
        singleGroupWrapperViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperViewModel::class.java)

        val prepare: LivePrepareBean? = intent.getParcelableExtra(EXTRA_PREPARE)
        // Without the prepare bean there is no stream to enter, so the screen closes before
        // anything is bound or registered.
        if (prepare == null) {
            finish()
            return
        }
        // Defaults to the normal type when no extra was passed; enterRoom at the end of onCreate
        // reads it to decide whether video is published, so it must be set first.
        viewModel.liveType.value = intent.getIntExtra(EXTRA_LIVE_TYPE, LiveTypeBean.LIVE_TYPE_NORMAL.value)
        viewModel.pushSingle = intent.getBooleanExtra(EXTRA_PUSH_SINGLE, false)
        // Creates the view model's link and view managers on this root and hands it this listener;
        // mute, seat and user-tap calls go through those managers, so this runs before any click
        // can arrive.
        viewModel.bindView(binding.root, this)
        binding.gradualLayout.setAdapter(chatAdapter)
        h5PluginManager.bindView(binding.frameContainer, object : H5PluginListener {
            override fun onText(text: String?) {}
        })
        // The bottom bar's activity entry (the room's games) and first-recharge entry.
        bottomManager = LiveBottomManager(binding.audienceBottomBar.draweeOne, binding.audienceBottomBar.draweeTwo, "直播间按钮")
        bottomManager.setFirstRechargeVisible(FirstRechargeActivity.isFirstRechargeAvailable())
        // The activity entry shows only when the game has both an icon and a non-empty item list;
        // a failed load posts null and hides it.
        viewModel.gameData.observe(this) { game ->
            bottomManager.setWanfa(game?.icon != null && !game.list.isNullOrEmpty(), game?.icon, game?.list)
        }

        // Each result is split with either: the failure handler gets the Left, the success handler
        // the Right, and both get this activity so they can change its views.
        viewModel.liveInfoResult.observe(this) {
            it.either(StartLiveFailureHandler(this), StartLiveSuccessHandler(this))
        }
        viewModel.liveAchievementResult.observe(this) {
            it.either(StopLiveFailureHandler(this), StopLiveSuccessHandler(this))
        }
        viewModel.inviteResult.observe(this) {
            it.either(LinkInviteFailureHandler, LinkInviteSuccessHandler(this))
        }
        viewModel.inviteTicket.observe(this) {
            it.either(LinkInviteErrorHandler, LinkInviteStringHandler(this))
        }
        viewModel.pkEnabled.observe(this) {
            binding.pkView.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.pkInfo.observe(this) { binding.pkView.updatePkInfo(it) }
        // One enter message can add two chat lines: the entry line built from the bean and a
        // second from MsgUtil. A bean with no sender gives only the first and skips the entrance
        // animation.
        viewModel.enterRoomData.observe(this) { bean ->
            ChatEntityUtil.buildEnterRoomEntity(bean)?.let { postChatEntity(it) }
            val sender = bean.sender ?: return@observe
            // The third argument marks whether the entering user is the current user.
            binding.userEnterView.enqueue(UserEnterBean(sender, bean.live_id!!, TextUtils.equals(UserUtils.getUid(), sender.uid), bean.enter_effect, bean.text, bean.enter_float))
            MsgUtil.toChatEntity(bean)?.let { postChatEntity(it) }
        }
        binding.topIcon.setOnClickListener { confirmClose() }
        binding.muteIcon.setOnClickListener { viewModel.toggleMute() }
        viewModel.myMute.observe(this) { binding.muteIcon.isSelected = it == true }
        binding.shareIcon.setOnClickListener { viewModel.doLiveShare(this) }
        binding.audienceBottomBar.imageFive.setOnClickListener { showMore() }
        binding.pkView.setPkListener(object : LivePKListener {
            // The PK bar is set locally once the service call returns: to matching after a match
            // request, to unspecified after a cancel. Later PK messages from the room replace that
            // value.
            override fun onMatchRequested() = pkService.matchPk { viewModel.pkInfo.value = pkState(PKStatus.PK_STATE_MATCHING) }
            override fun onEndRequested() = pkService.cancelPk { viewModel.pkInfo.value = pkState(PKStatus.PK_STATE_UNSPECIFIED) }
            override fun onEnterRequested() {}
            override fun onListClick() {}
        })
        binding.hostView.setViewModel(singleGroupWrapperViewModel)
        binding.hostView.setListener(object : LiveHostListener {
            override fun onHostUserClick(userItem: UserInfoBean) = showSingleGroup()
            override fun onHostUserLongClick(userItem: UserInfoBean) {}
        })
        viewModel.liveInfo.observe(this) { info ->
            info.anchor_info?.let { binding.hostView.bindUserInfo(it.toUserInfoBean(), info.live_id) }
            info.anchor_info?.uid?.let { binding.pkView.setAuthorId(it) }
            // The room's title, viewer count and notice on top of the room.
            binding.titleText.text = info.title
            // A null audience count shows as 0.
            binding.countText.text = "${info.audience_num ?: 0}人"
            binding.noticeText.text = info.notice
            bottomManager.setLiveInfo(info.live_id, info.anchor_info?.uid)
        }

        // Lets the two subscriber methods below receive barrage and network events; onDestroy
        // removes both registrations.
        EventBusManager.getInstance().eventBus.register(this)
        NetworkStateManager.instance.register(this)
        // The last step of setup. Entering the room leads to the start result observed above.
        viewModel.enterRoom(prepare)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().eventBus.unregister(this)
        NetworkStateManager.instance.unregister(this)
    }

    /** Once the network comes back after a loss, the room checks its live; a live closed meanwhile (102) closes the room. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean) {
        if (netWorkBean.state == NetworkStateManager.STATE_NONE) {
            pendingNetworkReconnect = true
        } else if (pendingNetworkReconnect) {
            pendingNetworkReconnect = false
            // A failed check goes to LiveCheckFailureHandler, and a successful answer to
            // LiveInfoAcceptor.
            viewModel.checkLiveInfo { it.either(LiveCheckFailureHandler(this), LiveInfoAcceptor) }
        }
    }

    /**
     * Back goes through the same close confirmation as the top icon instead of leaving the room
     * directly.
     */
    override fun onBackPressed() {
        confirmClose()
    }

    /** A chat line sent in the room shows in the chat list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: MsgBarrageBean) {
        postChatEntity(ChatEntityUtil.buildBarrageEntity(bean) ?: return)
    }

    /**
     * Appends the line, notifies the adapter of that one position and scrolls to it, so the newest
     * line stays visible; e.g. with 3 lines the new one lands at index 3.
     */
    private fun postChatEntity(entity: TCChatEntity) {
        chatEntities.add(entity)
        chatAdapter.notifyItemInserted(chatEntities.size - 1)
        binding.gradualLayout.scrollRecyclerTo(chatEntities.size - 1)
    }

    private fun confirmClose() {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onSureClicked() {
                onCloseLiveConfirmed()
            }

            override fun onCancelClicked() {}
        })
        dialog.setContentText("关闭房间后，麦上所有的用户都将会被踢出房间，确定结束吗？")
        dialog.show()
    }

    /** Stops the live; its summary opens when the stop returns. */
    fun onCloseLiveConfirmed() {
        // No live id means the live never started, so there is nothing to stop and the screen just
        // closes.
        if (viewModel.liveId == null) {
            finish()
        } else {
            viewModel.stopLive()
        }
    }

    /** The host's more sheet: beauty, the microphone, and switching to an exclusive voice or video room. */
    private fun showMore() {
        val type = viewModel.liveType.value
        // The first two flags are always true. The third is false in an exclusive voice room and
        // the fourth is false in an exclusive video room.
        val permission = LiveCommonControlPermission(true, true,
            type != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value, type != LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value)
        DialogCommonLiveMore(this, type, permission, LiveCommonControlStatus(viewModel.myMute.value == true),
            object : LiveCommonMoreListener {
                override fun onVoiceClick() = BeautyDialog.showIfDebug(supportFragmentManager)
                override fun onMeiyanClick() = viewModel.toggleMute()
                override fun onEmotionClick() = confirmSwitch("确认切换语音专属房", ExclusiveVoiceSwitchCallback(this@LiveActivity))
                override fun onAvSwitchClick() = confirmSwitch("确认切换视频专属房", ExclusiveSwitchCallback(this@LiveActivity))
            }).show()
    }

    /**
     * The switch callback is handed to the dialog's dismiss listener, which calls it with a
     * Boolean when the dialog closes.
     */
    private fun confirmSwitch(title: String, callback: (Boolean) -> Unit) {
        val dialog = CustomDialogNew(this)
        dialog.setTitleText(title)
        dialog.setDismissListener(ShouldSwitchExclusiveDismissListener(callback))
        dialog.show()
    }

    /** The host's single group, from the group panel of the host card. */
    private fun showSingleGroup() {
        // Nothing opens until the live's info has arrived.
        val info = viewModel.liveInfo.value ?: return
        SingleGroupWrapperFragment(UserUtils.getUid(), info.live_id, info.live_type)
            .show(supportFragmentManager, "dialog_single_group_wrapper")
    }

    /** Switches the room to another type (normal, exclusive video, exclusive voice). */
    fun onSwitchLiveTypeRequested(liveType: Int) {
        // Does nothing before the live has an id. On success both the type and the info are
        // posted, so the liveInfo observer redraws the top bar and the host card for the new room.
        val liveId = viewModel.liveId ?: return
        switchTypeService.switchType(liveId, liveType) { result ->
            result.either(
                { failure -> ToastUtils.showShortToast(AppEnv.getContext(), failure.message) },
                { info ->
                    viewModel.liveType.postValue(info.live_type)
                    viewModel.liveInfo.postValue(info)
                }
            )
        }
    }

    /** An invitation was sent for an application, so one fewer waits. */
    fun onBadgeDecrementRequested() {
        // Never goes below zero; e.g. 1 becomes 0 and 0 stays 0.
        val count = viewModel.linkRequestCount.value ?: 0
        if (count > 0) {
            viewModel.linkRequestCount.value = count - 1
        }
    }

    /** The PK bar's own state after a match or cancel request the PK host accepted. */
    private fun pkState(state: PKStatus) = PKInfoBean(state.ordinal, null, null, null, null, null, null)

    /**
     * Taps on a user in the room's views open that user's mini card.
     */
    override fun onUserClick(uid: ClickUserBean) = showMiniCard(uid.uid, uid.myster)

    override fun onUserInfo(userInfoBean: UserInfoBean) = showMiniCard(userInfoBean.uid, userInfoBean.is_mystery)

    /** The user's mini card, as the other host rooms show it. */
    private fun showMiniCard(uid: String, mystery: Boolean?) {
        // The host's uid comes from liveInfo, so taps do nothing until it has arrived.
        val hostUid = viewModel.liveInfo.value?.anchor_info?.uid ?: return
        DialogMiniCardFragment.create(uid, hostUid, viewModel.liveId, null, viewModel.liveType.value, mystery)
            .show(supportFragmentManager, "dialog_mini_card")
    }

    companion object {
        private const val EXTRA_PREPARE = "key_prepare_bean"
        private const val EXTRA_LIVE_TYPE = "key_live_type"
        private const val EXTRA_PUSH_SINGLE = "key_push_single"
        private const val EXTRA_SHARE_TYPE = "key_share_type"

        @JvmStatic
        fun start(context: Context, prepare: LivePrepareBean, liveType: Int, pushSingle: Boolean, shareType: Int) {
            val intent = Intent(context, LiveActivity::class.java)
            intent.putExtra(EXTRA_PREPARE, prepare)
            intent.putExtra(EXTRA_LIVE_TYPE, liveType)
            intent.putExtra(EXTRA_PUSH_SINGLE, pushSingle)
            intent.putExtra(EXTRA_SHARE_TYPE, shareType)
            context.startActivity(intent)
        }
    }
}
