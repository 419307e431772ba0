/*
 * Drives one meet room on the viewer's side, from its arguments to its teardown. onViewCreated
 * reads the arguments, builds the managers and wires the view model's LiveData to the gift panel,
 * the host card and the result handlers. onResume asks for the room once, guarded by
 * enterLivePending, and onDestroyView leaves the link, exits the engine room and releases the view
 * model. The result handlers reach the fragment's private fields only through the companion's
 * getters and setters. Room messages arriving in onMessage feed the chat, the entry banner, the
 * gift effects and the finish screen.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.databinding.FragmentMeetroomWatchBinding
import com.velmerio.matchmaking.emotion.EmotionDialog
import com.velmerio.matchmaking.emotion.EmotionDialogListener
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.gift.GiftPanelManager
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.input.InputDialogFragment
import com.velmerio.matchmaking.input.InputDialogListener
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.meetroom.live.ui.MeetLiveHostListener
import com.velmerio.matchmaking.meetroom.live.ui.MeetLiveHostView
import com.velmerio.matchmaking.meetroom.live.ui.MeetroomBottomViewListener
import com.velmerio.matchmaking.meetroom.watch.model.MeetRoomWatchViewModel
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.ui.half.ConversationDialogFragment
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLiveFinishBean
import com.velmerio.matchmaking.share.ShareClickListener
import com.velmerio.matchmaking.share.ShareDialog
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.wallet.FirstRechargeActivity
import com.dalrivex.utils.StringUtils
import com.velmerio.matchmaking.watch.WatchMessageListener
import com.velmerio.matchmaking.watch.bean.LiveEnterBean
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.velmerio.matchmaking.watch.ui.TCChatMsgListAdapter
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.dalrivex.utils.UserUtils
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.base.BaseFragment

/**
 * A meet room on the audience side, in [MeetRoomWatchActivity]: it loads the room, shows its
 * seats and CP game through [MeetRoomLinkWatchManger], plays gift effects and shows the finish
 * screen when the live ends. The room's results are handled by the handler classes beside it.
 * The host card (link_host) shows the host and closes the room, the chat lists the room's lines,
 * and the bottom bar opens the input, the conversations, the first recharge, the share sheet, the
 * gift panel (panel_view: the host and the seated guests to choose from) and the emotions.
 */
