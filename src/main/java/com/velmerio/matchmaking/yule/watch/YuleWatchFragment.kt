/*
 * Drives one viewer's screen in a live room: it loads the room, shows chat, gifts, banners and mic
 * links, and tears everything down when the room ends or the viewer switches rooms. onCreate reads
 * the arguments, creates three view models and registers every LiveData observer. onViewCreated
 * builds the managers that need the view. Each onResume calls startWatching, which registers
 * EventBus and the custom-message manager and starts the timers; releaseWatch undoes that work,
 * and the hasRendered flag keeps the two calls paired. Incoming room messages reach
 * dispatchCustomMsg, are filtered by live id, and most become TCChatEntity rows that are queued
 * through the handler onto the shared chatEntities list.
 */
package com.velmerio.matchmaking.yule.watch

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
import com.velmerio.matchmaking.beauty.BeautyDialog
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.databinding.FragmentYuleWatchBinding
import com.velmerio.matchmaking.emotion.ui.EmotionChatBean
import com.velmerio.matchmaking.gift.BackpackListener
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.GiftPanelManager
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.h5plugin.H5PluginManager
import com.velmerio.matchmaking.home.InviteRecordManager
import com.velmerio.matchmaking.input.InputDialogFragment
import com.velmerio.matchmaking.input.InputDialogListener
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.DialogLiveMore
import com.velmerio.matchmaking.live.ui.LiveControlPermission
import com.velmerio.matchmaking.live.ui.LiveControlStatus
import com.velmerio.matchmaking.live.ui.LiveHostListener
import com.velmerio.matchmaking.live.ui.LiveMoreListener
import com.velmerio.matchmaking.message.ChatEntityUtil
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.im.showChatDialog
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgContributionsBean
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
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.message.tencentim.conversation2.MessageUnreadListener
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationUnreadManager
import com.velmerio.matchmaking.message.ui.half.ConversationDialogFragment
import com.velmerio.matchmaking.mission.LiveGiftMissionViewModel
import com.velmerio.matchmaking.party.ui.DialogWanfa
import com.velmerio.matchmaking.proom.live.ui.ProomBottomViewListener
import com.velmerio.matchmaking.share.ShareClickListener
import com.velmerio.matchmaking.share.ShareDialog
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.statistics.ActivityTimeTracer
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.ui.DialogMiniCardFragment
import com.velmerio.matchmaking.user.ui.MiniCardCallback
import com.velmerio.matchmaking.utils.getLiveBackground
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.wallet.FirstRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.FirstRechargeSuccessEvent
import com.velmerio.matchmaking.wallet.model.RechargeSuccessEvent
import com.velmerio.matchmaking.wallet.model.WXPayResultBean
import com.velmerio.matchmaking.watch.DeductListener
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.SignTimeListener
import com.velmerio.matchmaking.watch.TuhaoEnterManager
import com.velmerio.matchmaking.watch.WatchDotService
import com.velmerio.matchmaking.watch.WatchTimeTask
import com.velmerio.matchmaking.watch.WatchMessageListener
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.bean.LiveBannerItemBean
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
import com.velmerio.matchmaking.watch.ui.SingleGroupWrapperFragment
import com.velmerio.matchmaking.watch.ui.TCChatMsgListAdapter
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.velmerio.matchmaking.yule.watch.model.YuleWatchViewModel
import com.velmerio.utils.JumpUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A single fragment acts as the WeakHandler target, the mic-link listener for YuleLinkWatchManger,
 * the chat-row click listener, the mini-card callback and the input-dialog listener, so callbacks
 * from all these collaborators end up in the methods below.
 */
class YuleWatchFragment : BaseFragment(), WeakHandler.IHandler, YuleLinkWatchListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback, InputDialogListener{
    /**
     * startWatching starts this task with signTimeListener and the current live id, and
     * releaseWatch stops it.
     */
    private val watchTimeTask = WatchTimeTask()
    val h5PluginManager = H5PluginManager()
    /**
     * Every custom message that the manager receives is sent straight into dispatchCustomMsg.
     * startWatching registers the manager and releaseWatch unregisters it, so no messages arrive
     * between rooms.
     */
    private val messageManager = YuleWatchMessageManager(object : WatchMessageListener {
        override fun onMessage(baseMsg: BaseCustomMsgBean) = dispatchCustomMsg(baseMsg)
    })
    private val myUid = UserUtils.getUid()
    /**
     * readArguments sets these three values first, and switchLive replaces them on each room
     * change. dotFrom goes to watchTimeTask.start, and recFrom becomes the view model's pending
     * share id.
     */
    private var enterBean: LiveEnterBean? = null
    private var dotFrom: String? = null
    private var recFrom: String? = null
    /**
     * This is true from startWatching until releaseWatch. The private setter means only this class
     * changes it. onStart, onStop and the delayed schema jump all check it before touching the
     * room.
     */
    var hasRendered = false
        private set
    /**
     * Room info passed in through the arguments. startWatching uses it once, then sets it to null
     * so a later start fetches by id. An invite argument clears it.
     */
    private var liveInfoForEnter: LiveInfoBean? = null
    /**
     * A pending link invite from the arguments. tryAutoLink consumes it only when its live_id
     * matches the room that loaded.
     */
    private var inviteBean: MsgLinkInviteBean? = null
    var giftPanel: String? = null
    var giftId: String? = null
    /**
     * Set while the leave-room confirm dialog is open, so repeated back presses do not stack
     * dialogs. Dismiss or cancel sets it back to false.
     */
    private var finishDialogShowing = false
    var binding: FragmentYuleWatchBinding? = null
    var viewModel: YuleWatchViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    /**
     * The background of the loading view, started and stopped by setLoadingVisible.
     */
    private var animationDrawable: AnimationDrawable? = null
    private var liveCloudEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null
    var linkWatchManager: YuleLinkWatchManger? = null
    var giftEffectManager: GiftEffectManager? = null
    private var tuhaoEnterManager: TuhaoEnterManager? = null
    private var deductManager: YuleWatchDeductManager?= null
    private var popupTips: WatchPopupTips? = null

    /**
     * Passed to the gift panel's setPendingReset the next time showGiftPanel actually opens the
     * panel, then cleared. It stays set if the panel refuses to open.
     */
    var giftPending = false

    private var chatAdapter: TCChatMsgListAdapter? = null

    /**
     * One instance is kept and reopened with new text. onDestroyView clears its listener and drops
     * the reference.
     */
    private var inputDialog: InputDialogFragment?=null
    private var conversationDialog: ConversationDialogFragment?=null

    /**
     * Makes sure the welcome line is posted only once per watch session. releaseWatch resets it so
     * the next room shows its own welcome.
     */
    private var enterMsgSent = false

    /**
     * Registered in onViewCreated and removed in onDestroyView, so the unread badge only updates
     * while the view exists.
     */
    private val messageUnreadListener = object : MessageUnreadListener {
        override fun onTotalUnreadChanged(total: Long) {
            binding?.bottomPanel?.setUnreadCount(total)
        }
    }

    /**
     * Maps the bottom panel's numbered buttons to actions: input, share, first recharge, gift
     * panel, game dialog, conversations and the more menu.
     */
    private val bottomViewListener = object : ProomBottomViewListener {
        override fun onButtonFourClick() {
            openGiftPanel()
            EventManager.sendEventWithFrom("present_icon_click", "livingroom_user_statusbar_icon")
        }

        override fun onButtonOneClick() {
            showInputDialog(null)
        }

        // The analytics value depends on whether the current room's live_type is the
        // multiple-angel type. Any other type, including a room that has not loaded yet, counts as
        // the second value.
        override fun onButtonSixClick() {
            val isAngelRoom =
                viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
            if (isAngelRoom) {
                EventManager.sendEventWithValue("livingroom_im_click", "天使房")
            } else {
                EventManager.sendEventWithValue("livingroom_im_click", "交友房")
            }
            showConversationDialog()
        }

        // activity is null once the fragment is detached, and then the recharge screen is not
        // opened.
        override fun onButtonThreeClick() {
            activity?.apply { FirstRechargeActivity.start(this, "直播间按钮") }
        }

        // The share dialog opens first, and the event is then tagged with the angel or the social
        // origin, using the same live_type test as the conversations button.
        override fun onButtonTwoClick() {
            showShareDialog()
            val isAngelRoom =
                viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
            if (isAngelRoom) {
                EventManager.sendEventWithFrom("share_button_click", "angel_live_play_user")
            } else {
                EventManager.sendEventWithFrom("share_button_click", "social_live_play_user")
            }
        }

        override fun onButtonFiveClick() {
            // Opening the game dialog also dismisses its hint popup, so the hint does not stay
            // above the dialog.
            showWanfaDialog()
            popupTips?.dismissWanPopup()
        }

        override fun onButtonSevenClick() {
            showLiveMoreDialog()
        }
    }

