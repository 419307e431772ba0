/*
 * Runs the host's side of a yule room. onCreate reads the prepare bean from the intent, then fills
 * and initializes YuleLiveViewModel and wires the host card, bottom bar, chat and H5 frame. It
 * routes each view-model result to a new handler object before registering the chat, balance and
 * EventBus listeners, and enters the stream last, so every observer is in place before any result
 * arrives. Chat lines come from the view model's enter-room messages and from EventBus barrage
 * events, and are appended to the list the adapter shares. Back and the seventh bottom button both
 * go through the close confirmation.
 */
package com.velmerio.matchmaking.yule.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.base.SnackBarActivity
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog
import com.velmerio.matchmaking.databinding.ActivityYuleLiveBinding
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.velmerio.matchmaking.watch.ui.TCChatMsgListAdapter
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.velmerio.matchmaking.proom.live.ui.ProomBottomViewListener
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.yule.live.model.YuleLiveViewListener
import com.velmerio.matchmaking.yule.live.model.YuleLiveViewModel
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.UserUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host screen of an entertainment (yule) room. It enters the room's TRTC room with the live's
 * stream; once in, [YuleLiveViewModel] starts the live and the start handlers set up the room.
 * Closing the room stops the live and opens its summary.
 */
class YuleLiveActivity : SnackBarActivity(), YuleLiveViewListener {

    lateinit var binding: ActivityYuleLiveBinding
    lateinit var viewModel: YuleLiveViewModel
    lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel
    val h5PluginManager = H5PluginManager()
    /**
     * The adapter holds this list itself; postChatEntity adds to it and notifies the new index.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    private val chatAdapter = TCChatMsgListAdapter(this, chatEntities)

    /**
     * Only buttons two, four and seven act: two shares with the WX share type, four shows the user
     * panel with no user, and seven asks to close.
     */
    private val bottomViewListener = object : ProomBottomViewListener {
        override fun onButtonOneClick() {}

        override fun onButtonTwoClick() {
            viewModel.doLiveShare(this@YuleLiveActivity, WDShareType.WX.ordinal)
        }

        override fun onButtonThreeClick() {}

        override fun onButtonFourClick() {
            viewModel.showUserInfo(null)
        }

        override fun onButtonFiveClick() {}

        override fun onButtonSixClick() {}

        override fun onButtonSevenClick() {
            confirmClose()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveServiceConnection = YuleLiveConnection()
        binding = ActivityYuleLiveBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Keeps the screen on while the host screen is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = ViewModelProviders.of(this).get(YuleLiveViewModel::class.java)
        singleGroupWrapperViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperViewModel::class.java)

        val prepare: LivePrepareBean? = intent.getParcelableExtra(EXTRA_PREPARE)
        // Without a prepare bean the activity finishes before anything is observed or registered.
        if (prepare == null) {
            finish()
            return
        }
        viewModel.prepareData.value = prepare
        // A missing live type becomes 0.
        viewModel.liveType.value = intent.getIntExtra(EXTRA_LIVE_TYPE, 0)
        viewModel.init(binding.root, this)
        // The host card: the host's name and avatar, the single group's count and top three.
        binding.liveHostView.setViewModel(singleGroupWrapperViewModel)
        // Each live info update rebinds the host card and the title; a missing anchor leaves the
        // card as it was.
        viewModel.liveInfo.observe(this) { info ->
            info.anchor_info?.let { binding.liveHostView.bindUserInfo(it.toUserInfoBean(), info.live_id) }
            binding.titleText.text = info.title
        }
        binding.proomBottomView.setListener(bottomViewListener)
        binding.gradualLayout.setAdapter(chatAdapter)
        h5PluginManager.bindView(binding.frameContainer, YuleLiveH5Listener())
        // The mic applications bubble opens the applications (or, with none, the invitations).
        binding.constraintContainer.setOnClickListener { viewModel.updateLinkState() }

        // Start results work like the others: failure and success each get a fresh handler bound
        // to this activity.
        viewModel.liveInfoFlow.observe(this) {
            it.either(
                { failure -> StartLiveFailureHandler(this).handleStartLiveFailure(failure) },
                { info -> StartLiveSuccessHandler(this).handleStartLiveSuccess(info) }
            )
        }
        // Stop results go to the stop handlers in the same way.
        viewModel.liveAchievementResult.observe(this) {
            it.either(
                { failure -> StopLiveFailureHandler(this).handleStopLiveFailure(failure) },
                { achievement -> StopLiveSuccessHandler(this).handleStopLiveSuccess(achievement) }
            )
        }
        viewModel.inviteResult.observe(this) {
            it.either(
                { failure -> LinkInviteFailureHandler.showLinkInviteError(failure) },
                { result -> LinkInviteSuccessHandler(this).onLinkInviteSuccess(result) }
            )
        }
        viewModel.inviteTicket.observe(this) {
            it.either(
                { failure -> LinkInviteRetryFailureHandler.showLinkInviteError(failure) },
                { ticket -> LinkInviteResultHandler(this).onLinkInviteResult(ticket) }
            )
        }
        viewModel.liveInfoResult.observe(this) {
            // Only the failure side acts here; a successful result is passed to
            // IgnoreLiveInfo::ignoreLiveInfo.
            it.either({ failure -> NetOffFailureHandler(this).handleNetOffFailure(failure) }, IgnoreLiveInfo::ignoreLiveInfo)
        }
        viewModel.enterRoomMsg.observe(this) { bean ->
            ChatEntityUtil.buildEnterRoomEntity(bean)?.let { postChatEntity(it) }
            // The entry's chat line is added before the sender check, so it shows even without a
            // sender. The animation and the second chat entity need a sender.
            val sender = bean.sender ?: return@observe
            // live_id must be non-null here. The self flag compares the sender uid with the
            // current user's.
            binding.userEnterView.enqueue(UserEnterBean(sender, bean.live_id!!, TextUtils.equals(UserUtils.getUid(), sender.uid), bean.enter_effect, bean.text, bean.enter_float))
            MsgUtil.toChatEntity(bean)?.let { postChatEntity(it) }
        }

        viewModel.registerChatListener()
        viewModel.registerBalanceListener()
        EventBusManager.getInstance().eventBus.register(this)
        // Entering the stream last means every observer and listener above is ready for its
        // results.
        viewModel.enterStream(prepare.forward_sn)
    }

