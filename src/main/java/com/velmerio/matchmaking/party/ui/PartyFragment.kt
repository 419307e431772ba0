/*
 * Runs one party room screen. onViewCreated reads the group from the arguments, binds a
 * fragment-scoped PartyViewModel, and wires the views and LiveData observers. It then registers
 * for EventBus and chat callbacks, joins the IM room, starts voice, and loads seats, history and
 * balance. Incoming group messages enter through onCustomMessage, which either changes seat state
 * or turns them into chat rows through toChatMsg, dropping other parties' messages. Seat action
 * results come back as Either values on LiveData and go to small handler objects. onDestroyView
 * undoes the registrations, stops the seat refresh and leaves the party.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog
import com.velmerio.matchmaking.databinding.FragmentPartyBinding
import com.velmerio.matchmaking.emotion.model.EmotionItemBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.LiveLinkCountChangeEvent
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.WedChatListener
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.im.openChat
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmojiBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgGroupFreeMicBean
import com.velmerio.matchmaking.message.msgbean.MsgGroupSilenceBean
import com.velmerio.matchmaking.message.msgbean.MsgKickOutBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkKickBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserCancelBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgPartyEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgRedPackageBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSelfKickOutBean
import com.velmerio.matchmaking.message.msgbean.MsgSelfSilenceBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.message.msgbean.MsgWelcomeBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.party.ChatMsgUtil
import com.velmerio.matchmaking.party.PartyTaskManager
import com.velmerio.matchmaking.party.input.PartyInputDialogFragment
import com.velmerio.matchmaking.party.input.PartyInputDialogListener
import com.velmerio.matchmaking.party.model.ChatGroupGetInfoBean
import com.velmerio.matchmaking.party.model.ChatGroupInfoBean
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.velmerio.matchmaking.party.model.PartyTaskItemBean
import com.velmerio.matchmaking.party.model.PartyTaskService
import com.velmerio.matchmaking.party.model.RedPackageStatus
import com.velmerio.matchmaking.party.model.RedPacketInfoBean
import com.velmerio.matchmaking.party.viewmodel.PartyViewModel
import com.velmerio.matchmaking.party.viewmodel.PartyViewModelListener
import com.velmerio.matchmaking.share.ShareClickListener
import com.velmerio.matchmaking.share.ShareDialog
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LiveBannerItemBean
import com.velmerio.matchmaking.watch.ui.LiveBannerAdapter
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.dialog.LoadingDialog
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import org.greenrobot.eventbus.Subscribe
import com.youth.banner.Banner
import org.greenrobot.eventbus.ThreadMode

/**
 * The party room: the seats and the apply/invite button, the group chat, the red packets, and the
 * bottom bar (input, mic, activities, sharing, members, red packet). The party's info comes in the
 * arguments; the room's IM group is joined on start and left with the screen.
 */