    /**
     * Handed to the gift chat rows built in dispatchCustomMsg, so tapping a name in a gift message
     * opens that user's mini card for the current room.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onUserClick(user: ClickUserBean) {
            showMiniCard(
                user.uid,
                viewModel?.liveInfoData?.value?.anchor_info?.uid,
                viewModel?.liveInfoData?.value?.live_id,
                user.myster
            )
        }
    }

    /**
     * Read from the arguments and -1 when none was given. Nothing else in this class reads it.
     */
    private var position: Int? = -1
    /**
     * The room being watched. isCurrentLive compares incoming message ids against it, and
     * requestLiveInfo and startWatching use it to fetch.
     */
    var liveId: String? = ""
    /**
     * false while the fragment was opened with a pending invite. tryAutoLink sets it back to true
     * once the invite is applied.
     */
    var available: Boolean = true
    var liveInfoFailed = false
    /**
     * The backing list shared with chatAdapter. appendChatEntity is the only place that adds to
     * it, and releaseWatch empties it.
     */
    private val chatEntities = arrayListOf<TCChatEntity>()
    /**
     * The watch timer reports to this listener. Only onSignStart has a visible effect: it opens
     * the enter schema from enterBean.
     */
    private val signTimeListener = object : SignTimeListener {
        override fun onSignTime(time: Long) {
            postSignTime(time)
        }

        override fun onSignStart() {
            launchEnterSchema()
        }

        override fun onSignEnd() {
            postSignEnd()
        }
    }

    /**
     * handleMessage uses codes 1000 to 1003 and 2004 here; postChatEntity also puts runnables on
     * this handler.
     */
    private val handler = WeakHandler(this)

    /**
     * If the finish overlay has no view with the back id, no click handler is set. Otherwise the
     * back view closes the whole activity.
     */
    private fun setupBackClick() {
        val widget = binding?.overlayWatchFinish?.findViewById<View>(R.id.back) ?: return
        widget.setOnClickListener { activity?.finish() }
    }

    /**
     * The type is read before releaseWatch(true), because that call runs clearState and release on
     * the view model. The finish overlay is shown even when releaseWatch returns early because
     * nothing was rendered.
     */
    private fun showLiveFinish(finishBean: MsgLiveFinishBean) {
        val type = viewModel?.liveType
        releaseWatch(true)
        binding?.overlayWatchFinish?.let {
            it.showFinish(finishBean, type)
        }
    }

    /**
     * Binds the host card, then sets the gift panel's room and anchor, falling back to empty
     * strings when either is missing. It also updates the join button and picks the root
     * background from live_type.
     */
    private fun bindLiveInfo(liveInfo: LiveInfoBean) {
        val anchorInfo = liveInfo.anchor_info
        anchorInfo?.let {
            binding?.itemHost?.bindUserInfo(it.toUserInfoBean(), liveInfo.live_id)
        }
        giftPanelManager?.apply {
            setLiveRoom(liveInfo.live_id ?: "", anchorInfo?.uid ?: "")
        }
        updateGroupJoined(liveInfo.group_joined)
        binding?.root?.setBackgroundResource(
            getLiveBackground(
                liveInfo.live_type
            )
        )
    }

