package com.velmerio.matchmaking.proom.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.base.SnackBarActivity
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.ActivityProomLiveBinding
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.ui.SingleGroupWrapperFragment
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.velmerio.matchmaking.watch.ui.TCChatMsgListAdapter
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewListener
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewModel
import com.velmerio.matchmaking.proom.live.ui.ProomBottomViewListener
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.dalrivex.base.WeakHandler
import com.dalrivex.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dalrivex.utils.UserUtils

/**
 * The host screen of a multi-person (7-seat) room, normal, angel or password-protected. It enters
 * the room's TRTC room with the live's stream; once in, [ProomLiveViewModel] starts the live and
 * the start handlers set up the room. Closing the room stops the live and opens its summary.
 */
class ProomLiveActivity : SnackBarActivity(), ProomLiveViewListener, WeakHandler.IHandler {

    lateinit var binding: ActivityProomLiveBinding
    lateinit var viewModel: ProomLiveViewModel
    lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel
    val h5PluginManager = H5PluginManager()
    val handler = WeakHandler(this)
    var jiaoyouManager: ProomLiveJiaoyouManager? = null
    var angleManager: ProomLiveAngleManager? = null
    private val chatEntities = ArrayList<TCChatEntity>()
    private val chatAdapter = TCChatMsgListAdapter(this, chatEntities)

    private val bottomViewListener = object : ProomBottomViewListener {
        override fun onButtonOneClick() {}

        override fun onButtonTwoClick() {
            viewModel.doLiveShare(this@ProomLiveActivity, WDShareType.WX.ordinal)
        }

        override fun onButtonThreeClick() {}

        override fun onButtonFourClick() {
            viewModel.showUserInfo(null)
        }

        override fun onButtonFiveClick() {}

        override fun onButtonSixClick() {}

        override fun onButtonSevenClick() {
            closeLiveSessionFrom()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveServiceConnection = ProomLiveServiceConnection()
        binding = ActivityProomLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = ViewModelProviders.of(this).get(ProomLiveViewModel::class.java)
        singleGroupWrapperViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperViewModel::class.java)

        val prepare: LivePrepareBean? = intent.getParcelableExtra(EXTRA_PREPARE)
        if (prepare == null) {
            finish()
            return
        }
        viewModel.prepareLiveData.value = prepare
        viewModel.liveTypeData.value = intent.getIntExtra(EXTRA_LIVE_TYPE, 0)
        viewModel.roomTicketData.value = intent.getStringExtra(EXTRA_PASSWORD)
        viewModel.bindView(binding.root, this)
        h5PluginManager.bindView(binding.frameContainer, ProomLiveH5PluginListener())
        binding.bottomView.setListener(bottomViewListener)
        binding.gradualLayout.setAdapter(chatAdapter)
        // The mic applications bubble opens the applications (or, with none, the invitations).
        binding.constraintContainer.setOnClickListener { viewModel.toggleLinkMode() }

        viewModel.startLiveResultData.observe(this) {
            it.either(ProomLiveStartLiveErrorHandler(this), ProomLiveStartLiveSuccessHandler(this))
        }
        viewModel.liveAchievementData.observe(this) {
            it.either(ProomLiveStopLiveErrorHandler(this), ProomLiveStopCallback(this))
        }
        viewModel.inviteResultData.observe(this) {
            it.either(ProomLiveLinkInviteErrorHandler, ProomLiveLinkInviteSuccessHandler(this))
        }
        viewModel.ticketResultData.observe(this) {
            it.either(ProomLiveLinkInviteErrorHandlerTwo, ProomLiveLinkInviteStringSuccessHandler(this))
        }
        viewModel.vipListData.observe(this) { binding.maixuView.bindVipList(it) }
        viewModel.liveInfoData.observe(this) { binding.textView.text = it?.title }
        viewModel.liveInfoResultData.observe(this) {
            it.either(ProomLiveCheckLiveInfoErrorHandler(this), ProomLiveCheckLiveInfoSuccessHandler)
        }
        viewModel.enterRoomData.observe(this) { bean ->
            ChatEntityUtil.buildEnterRoomEntity(bean)?.let { postChatEntity(it) }
            val sender = bean.sender ?: return@observe
            binding.userEnterView.enqueue(UserEnterBean(sender, bean.live_id!!, TextUtils.equals(UserUtils.getUid(), sender.uid), bean.enter_effect, bean.text, bean.enter_float))
            MsgUtil.toChatEntity(bean)?.let { postChatEntity(it) }
        }

        viewModel.registerChat()
        EventBusManager.getInstance().eventBus.register(this)
        viewModel.registerBalance()
        viewModel.joinTrtcRoom(prepare.forward_sn)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBusManager.getInstance().eventBus.unregister(this)
        angleManager?.stop()
        if (this::viewModel.isInitialized) {
            viewModel.unregisterChat()
            viewModel.onDestroy()
        }
    }