class PartyFragment : BaseFragment(), ChatMsgAdapterListener, ClickUserListener, WedChatListener,
    PartyMiniCardCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?., so callbacks
     * that arrive after the view is gone change nothing.
     */
    private var binding: FragmentPartyBinding? = null
    /**
     * Stays null when the arguments carry no group info, which turns every handler that reads it
     * into a no-op.
     */
    private var viewModel: PartyViewModel? = null
    private var chatAdapter: ChatMsgListAdapter? = null
    /**
     * Created on the first showLoading and reused afterwards; hideLoading and onDestroyView
     * dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null
    private var groupInfo: ChatGroupGetInfoBean? = null
    /**
     * Stops this fragment from showing the task dialog again when the group info is delivered a
     * second time.
     */
    private var taskDialogShown = false
    private val taskService = PartyTaskService()
    /**
     * Bound to the main looper, so seatRefresh runs on the UI thread like the rest of the
     * fragment.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * While this user is on a seat the seats and applications are reloaded every 30 s.
     */
    private val seatRefresh = object : Runnable {
        // Reposts itself after each run, so one scheduleTimers call starts a chain that lasts
        // until resetLinkTimers removes it.
        override fun run() {
            viewModel?.loadVipList()
            viewModel?.loadApplyCount()
            handler.postDelayed(this, LINK_REFRESH_INTERVAL)
        }
    }

    /**
     * Null until onViewCreated has found group info in the arguments.
     */
    fun getViewModel(): PartyViewModel? = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = FragmentPartyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info: ChatGroupGetInfoBean? = arguments?.getParcelable(KEY_GROUP_INFO)
        // Without group info the screen cannot work, so the activity is closed and nothing else is
        // set up.
        if (info == null) {
            activity?.finish()
            return
        }
        groupInfo = info
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        val vm = ViewModelProviders.of(this).get(PartyViewModel::class.java)
        viewModel = vm
        // The view model gets the group before setupViews and observeViewModel run, because both
        // read its group id, role and admin flag.
        vm.setGroupId(info.info.group_id)
        vm.setGroupName(info.info.group_name)
        vm.setChatGroupInfo(info)
        vm.applyChatGroupInfo()

        setupViews()
        observeViewModel()
        // EventBus refuses a second registration of the same subscriber, hence the check first.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        // From here on, incoming group messages reach onCustomMessage.
        WedChatManager.addListener(this)

        // Joining, voice and the loads start only after the observers are attached, so their first
        // results reach the views.
        vm.enterIMRoom(info)
        vm.startVoice()
        vm.connectVoice(info.info.group_id)
        vm.loadVipList()
        vm.loadHistoryChat()
        // Only admins fetch the application count here; seatRefresh later fetches it for anyone on
        // a seat.
        if (vm.isAdmin()) {
            vm.loadApplyCount()
        }
        vm.refreshBalance()
    }

    /**
     * Listeners are removed first so no message or event reaches a view being torn down. The seat
     * refresh is then stopped, the loading dialog closed and the view model's listener cleared
     * before the party is left.
     */
    override fun onDestroyView() {
        WedChatManager.removeListener(this)
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        resetLinkTimers()
        loadingDialog?.dismiss()
        viewModel?.setListener(null)
        viewModel?.leaveParty()
        // Cleared before super, so any later callback sees null.
        binding = null
        super.onDestroyView()
    }

    /**
     * Returns without wiring anything if the view, the activity or the view model is missing.
     */
    private fun setupViews() {
        val b = binding ?: return
        val act = activity ?: return
        val vm = viewModel ?: return

        // Role and delete right are read once here; a later role change does not reach the adapter
        // through this code.
        chatAdapter = ChatMsgListAdapter(act, this).apply {
            setRole(vm.getRole())
            setCanDelete(vm.isAdmin())
        }
        b.partyContent.setAdapter(chatAdapter)

        b.partyImgClose.setOnClickListener { activity?.finish() }
        b.top.setOnClickListener {
            val gid = vm.getGroupId() ?: return@setOnClickListener
            // An unknown master uid is passed as an empty string.
            HalfPartyRankActivity.start(act, gid, vm.getMasterUid() ?: "")
        }
        b.roomcount.setOnClickListener { showUsersDialog(0) }
        b.officialRoom.setOnClickListener {
            val gid = vm.getGroupId() ?: return@setOnClickListener
            // Only admins open the notice editor; for others the tap does nothing.
            if (vm.isAdmin()) {
                DialogPartySetNotice.newInstance(gid, vm.getChatGroupInfoData().value?.group_public)
                    .show(childFragmentManager, "party_set_notice")
            }
        }

        b.partyXiabar.setRole(vm.getRole())
        b.partyXiabar.setListener(object : PartyMaixuClickListener {
            override fun onEmptySeatClick() {
                // An empty seat opens the member list for an admin, who can invite from it. For
                // anyone else it starts an application, after the mic permission.
                if (vm.isAdmin()) showUsersDialog(0) else applyForSeat()
            }

            override fun onUserClick(chatVipBean: ChatVipBean) {
                onUserClick(ClickUserBean(chatVipBean.uid, chatVipBean.is_mystery))
            }

            // A long press on a seated user asks whether to take them off the seat.
            override fun onUserLongClick(userItem: ChatVipBean) {
                confirmKickSeat(userItem)
            }

            override fun onUserAvatarClick(userItem: ChatVipBean) {
                onUserClick(ClickUserBean(userItem.uid, userItem.is_mystery))
            }
        })

        // Admins see the invite mode with the application count; others see the apply button.
        b.guanLi.setInviteMode(vm.isAdmin())
        b.guanLi.setListener(object : PartyApplyListener {
            override fun onApply() {
                applyForSeat()
            }

            // This callback opens the sheet for the user's own seat: step down, or mute.
            override fun onDismiss() {
                showSeatMore()
            }

            override fun onShowInvite(showInvite: Boolean) {
                // Opens the member list on its second tab (1) when invites are shown, otherwise on
                // the first (0).
                showUsersDialog(if (showInvite) 1 else 0)
            }
        })

        b.rpBanner.setListener(object : RedPacketBannerListener {
            override fun onRedPacketClick(redPacket: RedPacketInfoBean) {
                // A banner packet with no sender is ignored.
                val sender = redPacket.sender ?: return
                checkRedPacket(redPacket.packet_id, redPacket.title, sender)
            }
        })

        b.partyBtnBar.setListener(object : PartyBottomListener {
            override fun onInviteClick() {
                showShareDialog()
            }

            override fun onChatClick() {
                showInputDialog(false, null, null)
            }

            override fun onMicToggle() {
                vm.muteSelf()
            }

            override fun onWanfanClick() {
                showWanfaDialog()
            }

            override fun onFaceToggle(face: Boolean) {
                showInputDialog(face, null, null)
            }

            override fun onSettingsClick() {
                showUsersDialog(0)
            }

            override fun onTextSend(text: String) {
                // The send result is not used here.
                vm.sendMessageWithResult(text, SendMsgResultIgnore)
            }

            override fun onPresetClick() {
                showRedPacketSend()
            }
        })

        vm.setListener(object : PartyViewModelListener {
            // Speaking uids from the voice layer light up the matching seats.
            override fun onUidsUpdated(uids: List<String>) {
                binding?.partyXiabar?.updateSpeaking(uids)
            }
        })
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and are not duplicated
     * when the view is recreated.
     */
    private fun observeViewModel() {
        val vm = viewModel ?: return
        vm.getChatGroupInfoData().observe(viewLifecycleOwner) { info -> onGroupInfo(info) }
        vm.getGroupBgData().observe(viewLifecycleOwner) { bg ->
            FrescoImageLoader.getInstance().loadUrl(binding?.partyBg, bg, "party_bg")
        }
        vm.getJoinFailedData().observe(viewLifecycleOwner) { failed ->
            if (failed == true) activity?.finish()
        }
        vm.getVipListData().observe(viewLifecycleOwner) { bean ->
            bean ?: return@observe
            // The view model syncs its seat state before the seats are redrawn.
            vm.syncSeatsFromVip(bean)
            binding?.partyXiabar?.bindData(bean)
            // The count prefers total, then the list size, then 0. For example, a null total with
            // five listed users shows 5.
            binding?.roomcount?.text = "${bean.total ?: bean.list?.size ?: 0}人"
        }
        vm.getAppliedCountData().observe(viewLifecycleOwner) { count ->
            if (vm.isAdmin()) binding?.guanLi?.setInviteCount(count ?: 0)
        }
        vm.getWatchStatusData().observe(viewLifecycleOwner) { status ->
            val s = status ?: LinkWatchStatus.IDLE.ordinal
            binding?.guanLi?.setStatus(s)
            binding?.partyBtnBar?.setMicOn(s == LinkWatchStatus.CONNECT.ordinal)
        }
        vm.getMuteData().observe(viewLifecycleOwner) { mute ->
            binding?.guanLi?.setMuted(mute == true)
        }
        vm.getChatHistoryData().observe(viewLifecycleOwner) { history ->
            history ?: return@observe
            // History messages pass through the same filter as live ones, so messages of other
            // parties or of types the chat does not show are dropped.
            val list = history.data.mapNotNull { toChatMsg(it) }
            // Inserted at position 0, so history sits above messages that arrived while it was
            // loading.
            chatAdapter?.addMessages(0, list)
            scrollChatToEnd()
        }
        vm.getLiveBannerData().observe(viewLifecycleOwner) { banner ->
            val list = banner?.list
            val bannerView = binding?.partyBanner ?: return@observe
            // A missing or empty banner list hides the banner; each non-empty list gets a new
            // adapter.
            if (list.isNullOrEmpty()) {
                bannerView.visibility = View.GONE
            } else {
                bannerView.visibility = View.VISIBLE
                val adapter = LiveBannerAdapter(
                    list.toMutableList(), vm.getGroupId() ?: "", vm.getMasterUid() ?: "", false, LiveTypeBean.LIVE_TYPE_GROUP.value
                )
                // The binding holds the banner as a raw type.
                @Suppress("UNCHECKED_CAST")
                (bannerView as Banner<LiveBannerItemBean, LiveBannerAdapter>).setAdapter(adapter)
            }
        }
        vm.getPartyActivityData().observe(viewLifecycleOwner) { activityBean ->
            val show = activityBean?.icon != null && !activityBean.list.isNullOrEmpty()
            binding?.partyBtnBar?.setWanfan(show, activityBean?.icon)
        }

        // Each seat action result arrives as an Either. The first handler takes the failure side
        // and the second the success side.
        vm.getLinkStateResult().observe(viewLifecycleOwner) { it.either(LinkFailureToastHandler, LinkClosedHandler(this)) }
        vm.getLinkTicketResult().observe(viewLifecycleOwner) { it.either(SubscribeErrorToast, LinkTicketReceivedHandler(this)) }
        vm.getLinkStreamResult().observe(viewLifecycleOwner) { it.either(LinkAcceptErrorToast, LinkStreamAcceptedHandler(this)) }
        vm.getChatGroupResult().observe(viewLifecycleOwner) { it.either(LinkFailedHandler(this), LinkConnectedHandler(this)) }
        vm.getMicResult().observe(viewLifecycleOwner) { it.either(LinkIdleErrorToast, LinkIdleStatusHandler(this)) }
        vm.getLinkInviteResult().observe(viewLifecycleOwner) { it.either(InviteFailureToastHandler, InviteResultHandler) }
        vm.getInviteReplyResult().observe(viewLifecycleOwner) { it.either(LinkSubscribeErrorToast, LinkApplyEventPoster) }
    }

    /**
     * The party's info arrived (joining its IM group, or a reload): names, notice, red packet
     * button, then what depends on the info (banners, activities, the task dialog).
     */
    private fun onGroupInfo(info: ChatGroupInfoBean?) {
        // Reloads of the info also land here, so the banner and activities are fetched again each
        // time; the task dialog guards itself.
        info ?: return
        val vm = viewModel ?: return
        binding?.mHotName?.text = info.group_name
        binding?.officialRoom?.text = info.group_public
        // The bar's settings button shows only when red_packet is true; null hides it.
        binding?.partyBtnBar?.setSettingsVisible(info.red_packet == true)
        vm.loadLiveBanner()
        vm.loadWanfa()
        showTaskDialog()
    }

    // region chat

    override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {
        val msg = baseMsg ?: return
        val vm = viewModel ?: return
        when (msg.type) {
            TYPE_LINK_APPLY -> MsgUtil.parseBaseCustomMsg(msg, MsgLinkApplyBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                addChatMsg(ChatMsgUtil.toLinkApplyChatMsg(it))
                // postValue reaches observers on the main thread from whatever thread this runs
                // on.
                it.applied_count?.let { count -> vm.getAppliedCountData().postValue(count) }
                EventBusManager.getInstance().eventBus.post(LiveLinkCountChangeEvent())
                // An admin is asked to accept or reject only when the room does not link
                // automatically.
                val autoLink = vm.getChatGroupInfoData().value?.autoLink() == true
                if (vm.isAdmin() && !autoLink) showLinkApply(it)
            }
            TYPE_LINK_CANCEL -> MsgUtil.parseBaseCustomMsg(msg, MsgLinkUserCancelBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                addChatMsg(ChatMsgUtil.toLinkUserCancelChatMsg(it))
                it.applied_count?.let { count -> vm.getAppliedCountData().postValue(count) }
                EventBusManager.getInstance().eventBus.post(LiveLinkCountChangeEvent())
            }
            TYPE_LINK_INVITE -> MsgUtil.parseBaseCustomMsg(msg, MsgLinkInviteBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                showLinkInvite(it)
            }
            TYPE_LINK_USER_REJECT -> MsgUtil.parseBaseCustomMsg(msg, MsgLinkUserRejectBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                addChatMsg(ChatMsgUtil.toLinkUserRejectChatMsg(it))
            }
            TYPE_LINK_KICK -> MsgUtil.parseBaseCustomMsg(msg, MsgLinkKickBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                // Only a kick whose link id matches this user's current link resets the local seat
                // state; a null link id never matches.
                if (it.link_id != null && it.link_id == vm.getLinkIdData().value?.link_id) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "你已被抱下麦")
                    vm.resetLink()
                    resetState()
                }
            }
            TYPE_LINK_SYNC -> MsgUtil.parseBaseCustomMsg(msg, MsgLinkSyncBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                vm.onLinkSync(it)
                // After a sync, the seats are reloaded from the server.
                vm.loadVipList()
            }
            TYPE_LINK_SUCCESS -> MsgUtil.parseBaseCustomMsg(msg, MsgLinkSuccessBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                addChatMsg(ChatMsgUtil.toLinkSuccessChatMsg(it))
            }
            TYPE_FREE_MIC -> MsgUtil.parseBaseCustomMsg(msg, MsgGroupFreeMicBean::class.java)?.takeIf { isThisParty(it.group_id) }?.let {
                // Changes the cached info in place without posting, so observers are not told;
                // later reads of free_mic see the new value.
                vm.getChatGroupInfoData().value?.free_mic = it.free_mic
                addChatMsg(ChatMsgUtil.toGroupFreeMicChatMsg(it))
            }
            TYPE_SELF_SILENCE -> MsgUtil.parseBaseCustomMsg(msg, MsgSelfSilenceBean::class.java)?.takeIf { isThisParty(it.live_id) }?.let {
                addChatMsg(ChatMsgUtil.toSelfSilenceChatMsg(it))
            }
            TYPE_SELF_KICK_OUT -> MsgUtil.parseBaseCustomMsg(msg, MsgSelfKickOutBean::class.java)?.takeIf { isThisParty(it.group_id) }?.let {
                ToastUtils.showShortToast(AppEnv.getContext(), it.text ?: "你已被移出派对")
                // Being removed from the party closes the screen, with a default toast text when
                // the message has none.
                activity?.finish()
            }
            else -> {
                // Returns from onCustomMessage when the message is not one the chat shows.
                val chatMsg = toChatMsg(msg) ?: return
                addChatMsg(chatMsg)
            }
        }
    }

    /**
     * A message of a type shown in the chat, for this party; null for other types and parties.
     */
    private fun toChatMsg(msg: BaseCustomMsgBean): ChatMsgBean? {
        // An untyped message is parsed by its type and passed through once more; the parsed
        // message then matches one of the typed branches or yields null.
        return when (msg) {
            is MsgBarrageBean -> msg.takeIf { isThisParty(it.live_id) }?.let { ChatMsgUtil.toBarrageChatMsg(it) }
            is MsgEmotionBean -> msg.takeIf { isThisParty(it.live_id) }?.let { ChatMsgUtil.toEmotionChatMsg(it) }
            is MsgEmojiBarrageBean -> msg.takeIf { isThisParty(it.live_id) }?.let { ChatMsgUtil.toEmojiBarrageChatMsg(it) }
            is MsgGiftBean -> msg.takeIf { isThisParty(it.live_id) }?.let { ChatMsgUtil.toGiftChatMsg(it, this) }
            is MsgGroupSilenceBean -> msg.takeIf { isThisParty(it.group_id) }?.let { ChatMsgUtil.toGroupSilenceChatMsg(it) }
            is MsgKickOutBean -> msg.takeIf { isThisParty(it.group_id) }?.let { ChatMsgUtil.toKickOutChatMsg(it) }
            is MsgRedPackageBean -> msg.takeIf { isThisParty(it.live_id) }?.let { toRedPackageChatMsg(it) }
            is MsgPartyEnterRoomBean, is MsgWelcomeBean, is MsgSystemBean, is MsgRoomFriendBean, is MsgRoomShareBean -> toRoomChatMsg(msg)
            else -> parseChatMsg(msg)?.let { toChatMsg(it) }
        }
    }

    /**
     * Room friend messages get no party id check here; the other room types are filtered like chat
     * messages.
     */
    private fun toRoomChatMsg(msg: BaseCustomMsgBean): ChatMsgBean? {
        return when (msg) {
            is MsgPartyEnterRoomBean -> msg.takeIf { isThisParty(it.group_id) }?.let { ChatMsgUtil.toPartyEnterRoomChatMsg(it) }
            is MsgWelcomeBean -> msg.takeIf { isThisParty(it.group_id) }?.let { ChatMsgUtil.toWelcomeChatMsg(it) }
            is MsgSystemBean -> msg.takeIf { isThisParty(it.live_id) }?.let { ChatMsgUtil.toSystemChatMsg(it) }
            is MsgRoomFriendBean -> ChatMsgUtil.toRoomFriendChatMsg(msg)
            is MsgRoomShareBean -> msg.takeIf { isThisParty(it.live_id) }?.let { ChatMsgUtil.toRoomShareChatMsg(it) }
            else -> null
        }
    }

    /**
     * Parses a raw chat message by its type; null for the types the chat does not show.
     */
    private fun parseChatMsg(msg: BaseCustomMsgBean): BaseCustomMsgBean? {
        // Gifts use their own parser; every other shown type is parsed by class.
        return when (msg.type) {
            TYPE_BARRAGE -> MsgUtil.parseBaseCustomMsg(msg, MsgBarrageBean::class.java)
            TYPE_EMOTION -> MsgUtil.parseBaseCustomMsg(msg, MsgEmotionBean::class.java)
            TYPE_GIFT -> MsgGiftBean.parseFromCustomMsg(msg)
            TYPE_EMOJI_BARRAGE -> MsgUtil.parseBaseCustomMsg(msg, MsgEmojiBarrageBean::class.java)
            TYPE_ENTER -> MsgUtil.parseBaseCustomMsg(msg, MsgPartyEnterRoomBean::class.java)
            TYPE_GROUP_SILENCE -> MsgUtil.parseBaseCustomMsg(msg, MsgGroupSilenceBean::class.java)
            TYPE_WELCOME -> MsgUtil.parseBaseCustomMsg(msg, MsgWelcomeBean::class.java)
            TYPE_KICK_OUT -> MsgUtil.parseBaseCustomMsg(msg, MsgKickOutBean::class.java)
            TYPE_RED_PACKET -> MsgUtil.parseBaseCustomMsg(msg, MsgRedPackageBean::class.java)
            TYPE_SYSTEM -> MsgUtil.parseBaseCustomMsg(msg, MsgSystemBean::class.java)
            TYPE_ROOM_FRIEND -> MsgUtil.parseBaseCustomMsg(msg, MsgRoomFriendBean::class.java)
            TYPE_ROOM_SHARE -> MsgUtil.parseBaseCustomMsg(msg, MsgRoomShareBean::class.java)
            else -> null
        }
    }

    /**
     * A red packet message also shows on the banner while it can still be grabbed.
     */
    private fun toRedPackageChatMsg(msg: MsgRedPackageBean): ChatMsgBean? {
        // The row is stored by packet id so later status changes can find it. The banner gets the
        // packet only while its status is absent or OK.
        val chatMsg = ChatMsgUtil.toRedPackageChatMsg(msg) ?: return null
        chatAdapter?.putBeanByPacketId(msg.packet_id, chatMsg)
        val status = msg.status
        if (status == null || status == RedPackageStatus.RED_PACKET_STATUS_OK.ordinal) {
            msg.toRedPacketInfoBean()?.let { binding?.rpBanner?.addPacket(it) }
        }
        return chatMsg
    }

    /**
     * Messages without an id count as this party's. Example: group g1 accepts null and g1 but not
     * g2. Without a view model, every non-null id is rejected.
     */
    private fun isThisParty(id: String?): Boolean {
        return id == null || TextUtils.equals(id, viewModel?.getGroupId())
    }

    private fun addChatMsg(chatMsg: ChatMsgBean?) {
        chatMsg ?: return
        chatAdapter?.addMessage(chatMsg)
        scrollChatToEnd()
    }

    private fun scrollChatToEnd() {
        // An empty chat is not scrolled; otherwise the last row, at count minus one, is shown.
        val count = chatAdapter?.itemCount ?: 0
        if (count > 0) binding?.partyContent?.scrollRecyclerTo(count - 1)
    }

    override fun onRedPackageClick(redPackage: MsgRedPackageBean) {
        // A message without an operator is ignored, since the result dialog needs the sender.
        val sender = redPackage.operate_by?.toItemBean() ?: return
        checkRedPacket(redPackage.packet_id, redPackage.title, sender)
    }

    /**
     * Looks the packet up, then opens it or shows its result (ClickRedPacketInfoCallback).
     */
    private fun checkRedPacket(packetId: String, title: String?, sender: UserItemBean) {
        // The loading dialog shows before the lookup. Failure and info go to callback objects
        // built with this fragment.
        showLoading()
        viewModel?.openRedPacket(packetId) {
            it.either(ClickRedPacketFailureCallback(this), ClickRedPacketInfoCallback(this, sender, packetId, title))
        }
    }

    private fun onRedPacketStatus(packetId: String, status: Int) {
        // Keeps the chat row and the banner in step with the packet's status.
        chatAdapter?.updateRedPackageStatus(packetId, status)
        binding?.rpBanner?.removePacket(packetId, status)
    }

    override fun onUserClick(user: ClickUserBean) {
        val vm = viewModel ?: return
        val gid = vm.getGroupId() ?: return
        // The mini card gets the viewer's role and reports back through this fragment's
        // PartyMiniCardCallback methods.
        DialogPartyMiniCardFragment.create(user.uid, gid, LiveTypeBean.LIVE_TYPE_GROUP.value, vm.getRole(), this, user.myster)
            .show(childFragmentManager, "party_mini_card")
    }

    // endregion

    // region mini card

    override fun onAction(bean: UserMiniCardBean) {
        // The mini card's action opens the input with that user as the @ target.
        showInputDialog(false, bean.uid, bean.nickname)
    }

    /**
     * The party room has no gift panel (its layout holds no panel view), so this does nothing.
     */
    override fun onGift(bean: UserMiniCardBean, role: Int) {
    }

    override fun onInvite(bean: UserMiniCardBean, role: Int) {
        viewModel?.inviteLinkUser(bean.uid)
    }

    override fun onMessage(uid: String, nickname: String) {
        // Only uid and nickname are known here; the other operator fields stay null.
        openChat(uid, nickname, UserOperatorBean(uid, nickname, null, null, null, null, null, null, null))
    }

    // endregion

    // region seats

    private fun applyForSeat() {
        val act = activity ?: return
        // The application is sent only after the mic permission is granted; a denial does nothing.
        requestMicPermission(act) { granted ->
            if (granted) viewModel?.applyLinkTicket()
        }
    }

    private fun requestMicPermission(activity: Activity, callback: (Boolean) -> Unit) {
        // Turns the permission manager's two callbacks into one Boolean.
        PermissionManager().requestRecordAudioPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                callback(true)
            }

            override fun onDenied() {
                callback(false)
            }
        })
    }

    /**
     * A seat invitation for this user: accepting asks for the mic first.
     */
    private fun showLinkInvite(bean: MsgLinkInviteBean) {
        val act = activity ?: return
        val vm = viewModel ?: return
        val dialog = DialogPartyLinkConfirm(act, object : ConfirmDialogListener {
            override fun onSureClicked() {
                // Accepting first needs the mic; CheckAcceptPermissionCallback receives the
                // outcome.
                requestMicPermission(act, CheckAcceptPermissionCallback(this@PartyFragment, act, bean))
            }

            override fun onCancelClicked() {
                // Declining rejects the ticket at once.
                vm.rejectTicket(bean.ticket_id, true)
            }
        })
        // A missing author is looked up as an empty uid. The dialog marks the invite as coming
        // from an admin only for the admin role.
        val inviterRole = vm.getRoleOf(bean.author_info?.uid ?: "")
        dialog.bindInvite(bean, inviterRole == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal)
        dialog.show()
    }

    private fun showLinkApply(bean: MsgLinkApplyBean) {
        val act = activity ?: return
        // The decision goes to LinkApplyDialogListener, built with the message and this fragment.
        val dialog = DialogPartyLinkApply(act, LinkApplyDialogListener(bean, this))
        dialog.bindApply(bean)
        dialog.show()
    }

    private fun confirmKickSeat(bean: ChatVipBean) {
        val act = activity ?: return
        val dialog = CustomDialogNew(act)
        dialog.setContentText("确定将${bean.nickname ?: ""}抱下麦吗？")
        // The confirm and cancel choices go to KickLinkDialogListener, built with the seated user.
        dialog.setDismissListener(KickLinkDialogListener(bean, this))
        dialog.show()
    }

    /**
     * The more sheet of this user's seat: leave the seat, or turn the mic off or on.
     */
    private fun showSeatMore() {
        val act = activity ?: return
        val vm = viewModel ?: return
        // The sheet opens with the current mute state; a null value counts as not muted.
        DialogPartyMore(act, vm.getMuteData().value == true, object : PartyMoreListener {
            override fun onStepDown() {
                val confirm = CustomDialogNew(act)
                val callback = LinkApplyConfirmCallback(this@PartyFragment)
                confirm.setContentText("确定要下麦吗？")
                confirm.setDismissListener(object : CustomDialogNew.DismissListener {
                    override fun onDismiss(data: Any?) {}

                    override fun onConfirm() {
                        // Confirming passes true to the callback and cancelling passes false; a
                        // plain dismissal passes nothing.
                        callback(true)
                    }

                    override fun onCancel() {
                        callback(false)
                    }
                })
                confirm.show()
            }

            override fun onMuteToggle() {
                vm.muteSelf()
            }
        }).show()
    }

    /**
     * Back to the state of a listener without a seat.
     */
    fun resetState() {
        // Resets only local views and the refresh, leaving the view model's link state alone. The
        // kick branch of onCustomMessage calls resetLink before this.
        resetLinkTimers()
        binding?.guanLi?.setStatus(LinkWatchStatus.IDLE.ordinal)
        binding?.guanLi?.setMuted(false)
        binding?.partyBtnBar?.setMicOn(false)
    }

    fun resetLinkTimers() {
        // Removes every pending post of seatRefresh, so all chains started by scheduleTimers stop
        // together.
        handler.removeCallbacks(seatRefresh)
    }

    fun scheduleTimers() {
        // Each call starts another 30 s chain, so call resetLinkTimers first to keep just one.
        handler.postDelayed(seatRefresh, LINK_REFRESH_INTERVAL)
    }

    // endregion

    // region dialogs

    private fun showUsersDialog(index: Int) {
        val vm = viewModel ?: return
        val gid = vm.getGroupId() ?: return
        // Admins get the dialog with applications and a starting tab; others get the plain member
        // list.
        if (vm.isAdmin()) {
            PartyUsersWrapperAdminDialog(gid, vm.getAppliedCountData().value ?: 0, index, this)
                .show(childFragmentManager, "party_users_admin")
        } else {
            PartyUsersWrapperDialog(gid, this).show(childFragmentManager, "party_users")
        }
    }

    private fun showInputDialog(face: Boolean, atUid: String?, atNickname: String?) {
        val vm = viewModel ?: return
        // The dismiss and height callbacks are empty: the fragment does not react to the keyboard
        // here.
        val dialog = PartyInputDialogFragment(object : PartyInputDialogListener {
            override fun onDismiss() {}

            override fun onInputHeightChange(height: Int) {}

            override fun onPrivateMessageSend(msg: String, uid: String, nickname: String) {
                vm.sendTextMessage(msg, uid, nickname)
            }

            override fun onMessageSend(msg: String) {
                vm.sendMessageWithResult(msg, SendMessageResultIgnore)
            }

            override fun onUrlClick(url: String) {
                vm.sendImage(url)
            }

            override fun onEmotionSelected(emotion: EmotionItemBean) {
                vm.sendEmotion(emotion)
            }
        })
        dialog.setDefaultFace(face)
        // The @ target and its preset text are set only when both uid and nickname are known; for
        // example, nickname A gives the preset "@A ".
        if (atUid != null && atNickname != null) {
            dialog.setAtTarget(atUid, atNickname)
            dialog.setPresetContent("@$atNickname ")
        }
        dialog.show(childFragmentManager, "party_input")
    }

    private fun showWanfaDialog() {
        val act = activity ?: return
        val vm = viewModel ?: return
        // Nothing opens until the activities have loaded and a group id exists.
        val items = vm.getPartyActivityData().value?.list ?: return
        val dialog = DialogWanfa(act, vm.getGroupId() ?: return, vm.getMasterUid() ?: "", vm.getRoleText())
        dialog.setItems(items)
        dialog.show()
    }

    private fun showShareDialog() {
        val act = activity ?: return
        ShareDialog(act, object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                // The share type is passed as its ordinal.
                viewModel?.doLiveShare(act, type.ordinal)
            }
        }).show()
    }

    private fun showRedPacketSend() {
        val vm = viewModel ?: return
        val gid = vm.getGroupId() ?: return
        // A missing config is passed on to the send dialog as null.
        DialogHongbaoSendFragment.newInstance(gid, vm.getChatGroupInfoData().value?.red_packet_cfg)
            .show(childFragmentManager, "hongbao_send")
    }

    /**
     * The party tasks of this login are shown once, in the first party entered.
     */
    private fun showTaskDialog() {
        // The flag is set only once tasks were taken, so a call made before any tasks exist can
        // still show the dialog later.
        if (taskDialogShown) return
        val act = activity ?: return
        val tasks = PartyTaskManager.takeDialogTasks() ?: return
        taskDialogShown = true
        DialogPartyTask(act, tasks) { item -> verifyTask(item) }.show()
    }

    private fun verifyTask(item: PartyTaskItemBean) {
        // The task's type is sent as the mission id; a task without one cannot be verified.
        val missionId = item.type?.toString() ?: return
        taskService.verifyTask(missionId) {
            it.either(ActivityVerifyFailureCallback(this), ActivityVerifySuccessCallback(this))
        }
    }

    private fun showLoading() {
        val act = activity ?: return
        if (loadingDialog == null) loadingDialog = LoadingDialog(act)
        loadingDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notice: SetNoticeBean) {
        if (TextUtils.equals(notice.liveId, viewModel?.getGroupId())) {
            viewModel?.getChatGroupInfoData()?.value?.group_public = notice.notice
            binding?.officialRoom?.text = notice.notice
        }
    }

    // endregion

    companion object {
        private const val KEY_GROUP_INFO = "key_group_info"
        private const val KEY_FROM = "key_from"
        /**
         * 30,000 ms, the period of seatRefresh.
         */
        private const val LINK_REFRESH_INTERVAL = 30_000L

        // Group message types. The chat types are those of the party's history; the seat (link)
        // types follow the live rooms' numbering (x1 apply, x2 cancel, x4 invite, x6 user reject,
        // x7 kick, x8 sync) in the party's 300s.
        const val TYPE_SYSTEM = 37
        const val TYPE_ROOM_SHARE = 3
        const val TYPE_LINK_SUCCESS = 11
        const val TYPE_ROOM_FRIEND = 68
        const val TYPE_BARRAGE = 81
        const val TYPE_EMOTION = 82
        const val TYPE_GIFT = 83
        /**
         * Each value must stay unique, since onCustomMessage and parseChatMsg take the first
         * matching branch.
         */
        const val TYPE_LINK_APPLY = 301
        const val TYPE_LINK_CANCEL = 302
        const val TYPE_LINK_INVITE = 304
        const val TYPE_LINK_USER_REJECT = 306
        const val TYPE_LINK_KICK = 307
        const val TYPE_LINK_SYNC = 308
        const val TYPE_ENTER = 310
        const val TYPE_GROUP_SILENCE = 311
        const val TYPE_FREE_MIC = 312
        const val TYPE_SELF_SILENCE = 313
        const val TYPE_WELCOME = 315
        const val TYPE_KICK_OUT = 318
        const val TYPE_SELF_KICK_OUT = 319
        const val TYPE_EMOJI_BARRAGE = 453
        const val TYPE_RED_PACKET = 471

        /**
         * The group info is required; onViewCreated closes the activity when it is missing.
         */
        @JvmStatic
        fun newInstance(info: ChatGroupGetInfoBean, from: String?): PartyFragment {
            return PartyFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_GROUP_INFO, info)
                    putString(KEY_FROM, from)
                }
            }
        }

        fun hideLoading(fragment: PartyFragment) {
            // Dismisses without clearing the field, so the next showLoading reuses the same
            // dialog.
            fragment.loadingDialog?.dismiss()
        }

        /**
         * Opens the red packet dialog; the packet's status also goes to the chat row and banner.
         */
        fun openRedPacket(fragment: PartyFragment, groupId: String, packetId: String?, title: String, status: Int?, sender: UserItemBean) {
            // A null packet id opens nothing. A null status is read as 0, both for the row and
            // banner and for the dialog.
            packetId ?: return
            fragment.onRedPacketStatus(packetId, status ?: 0)
            DialogHongbaoKaiFragment.newInstance(groupId, packetId, title, status ?: 0, sender)
                .show(fragment.childFragmentManager, "hongbao_kai")
        }

        fun showScanResult(fragment: PartyFragment, title: String, body: String?) {
            val act = fragment.activity ?: return
            // The dialog's buttons go to a new ScanResultDialogListener; a null body shows as
            // empty text.
            val dialog = CustomAlertDialog(act, ScanResultDialogListener())
            dialog.setTitleText(title)
            dialog.setContentText(body ?: "")
            dialog.show()
        }

        /**
         * The mic is granted: accept the invitation (the stream it answers takes the seat).
         */
        fun confirmMicPermission(fragment: PartyFragment, activity: Activity, bean: MsgLinkInviteBean) {
            val vm = fragment.viewModel ?: return
            // The invite is stored before acceptTicket is called, so it is already in place when
            // the accept result comes back.
            vm.setPendingInvite(bean)
            vm.acceptTicket(bean.ticket_id)
        }
    }
}