class MeetRoomWatchFragment : BaseFragment(), MeetRoomLinkWatchListener, WatchMessageListener, WeakHandler.IHandler,
    InputDialogListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every view access goes through ?., and
     * isFragmentReady treats null as not ready.
     */
    private var binding: FragmentMeetroomWatchBinding? = null
    /**
     * This field and the managers below stay null until onViewCreated. The listeners and message
     * code call them through ?., so earlier calls are skipped.
     */
    private var viewModel: MeetRoomWatchViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var linkWatchManager: MeetRoomLinkWatchManger? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var giftPanelManager: GiftPanelManager? = null
    /**
     * One engine for the fragment's whole life; onDestroyView exits its room.
     */
    private val engine = TXLiveCloudEngine()
    /**
     * Routes its messages to handleMessage. onDestroyView clears every pending one, so none run
     * after the view is gone.
     */
    private val handler = WeakHandler(this)
    private val h5PluginManager = H5PluginManager()
    /**
     * Given this fragment as its listener. It is registered last in onViewCreated and unregistered
     * first in onDestroyView.
     */
    private val messageManager = MeetRoomWatchMessageManager(this)

    /**
     * Taken from the arguments; the handlers may replace it through setLiveId. onResume and
     * MSG_CHECK_LIVE do nothing while it is null.
     */
    private var liveId: String? = null
    private var liveInfo: LiveInfoBean? = null
    /** Which part of the room to open on entering ("1" or "2"). */
    private var liveType: String? = null
    /**
     * Read and changed by the handlers through getGiftId and setGiftId.
     */
    private var giftId: String? = null
    /**
     * Also copied into the view model in onViewCreated. setPendingLinkInvite changes only this
     * field, not the view model's copy.
     */
    private var pendingLinkInvite: MsgLinkInviteBean? = null
    /**
     * Keeps onResume from asking for the room again while a load is out. Only the handlers reset
     * it, through setEnterLivePending.
     */
    private var enterLivePending = false
    /**
     * Set once MsgLiveFinishBean arrives and never cleared in this class.
     */
    var liveFinished = false
    /**
     * The chat's backing list, shared with the adapter. onMessage only appends, so it grows for
     * the fragment's whole life.
     */
    private val chatEntities = arrayListOf<TCChatEntity>()
    /**
     * Built on first use, which is setAdapter in onViewCreated, when activity is attached.
     */
    private val chatAdapter by lazy { TCChatMsgListAdapter(activity, chatEntities) }
    /**
     * Kept so onMessageSend can dismiss the dialog; each tap of the left button replaces it.
     */
    private var inputDialog: InputDialogFragment? = null

    /** On the watch side the host card's only room action is its close button. */
    private val hostCardListener = object : MeetLiveHostListener {
        override fun onUserInvited(userItem: UserInfoBean) {}
        override fun onUserMuted(userItem: UserInfoBean) {}
        override fun onAllMuted() {}
        override fun onUserKicked(userItem: UserInfoBean) {}
        // Closing ends the whole activity, not only this fragment.
        override fun onRoomClosed() {
            activity?.finish()
        }
    }

    private val bottomViewListener = object : MeetroomBottomViewListener {
        override fun onLeftButtonClick() {
            inputDialog = InputDialogFragment(this@MeetRoomWatchFragment).also { it.show(childFragmentManager, "dialog_input") }
        }
        override fun onMicClick() {
            linkWatchManager?.toggleMute()
        }
        override fun onLocalBadgeClick() {
            activity?.let { FirstRechargeActivity.start(it, "直播间按钮") }
        }
        override fun onRemoteBadgeClick() {}
        override fun onGiftClick() {
            // Does nothing before the view model exists. The panel opens and its gift, backpack,
            // activity and balance data load only if updateProomUsers, given the seated guests and
            // the anchor uid, returns true.
            val model = viewModel ?: return
            giftPanelManager?.apply {
                if (updateProomUsers(null, linkWatchManager?.seatList, model.liveInfo.value?.anchor_info?.uid)) {
                    showPanel(true)
                    model.loadGiftPanel()
                    model.loadBackpackData()
                    model.loadGiftActivity()
                    model.refreshBalance()
                }
            }
        }
        override fun onCenterButtonClick() {
            // Needs a live id. canSend is true only while the viewer's link is connected, and
            // closing the emotions shows a confirm dialog whose answer goes to LinkDialogListener.
            val liveId = viewModel?.liveInfo?.value?.live_id ?: return
            EmotionDialog(liveId, object : EmotionDialogListener {
                override fun canSend(): Boolean = viewModel?.isLinkConnected() == true
                override fun onClosed() {
                    ConfirmDialog(requireActivity(), LinkDialogListener(this@MeetRoomWatchFragment)).apply {
                        setTitleText(StringUtils.getString2(R.string.emotion_link_title))
                        setCancelText("取消")
                        setSureText("申请上麦")
                    }.show()
                }
            }).show(childFragmentManager, "dialog_emotion")
        }
        override fun onRightButtonClick() {
            ConversationDialogFragment().show(childFragmentManager, "dialog_im")
        }
        override fun onExtraButtonClick() {
            // Needs an attached activity; the chosen share type reaches the view model as its
            // ordinal.
            val a = activity ?: return
            ShareDialog(a, object : ShareClickListener {
                override fun onShareClick(type: WDShareType) {
                    viewModel?.shareLive(a, type.ordinal)
                }
            }).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMeetroomWatchBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    /**
     * Order matters. The arguments are read first and the invite reaches the view model before any
     * observer runs. The managers exist before the LiveData observers call them, and
     * messageManager registers last, once everything it may feed is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        liveId = args?.getString(ARG_LIVE_ID)
        liveInfo = args?.getParcelable(ARG_LIVE_INFO)
        pendingLinkInvite = args?.getParcelable(ARG_INVITE)
        liveType = args?.getString(ARG_GIFT_PANEL)
        giftId = args?.getString(ARG_GIFT_ID)

        val model = ViewModelProviders.of(this).get(MeetRoomWatchViewModel::class.java)
        viewModel = model
        model.linkInvite = pendingLinkInvite
        singleGroupViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        linkWatchManager = MeetRoomLinkWatchManger(view, engine, this)
        giftEffectManager = GiftEffectManager(view)
        giftPanelManager = GiftPanelManager(view, requireActivity(), true).also { it.setPlatform("10") }
        model.registerBalanceListener()
        // Category and backpack may arrive in either order. Each observer rebuilds the backpack
        // with the other's latest value, and nothing is drawn until a category list exists. A
        // missing backpack is replaced by BackpackBean(null, -2).
        model.giftCategory.observe(viewLifecycleOwner) { c ->
            c?.category_list?.let { giftPanelManager?.updateBackpack(model.backpack.value ?: BackpackBean(null, -2), it) }
        }
        model.backpack.observe(viewLifecycleOwner) { b ->
            model.giftCategory.value?.category_list?.let { giftPanelManager?.updateBackpack(b ?: BackpackBean(null, -2), it) }
        }
        model.giftActivity.observe(viewLifecycleOwner) { giftPanelManager?.updateActivity(it) }
        model.roseCount.observe(viewLifecycleOwner) { giftPanelManager?.updateBalance(it) }
        model.diamondCount.observe(viewLifecycleOwner) { giftPanelManager?.updateDiamond(it) }
        binding?.topLayout?.let { h5PluginManager.bindView(it, MeetRoomWatchH5Listener()) }
        // The layout must contain link_host; otherwise the !! throws.
        val hostCard: MeetLiveHostView = view.findViewById(R.id.link_host)!!
        hostCard.setListener(hostCardListener)
        hostCard.bind(singleGroupViewModel, null, viewLifecycleOwner)
        // Each new room info rebinds the host card and the gift panel's room. A null group_joined
        // counts as not joined.
        model.liveInfo.observe(viewLifecycleOwner) { info ->
            info.anchor_info?.let { hostCard.bindUserInfo(it.toUserInfoBean(), info.live_id) }
            info.live_id?.let { giftPanelManager?.setLiveRoom(it, info.anchor_info?.uid ?: "") }
            hostCard.setJoined(info.group_joined == true)
        }
        binding?.gradualLayout?.setAdapter(chatAdapter)
        binding?.titleBottom?.listener = bottomViewListener

        // Each result gets a fresh handler object holding this fragment: failures go to one
        // handler and loaded info to the other.
        model.liveInfoResult.observe(viewLifecycleOwner) {
            it.either(
                { failure -> EnterLiveFailureHandler(this).onEnterLiveFailure(failure) },
                { info -> EnterLiveInfoHandler(this).onEnterLiveInfo(info) }
            )
        }
        // observeLiveInfo() is called once here. Its failures are shown through a static helper
        // that is not given the fragment.
        model.observeLiveInfo().observe(viewLifecycleOwner) {
            it.either(
                { failure -> LiveInfoFailureHandler.showLiveInfoError(failure) },
                { info -> LiveInfoLoadedHandler(this).onLiveInfoLoaded(info) }
            )
        }
        // Results of checkLiveInfo, which MSG_CHECK_LIVE starts.
        model.checkLiveInfoResult.observe(viewLifecycleOwner) {
            it.either(
                { failure -> LiveFinishFailureHandler(this).onCheckLiveFinishFailure(failure) },
                { info -> LiveInfoCheckHandler(this).onCheckLiveInfo(info) }
            )
        }
        messageManager.register()
    }

    /**
     * Asks for the room only with an id, no load pending and no info yet. For example, returning
     * from another screen after the info has loaded asks for nothing.
     */
    override fun onResume() {
        super.onResume()
        val id = liveId ?: return
        if (!enterLivePending && viewModel?.liveInfo?.value == null) {
            enterLivePending = true
            viewModel?.loadLiveInfo(id)
        }
    }

    /**
     * Message delivery and pending handler messages stop first so nothing touches the views during
     * teardown. The link is left before the engine exits its room, and the binding is dropped
     * last, just before the super call.
     */
    override fun onDestroyView() {
        messageManager.unregister()
        handler.removeCallbacksAndMessages(null)
        linkWatchManager?.leaveLink()
        engine.exitRoom()
        viewModel?.releaseResources()
        binding = null
        super.onDestroyView()
    }

    fun isLinkActive(): Boolean = viewModel?.isLinkConnected() == true

    /** The viewer has not joined the matchmaker's single group: offer it in the chat. */
    fun onGroupNotJoined() {
        viewModel?.postSingleHoodJoin()
    }

    /**
     * msg may be null; any other what value is ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_CHECK_LIVE -> liveId?.let { viewModel?.checkLiveInfo(it) }
            // Loads the banner and the mic queue together.
            MSG_LOAD_ROOM -> {
                viewModel?.loadLiveBanner()
                viewModel?.loadMicQueue()
            }
        }
    }

    override fun onMessage(baseMsg: BaseCustomMsgBean) {
        // Gift messages reach the effect manager whatever their room, but barrage and enter
        // messages are kept only when their live_id matches this room's.
        when (baseMsg) {
            is MsgGiftBean -> giftEffectManager?.onGiftMessage(baseMsg)
            is MsgBarrageBean -> if (baseMsg.live_id == liveId) ChatEntityUtil.buildBarrageEntity(baseMsg)?.let {
                chatEntities.add(it)
                // Redraws the whole list, then scrolls to the line just added.
                chatAdapter.notifyDataSetChanged()
                binding?.gradualLayout?.scrollRecyclerTo(chatEntities.size - 1)
            }
            is MsgEnterRoomBean -> if (baseMsg.live_id == liveId) {
                ChatEntityUtil.buildEnterRoomEntity(baseMsg)?.let {
                    chatEntities.add(it)
                    chatAdapter.notifyDataSetChanged()
                    binding?.gradualLayout?.scrollRecyclerTo(chatEntities.size - 1)
                }
                // An enter message with no sender still adds its chat line but shows no entry
                // banner.
                val sender = baseMsg.sender ?: return
                // The banner is told whether the sender is the current user.
                binding?.userEnterView?.enqueue(UserEnterBean(sender, baseMsg.live_id!!,
                    TextUtils.equals(UserUtils.getUid(), sender.uid), baseMsg.enter_effect, baseMsg.text, baseMsg.enter_float))
            }
            is MsgLiveFinishBean -> {
                // liveFinished stays true for the rest of the fragment's life.
                liveFinished = true
                binding?.watchFinishView?.showFinish(baseMsg, viewModel?.liveInfo?.value?.live_type)
            }
        }
    }

    override fun onMessageSend(msg: String) {
        // Hands the text to the view model, then closes the input dialog that the left button
        // opened.
        viewModel?.sendLiveMessage(msg)
        inputDialog?.dismiss()
    }

    override fun onInputHeightChanged(height: Int) {}

    override fun onDismiss() {}

    /**
     * Link user changes and link state need no work on this screen.
     */
    override fun onLinkUserUpdated(userInfoBean: UserInfoBean?) {}

    override fun onLinkUserAdded(userInfoBean: UserInfoBean) {}

    override fun onLinkClosed() {}

    override fun onLinkLost() {}

    /**
     * The keys below must match between newInstance, which writes them, and onViewCreated, which
     * reads them.
     */
    companion object {
        private const val ARG_LIVE_ID = "arg_live_bean"
        private const val ARG_LIVE_INFO = "enter_live_info"
        private const val ARG_INVITE = "enter_invite_info"
        private const val ARG_GIFT_PANEL = "enter_gift_panel"
        private const val ARG_GIFT_ID = "enter_gift_id"
        private const val ARG_REC_FROM = "key_rec_from"
        private const val ARG_DOT_FROM = "key_dot_from"
        private const val ARG_ENTER_BEAN = "key_enter_bean"
        /** Sent 2 s after entering: check the room is still live. */
        private const val MSG_CHECK_LIVE = 3005
        /** Sent once the room is loaded: its banners and mic queue. */
        private const val MSG_LOAD_ROOM = 3001

        @JvmStatic
        fun newInstance(
            position: Int,
            liveId: String,
            liveInfo: LiveInfoBean?,
            inviteBean: MsgLinkInviteBean?,
            giftPanel: String?,
            giftId: String?,
            recFrom: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) = MeetRoomWatchFragment().apply {
            // Nullable values are stored as null in the bundle; onViewCreated reads them back with
            // ?., so they arrive as null fields.
            arguments = Bundle().apply {
                putString(ARG_LIVE_ID, liveId)
                putParcelable(ARG_LIVE_INFO, liveInfo)
                putParcelable(ARG_INVITE, inviteBean)
                putString(ARG_GIFT_PANEL, giftPanel)
                putString(ARG_GIFT_ID, giftId)
                putString(ARG_REC_FROM, recFrom)
                putString(ARG_DOT_FROM, dotFrom)
                putParcelable(ARG_ENTER_BEAN, enterBean)
            }
        }

        /**
         * Ready means attached with its view created; binding is non-null only from onCreateView
         * until onDestroyView.
         */
        fun isFragmentReady(fragment: MeetRoomWatchFragment): Boolean =
            fragment.isAdded && fragment.binding != null

        /**
         * Lets the handlers clear the guard so that onResume can ask for the room again.
         */
        fun setEnterLivePending(fragment: MeetRoomWatchFragment, pending: Boolean) {
            fragment.enterLivePending = pending
        }

        fun setLiveId(fragment: MeetRoomWatchFragment, liveId: String?) {
            fragment.liveId = liveId
        }

        fun getViewModel(fragment: MeetRoomWatchFragment): MeetRoomWatchViewModel? = fragment.viewModel

        fun getHandler(fragment: MeetRoomWatchFragment): WeakHandler = fragment.handler

        fun getH5PluginManager(fragment: MeetRoomWatchFragment): H5PluginManager = fragment.h5PluginManager

        fun getBinding(fragment: MeetRoomWatchFragment): FragmentMeetroomWatchBinding? = fragment.binding

        fun getSingleGroupViewModel(fragment: MeetRoomWatchFragment): SingleGroupWrapperWatchViewModel? =
            fragment.singleGroupViewModel

        fun getLinkWatchManager(fragment: MeetRoomWatchFragment): MeetRoomLinkWatchManger? = fragment.linkWatchManager

        /**
         * Replaces only the fragment's copy; the view model's liveInfo is not changed.
         */
        fun setLiveInfo(fragment: MeetRoomWatchFragment, liveInfo: LiveInfoBean) {
            fragment.liveInfo = liveInfo
        }

        fun getLiveType(fragment: MeetRoomWatchFragment): String? = fragment.liveType

        /** The entry asked to open part of the room: the viewer's mic application. */
        fun setupLayoutForType(fragment: MeetRoomWatchFragment) {
            // applyForLink is called with null.
            fragment.linkWatchManager?.applyForLink(null)
        }

        fun getGiftId(fragment: MeetRoomWatchFragment): String? = fragment.giftId

        fun setGiftId(fragment: MeetRoomWatchFragment, giftId: String?) {
            fragment.giftId = giftId
        }

        fun getGiftEffectManager(fragment: MeetRoomWatchFragment): GiftEffectManager? = fragment.giftEffectManager

        fun setPendingLinkInvite(fragment: MeetRoomWatchFragment, invite: MsgLinkInviteBean?) {
            fragment.pendingLinkInvite = invite
        }
    }
}