    override fun onBackPressed() {
        closeLiveSessionFrom()
    }

    /** A chat line sent in the room shows in the chat list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: MsgBarrageBean) {
        postChatEntity(ChatEntityUtil.buildBarrageEntity(bean) ?: return)
    }

    private fun postChatEntity(entity: TCChatEntity) {
        chatEntities.add(entity)
        chatAdapter.notifyItemInserted(chatEntities.size - 1)
        binding.gradualLayout.scrollRecyclerTo(chatEntities.size - 1)
    }

    /** Asks the host to confirm, then stops the live; its summary opens when the stop returns. */
    fun closeLiveSessionFrom() {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onSureClicked() {
                viewModel.queryLiveStatus()
            }

            override fun onCancelClicked() {}
        })
        dialog.setContentText("关闭房间后，麦上所有的用户都将会被踢出房间，确定结束吗？")
        dialog.show()
    }

    /** An invitation was sent for an application, so one fewer waits. */
    fun triggerLinkApplyDecrement() {
        val count = viewModel.appliedCountData.value ?: 0
        if (count > 0) {
            viewModel.appliedCountData.value = count - 1
        }
    }

    fun triggerSingleGroup() {
        val liveInfo = viewModel.liveInfoData.value ?: return
        val fragment = SingleGroupWrapperFragment(UserUtils.getUid(), liveInfo.live_id, liveInfo.live_type)
        fragment.show(supportFragmentManager, "dialog_single_group_wrapper")
    }

    override fun handleMessage(msg: Message?) {
        if (msg?.what == MSG_CHECK_LIVE) {
            viewModel.checkLiveInfo()
        }
    }

    override fun onUserClick(userInfoBean: UserInfoBean) {
        viewModel.showUserInfo(userInfoBean)
    }

    override fun onUserIdClick(uid: ClickUserBean) {}

    override fun onMessageReceived(msg: BaseCustomMsgBean) {}

    override fun onGiftPanelClick() {
        viewModel.showUserInfo(null)
    }

    override fun onRoomClose() {
        closeLiveSessionFrom()
    }

    /** Someone entered or sent a gift: the room's VIP list (maixu) is loaded again. */
    override fun onRoomFinish() {
        viewModel.loadVipList()
    }

    companion object {
        private const val EXTRA_PREPARE = "key_prepare_bean"
        private const val EXTRA_LIVE_TYPE = "key_live_type"
        private const val EXTRA_PASSWORD = "key_password"

        /** The start handler asks for this one second after the live starts. */
        private const val MSG_CHECK_LIVE = 101

        @JvmStatic
        fun start(context: Context, prepare: LivePrepareBean, liveType: Int, password: String? = null) {
            val intent = Intent(context, ProomLiveActivity::class.java)
            intent.putExtra(EXTRA_PREPARE, prepare)
            intent.putExtra(EXTRA_LIVE_TYPE, liveType)
            intent.putExtra(EXTRA_PASSWORD, password)
            context.startActivity(intent)
        }
    }
}