    /**
     * The chosen share type goes to the view model as its enum ordinal, so reordering WDShareType
     * changes the values that are sent.
     */
    private fun showShareDialog() {
        if (activity == null) {
            return
        }
        val listener = object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel?.shareLive(activity!!, type.ordinal)
            }
        }
        ShareDialog(activity!!, listener).show()
    }

    /**
     * A null value counts as not joined, so the join button shows as unjoined until the server
     * says true.
     */
    private fun updateGroupJoined(joined: Boolean?) {
        binding?.itemHost?.updateJoinButton(joined == true)
    }

    private fun postSignTime(time: Long) {
        ThreadUtils.runOnMainThread {
        }
    }

    private fun postSignEnd() {
        ThreadUtils.runOnMainThread {
        }
    }

    /**
     * Opens the half-screen H5 user card. It does nothing when the user has no uid or the room
     * info has not loaded. is_maker is "1" when the caller passes true and "0" otherwise.
     */
    private fun openUserH5(userInfoBean: UserInfoBean, isMatchmaker: Boolean) {
        val liveId = viewModel?.liveInfoData?.value?.live_id
        if (TextUtils.isEmpty(userInfoBean.uid)) return
        if (liveId == null) return

        val map = hashMapOf<String, String>()
        map["live_type"] =
            viewModel?.liveInfoData?.value?.live_type.toString()
        map["uid"] = userInfoBean.uid
        map["is_maker"] = if (isMatchmaker) "1" else "0"
        map.put("gender", userInfoBean.gender.toString())
        map.put("nickname", userInfoBean.nickname.toString())

        JumpUtils.from(H5UrlConstants.LIVE_USER_CARD)
            .setUid(UserUtils.getUid())
            .setLiveId(liveId)
            .setAnchorUid(viewModel?.liveInfoData?.value?.anchor_info?.uid)
            .setShowTitle(false)
            .setHalfScreen(true)
            .setParams(map)
            .jump()
    }


    /**
     * Only the confirm action ends the link. Dismiss and cancel leave it running.
     */
    private fun showEndChatConfirm() {
        if (activity == null) {
            return
        }
        CustomDialogNew(activity).apply {
            setTitleText("确认结束")
            setContentText("不再继续聊会了，确认结束吗？")
            setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {
                }

                override fun onConfirm() {
                    linkWatchManager?.stopLinkAndReset()
                }

                override fun onCancel() {
                }
            })
            show()
        }
    }

    /**
     * Opens the gift panel with no target user already selected.
     */
    private fun openGiftPanel() {
        showGiftPanel(null)
    }

    /**
     * Any fragment already tagged dialog_im is removed in the same transaction that shows the
     * cached instance again, so only one conversation dialog is attached at a time.
     */
    private fun showConversationDialog() {
        if (activity == null) {
            return
        }

        val fm = childFragmentManager
        fm.beginTransaction().apply {
            fm.findFragmentByTag("dialog_im")?.apply {
                remove(this)
            }
            if (null == conversationDialog) {
                conversationDialog = ConversationDialogFragment()
            }
            conversationDialog?.show(this, "dialog_im")
        }
    }

    /**
     * Follows the same remove-then-show pattern as the conversation dialog. The text is set before
     * show, so a null from the bottom button gives an empty box and onContentUpdate restores a
     * draft.
     */
    private fun showInputDialog(content: String?) {
        if (activity == null) {
            return
        }
        val fm = childFragmentManager
        fm.beginTransaction().apply {
            fm.findFragmentByTag("dialog_input")?.apply {
                remove(this)
            }
            if (null == inputDialog) {
                inputDialog = InputDialogFragment(this@YuleWatchFragment)
            }
            inputDialog?.setInitialText(content)
            inputDialog?.show(this, "dialog_input")
        }
    }

    /**
     * Mute and camera states default to false when the view model has no value yet. The permission
     * flags are fixed for a viewer. The first action mutes the seat, the second opens beauty, the
     * fourth toggles video, and the third does nothing.
     */
    private fun showLiveMoreDialog() {
        activity?.let {
            val cameraOn = viewModel?.videoStateData?.value ?: false
            val muteOn = viewModel?.muteStateData?.value ?: false
            val permission = LiveControlPermission(false, true, false, false)
            val status = LiveControlStatus(muteOn, cameraOn)

            DialogLiveMore(it, viewModel?.liveType, permission, status, object : LiveMoreListener{
                override fun onFirstAction() {
                    linkWatchManager?.muteMySeat()
                }

                override fun onSecondAction() {
                    showBeautyDialog()
                }

                override fun onThirdAction() {

                }

                override fun onFourthAction() {
                    linkWatchManager?.muteMyVideo()
                }

            }).show()
        }
    }

    /**
     * The beauty dialog is not shown when the fragment is detached. showIfDebug decides whether
     * the dialog is actually shown.
     */
    private fun showBeautyDialog() {
        if (activity == null) {
            return
        }
        BeautyDialog.showIfDebug(childFragmentManager)
    }

    /**
     * Returns without a dialog unless game data has a non-empty list and the room's live id and
     * anchor uid are known.
     */
    private fun showWanfaDialog() {
        val gameBean = viewModel?.getGameData()?.value
        if (gameBean == null) return
        val list = gameBean.list
        if (list == null || list.isEmpty()) return
        val liveId = viewModel?.liveInfoData?.value?.live_id
        if (liveId == null) return
        val anchorUid = viewModel?.liveInfoData?.value?.anchor_info?.uid
        if (anchorUid == null) return
        DialogWanfa(
            activity as FragmentActivity, liveId, anchorUid
        ).apply {
            setItems(list)
            show()
        }
    }

    /**
     * Returns without a card unless both the clicked uid and the host uid are known. liveId and
     * the mystery flag may be null. Any earlier card tagged dialog_mini_card is removed in the
     * same transaction.
     */
    private fun showMiniCard(
        uid: String?,
        hostUid: String?,
        liveId: String?,
        mystery: Boolean?,
    ) {
        if (uid == null) return
        if (hostUid == null) return
        val dialog = DialogMiniCardFragment.create(
            uid, hostUid,
            liveId, this, viewModel?.liveType, mystery
        )
        val fm = childFragmentManager
        fm.beginTransaction().apply {
            fm.findFragmentByTag("dialog_mini_card")?.apply {
                remove(this)
            }
            dialog.show(this,"dialog_mini_card")
        }
    }

    /**
     * Needs the anchor uid; an empty or null uid returns before the !! below. The live id, type
     * and joined state are passed through as they are, and may be null.
     */
    private fun showSingleGroupDialog() {
        val guestUid = viewModel?.liveInfoData?.value?.anchor_info?.uid
        val liveId = viewModel?.liveInfoData?.value?.live_id
        val groupJoined = viewModel?.liveInfoData?.value?.group_joined

        if (TextUtils.isEmpty(guestUid)) {
            return
        }
        val dialog = SingleGroupWrapperFragment(
            guestUid!!, liveId,
            viewModel?.liveInfoData?.value?.live_type,
            groupJoined, true
        )
        val fm = childFragmentManager
        fm.beginTransaction().apply {
            fm.findFragmentByTag("dialog_single_group_wrapper")?.apply {
                remove(this)
            }
            dialog.show(this,"dialog_single_group_wrapper")
        }
    }

    /**
     * A user-info tap from the link seats opens the gift panel aimed at that user.
     */
    override fun onUserInfoClick(userInfoBean: UserInfoBean) {
        showGiftPanel(userInfoBean)
    }

    /**
     * The platform code is "6" in angel rooms and "2" otherwise. The panel opens only if
     * updateProomUsers accepts the target, the seat list, the anchor and the label. When it opens,
     * it reloads the backpack and the activity data and selects the given user if they have a uid.
     */
    fun showGiftPanel(userInfoBean: UserInfoBean?) {
        giftPanelManager?.apply {
            setPlatform(if (viewModel?.liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value)
                "6"
            else  "2")

            if (this.updateProomUsers(
                    userInfoBean, linkWatchManager?.getSeatMapCopy()?.values?.toList(),
                    viewModel?.liveInfoData?.value?.anchor_info?.uid, "主播"
                )
            ) {
                this.showPanel(true)
                popupTips?.hideBubbleContainer()
                this.setPendingReset(giftPending)

                viewModel?.loadBackpackData()
                viewModel?.loadGiftActivity()

                if (!TextUtils.isEmpty(userInfoBean?.uid)) {
                    onUserSelected(userInfoBean!!)
                }

                giftPending = false
            }
        }

    }

    /**
     * Does nothing while liveId is null. Results arrive through liveInfoCheckResult and go to the
     * check handlers in observeCheckLiveFinish.
     */
    fun requestLiveInfo() {
        liveId?.let { viewModel?.checkLiveInfo(it) }
    }

    /**
     * While on the mic, leaving needs a confirm that stops the link before finishing.
     * finishDialogShowing keeps this to one dialog. When not connected, a link that is still being
     * set up is force closed, then the activity finishes.
     */
    fun leaveRoom() {
        if (activity == null) return
        if (linkWatchManager?.isConnect() == true) {
            if (finishDialogShowing) {
                return
            }
            finishDialogShowing = true
            CustomDialogNew(activity).apply {
                setTitleText("确认要结束上麦并退出房间吗？")
                setDismissListener(object : CustomDialogNew.DismissListener {
                    override fun onDismiss(o: Any?) {
                        finishDialogShowing = false
                    }

                    override fun onConfirm() {
                        linkWatchManager?.stopLinkAndReset()
                        this@YuleWatchFragment.activity?.finish()
                    }

                    override fun onCancel() {
                        finishDialogShowing = false
                    }
                })
                show()
            }
        } else {
            forceCloseLinking()
            activity?.finish()
        }
    }

    /**
     * Acts only in the accepted-but-not-yet-connected state. Publishing is stopped so leaving does
     * not leave a stream starting up.
     */
    private fun forceCloseLinking() {
        if (linkWatchManager?.isAccept() == true) {
            LogManager.getInstance().report(TAG, "just in link accept, prepare linking, force close")
            linkWatchManager?.forceStopPublish()
        }
    }

    private fun observeGroup() {
        singleGroupViewModel?.getJoinedState()?.observe(this, { single ->
            onGroupJoined(single)
        })
    }

    /**
     * Writes the joined flag into the LiveInfoBean already held by liveInfoData without posting a
     * new value, so later reads see it. It then reloads the top three for the anchor and, when
     * joined, removes the join banner from chat.
     */
    private fun onGroupJoined(single: Boolean?) {
        updateGroupJoined(single)
        val bean = viewModel?.liveInfoData?.value
        bean?.apply {
            group_joined = single
            if (anchor_info?.uid != null) {
                singleGroupViewModel?.loadTop3(
                    anchor_info!!.uid,
                    bean.live_id,
                    viewModel?.liveInfoData?.value?.live_type
                )
            }
            if (single == true) {
                chatAdapter?.removeJoinBanner()
            }
        }
    }

    /**
     * Runs from onCreate, before the view exists, with the fragment as lifecycle owner. Callbacks
     * that arrive before onViewCreated find binding and the managers null, and the ?. calls skip
     * them.
     */
    private fun observeAll() {
        observeLiveInfoData(viewModel?.liveInfoResultData)
        observeEnterLive()
        observeLiveInfo()
        observeCheckLiveFinish()
        observeGiftData()
        observeCounters()
        observeBanner()
        observeGame()
        observeLinkStatus()
        observeVideoState()
        observeLinkFlag()
        observeGroup()
        observeFirstRecharge()
        giftMissionViewModel?.observe(this)
    }

    /**
     * No observer is registered when there is no activity at this point.
     */
    private fun observeLiveInfo() {
        activity?.let {
            viewModel?.liveInfoData?.observe(this,
                { liveInfo -> liveInfo?.let { onLiveInfoUpdate(it) } })
        }
    }

    /**
     * The gift category list and the backpack are both needed to fill the panel. Each observer
     * checks the other's current value, so whichever arrives second triggers the update.
     */
    private fun observeGiftData() {
        viewModel?.giftCategoryData?.observe(this, { categoryBean ->
            categoryBean?.let { onGiftCategoryChanged(it) }
        })
        viewModel?.backpackData?.observe(this, { backpackBean ->
            onBackpack(backpackBean)
        })
        viewModel?.giftActivityData?.observe(this, { activityBean ->
            onGiftActivity(activityBean)
        })
    }

    /**
     * Returns quietly until a backpack value exists and the panel manager has been built in
     * initManagers.
     */
    private fun onGiftCategoryChanged(categoryBean: GiftCategoryBean) {
        val categoryList = categoryBean.category_list
        val backpack = viewModel?.backpackData?.value
        if (categoryList == null || backpack == null || giftPanelManager == null) {
            return
        }
        giftPanelManager!!.updateBackpack(backpack, categoryList)
    }

    /**
     * A null backpack is ignored. Otherwise it pairs with the current category list, as
     * onGiftCategoryChanged does.
     */
    private fun onBackpack(backpackBean: BackpackBean?) {
        if (backpackBean == null) {
            return
        }
        val categoryList = viewModel?.giftCategoryData?.value?.category_list
        if (categoryList == null || giftPanelManager == null) {
            return
        }
        giftPanelManager!!.updateBackpack(backpackBean,categoryList)
    }

    private fun onGiftActivity(activityBean: GiftActivityBean?) {
        giftPanelManager?.updateActivity(activityBean)
    }


    private fun observeLinkStatus() {
        viewModel?.linkStatusData
            ?.observe(this, { linkWatchStatus -> onLinkStatus(linkWatchStatus) })
    }

    /**
     * Only the idle and connect states recompute the connected flag. Other link states and null
     * change nothing here.
     */
    private fun onLinkStatus(status: LinkWatchStatus?) {
        when (status) {
            LinkWatchStatus.IDLE -> {
                viewModel?.updateConnectedFlag()
            }
            LinkWatchStatus.CONNECT -> {
                viewModel?.updateConnectedFlag()
            }
            else -> {}
        }
    }

    private fun observeBanner() {
        viewModel?.liveBannerData
            ?.observe(this) { bean -> onBannerUpdate(bean) }
    }

    /**
     * A non-empty list shows the banner unless the global config hides banners; in that case it
     * returns before the visibility or the adapter change. A null or empty list stops the banner
     * and hides it.
     */
    private fun onBannerUpdate(bean: LiveBannerBean?) {
        if (bean?.list != null &&  true != bean.list?.isEmpty()) {
            binding?.bannerView?.apply {
                if (GlobalConfigService.isBannerHidden()) {
                    return
                }
                visibility = View.VISIBLE
                setAdapter(
                    LiveBannerAdapter(
                        bean.list as MutableList<LiveBannerItemBean>,
                        viewModel?.liveInfoData?.value?.live_id ?: "",
                        viewModel?.liveInfoData?.value?.anchor_info?.uid ?: "",
                        false,
                        viewModel?.liveInfoData?.value?.live_type,
                    )
                )
            }
        } else {
            binding?.bannerView?.stop()
            binding?.bannerView?.visibility = View.GONE
        }
    }

    private fun observeGame() {
        viewModel?.getGameData()
            ?.observe(this) { game -> onGameUpdate(game) }
    }

    /**
     * The game button needs a non-empty game list and an icon. Missing either one hides it; having
     * both shows it and checks the gift popup.
     */
    private fun onGameUpdate(game: GameBean?) {
        if (game?.list == null || true == game.list?.isEmpty() || game.icon == null){
            binding?.bottomPanel?.setEmotion(false, null)
        } else {
            binding?.bottomPanel?.setEmotion(true, game.icon)
            popupTips?.checkGiftPopup()
        }
    }

    /**
     * A null flag counts as false, so the first-recharge button stays hidden until the view model
     * says true.
     */
    private fun observeFirstRecharge() {
        viewModel?.firstChargeData
            ?.observe(this) { onFirstRechargeFlag(it == true) }
    }

    private fun onFirstRechargeFlag(flag: Boolean) {
        binding?.bottomPanel?.setButtonOneVisible(flag)
    }

    /**
     * Button two is shown only when the link flag is exactly true.
     */
    private fun observeLinkFlag() {
        viewModel?.linkFlagData
            ?.observe(this) { link -> onLinkFlag(link == true) }
    }

    private fun onLinkFlag(linked: Boolean) {
        binding?.bottomPanel?.setButtonTwoVisible(linked)
    }

    private fun observeVideoState() {
        viewModel?.videoStateData
            ?.observe(this) { startVideo -> onVideoStateChanged(startVideo) }
    }

    /**
     * The new value is not read; any video change just makes the view model recompute the
     * connected flag.
     */
    private fun onVideoStateChanged(startVideo: Boolean?) {
        viewModel?.updateConnectedFlag()
    }

    fun endLinkSession() {
        linkWatchManager?.stopLinkAndReset()
    }

    /**
     * Replaces any pending code-1000 message, so repeated calls restart a 180,000 ms
     * (three-minute) wait before joinSingleHoodGroup runs.
     */
    fun scheduleIdleCheck() {
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 180_000L)
    }

    /**
     * The text comes from the global config: the exclusive variant when the room type is
     * exclusive, the normal one otherwise.
     */
    private fun showWelcomeMessage(isExclusive: Boolean) {
        if (enterMsgSent) {
            return
        }
        enterMsgSent = true
        val entity = TCChatEntity()
        entity.setContent(if (isExclusive) GlobalConfigService.safeMsgExclusive else GlobalConfigService.safeMsgNormal)
        postChatEntity(entity)
    }

    /**
     * Rows are added through the handler's queue rather than right away. clearHandlerMessages
     * removes only what-codes, so a row already posted can still be added after a release.
     */
    private fun postChatEntity(entity: TCChatEntity) {
        handler.post { appendChatEntity(entity) }
    }

    /**
     * These are exactly the codes handleMessage acts on, so after this no timer report, idle join
     * or mission request from the old room fires.
     */
    private fun clearHandlerMessages() {
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.removeMessages(2004)
    }

    /**
     * The delays are one, three and five minutes in milliseconds, matching the 1min, 3min and 5min
     * events that handleMessage reports.
     */
    private fun scheduleTimers() {
        handler.sendEmptyMessageDelayed(1001, 60_000L)
        handler.sendEmptyMessageDelayed(1002, 180_000L)
        handler.sendEmptyMessageDelayed(1003, 300_000L)
    }

    /**
     * The first-recharge flag is set right away from the local check, then checkFirstCharge asks
     * the view model to confirm it.
     */
    private fun refreshWatchData() {
        viewModel?.refreshFreeCard()
        viewModel?.firstChargeData
            ?.value = FirstRechargeActivity.isFirstRechargeAvailable()
        viewModel?.refreshBalance()
        viewModel?.checkFirstCharge()
    }

    /**
     * Tears down one watch session. The hasRendered guard makes repeated calls return at once, so
     * onDetach after a room switch or a live finish does nothing more.
     */
    fun releaseWatch(showFinish: Boolean) {
        if (!hasRendered) {
            return
        }
        hasRendered = false
        LivingLog.logError(TAG, "onRelease, $this")

        // When switching rooms, the loading view shows until the next room renders. When showing
        // the finish overlay, loading stays hidden.
        setLoadingVisible(!showFinish)
        // Watch time is reported before the view model is cleared below, while liveType and the
        // room info still hold this room.
        reportLiveWatchTime(viewModel?.liveType ?: 0,
            viewModel?.liveInfoData?.value)

        enterMsgSent = false
        watchTimeTask.stop()
        chatEntities.clear()
        chatAdapter?.notifyDataSetChanged()

        giftEffectManager?.reset()
        deductManager?.deactivate()

        clearHandlerMessages()

        tuhaoEnterManager?.reset()

        // A link that is only being set up is force closed only on a live finish. The
        // stop-and-reset call after this runs in both cases.
        if (showFinish) {
            forceCloseLinking()
        }

        // The link is stopped and its seats cleared before the view model state is cleared and
        // released.
        linkWatchManager?.stopLinkAndReset()
        linkWatchManager?.clearAll()

        viewModel?.clearState()
        viewModel?.release()
        if (!showFinish) {
            binding?.overlayWatchFinish?.hide()
        }

        // These shared flags tell other screens that nothing is being watched any more.
        ActivityConstants.setWatching(false)
        ActivityConstants.setWatchingLiveId(null)

        // The register call in startWatching runs once per session, and this check avoids
        // unregistering a subscriber that is not registered.
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }

        messageManager.unregister()
        h5PluginManager.clearPage()
        popupTips?.release()
        
        if (inputDialog?.isVisible() == true) {
            inputDialog?.dismiss()
        }

    }

    /**
     * A null link manager counts as not connected.
     */
    fun isLinkActive(): Boolean {
        return linkWatchManager?.isConnect() ?: false
    }

    /**
     * When already connected, the view model ends the invite's link with a false flag instead of
     * showing a second invite.
     */
    private fun handleLinkInvite(it: MsgLinkInviteBean) {
        if (isLinkActive()) {
            viewModel?.endLink(it.live_id, it.ticket_id, false)
        } else {
            showActivityInvite(it)
        }
    }

    /**
     * The invite is stored as pending before acceptInvite. A null is_voice counts as a voice link;
     * only an explicit false makes it non-voice.
     */
    private fun applyLinkInvite(msgBean: MsgLinkInviteBean) {
        viewModel?.setPendingLinkInvite(msgBean)
        activity?.let { linkWatchManager?.acceptInvite(it, msgBean, msgBean.is_voice != false) }
    }

    /**
     * Shown only when the host activity is a YuleWatchActivity and no room-invite dialog is
     * already open. The invite is recorded only when show returns true.
     */
    private fun showActivityInvite(inviteBean: MsgLinkInviteBean) {
        if (activity !is YuleWatchActivity) return
        if (ActivityConstants.isProomInviteShowing()) return
        activity?.let {
            if (DialogActivityProomInvite.show(it, inviteBean)) {
                InviteRecordManager.record(inviteBean)
            }
        }
    }

    /**
     * Opens the half-screen schema from enterBean when the watch timer starts. delay is in
     * seconds: a delay of 3 waits 3,000 ms, and zero or less opens it at once.
     */
    private fun launchEnterSchema() {
        if (activity == null) return
        enterBean?.schema?.let { schema ->
            if (!TextUtils.isEmpty(schema)) {
                val delay = enterBean?.delay ?: 0
                if (delay > 0) {
                    ThreadUtils.postDelayed({
                        openSchemaAfterDelay(schema)
                    }, delay * 1000L)
                } else {
                    JumpUtils.from(schema)
                        .setUid(UserUtils.getUid())
                        .setAnchorUid(viewModel?.liveInfoData?.value?.anchor_info?.uid)
                        .setLiveId(viewModel?.liveInfoData?.value?.live_id ?: "")
                        .setShowTitle(false)
                        .setHalfScreen(true)
                        .jump(context)
                }
            }
        }
    }

    /**
     * Runs from ThreadUtils.postDelayed in launchEnterSchema. Apart from the hasRendered check,
     * the jump is the same as the immediate branch there.
     */
    private fun openSchemaAfterDelay(schema: String) {
        // the room may have been released while waiting
        if (hasRendered) {
            JumpUtils.from(schema)
                .setUid(UserUtils.getUid())
                .setAnchorUid(viewModel?.liveInfoData?.value?.anchor_info?.uid)
                .setLiveId(viewModel?.liveInfoData?.value?.live_id ?: "")
                .setShowTitle(false)
                .setHalfScreen(true)
                .jump(context)
        }
    }

    override fun onInputHeightChanged(height: Int) {
    }

    /**
     * Runs after every successful room entry. It consumes a pending invite only when its live_id
     * matches the entered room, marks it as an auto link, applies it and clears it so it runs
     * once.
     */
    fun tryAutoLink(liveInfo: LiveInfoBean) {
        val invite = inviteBean ?: return
        if (!TextUtils.equals(invite.live_id, liveInfo.live_id)) {
            return
        }
        invite.autoLink = true
        applyLinkInvite(invite)
        inviteBean = null
        available = true
    }

    /**
     * An invite for the watched room is accepted directly. Any other invite goes through
     * handleLinkInvite, which shows the invite dialog when not connected.
     */
    private fun handleInvite(msgBean: MsgLinkInviteBean, sameRoom: Boolean) {
        if (sameRoom) {
            applyLinkInvite(msgBean)
        } else {
            handleLinkInvite(msgBean)
        }
    }

    /**
     * Called from every onResume. A second call while rendered only refreshes the free card.
     * Preloaded info is pushed into liveInfoResult as a Right value, which runs the enter handlers
     * in observeEnterLive; without it the room is fetched by id.
     */
    private fun startWatching() {
        if (hasRendered) {
            viewModel?.refreshFreeCard()
            return
        }
        hasRendered = true

        viewModel?.registerListeners()

        var anchorUid: String? = null
        if (liveInfoForEnter != null) {
            viewModel?.liveInfoResult
                ?.setValue(Either.Right(liveInfoForEnter!!))
            // The anchor uid is only known when info was preloaded. On the fetch path the timer
            // starts with a null anchor.
            anchorUid = liveInfoForEnter?.anchor_info?.uid
            liveInfoForEnter = null
        } else {
            if (!TextUtils.isEmpty(liveId)) {
                viewModel?.getLiveInfoWithCallback(liveId!!)
            }
        }

        // Timing, popup tracking and the watch report need a live id and are all skipped when
        // liveId is null.
        liveId?.let {
            watchTimeTask.setSignListener(signTimeListener)
            watchTimeTask.start(it, anchorUid, dotFrom)
            popupTips?.startTracking(it)
            WatchDotService.report(it)
        }

        // Registered once per session because of the hasRendered guard above. The paired
        // unregister is in releaseWatch.
        EventBusManager.getInstance().getEventBus().register(this)
        messageManager.register()

        ActivityTimeTracer.start("living_watch_time_event")

        refreshWatchData()
        scheduleTimers()

        ActivityConstants.setWatching(true)
    }

    /**
     * Releases the old room without the finish overlay, then replaces the room fields and starts
     * again. No preloaded info is given here, so the new room is fetched by id unless
     * readArguments left info that was never used.
     */
    fun switchLive(
        liveId: String,
        inviteBean: MsgLinkInviteBean?,
        giftPanel: String?,
        giftId: String?,
        recFrom: String?,
        dotFrom: String?,
        enterBean: LiveEnterBean?
    ) {
        releaseWatch(false)
        this.liveId = liveId
        this.inviteBean = inviteBean
        this.giftPanel = giftPanel
        this.giftId = giftId
        this.recFrom = recFrom
        viewModel?.setPendingShareId(recFrom)
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        startWatching()
    }

    /**
     * Only asks the group view model for the top three for the given uid and room, with no live
     * type.
     */
    fun joinSingleGroup(uid: String, roomId: String?) {
        singleGroupViewModel?.loadTop3(uid, roomId, null)
    }

    fun refreshLinkState() {
        linkWatchManager?.refreshSeatStream()
    }

    /**
     * Code 1000 comes from scheduleIdleCheck; 1001 to 1003 come from scheduleTimers; 2004 comes
     * three seconds after room info arrives. The message type 1002 in dispatchCustomMsg is a
     * separate numbering.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1000 -> viewModel?.joinSingleHoodGroup()
            1001 -> reportLiveEvent(
                "living_watch_time_1min_event",
                viewModel?.liveType.toString(),
                viewModel?.pendingShareIdData,
                viewModel?.liveInfoData?.value
            )
            1002 -> reportLiveEvent(
                "living_watch_time_3min_event",
                viewModel?.liveType.toString(),
                viewModel?.pendingShareIdData,
                viewModel?.liveInfoData?.value
            )
            1003 -> reportLiveEvent(
                "living_watch_time_5min_event",
                viewModel?.liveType.toString(),
                viewModel?.pendingShareIdData,
                viewModel?.liveInfoData?.value
            )
            2004 -> giftMissionViewModel?.requestMission()
        }
    }

    /** The viewer may apply for the mic once the room has been entered. */
    override fun canApplyLink(): Boolean {
        return viewModel?.liveInfoData?.value != null
    }

    /**
     * The text goes to the view model and the input dialog closes; a failed send does not reopen
     * it here.
     */
    override fun onMessageSend(msg: String) {
        viewModel?.sendMessage(msg)
        inputDialog?.dismiss()
    }

    /**
     * Reopens the input dialog with the given text already filled in.
     */
    override fun onContentUpdate(content: String) {
        showInputDialog(content)
    }

    /**
     * Starts the loading animation when showing and stops it before hiding. A null drawable only
     * affects visibility.
     */
    private fun setLoadingVisible(show: Boolean) {
        if (show) {
            binding?.playItem?.root?.visibility = View.VISIBLE
            animationDrawable?.start()
        } else {
            animationDrawable?.stop()
            binding?.playItem?.root?.visibility = View.GONE
        }
    }

    /**
     * Each room-info value posts the welcome (once per session), rebinds the header and reloads
     * banners and games. With an anchor uid and a root view, it also binds the gift mission and
     * asks for it after 3,000 ms through code 2004.
     */
    private fun onLiveInfoUpdate(liveInfo: LiveInfoBean) {
        showWelcomeMessage(isExclusiveType(liveInfo.live_type))
        bindLiveInfo(liveInfo)

        viewModel?.loadLiveBanner()
        viewModel?.loadGame()

        if (liveInfo.anchor_info?.uid != null && binding?.root != null) {
            giftMissionViewModel?.bind(liveInfo.anchor_info, liveInfo.anchor_info?.uid!!,
                liveInfo.live_id ?: "", binding?.root!!, this)
            handler.sendEmptyMessageDelayed(2004, 3_000L)
            giftMissionViewModel?.setMissionListener(LiveGiftMissionChecker(this))
        }

        ActivityConstants.setWatchingLiveId(liveInfo.live_id)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.logError(TAG, "onAttach, $this")
    }

    /**
     * readArguments runs before the view model is created, so recFrom is already set when it
     * becomes the pending share id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()

        viewModel = ViewModelProviders.of(this).get(YuleWatchViewModel::class.java)
        viewModel?.setPendingShareId(this.recFrom)
        singleGroupViewModel =
            ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        giftMissionViewModel =
            ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)
        observeAll()
    }

    /**
     * The failure side goes to EnterLiveFailedHandler. On success the enter handler runs first and
     * then tryAutoLink, so a pending invite is applied only after the room is bound.
     */
    private fun observeEnterLive() {
        viewModel?.liveInfoResult
            ?.observe(this, { liveEnter ->
                liveEnter.either(
                    EnterLiveFailedHandler(this),
                    { liveInfo -> EnterLiveInfoHandler(this).invoke(liveInfo); tryAutoLink(liveInfo) }
                )
            })
    }

    /**
     * The same failure and success split as above, using the get-live-info handlers for the stream
     * handed in from observeAll.
     */
    private fun observeLiveInfoData(infoData: LiveData<Either<Failure, LiveInfoBean>>?) {
        infoData?.observe(this, { either ->
            either?.either(
                GetLiveInfoFailedHandler(this),
                { liveInfo -> GetLiveInfoHandler(this).invoke(liveInfo) }
            )
        })
    }

    /**
     * The rose count feeds the panel balance and the diamond count feeds the panel diamond
     * display.
     */
    private fun observeCounters() {
        viewModel?.roseData
            ?.observe(this) { rose -> onBalanceUpdate(rose) }
        viewModel?.diamondData
            ?.observe(this) { coin -> onGiftCoinUpdate(coin) }
    }

    /**
     * Both sides of a check result go to the check handlers, which receive this fragment.
     */
    private fun observeCheckLiveFinish() {
        viewModel?.liveInfoCheckResult
            ?.observe(this) { either ->
                either.either(CheckLiveFailedHandler(this), CheckLiveInfoHandler(this))
            }
    }

    /**
     * A null count is skipped, so the panel keeps its last balance.
     */
    private fun onBalanceUpdate(rose: Long?) {
        if (rose != null) {
            giftPanelManager?.updateBalance(rose)
        }
    }

    private fun onGiftCoinUpdate(coin: Long?) {
        if (coin != null) {
            giftPanelManager?.updateDiamond(coin)
        }
    }

    /**
     * binding stays null until this runs, which is why view code throughout uses ?. on it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentYuleWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.logError(TAG, "onDestroy, $this")
    }

    /**
     * The input dialog's listener is cleared and its reference dropped, so no later reopen reaches
     * this fragment through the old dialog. The unread listener is removed so the badge is no
     * longer updated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LivingLog.logError(TAG, "onDestroyView, $this")

        inputDialog?.clearListener()
        inputDialog = null
        WDConversationUnreadManager.removeUnreadListener(messageUnreadListener)
    }

    /**
     * A session still open at detach is released without the finish overlay. popupTips is released
     * again, because releaseWatch returns early when nothing was rendered.
     */
    override fun onDetach() {
        super.onDetach()
        LivingLog.logError(TAG, "onDetach, $this")

        releaseWatch(false)
        popupTips?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(singleHoodJoinBean: SingleHoodJoinBean) {

    }

    override fun onPause() {
        super.onPause()
        LivingLog.logError(TAG, "onPause, $this")
    }

    /**
     * A first resume starts the room. Later resumes, while hasRendered is still true, only refresh
     * the free card.
     */
    override fun onResume() {
        super.onResume()
        LivingLog.logError(TAG, "onResume, hasRender:$hasRendered, $this")

        startWatching()
    }

    /**
     * Video streams are refreshed only for a rendered room when the page comes back into view.
     */
    override fun onStart() {
        super.onStart()
        LivingLog.logError(TAG, "onStart, $this")

        if (hasRendered) {
            linkWatchManager?.refreshVideoStream()
        }
    }

    /**
     * Stopping the page calls startPublish on the link manager, but only for a rendered room.
     */
    override fun onStop() {
        super.onStop()
        LivingLog.logError(TAG, "onStop, $this")

        if (hasRendered) {
            linkWatchManager?.startPublish()
        }
    }


    /**
     * The engine has to exist before initViews, because initManagers passes it with !! to
     * YuleLinkWatchManger. The badge is set once from the current total and then kept current by
     * the listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveCloudEngine = TXLiveCloudEngine()
        initViews()
        binding?.bottomPanel?.setUnreadCount(WDConversationUnreadManager.getTotalUnread())
        WDConversationUnreadManager.addUnreadListener(messageUnreadListener)
    }

    /**
     * The managers are built first so that the listeners wired below can call into them.
     */
    private fun initViews(){
        initManagers()

        animationDrawable = binding?.playItem?.loadingView?.background as AnimationDrawable?
        animationDrawable?.start()
        binding?.cardFrame?.let {
            h5PluginManager.bindView(it, YuleWatchFragmentH5Listener())
        }

        // The divider gets a status-bar-sized top margin only when its layout params are
        // RelativeLayout ones. The finish overlay always gets the same margin.
        var statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        val params = binding?.divider?.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            val lp = binding?.divider?.layoutParams as RelativeLayout.LayoutParams
            lp.topMargin = statusBarHeight
        }
        binding?.overlayWatchFinish?.setTopMargin(statusBarHeight)
        binding?.imageBack?.setOnClickListener { leaveRoom() }
        binding?.itemHost?.setViewModel(singleGroupViewModel)
        binding?.itemHost?.setListener(object : LiveHostListener{
            override fun onHostUserLongClick(userItem: UserInfoBean) {
                showSingleGroupDialog()
            }

            override fun onHostUserClick(userItem: UserInfoBean) {
               showMiniCard(userItem.uid, viewModel?.liveInfoData?.value?.anchor_info?.uid,
                   viewModel?.liveInfoData?.value?.live_id, userItem.is_mystery)
            }

        })

        // The gift effect and rich-user enter managers both draw on the root view. The enter
        // manager is shared with the user-enter view.
        binding?.root?.let {
            giftEffectManager = GiftEffectManager(it)
            val manager = TuhaoEnterManager(it)
            tuhaoEnterManager = manager
            binding?.userEnter?.setEnterManager(manager)
        }

        val layoutParams = binding?.welcomeTopGradualLayout?.layoutParams
        // The chat area is 65% of the screen width; for example, a 1,080 px screen gives 702 px.
        layoutParams?.width = (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        binding?.welcomeTopGradualLayout?.layoutParams = layoutParams

        // The adapter holds the same chatEntities list that appendChatEntity changes, so a notify
        // is enough to refresh it.
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities)
        chatAdapter?.onItemClickListener = this
        binding?.welcomeTopGradualLayout?.setAdapter(chatAdapter)
        binding?.bottomPanel?.setListener(bottomViewListener)
        binding?.bannerView?.let {
            it.addBannerLifecycleObserver(this)
            it.indicator = CircleIndicator(activity)
        }

        setupLottieListener()
        setupBackClick()

        // The popup helper is only built when the gift view, the bubble anchor and the container
        // all exist; otherwise popupTips stays null and its calls are skipped. Bubbles may show
        // only while the view model reports not connected.
        if (binding?.bottomPanel?.getGiftView()!=null &&
            binding?.bubbleAnchor!=null && binding?.bubbleContainer!=null
        ) {
            popupTips = WatchPopupTips(activity, binding?.bottomPanel?.getGiftView()!!,
                binding?.bottomPanel?.getEmotionView()!!,  binding?.bubbleContainer!!, false,
                object : WatchBubbleListener {
                    override fun getAnchorView(): View? {
                        return binding?.bubbleAnchor
                    }

                    override fun canShowBubble(): Boolean {
                        return viewModel?.isConnected() == false
                    }

                })
        }

    }

    /**
     * Needs the root view and the activity. Without them every manager stays null and the ?. calls
     * elsewhere do nothing. isGiftAllowed refuses the viewer's own uid and any uid the view model
     * marks as flagged.
     */
    private fun initManagers() {
        if (binding?.root != null && getActivity() != null) {
            giftPanelManager = GiftPanelManager(binding?.root!!, getActivity()!!, true)
            giftPanelManager?.setPanelListener(object : GiftPanelListener{
                override fun onPanelClosed() {
                    viewModel?.refreshFreeCard()
                }

                override fun onPanelVisibilityChanged(visible: Boolean) {
                }

                override fun onBalanceChanged(balance: Long) {
                }

                override fun isGiftAllowed(uid: String): Boolean {
                    return !TextUtils.equals(
                        uid,
                        UserUtils.getUid()
                    ) && viewModel?.isUserFlagged(uid) != true
                }

                override fun onGiftSent() {
                    viewModel?.loadGiftPanel()
                }
            })
            giftPanelManager?.setBackpackListener(object : BackpackListener{
                override fun onBackpackChanged() {
                    viewModel?.loadBackpackData()
                }
            })

            // The link manager gets this fragment as its listener, which is how onLinkStart,
            // onMySeatClick and the other link callbacks arrive here.
            linkWatchManager = YuleLinkWatchManger(binding?.root!!, liveCloudEngine!!, this)
            // Cancelling or dismissing the deduct prompt stops the link and resets it.
            deductManager = YuleWatchDeductManager(binding?.root!!,  object: DeductListener {
                // Confirming keeps the running link as it is.
                override fun onConfirm() {
                }

                override fun onCancel() {
                    linkWatchManager?.stopLinkAndReset()
                }

                override fun onDismiss() {
                    linkWatchManager?.stopLinkAndReset()
                }

            }, this )
        }
    }

    /**
     * The animation view is hidden when the animation ends or is cancelled, posted to the main
     * thread.
     */
    private fun setupLottieListener(){
        binding?.lottieAnimation?.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.runOnMainThread {
                    binding?.lottieAnimation?.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                ThreadUtils.runOnMainThread {
                    binding?.lottieAnimation?.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Tapping disconnect asks for confirmation before the link ends.
     */
    override fun onDisconnectClick() {
        showEndChatConfirm()
    }

    /**
     * Opens a private chat with the card's user; a missing nickname is passed as an empty string.
     */
    override fun onMiniCardClick(bean: UserMiniCardBean) {
        showChatDialog(
            bean.uid,
            bean.nickname ?: "", bean.toOperatorBean(), childFragmentManager
        )
    }

    override fun onLinkUserClick(userInfoBean: UserInfoBean) {
        showMiniCard(
            userInfoBean.uid,
            viewModel?.liveInfoData?.value?.anchor_info?.uid,
            viewModel?.liveInfoData?.value?.live_id,
            userInfoBean.is_mystery
        )
    }

    /**
     * The viewer's own seat opens the same more menu as the bottom button, and the click is
     * logged.
     */
    override fun onMySeatClick() {
        showLiveMoreDialog()
        EventManager.sendEvent("my_video_setting_up_click")
    }

    override fun onLinkStart() {
        showLottieAnimation()
    }

    /**
     * A start request while the animation is still playing is ignored, so it does not restart.
     */
    private fun showLottieAnimation() {
        val lottieView = binding?.lottieAnimation ?: return
        if (lottieView.isAnimating) return
        lottieView.visibility = View.VISIBLE
        lottieView.playAnimation()
    }

    override fun onApplyLinkClick() {
        popupTips?.dismissGiftPopup()
    }

    /**
     * The is_maker flag in the user card comes from the view model's isAnchor check, and defaults
     * to false.
     */
    override fun onUserAvatarClick(userInfoBean: UserInfoBean) {
        val isMatchmaker = viewModel?.isAnchor(userInfoBean.uid) ?: false
        openUserH5(userInfoBean, isMatchmaker)
    }

    override fun onSendGiftClick(userInfoBean: UserInfoBean) {
        showGiftPanel(userInfoBean)
    }

    /**
     * A row of type -100 is the join-group banner: it joins only when group_joined is exactly
     * false, and returns if the banner's uid is null. Any other row, or a null item, goes to
     * showMiniCard, which returns when the uid is null.
     */
    override fun onItemClick(item: TCChatEntity?) {
        if (item != null && item.type == -100) {
            val notJoined = viewModel?.liveInfoData?.value?.group_joined == false
            if (notJoined) {
                // Banner rows are expected to carry a SingleHoodJoinBean in extra; this cast
                // throws if they carry anything else.
                val bean = item.extra as SingleHoodJoinBean
                singleGroupViewModel?.joinGroup(bean.uid ?: return, bean.live_id)
                EventManager.sendEventWithFrom("single_group_join", "交友房弹幕消息区banner")
            }
        } else {
            showMiniCard(
                item?.userId,
                viewModel?.liveInfoData?.value?.anchor_info?.uid,
                viewModel?.liveInfoData?.value?.live_id,
                item?.isMystery()
            )
        }
    }

    /**
     * Request code 3001 replies to the real-name check (result 1 means success), 2001 passes the
     * recharge result on, and 20 replies to the avatar upload, where -1 is Activity.RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3001 -> h5PluginManager.replyRealName(resultCode == 1)
            2001 -> h5PluginManager.onRechargeActivityResult(resultCode, data)
            20 -> h5PluginManager.replyAvatarUpload(resultCode == -1)
        }
    }


    /**
     * Entries for other rooms are dropped. The chat row is posted even without a sender. The enter
     * animation needs a sender, and it is marked as the viewer's own when the sender uid matches.
     */
    private fun onEnterLive(msgBean: MsgEnterRoomBean) {
        if (!isCurrentLive(msgBean.live_id)) return

        ChatEntityUtil.buildEnterRoomEntity(msgBean)?.let { postChatEntity(it) }

        val sender = msgBean.sender ?: return

        val self = TextUtils.equals(UserUtils.getUid(), sender.uid)
        binding?.userEnter?.enqueue(
            UserEnterBean(
                sender,
                msgBean.live_id!!,
                self,
                msgBean.enter_effect,
                msgBean.text,  msgBean.enter_float
            )
        )
    }

    /**
     * A missing or empty id counts as the current room. For example, with liveId "r1", the ids
     * null, "" and "r1" return true and "r2" returns false.
     */
    private fun isCurrentLive(liveId: String?): Boolean{
        if(TextUtils.isEmpty(liveId)) return true
        return TextUtils.equals(liveId, this.liveId)
    }


    /**
     * Switches on the numeric message type and checks the bean class before acting. Most cases
     * drop messages from other rooms. Private info, link success, room friend and type 1002 are
     * handled without a room check.
     */
    fun dispatchCustomMsg(msgBean: BaseCustomMsgBean) {
        when (msgBean.type) {
            81 -> {
                if(msgBean is MsgBarrageBean){
                    if(isCurrentLive(msgBean.live_id)){
                        ChatEntityUtil.buildBarrageEntity(msgBean)?.let {
                            postChatEntity(it)
                        }
                    }
                }
            }
            67 -> {
                if(msgBean is MsgSayHelloBean) {
                    if (!isCurrentLive(msgBean.live_id)) return
                    postChatEntity(ChatEntityUtil.buildSayHelloEntity(msgBean))
                }
            }
            // A gift plays its effect, adds a chat row with clickable names, and asks the view
            // model to recheck contributions for every uid on the link seats.
            83 -> {
                if (msgBean is MsgGiftBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    giftEffectManager?.onGiftMessage(msgBean)
                    postChatEntity(
                        ChatEntityUtil.buildGiftEntity(
                            msgBean,
                            clickUserListener,
                        )
                    )
                    viewModel?.checkLinkContributions(linkWatchManager?.getAllUids())
                }
            }
            62 -> {
                if (msgBean is MsgQuitRoomBean) {
                    isCurrentLive(msgBean.live_id)
                }
            }
            61 -> {
                if (msgBean is MsgEnterRoomBean) {
                    onEnterLive(msgBean)
                }
            }
            // A kick for this room shows its text if there is any, then closes the activity.
            63 -> {
                if (msgBean is MsgKickRoomBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    val text = msgBean.text
                    if (text != null) {
                        ToastUtils.showShortToast(AppEnv.getContext(), text)
                    }
                    activity?.finish()
                }
            }
            // Ignored while linked or detached. An applied invite shows the exclusive apply dialog
            // only for exclusive room types. Otherwise invites from the system, or that arrive
            // while an anchor invite is showing, are dropped; the rest are reported, shown and
            // recorded once shown.
            104 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinkActive() || activity == null) {
                        return
                    }
                    val isInvite = msgBean.applied == true
                    if (isInvite) {
                        if (isExclusiveType(msgBean.live_type)) {
                            DialogActivityExclusiveApplyInvite.show(activity!!, msgBean)
                        }
                    } else {
                        if(msgBean.isFromSystem()) return
                        if (ActivityConstants.isAnchorInviteShowing()) {
                            return
                        }
                        reportMaidanInvite(
                            msgBean.live_type,
                            msgBean.source,
                            msgBean.author_info?.uid
                        )
                        if (DialogActivityAnchorInvite.show(activity!!, msgBean)) {
                            InviteRecordManager.record(msgBean)
                        }
                    }
                }
            }

            // Ignored while linked. An invite for this room is accepted directly, and one for
            // another room opens the invite dialog.
            184 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinkActive()) {
                        return
                    }
                    handleInvite(msgBean, isCurrentLive(msgBean.live_id))
                }
            }
            // Needs both sender and receiver. It posts a chat row and reloads the top three for
            // the receiver, returning if the receiver has no uid.
            51 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    ChatEntityUtil.buildJoinSingleHoodEntity(msgBean)
                    if (msgBean.sender == null || msgBean.receiver == null) return
                    postChatEntity(ChatEntityUtil.buildJoinSingleHoodEntity(msgBean))

                    singleGroupViewModel?.loadTop3(
                        msgBean.receiver?.uid ?: return, msgBean.live_id,
                        viewModel?.liveInfoData?.value?.live_type
                    )
                }
            }
            // Same checks as type 51, but it only reloads the top three and adds no chat row.
            52 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    if (msgBean.sender == null || msgBean.receiver == null) return
                    singleGroupViewModel?.loadTop3(
                        msgBean.receiver?.uid ?: return, msgBean.live_id,
                        viewModel?.liveInfoData?.value?.live_type
                    )
                }
            }
            // The view model applies the seat sync against the uids that are on the link seats
            // locally.
            188 -> {
                if (msgBean is MsgLinkSyncBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    viewModel?.applyLinkSync(msgBean, linkWatchManager?.getAllUids())
                }
            }
            // A reject for this room sends the link manager back to idle.
            183 -> {
                if (msgBean is MsgLinkRejectBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    linkWatchManager?.resetToIdle()
                }
            }
            // The reject row is shown only when the rejected guest is the current viewer.
            186 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    val shower = msgBean.guest_info
                    val uid = UserUtils.getUid()
                    if (TextUtils.equals(shower?.uid, uid)) {
                        ChatEntityUtil.buildLinkUserRejectEntity(msgBean)?.let {
                            postChatEntity(it)
                        }
                    }
                }
            }
            // A kick from the mic for this room stops the link and resets it.
            187 -> {
                if (msgBean is MsgLinkKickBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    endLinkSession()
                }
            }
            // A finish for this room releases the session and shows the finish overlay.
            2 -> {
                if (msgBean is MsgLiveFinishBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    showLiveFinish(msgBean)
                }
            }
            // Shown only when the bean reports itself valid. The panel then stays visible with the
            // new text.
            8 -> {
                if (msgBean is MsgPrivateInfoBean) {
                    if (!msgBean.isValid()) return
                    binding?.privateInfoLayout?.visibility = View.VISIBLE
                    binding?.privateInfoText?.text = msgBean.text
                }
            }
            // A link-success row is posted whenever ChatEntityUtil builds one, with no room check.
            11 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    ChatEntityUtil.buildLinkSuccessEntity(msgBean)?.let {
                        postChatEntity(it)
                    }
                }
            }
            12 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {

                }
            }
            37 -> {
                if (msgBean is MsgSystemBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    ChatEntityUtil.buildSystemEntity(msgBean)?.let {
                        postChatEntity(it)
                    }
                }
            }
            // Contribution lists for this room are passed to the view model.
            38 -> {
                if (msgBean is MsgContributionsBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    viewModel?.postContribution(msgBean.contributions)
                }
            }
            // Forwarded as it is to the H5 plugin, whatever its concrete class.
            1002 -> {
                h5PluginManager.sendSocketMessage(msgBean)
            }
            // Posted only when both sender and receiver are present; there is no room check.
            68 -> {
                if (msgBean is MsgRoomFriendBean) {
                    if (msgBean.sender == null || msgBean.receiver == null) return
                    postChatEntity(ChatEntityUtil.buildRoomFriendEntity(msgBean))
                }
            }
            // A share in this room adds a chat row when one can be built.
            3 -> {
                if (msgBean is MsgRoomShareBean) {
                    if (!isCurrentLive(msgBean.live_id)) {
                        return
                    }
                    val c = ChatEntityUtil.buildRoomShareEntity(msgBean)
                    c?.let {
                        postChatEntity(it)
                    }
                }
            }
        }
    }

    /**
     * The list is trimmed only after it passes 1,000 rows, and then cut down to 900. For example,
     * at 1,001 rows the 101 oldest are removed and the new row makes 901. Errors while notifying
     * or scrolling are logged, not thrown.
     */
    private fun appendChatEntity(entity: TCChatEntity) {
        if (chatEntities.size > 1000) {
            while (chatEntities.size > 900) {
                chatEntities.removeAt(0)
            }
        }
        chatEntities.add(entity)
        try {
            chatAdapter?.notifyDataSetChanged()
            binding?.welcomeTopGradualLayout?.scrollRecyclerTo(chatEntities.size - 1)
        } catch (e: Exception) {
            LogManager.getInstance().report("watch-chat", "error:" + e.message)
        }
    }

    /**
     * Shows the cached balance at once, and reloads gift data only when the panel is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel?.roseData?.value = BalanceService.getCachedBalance()
        if (giftPanelManager?.getPanelVisible() == true) {
            viewModel?.loadGiftPanel()
        }
    }

    /**
     * A completed first recharge turns the first-recharge button off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: FirstRechargeSuccessEvent) {
        viewModel?.firstChargeData?.value = false
    }

    /**
     * Payment results, which may be null, are passed to the H5 plugin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWxPayResult(wxPayResultBean)
    }

    /**
     * Emotion chat from other rooms is dropped; a null or empty live id passes as the current
     * room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        if (isCurrentLive(emotionChatBean.liveId)) {
            postChatEntity(ChatEntityUtil.buildEmotionEntity(emotionChatBean))
        }
    }

    override fun onDismiss() {
    }

    /**
     * TAG labels the lifecycle and release log lines.
     */
    companion object {
        private const val TAG = "YuleWatchFragment"
        // 'newInstance' 工厂方法，供外部调用以创建新的 Fragment 实例
        @JvmStatic
        fun newInstance(
            position: Int,
            liveId: String,
            liveInfo: LiveInfoBean?, inviteBean: MsgLinkInviteBean?,
            giftPanel: String?,
            giftId: String?,
            recFrom: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ): YuleWatchFragment {
            // Optional values are stored only when not null, so readArguments can use containsKey
            // to tell a missing value from a given one.
            val fragment = YuleWatchFragment()
            val args = Bundle()
            args.putInt("arg_position", position)
            args.putString("arg_live_bean", liveId)
            liveInfo?.let {
                args.putParcelable("enter_live_info", liveInfo)
            }
            inviteBean?.let {
                args.putParcelable("enter_invite_info", inviteBean)
            }
            giftPanel?.let {
                args.putString("enter_gift_panel", it)
            }
            giftId?.let {
                args.putString("enter_gift_id", it)
            }
            recFrom?.let {
                args.putString("key_rec_from", it)
            }
            dotFrom?.let {
                args.putString("key_dot_from", it)
            }
            enterBean?.let {
                args.putParcelable("key_enter_bean", it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The order matters: later keys override liveId. An invite key replaces both the id and the
     * preloaded info and marks the fragment unavailable. For example, arg_live_bean "A" with an
     * invite for "B" leaves liveId "B" and no preloaded info.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null && args.containsKey("arg_position")) {
            position = args.getInt("arg_position")
        }
        if (args != null && args.containsKey("arg_live_bean")) {
            liveId = args.getString("arg_live_bean")
        }
        if (args != null && args.containsKey("enter_live_info")) {
            liveInfoForEnter = args.getParcelable("enter_live_info")
            liveId = liveInfoForEnter?.live_id
        }
        if (args != null && args.containsKey("enter_invite_info")) {
            inviteBean = args.getParcelable("enter_invite_info")
            liveId = inviteBean?.live_id
            liveInfoForEnter = null
            if (inviteBean != null) {
                available = false
            }
        }
        if (args != null && args.containsKey("enter_gift_panel")) {
            giftPanel = args.getString("enter_gift_panel")
        }
        if (args != null && args.containsKey("enter_gift_id")) {
            giftId = args.getString("enter_gift_id")
        }
        if (args != null && args.containsKey("key_rec_from")) {
            recFrom = args.getString("key_rec_from")
        }
        if (args != null && args.containsKey("key_dot_from")) {
            dotFrom = args.getString("key_dot_from")
        }
        if (args != null && args.containsKey("key_enter_bean")) {
            enterBean = args.getParcelable("key_enter_bean")
        }
    }

}
