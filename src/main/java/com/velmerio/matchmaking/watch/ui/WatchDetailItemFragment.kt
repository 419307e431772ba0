/*
 * Runs one room's screen from its arguments to teardown. onViewCreated reads the entry arguments,
 * builds the managers on the inflated view and routes each view-model result to a new handler
 * object. onResume then requests the live info once a room id exists. Room messages arrive from
 * WatchMessageManager through onMessage and go to the gift, link, chat and finish parts. The
 * public fields are the state the handlers read and write, and the managers and binding are usable
 * only between onViewCreated and onDestroyView.
 */
package com.velmerio.matchmaking.watch.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.emotion.EmotionDialog
import com.velmerio.matchmaking.emotion.EmotionDialogListener
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.gift.GiftPanelManager
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.input.InputDialogFragment
import com.velmerio.matchmaking.input.InputDialogListener
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.ui.LivePKView
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSyncBean
import com.velmerio.matchmaking.message.msgbean.MsgLiveFinishBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.message.im.showChatDialog
import com.velmerio.matchmaking.party.ui.InitViewTextListener
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.snackbar.TSnackbar
import com.velmerio.matchmaking.snackbar.TSnackbarView
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.ui.DialogMiniCardFragment
import com.velmerio.matchmaking.user.ui.MiniCardCallback
import com.velmerio.matchmaking.watch.DeductListener
import com.velmerio.matchmaking.watch.EnterLiveCallback
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.velmerio.matchmaking.watch.LinkWatchListener
import com.velmerio.matchmaking.watch.LinkWatchManager
import com.velmerio.matchmaking.watch.TuhaoEnterManager
import com.velmerio.matchmaking.watch.WatchDeductManager
import com.velmerio.matchmaking.watch.WatchDetailActivity2
import com.velmerio.matchmaking.watch.WatchFinishView
import com.velmerio.matchmaking.watch.WatchIntents
import com.velmerio.matchmaking.watch.WatchMessageListener
import com.velmerio.matchmaking.watch.WatchMessageManager
import com.velmerio.matchmaking.watch.WatchRoomLimitView
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.velmerio.matchmaking.watch.model.WatchDetailViewModel
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * One blind-date (3-person) room in [com.velmerio.matchmaking.watch.WatchDetailActivity2]: it
 * loads the room, plays its seats through [LinkWatchManager], shows its chat, gifts and PK, and
 * shows the finish screen when the live ends. The room's results are handled by the handler
 * classes beside it (EnterLiveInfoHandler, LiveInfoLoadedHandler, ...).
 */
class WatchDetailItemFragment : BaseFragment(), LinkWatchListener, WatchMessageListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback {

    /** The views of the room the handlers reach. */
    class Views(root: View) {
        /**
         * Each lookup must succeed in the fragment_watch_detail_item layout; a missing id throws
         * when Views is built.
         */
        val finishView: WatchFinishView = root.findViewById(R.id.play_finish)!!
        val pkView: LivePKView = root.findViewById(R.id.pk_view)!!
        val chatList: RecyclerView = root.findViewById(R.id.chat_list)!!
        val roomLimit: WatchRoomLimitView = root.findViewById(R.id.room_limit)!!
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so callers reach the views through
     * null-checked calls and get nothing after teardown.
     */
    var binding: Views? = null
    var detailViewModel: WatchDetailViewModel? = null
    /**
     * Created in onViewCreated with the room view and this fragment's engine. It is null before
     * that, so every use is null-checked.
     */
    var linkWatchManager: LinkWatchManager? = null
    var giftEffectManager: GiftEffectManager? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var enterManager: TuhaoEnterManager? = null
    private var deductManager: WatchDeductManager? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    /**
     * Takes this fragment as its listener. It is registered at the end of onViewCreated and
     * unregistered first in onDestroyView.
     */
    private val messageManager = WatchMessageManager(this)
    /**
     * One engine per room fragment, handed to LinkWatchManager and exited in releaseRoom.
     */
    private val engine = TXLiveCloudEngine()
    val h5PluginManager = H5PluginManager()