    /** The room's view model posts a guest's balance-not-enough message; the host is told. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: MsgLinkBalanceNoEnoughBean) {
        // Each event opens a new dialog with the message text.
        CustomAlertDialog(this, YuleLiveBalanceDialogListener()).apply { setContentText(bean.text) }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus, and releases the view model only if onCreate got as far as
        // creating it.
        EventBusManager.getInstance().eventBus.unregister(this)
        if (this::viewModel.isInitialized) {
            viewModel.release()
        }
    }

    override fun onBackPressed() {
        // Back never closes directly; it goes through the close confirmation.
        confirmClose()
    }

    /** A chat line sent in the room shows in the chat list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: MsgBarrageBean) {
        // A message that builds no chat entity is dropped.
        postChatEntity(ChatEntityUtil.buildBarrageEntity(bean) ?: return)
    }

    private fun postChatEntity(entity: TCChatEntity) {
        chatEntities.add(entity)
        chatAdapter.notifyItemInserted(chatEntities.size - 1)
        // With 5 entries, the new one is at index 5 after the add, and that index is inserted and
        // scrolled to.
        binding.gradualLayout.scrollRecyclerTo(chatEntities.size - 1)
    }

    private fun confirmClose() {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onSureClicked() {
                closeLive()
            }

            override fun onCancelClicked() {}
        })
        // The fixed text warns that closing the room removes everyone on the mic; only the sure
        // button closes.
        dialog.setContentText("关闭房间后，麦上所有的用户都将会被踢出房间，确定结束吗？")
        dialog.show()
    }

    /** Stops the live; its summary opens when the stop returns. */
    fun closeLive() {
        viewModel.refreshLiveInfo()
    }

    /** An invitation was sent for an application, so one fewer waits. */
    fun refreshLinkApplyCount() {
        // A null count is treated as 0, and the count goes down only from a positive value. For
        // example, 3 becomes 2 and 0 stays 0.
        val count = viewModel.appliedCount.value ?: 0
        if (count > 0) {
            viewModel.appliedCount.value = count - 1
        }
    }

    override fun onPanelDismissed() {}

    override fun onUserInfoClicked(userInfoBean: UserInfoBean) {
        // A tap on a user opens the same info panel as the bottom bar, with that user.
        viewModel.showUserInfo(userInfoBean)
    }

    override fun onCustomMessageReceived(msg: BaseCustomMsgBean) {}

    override fun onClickUserAvatar(uid: ClickUserBean) {}

    override fun onAnchorClicked() {}

    companion object {
        /**
         * Extra keys shared by start and onCreate.
         */
        private const val EXTRA_PREPARE = "key_prepare_bean"
        private const val EXTRA_LIVE_TYPE = "key_live_type"

        @JvmStatic
        fun start(context: Context, prepare: LivePrepareBean, liveType: Int) {
            val intent = Intent(context, YuleLiveActivity::class.java)
            intent.putExtra(EXTRA_PREPARE, prepare)
            intent.putExtra(EXTRA_LIVE_TYPE, liveType)
            context.startActivity(intent)
        }
    }
}