    /**
     * The same list the chat adapter holds; appendChat adds to it and then tells the adapter the
     * new index.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    private var chatAdapter: TCChatMsgListAdapter? = null

    /** True while this room is the one on screen; the handlers act only then. */
    var isPkMode = false
    /**
     * onResume sets this before requesting the live info, so a later resume while it is still true
     * does not request again.
     */
    var enteringLive = false
    /**
     * onPause sets it and onResume clears it.
     */
    var isPaused = false
    var watching = false
    var pkActive = false
    var linkExpired = false
    var linkMuted = false
    var linkRoomId: String? = null
    var peerRoomId: String? = null
    /** The live id of the room shown, once entered. */
    var pendingText: String? = null
    /** Which part of the room to open on entering: "1" the gift panel, "2" the same muted. */
    var liveId: String? = null
    /** A gift whose big effect plays on entering. */
    var anchorUid: String? = null
    /**
     * Read from the arguments. takeUpInvite hands it to the link manager once, when the loaded
     * room has the same live id.
     */
    var linkInviteBean: MsgLinkInviteBean? = null
    /** The room's info the entry was given, if any. */
    var enterLiveInfo: LiveInfoBean? = null

    /**
     * The live info's id wins over the invite's; when both are absent onResume loads nothing.
     */
    private var roomId: String? = null
    private var recFrom: String? = null
    /**
     * Read by performEnterAction to also apply for the mic.
     */
    private var applyOnEnter = false
    /**
     * Keeps a repeated liveInfoResult from taking up the same invitation twice.
     */
    private var inviteTaken = false

    /**
     * False both when the link manager does not exist yet and when it reports no connection.
     */
    val isLinkWatching: Boolean
        get() = linkWatchManager?.isConnected() == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_watch_detail_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        enterLiveInfo = args?.getParcelable(ARG_LIVE_INFO)
        linkInviteBean = args?.getParcelable(ARG_INVITE)
        // For example, an entry with only an invitation for live A gets roomId A.
        roomId = enterLiveInfo?.live_id ?: linkInviteBean?.live_id
        recFrom = args?.getString(ARG_REC_FROM)
        // liveId receives the gift-panel argument, and anchorUid on the next line receives the
        // gift-id argument.
        liveId = args?.getString(ARG_GIFT_PANEL)
        anchorUid = args?.getString(ARG_GIFT_ID)
        // A missing bundle or key gives false.
        applyOnEnter = args?.getBoolean(ARG_APPLY) ?: false

        val views = Views(view)
        binding = views
        // Scoped to this fragment, so each room fragment gets its own view model.
        val model = ViewModelProviders.of(this).get(WatchDetailViewModel::class.java)
        detailViewModel = model
        // The share scene and invitation are set before any load is requested.
        model.setShareScene(recFrom)
        model.setLinkInvite(linkInviteBean)
        singleGroupViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)

        view.findViewById<ViewGroup>(R.id.h5_plugin_frame)?.let { h5PluginManager.bindView(it, InitViewTextListener()) }
        // The manager reports link events back here through the LinkWatchListener methods below.
        linkWatchManager = LinkWatchManager(view, engine, this)
        giftEffectManager = GiftEffectManager(view)
        giftPanelManager = GiftPanelManager(view, activity, false)
        enterManager = TuhaoEnterManager(view)
        view.findViewById<UserEnterView>(R.id.user_enter_view)?.setEnterManager(enterManager)
        // The activity's liveTimer is overwritten by every room fragment that creates its view.
        deductManager = WatchDeductManager(view, deductListener, this)
        (activity as? WatchDetailActivity2)?.liveTimer = deductManager

        // The adapter works on chatEntities directly, and its taps come back to onItemClick.
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities).also { it.onItemClickListener = this }
        views.chatList.layoutManager = LinearLayoutManager(activity)
        views.chatList.adapter = chatAdapter
        view.findViewById<View>(R.id.gift_button)?.setOnClickListener { openGiftPanel() }
        view.findViewById<View>(R.id.input_text)?.setOnClickListener { showInputDialog() }
        view.findViewById<View>(R.id.emotion_button)?.setOnClickListener { showEmotionDialog() }
        view.findViewById<View>(R.id.close_button)?.setOnClickListener { activity?.finish() }

        // Each result builds a fresh handler bound to this fragment. The failure side goes to the
        // failure handler and the success side to the info handler.
        model.callbackLiveInfoData.observe(viewLifecycleOwner) {
            it.either(
                { failure -> EnterLiveFailureHandler(this).handleEnterLiveFailure(failure) },
                { info -> EnterLiveInfoHandler(this).handleEnterLiveInfo(info) }
            )
        }
        model.liveInfoResult.observe(viewLifecycleOwner) {
            it.either(
                { failure -> GetLiveInfoFailureHandler(this).handleGetLiveInfoFailure(failure) },
                { info ->
                    LiveInfoLoadedHandler(this).handleLiveInfoLoaded(info)
                    // Runs after the loaded handler, so the invitation is taken up on a room that
                    // is already set up.
                    takeUpInvite(info)
                }
            )
        }
        model.checkLiveInfoData.observe(viewLifecycleOwner) {
            // A failed check is treated as the live having finished.
            it.either(
                { failure -> LiveFinishedHandler(this).handleLiveFinished(failure) },
                { info -> LiveInfoCheckHandler(this).handleLiveInfoCheck(info) }
            )
        }
        // The panel is filled once both the gift categories and the backpack have arrived.
        model.giftCategoryData.observe(viewLifecycleOwner) { fillGiftPanel() }
        // Either arrival re-runs fillGiftPanel, which waits until both values exist.
        model.backpackData.observe(viewLifecycleOwner) { fillGiftPanel() }
        // Balance changes go straight to the panel.
        model.roseData.observe(viewLifecycleOwner) { giftPanelManager?.updateBalance(it) }
        // Both registrations are undone in onDestroyView.
        model.registerListeners()
        messageManager.register()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        isPkMode = true
        // Without a room id there is nothing to load.
        val id = roomId ?: return
        // Loads only while the room is not yet entered and no load is under way. For example, a
        // first resume with room A and both unset requests A, and a second resume does not.
        if (pendingText == null && !enteringLive) {
            enteringLive = true
            detailViewModel?.loadLiveInfo(id)
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onDestroyView() {
        // Message handling stops first, then the room is released with the finish view hidden.
        // binding is cleared last because releaseRoom still uses it.
        messageManager.unregister()
        releaseRoom(false)
        detailViewModel?.unregisterListeners()
        deductManager?.release()
        giftPanelManager?.clearActivity()
        enterManager?.release()
        binding = null
        super.onDestroyView()
    }

    /**
     * Cancelling the deduction prompt ends the mic link; confirm and dismiss do nothing here.
     */
    private val deductListener = object : DeductListener {
        override fun onConfirm() {}

        override fun onCancel() {
            linkWatchManager?.endLink()
        }

        override fun onDismiss() {}
    }

    fun showMessage(text: String?) {
        // Uses the application context, so it does not depend on the fragment being attached.
        ToastUtils.showShortToast(AppEnv.getContext(), text)
    }

    /** An exclusive room can only be entered on invitation: explain, then leave. */
    fun showExclusiveEnterTip(text: String, liveInfo: LiveInfoBean) {
        // Nothing is shown once the fragment has no activity.
        val act = activity ?: return
        // Both buttons finish the activity.
        val dialog = ConfirmDialog(act, object : ConfirmDialogListener {
            override fun onSureClicked() {
                act.finish()
            }

            override fun onCancelClicked() {
                act.finish()
            }
        })
        dialog.setContentText(text)
        dialog.show()
    }

    /** Leaves the room: ends the link, the IM room and the TRTC room. */
    fun releaseRoom(showFinish: Boolean) {
        // The link is ended and its timers cancelled before the IM room and the engine are left.
        linkWatchManager?.endLink()
        linkWatchManager?.cancelTimers()
        detailViewModel?.leaveLive()
        engine.exitRoom()
        // With showFinish true the finish view is left as it is, for a caller that shows it next,
        // as the live-finish message does.
        if (!showFinish) {
            binding?.finishView?.hide()
        }
    }

    fun onLiveInfoChanged(liveInfo: LiveInfoBean) {
        // Needs both the live id and the host uid. If either is missing, the gift panel keeps its
        // old room.
        val id = liveInfo.live_id ?: return
        val anchor = liveInfo.anchor_info?.uid ?: return
        giftPanelManager?.setLiveRoom(id, anchor)
    }

    fun joinSingleGroup(anchorUid: String, liveId: String?) {
        singleGroupViewModel?.loadTop3(anchorUid, liveId, null)
    }

    /** Posts the matchmaker's single-group banner to the chat. */
    fun restartIdleTimer() {
        detailViewModel?.postSingleHoodJoin()
    }

    /** Opens the gift panel on the room's seats (the host first) and loads its gifts, backpack and balance. */
    private fun openGiftPanel(user: UserInfoBean? = null) {
        // The seat map is read at open time, so the panel lists the current seats. Each open
        // requests the balance, the gift list and the backpack again, so the panel is refilled
        // from fresh data.
        giftPanelManager?.updateNormalUsers(user, linkWatchManager?.getSeatMap())
        giftPanelManager?.showPanel(true)
        detailViewModel?.refreshBalance()
        detailViewModel?.loadGiftPanel()
        detailViewModel?.loadBackpack()
    }

    private fun fillGiftPanel() {
        // Returns until both the category list and the backpack are present.
        val categories = detailViewModel?.giftCategoryData?.value?.category_list ?: return
        val backpack = detailViewModel?.backpackData?.value ?: return
        giftPanelManager?.updateBackpack(backpack, categories)
    }

    /** The bottom bar's input: a sent line goes to the room as a barrage. */
    private fun showInputDialog(text: String? = null) {
        // A new dialog is built on each call. A non-null text, as from onContentUpdate, is set as
        // its starting text.
        InputDialogFragment(object : InputDialogListener {
            override fun onMessageSend(msg: String) {
                detailViewModel?.sendMessage(msg)
            }

            override fun onInputHeightChanged(height: Int) {}

            override fun onDismiss() {}
        }).apply { setInitialText(text) }.show(childFragmentManager, "dialog_input")
    }

    /** Animated emotions; only a viewer on the mic may send one. */
    private fun showEmotionDialog() {
        // Needs pendingText as the room id; before that is set, the emotion button does nothing.
        val id = pendingText ?: return
        EmotionDialog(id, object : EmotionDialogListener {
            // Asked by the dialog when sending, so it reflects the link state at that moment.
            override fun canSend() = isLinkWatching

            override fun onClosed() {}
        }).show(childFragmentManager, "dialog_emotion")
    }

    /**
     * The invitation the room was opened with (accepted in its dialog) is taken up once the room is
     * entered, as one arriving in the room: no second confirm, then its accept path with the
     * balance check.
     */
    private fun takeUpInvite(info: LiveInfoBean) {
        val invite = linkInviteBean ?: return
        // An invitation for another live is skipped without marking it taken. For example, invite
        // live A with loaded live B does nothing, and a later load of A can still take it up.
        if (inviteTaken || invite.live_id != info.live_id) return
        inviteTaken = true
        invite.autoLink = true
        linkWatchManager?.onLinkInvite(invite)
    }

    /** What the entry asked for: "1" opens the gift panel (and "2" does it muted). */
    fun performEnterAction() {
        // The gift panel opens on every call; the mic application follows only when the entry
        // asked for it.
        openGiftPanel()
        if (applyOnEnter) {
            linkWatchManager?.onLinkApply()
        }
    }

    override fun onMessage(baseMsg: BaseCustomMsgBean) {
        // Message types not listed here are ignored.
        when (baseMsg) {
            is MsgGiftBean -> giftEffectManager?.onGiftMessage(baseMsg)
            is MsgEmotionBean -> linkWatchManager?.onQualityEmotion(baseMsg)
            is MsgEnterRoomBean -> {
                // The chat line is added before the sender check, so a message without a sender
                // still appears in the chat but gets no entry animation.
                ChatEntityUtil.buildEnterRoomEntity(baseMsg)?.let { appendChat(it) }
                val sender = baseMsg.sender ?: return
                // A missing live id becomes an empty string, and the self flag compares the sender
                // uid with the current user's.
                view?.findViewById<UserEnterView>(R.id.user_enter_view)?.enqueue(UserEnterBean(
                    sender, baseMsg.live_id ?: "", sender.uid == UserUtils.getUid(),
                    baseMsg.enter_effect, baseMsg.text, baseMsg.enter_float
                ))
            }
            is MsgBarrageBean -> ChatEntityUtil.buildBarrageEntity(baseMsg)?.let { appendChat(it) }
            is MsgLinkInviteBean -> if (pendingText != null && baseMsg.live_id != pendingText) {
                // Reached when the room is entered and the invitation names another live. While
                // pendingText is still null, every invitation is taken as this room's.
                showOtherInvite(baseMsg)
            } else {
                // The link is connected for this invite's ticket once its stream room is entered.
                detailViewModel?.setLinkInvite(baseMsg)
                linkWatchManager?.onLinkInvite(baseMsg)
            }
            is MsgLinkSyncBean -> detailViewModel?.onLinkSync(baseMsg, linkWatchManager?.getSeatUids())
            is MsgSwitchLiveTypeBean -> detailViewModel?.onSwitchLiveType(baseMsg)
            is MsgLinkBalanceNoEnoughBean -> deductManager?.showNotEnoughDialog(baseMsg)
            is MsgLiveFinishBean -> {
                // TextUtils.equals treats two nulls as equal, so the finish runs when both ids are
                // null as well as when they match.
                if (TextUtils.equals(baseMsg.live_id, pendingText)) {
                    // releaseRoom(true) keeps the finish view, so showFinish can fill it with the
                    // message and the loaded live type.
                    releaseRoom(true)
                    binding?.finishView?.showFinish(baseMsg, detailViewModel?.liveInfoData?.value?.live_type)
                }
            }
        }
    }

    /**
     * A host of another room invites the viewer to its mic: a bar over the room counts down 15 s,
     * its action enters that room with the invitation's ticket, its other button closes it.
     */
    private fun showOtherInvite(bean: MsgLinkInviteBean) {
        // Shown only inside WatchDetailActivity2, whose root view hosts the bar.
        val act = activity as? WatchDetailActivity2 ?: return
        val view = TSnackbarView(act, null)
        // 15 * 1000L gives a display time of 15000 ms.
        val snackbar = TSnackbar(act.binding.root, view, 15 * 1000L)
        snackbar.callback = OtherInviteSnackCallback(bean, act, this)
        snackbar.show()
        view.setTitle(bean.author_info?.nickname)
        view.setContent(bean.text)
        view.setAvatar(bean.author_info?.avatar, UserManager.getGenderIconResFor(bean.author_info?.isMale() == true))
        // Both buttons cancel this timer before dismissing, so the countdown stops acting on a bar
        // that is gone.
        val timer = OtherInviteCountDownTimer(act, this, bean, view).start()
        view.setContentClickListener {
            timer.cancel()
            snackbar.dismiss(TSnackbar.DISMISS_EVENT_MANUAL)
        }
        view.setActionClickListener {
            timer.cancel()
            snackbar.dismiss(TSnackbar.DISMISS_EVENT_ACTION)
            // Only a successful check starts the invited room and finishes this activity; on
            // failure the viewer stays.
            EnterLiveHelper(act).checkAndEnterInviteLiveWithCallback(bean.live_id, bean.live_type,
                object : EnterLiveCallback {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            WatchIntents.startInvite(act, bean)
                            act.finish()
                        }
                    }
                }
            )
        }
    }

    private fun appendChat(entity: TCChatEntity) {
        // For example, with 3 entries the new one lands at index 3 and the size becomes 4, so
        // index 3 is inserted and scrolled to.
        chatEntities.add(entity)
        chatAdapter?.notifyItemInserted(chatEntities.size - 1)
        binding?.chatList?.scrollToPosition(chatEntities.size - 1)
    }

    /**
     * Chat row taps do nothing in this room.
     */
    override fun onItemClick(item: TCChatEntity?) {}

    /** A seat's avatar, name or bar: the user's mini card (follow, chat, @, report). */
    override fun onLinkInvited(userInfoBean: UserInfoBean) {
        // Needs the loaded live info and its host uid, so a tap before the live info arrives shows
        // nothing.
        val info = detailViewModel?.liveInfoData?.value ?: return
        val hostUid = info.anchor_info?.uid ?: return
        DialogMiniCardFragment.create(userInfoBean.uid, hostUid, info.live_id, this, info.live_type, userInfoBean.is_mystery)
            .show(childFragmentManager, "dialog_mini_card")
    }

    /**
     * A missing nickname is passed as an empty string.
     */
    override fun onMiniCardClick(bean: UserMiniCardBean) =
        showChatDialog(bean.uid, bean.nickname ?: "", bean.toOperatorBean(), childFragmentManager)

    /**
     * Opens the gift panel with that user passed as the target.
     */
    override fun onUserInfoClick(userInfoBean: UserInfoBean) = openGiftPanel(userInfoBean)

    /**
     * Reopens the input with the given content as its starting text.
     */
    override fun onContentUpdate(content: String) = showInputDialog(content)

    override fun onLinkRequestSent(userInfoBean: UserInfoBean) {}

    /**
     * A timed-out link request is ended through the manager.
     */
    override fun onLinkTimeout() {
        linkWatchManager?.endLink()
    }

    override fun onLinkCancelled() {}

    override fun onLinkAccepted(userInfoBean: UserInfoBean) {}

    override fun onLinkRejected() {}

    override fun onLinkPartnerChanged(userInfoBean: UserInfoBean?) {}

    override fun onMicEnabledChanged(enable: Boolean) {}

    override fun onLinkEnded() {}

    companion object {
        /**
         * Argument keys shared by newInstance and onViewCreated; changing only one side loses that
         * argument.
         */
        private const val ARG_LIVE_INFO = "enter_live_info"
        private const val ARG_INVITE = "enter_invite_info"
        private const val ARG_GIFT_PANEL = "enter_gift_panel"
        private const val ARG_GIFT_ID = "enter_gift_id"
        private const val ARG_REC_FROM = "key_rec_from"
        private const val ARG_APPLY = "enter_apply"

        @JvmStatic
        fun newInstance(
            liveInfo: LiveInfoBean?,
            inviteBean: MsgLinkInviteBean?,
            apply: Boolean,
            giftPanel: String?,
            giftId: String?,
            recFrom: String?
        ) = WatchDetailItemFragment().apply {
            // Null values are stored as null and read back as null in onViewCreated.
            arguments = Bundle().apply {
                putParcelable(ARG_LIVE_INFO, liveInfo)
                putParcelable(ARG_INVITE, inviteBean)
                putBoolean(ARG_APPLY, apply)
                putString(ARG_GIFT_PANEL, giftPanel)
                putString(ARG_GIFT_ID, giftId)
                putString(ARG_REC_FROM, recFrom)
            }
        }
    }
}
